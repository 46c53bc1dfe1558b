package util;

public class Ranking {

	/**
	 * The index-th pair {i, j}, i < j, of the items 1..n, counted from 1 in row order: (1,2),
	 * (1,3), ..., (1,n), (2,3), ... Returns null past the last pair.
	 */
	public static int[] pairByIndex(int index, int n) {
		int c = 0;
		for (int i = 1; i < n; i++)
			for (int j = i + 1; j <= n; j++)
				if (++c == index)
					return new int[] { i, j };
		return null;
	}
}
