package correlation;

import java.util.ArrayList;

/**
 * Distances of a ranking to the extensions of a pattern. The pattern's k objects hold ranks 1..k,
 * the other objects 0; an extension is a full ranking of all n items that keeps the pattern's
 * objects in the pattern's order. The distance to one extension is the number of item pairs that
 * the ranking orders one way and the extension the other, over n(n-1)/2; a pair with an item that
 * the ranking leaves at 0 counts nothing.
 */
public class KendallTauA {

	/**
	 * Mean distance over all extensions, each counted once.
	 */
	public static double disAvgExtension(int[] ranking, int[] pattern) {
		int k = 0;
		for (int p : pattern)
			if (p > 0)
				k++;
		double sum = 0;
		for (int a = 0; a < ranking.length; a++)
			for (int b = 0; b < ranking.length; b++)
				if (ranking[a] > 0 && ranking[a] < ranking[b])
					sum += 1 - probBefore(a, b, pattern, k);
		return sum / numPairs(ranking.length);
	}

	/**
	 * Share of the extensions that place item a+1 before item b+1. A free item stands in each of
	 * the k+1 gaps of the pattern equally often.
	 */
	private static double probBefore(int a, int b, int[] pattern, int k) {
		if (pattern[a] > 0 && pattern[b] > 0)
			return pattern[a] < pattern[b] ? 1 : 0;
		if (pattern[a] == 0 && pattern[b] == 0)
			return .5;
		if (pattern[a] == 0)
			return pattern[b] / (k + 1d);
		return 1 - pattern[a] / (k + 1d);
	}

	/**
	 * Smallest distance over all extensions. The free items stand best in the ranking's order, so
	 * only their interleaving with the pattern is searched: dp[i][j] is the least number of
	 * discordant pairs among the first i pattern objects and the first j free items.
	 */
	public static double disMinExtension(int[] ranking, int[] pattern) {
		int n = ranking.length;
		int[] pat_A = new int[n];
		ArrayList<Integer> free_L = new ArrayList<Integer>();
		int k = 0;
		for (int i = 0; i < n; i++) {
			if (pattern[i] > 0) {
				pat_A[pattern[i] - 1] = i;
				k++;
			} else if (ranking[i] > 0)
				free_L.add(i);
		}
		free_L.sort((x, y) -> ranking[x] - ranking[y]);
		int m = free_L.size();

		int[][] dp = new int[k + 1][m + 1];
		for (int i = 0; i <= k; i++) {
			for (int j = 0; j <= m; j++) {
				if (i == 0 && j == 0)
					continue;
				dp[i][j] = Integer.MAX_VALUE;
				if (i > 0)
					dp[i][j] = dp[i - 1][j] + laterPlaced(ranking, pat_A[i - 1], pat_A, i - 1, free_L, j);
				if (j > 0)
					dp[i][j] = Math.min(dp[i][j], dp[i][j - 1] + laterPlaced(ranking, free_L.get(j - 1), pat_A, i, free_L, j - 1));
			}
		}
		return dp[k][m] / numPairs(n);
	}

	/**
	 * Counts the placed items (the first i pattern objects and the first j free items) that the
	 * ranking puts after item x, which is placed behind them.
	 */
	private static int laterPlaced(int[] ranking, int x, int[] pat_A, int i, ArrayList<Integer> free_L, int j) {
		int count = 0;
		if (ranking[x] == 0)
			return 0;
		for (int p = 0; p < i; p++)
			if (ranking[pat_A[p]] > ranking[x])
				count++;
		for (int f = 0; f < j; f++)
			if (ranking[free_L.get(f)] > ranking[x])
				count++;
		return count;
	}

	private static double numPairs(int n) {
		return n * (n - 1) / 2d;
	}
}
