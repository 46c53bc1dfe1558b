/*
 * Encodes a ranking as two bits per object pair packed into int words, and offers the same bitwise
 * operations as TransactionList: AND, listing set bits, toggling, subset test and counting.
 */
package miner.util;

import java.util.ArrayList;

public class TransactionBitR {

	public int[] list;
	private int hashValue;
	
	public TransactionBitR(int[] ranking){
		this.hashValue = 0;
		list = rankingToBits(ranking);
	}
	public TransactionBitR(int lSize){
		this.hashValue = 0;
		list = new int[lSize];
	}
	/**
	 * Each pair (i,j) with i<j gets bits c and c+1: bit c when both are ranked and i ranks first,
	 * bit c+1 when both are ranked otherwise, and neither when either is unranked. After c passes
	 * 30 the next word starts. Example: {2,1,0} sets only bit 1, for the first pair, giving {2}.
	 */
	public static int[] rankingToBits(int[] r){
		
		int[] ret = new int[(int)Math.ceil((r.length*(r.length-1))/31.0)];
				
		int k = 0;
		int c = 0;
		for(int i=0;i<r.length-1;i++){

			for(int j=i+1;j<r.length;j++){

				if(r[i]>0&&r[j]>0){
					if(r[i]<r[j]){
						ret[k] |= (int)(Math.pow(2, c));
						c += 2;
					}
					else{
						c++;
						ret[k] |= 1 << c;
						c++;				
					}
				}
				else{
					c += 2;
				}
				if(c>30){
					k++;
					c = 0;
				}
			}
		}
		return ret;
	}
	/**
	 * The result has tl's length, so this must have at least as many words.
	 */
	public TransactionBitR AND(TransactionBitR tl){

		TransactionBitR retV = new TransactionBitR(tl.list.length);
		for(int i=0;i<tl.list.length;i++){

			retV.list[i] = this.list[i]&tl.list[i];
		}
		return retV;
	}
	public static int[] AND(int[] l1,int[] l2){

		int[] ret_A = new int[l1.length];
		for(int i=0;i<l1.length;i++){
			ret_A[i] = l1[i]&l2[i];
		}
		return ret_A;
	}
	public ArrayList<Integer> getTransactions(){
		
		ArrayList<Integer> ret_L = new ArrayList<Integer>();
		
		for(int i=0;i<list.length;i++){
			
			int trans = 31*i;
			int b = list[i];
			int c = 0;
			
			while(b!=0){

				c = b & -b;
				ret_L.add(trans+Integer.numberOfTrailingZeros(c)+1);
				b ^= c;
			}
		}
		return ret_L;
	}
	/**
	 * XOR toggles the bit for 1-based position i, so adding the same position twice clears it.
	 */
	public void add(int i){
		
		int index = (i-1)/31;
		this.list[index] = this.list[index]^(int)(Math.pow(2, (i-1)%31));
	}
	/**
	 * True when every bit of tl is also set here; equals also requires equal word counts.
	 */
	public boolean contains(TransactionBitR tl){

		return tl.equals(this.AND(tl));
	}
	public int count(){

		int retV = 0;
		for(int word:list){
			retV+=Integer.bitCount(word);
		}
		return retV;
	}
	public void setHashValue(int hashValue) {
		this.hashValue = hashValue;
	}
	public boolean equals(Object obj){

		TransactionBitR tl = (TransactionBitR)obj;
		if(tl.list.length!=this.list.length){
			return false;
		}
		for(int i=0;i<this.list.length;i++){

			if(list[i]!=tl.list[i]){
				return false;
			}
		}
		return true;
	}
	public String toString(){
		
		StringBuilder sb = new StringBuilder();
		for(int i=0;i<list.length;i++){
			
			sb.append(Integer.toBinaryString(list[i])+" | ");
		}
		return sb.toString();
	}

}
