/*
 * Scores object tuples by how many rankings hold them in order. Each tuple's score from
 * getFrequency is wrapped with it in an OTFWrapper, and the wrappers are gathered in a TreeSet
 * ordered by that wrapper. The ArrayList overloads copy the rankings into an int[][] and delegate,
 * so both paths give the same result.
 */
package miner.util;

import java.util.ArrayList;
import java.util.TreeSet;

public class FrequencyChecker {

	public TreeSet<OTFWrapper> compFrequency(ArrayList<ObjectTuple> subr,ArrayList<int[]> rankings){

		int[][] data = new int[rankings.size()][];
		rankings.toArray(data);
		return compFrequency(subr,data);
	}
	public TreeSet<OTFWrapper> compFrequency(ArrayList<ObjectTuple> subr,int[][] rankings){

		// Ordered by descending frequency.
		TreeSet<OTFWrapper> ret_L = new TreeSet<OTFWrapper>();
		for(ObjectTuple ot:subr){
			ret_L.add(new OTFWrapper(ot,getFrequency(ot, rankings)));
		}
		return ret_L;
	}
	public double getFrequency(ObjectTuple ot,ArrayList<int[]> rankings){
		
		int[][] data = new int[rankings.size()][];
		rankings.toArray(data);
		return getFrequency(ot,data);
	}
	/**
	 * Returns the share of the rankings that rank every object of ot in tuple order.
	 */
	public double getFrequency(ObjectTuple ot,int[][] rankings){
		
		int count = 0;
		for(int[] ranking:rankings){
			if(ot.isContainedInRanking(ranking)){
				count++;
			}
		}
		// With no rankings this is 0/0, which gives NaN rather than throwing.
		return (double)count/rankings.length;
	}
}
