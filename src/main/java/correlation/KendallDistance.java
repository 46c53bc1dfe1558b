package correlation;

public class KendallDistance {

	/**
	 * Sum over all item pairs i < j of |sgn(r1[i] - r1[j]) - sgn(r2[i] - r2[j])|: a pair that the
	 * rankings order oppositely counts 2, a pair tied in one and ordered in the other counts 1, and
	 * a pair with an item that r1 leaves unranked (0) counts nothing.
	 */
	public static double corrValue(int[] r1, int[] r2) {
		double sum = 0;
		for (int i = 0; i < r1.length - 1; i++)
			for (int j = i + 1; j < r1.length; j++)
				if (r1[i] > 0 && r1[j] > 0)
					sum += Math.abs(Integer.signum(r1[i] - r1[j]) - Integer.signum(r2[i] - r2[j]));
		return sum;
	}
}
