package util;

import java.util.ArrayList;

public class PrintUtil {

	/**
	 * @param comma
	 *            true: values separated by commas, as the data files hold them; false: by spaces
	 */
	public static String printArray(int[] array_A, boolean comma) {
		Integer[] help_A = new Integer[array_A.length];
		for (int i = 0; i < array_A.length; i++)
			help_A[i] = array_A[i];
		return printArray(help_A, comma);
	}

	public static String printArray(Object[] array_A, boolean comma) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < array_A.length; i++) {
			if (i > 0)
				sb.append(comma ? "," : " ");
			sb.append(array_A[i]);
		}
		return sb.toString();
	}

	/**
	 * One ranking a line, values separated by commas.
	 */
	public static String printIntArrayList(ArrayList<int[]> list_L) {
		StringBuilder sb = new StringBuilder();
		for (int[] iA : list_L)
			sb.append(printArray(iA, true)).append("\n");
		return sb.toString();
	}
}
