/*
 * Builds a clusters-by-patterns matrix in which each cell is the mean distance between one pattern
 * and the rankings of one cluster. The two list-taking overloads only turn their input into an
 * int[][] and delegate to the array version; the second derives rankings of length rSize from the
 * tuples in pattern1.
 */
package util;

import correlation.KendallTauA;

import java.util.ArrayList;

import miner.util.ObjectTuple;

public class Util {

	public static double[][] patternClusterHeatMap(ArrayList<int[]> rankings, int[][] cluster, ArrayList<ObjectTuple> pattern, String type){
		// Needs a non-empty list, since the inner length is taken from its first ranking.
		int[][] rankings_A = new int[rankings.size()][rankings.get(0).length];
		rankings.toArray(rankings_A);
		return patternClusterHeatMap(rankings_A, cluster, pattern, type);
	}
	
	public static double[][] patternClusterHeatMap(ArrayList<ObjectTuple> pattern1, int[][] cluster, ArrayList<ObjectTuple> pattern2, int rSize, String type){
		int[][] rankings_A = new int[pattern1.size()][rSize];
		for (int i=0; i<pattern1.size(); i++){
			rankings_A[i] = pattern1.get(i).getRanking(rSize);
		}
		return patternClusterHeatMap(rankings_A, cluster, pattern2, type);
	}
	
	/**
	 * cluster[c] holds row indices into rankings, and each pattern is extended to the length of
	 * the ranking it is compared with. "AVG" and "MIN" choose the extension, and any other type
	 * leaves the cell 0. Dividing by the cluster size turns the sum into a mean; an empty cluster
	 * gives 0.0/0, which is NaN.
	 */
	public static double[][] patternClusterHeatMap(int[][] rankings, int[][] cluster, ArrayList<ObjectTuple> pattern, String type){
		double[][] ret_AA = new double[cluster.length][pattern.size()];
		
		for (int c=0; c<cluster.length; c++){
			for (int p=0; p<pattern.size(); p++){
				for (int rankingIndex : cluster[c]){
					// TODO optimize!
					System.out.println(c+" "+p);
					if (type.equals("AVG")){
						ret_AA[c][p] += KendallTauA.disAvgExtension(rankings[rankingIndex], pattern.get(p).getRanking(rankings[rankingIndex].length));
					}else if (type.equals("MIN")){
						ret_AA[c][p] += KendallTauA.disMinExtension(rankings[rankingIndex], pattern.get(p).getRanking(rankings[rankingIndex].length));
					}
				}
				ret_AA[c][p] /= cluster[c].length;
			}
		}
		
		return ret_AA;
	}
	
}
