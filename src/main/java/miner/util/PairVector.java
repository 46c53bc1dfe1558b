/*
 * Stores a set of ordered object pairs for n objects as bits, pair (i,j) meaning i comes before j
 * at position (i-1)*n+(j-1) of a BitVector. A ranking becomes every pair it orders, sets meet
 * through AND, and getPairs turns set bits back into pairs.
 */
package miner.util;

import java.util.ArrayList;

public class PairVector {

	private BitVector bv;
	private int n;
	
	
	public PairVector(PairVector pv){
		
		this.bv = new BitVector(pv.bv);
		this.n = pv.n;
	}
	public PairVector(BitVector bv,int n){
		
		this.bv = bv;
		this.n = n;
	}
	public PairVector(int n){
		
		this.bv = new BitVector(n*n-1);
		this.n = n;
	}
	/**
	 * help lists ranked objects by rank and length counts them, so ranks must run 1..length;
	 * {2,0,1} gives help {3,1,0} and adds only (3,1).
	 */
	public PairVector(int[] ranking){
		
		this.bv = new BitVector((ranking.length*ranking.length)-1);
		this.n = ranking.length;
		int[] help = new int[ranking.length];
		int length = 0;
		for(int i=0;i<help.length;i++){

			if(ranking[i]>0){
				help[ranking[i]-1] = i+1;
				length++;
			}
		}
		
		for(int i=0;i<length-1;i++){
			for(int j=i+1;j<length;j++){
				this.add(help[i], help[j]);
			}
		}
	}
	public PairVector AND(PairVector pv){
		
		return new PairVector(this.bv.AND(pv.bv),n);
	}

	public ArrayList<int[]> getPairs(){

		ArrayList<int[]> ret_L = new ArrayList<int[]>();

		for(int i=0;i<bv.list.length;i++){
			
			int trans = 31*i;
			int b = bv.list[i];
			int c = 0;

			while(b!=0){

				c = b & -b;
				// Example: n = 3 and bit 5 of the first word give index 6, p 2, o 1, and so the
				// pair {3,1}.
				int index = trans+Integer.numberOfTrailingZeros(c)+1;
				
				int p = Math.floorDiv(index,n);
				int o = index-(p*n)+1;
				
				ret_L.add(new int[]{p+1,o});
				
				b ^= c;
			}
		}
		return ret_L;
	}
	public void add(int i,int j){
		
		this.bv.add(((i-1)*n)+(j-1));
	}
	public void add(int[] pair){
		
		this.bv.add(((pair[0]-1)*n)+(pair[1]-1));
	}
	public void remove(int[] pair){
		
		this.bv.remove(((pair[0]-1)*n)+(pair[1]-1));
	}
	public int numInt(){

		return bv.list.length;
	}
	public String toString(){
		
		return bv.toString();
	}
	
}
