/*
 * Samples Plackett-Luce rankings from the weights given at construction, filling ranks first to
 * last by weight-proportional draws among unranked items; a static helper turns scores into
 * weights as exp(mu/beta).
 */
package data;

import java.util.Random;

import util.ArrayUtil;

public class RankingGeneratorPlackettLuce {
	
	private Random rand;
	private double[] v;
	
	public RankingGeneratorPlackettLuce(double[] v) {
		this.rand = new Random(System.currentTimeMillis());
		this.v = v;
	}
	
	public int[][] genRankings(int n) {
		int l = v.length;
		int[][] rankings = new int[n][l];
		double[] help_rv = new double[l];
		for (int k = 0; k < n; k++) {
			// initialize help_rv with values of v
			for (int i = 0; i < l; i++) {
				help_rv[i] = v[i];
			}
			// compute random rankings
			for (int i = 0; i < l; i++) {
				double ir = rand.nextDouble() * ArrayUtil.sum(help_rv);
				double sm = 0;
				for (int j = 0; j < l; j++) {
					sm += help_rv[j];
					// Rows are indexed by item and hold its rank; with remaining weights [1, 3],
					// item 2 gets this rank three times in four, then its weight is zeroed so it
					// is not drawn again.
					if (ir <= sm) {
						rankings[k][j] = i + 1;
						help_rv[j] = 0;
						break;
					}
				}
			}
		}
		return rankings;
	}
	
	public static double[] thrustonScoresToPLv(double[] mu, double beta) {
		double[] out = new double[mu.length];
		
		for (int i = 0; i < mu.length; i++) {
			out[i] = Math.exp(mu[i]/beta);
		}
		
		return out;
	}
	
	

}
