/*
 * Builds uniformly random permutations of 1..n from the Random passed in, so a seeded Random gives
 * repeatable rankings.
 */
package util;

import java.util.Random;

public class Permutation {
	private Random rand;

	public Permutation(Random rand) {
		this.rand = rand;
	}

	/**
	 * A uniformly random arrangement of 1..n (Fisher-Yates shuffle).
	 */
	public int[] getRandomPermutation(int n) {
		int[] ret_A = new int[n];
		for (int i = 0; i < n; i++)
			ret_A[i] = i + 1;
		for (int i = n - 1; i > 0; i--) {
			// j ranges over 0..i, so position i may keep its own value; n of 0 or 1 skips the
			// loop.
			int j = rand.nextInt(i + 1);
			int help = ret_A[i];
			ret_A[i] = ret_A[j];
			ret_A[j] = help;
		}
		return ret_A;
	}
}
