package util;

import java.util.ArrayList;

public class ArrayUtil {

	public static int[] copy(int[] array_A) {
		int[] ret_A = new int[array_A.length];
		System.arraycopy(array_A, 0, ret_A, 0, array_A.length);
		return ret_A;
	}

	/**
	 * The objects of both lists, each once, in the order they first appear.
	 */
	public static ArrayList<Integer> union(ArrayList<Integer> l1, ArrayList<Integer> l2) {
		ArrayList<Integer> ret_L = new ArrayList<Integer>();
		for (Integer i : l1)
			if (!ret_L.contains(i))
				ret_L.add(i);
		for (Integer i : l2)
			if (!ret_L.contains(i))
				ret_L.add(i);
		return ret_L;
	}

	/**
	 * The objects held by both lists, each once, in the order of l1.
	 */
	public static ArrayList<Integer> intersection(ArrayList<Integer> l1, ArrayList<Integer> l2) {
		ArrayList<Integer> ret_L = new ArrayList<Integer>();
		for (Integer i : l1)
			if (l2.contains(i) && !ret_L.contains(i))
				ret_L.add(i);
		return ret_L;
	}

	public static double sum(double[] array_A) {
		double sum = 0;
		for (double d : array_A)
			sum += d;
		return sum;
	}
}
