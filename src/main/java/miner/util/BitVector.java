/*
 * Keeps a set of 1-based positions as bits, 31 per int so the sign bit stays unused; every method
 * maps position i to word (i-1)/31, bit (i-1)%31.
 */
package miner.util;

public class BitVector {
	public int[] list;
	
	
	public BitVector (BitVector bv) {
		list = new int[bv.list.length];
		
		for (int i = 0; i < list.length; i++)
			list[i] = bv.list[i];
	}
	
	public BitVector (int length) {
		// Rounds up, e.g. length 62 gives 2 words, 63 gives 3.
		list = new int[(int) Math.ceil((length) / 31d)];
	}
	
	public void add(int i) {
		int index = (i-1) / 31;
		list[index] = list[index] | (int) Math.pow(2, ((i-1) % 31));
	}
	
	public void remove(int i) {
		int index = (i-1) / 31;
		// -2^b - 1 equals ~2^b, a mask that clears only bit b.
		list[index] = list[index] & (int) (-Math.pow(2, ((i-1) % 31)) - 1);
	}
	
	public int getBitAt(int index) {
		int i = (index-1) / 31;
		return (list[i] >>> ((index-1) % 31)) & 1;
	}
	
	public BitVector AND(BitVector bv) {
		// Result size follows the argument's word count.
		BitVector retV = new BitVector(bv.list.length * 31);
		
		try{
			for (int i = 0; i < bv.list.length; i++) {
				retV.list[i] = list[i] & bv.list[i];
			}
		}
		catch(ArrayIndexOutOfBoundsException e) {
			System.out.println(list.length + " " + bv.list.length);
		}
		return retV;
	}
	
	@Override
	public String toString(){
		StringBuffer sb = new StringBuffer();
		
		for (int i = 0; i < list.length; i++) {
			sb.append(Integer.toBinaryString(list[i]) + "\n");
		}
		return sb.toString();
	}
}
