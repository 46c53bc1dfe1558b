/*
 * A set of 1-based transaction ids stored as bits, 31 per int word, with id t at bit (t-1)%31 of
 * word (t-1)/31. Lists intersect through AND, either into a new list or in place, and ids come
 * back out in ascending order through getTransactions or getFirst.
 */
package miner.util;

import java.util.ArrayList;

public class TransactionList {

	public int[] list;
	private int hashValue;
		
	/**
	 * Sizes the bits from the last id, so tset must be non-empty and end with its largest id.
	 */
	public TransactionList(int[] tset){
		this.hashValue = 0;
		list = TransactionsToBits(tset,tset[tset.length-1]);
	}
	public TransactionList(int bN){
		this.hashValue = 0;
		list = new int[(int)Math.ceil(bN/31.0)];
	}
	/**
	 * XOR means a repeated id cancels itself. Example: {1,5,32} with bN 32 gives two words, bits 0
	 * and 4 in the first and bit 0 in the second.
	 */
	public static int[] TransactionsToBits(int[] tset,int bN){
		
		int[] ret = new int[(int)Math.ceil(bN/31.0)];
				
		int index = 0;
				
		for(int i=0;i<tset.length;i++){
			index = (tset[i]-1)/31;
			ret[index] ^= (int)(Math.pow(2, (tset[i]-1)%31));
		}			
		return ret;
	}
	public TransactionList AND(TransactionList tl){
		
		TransactionList retV = new TransactionList(tl.list.length*31);
		for(int i=0;i<tl.list.length;i++){
			
			retV.list[i] = this.list[i]&tl.list[i];
		}
		return retV;
	}
	/**
	 * Intersects into tlo over tl's words, so tlo needs at least as many words.
	 */
	public static void AND(TransactionList tlo,TransactionList tl){
		
		for(int i=0;i<tl.list.length;i++){
			
			tlo.list[i] = tlo.list[i]&tl.list[i];
		}
	}
	/**
	 * Returns the smallest id, or -1 when no bit is set.
	 */
	public int getFirst(){

		for(int i=0;i<list.length;i++){

			int trans = 31*i;
			int b = list[i];

			if(b!=0){
				return trans+Integer.numberOfTrailingZeros(b)+1;
			}
		}
		return -1;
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
	public void add(int i){
		
		int index = (i-1)/31;
		this.list[index] = this.list[index]^(int)(Math.pow(2, (i-1)%31));
	}
	public boolean contains(TransactionList tl){

		for(int i=0;i<tl.list.length;i++){
			
			if(tl.list[i]!=(this.list[i]&tl.list[i])){
				return false;
			}
		}
		return true;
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
	/**
	 * Copies tl's words over the first words of this list; any further words stay as they were.
	 */
	public void assimilate(TransactionList tl){

		for(int i=0;i<tl.list.length;i++){

			list[i] = tl.list[i];
		}
	}
	public boolean equals(Object obj){

		TransactionList tl = (TransactionList)obj;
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
