package IO;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Reads ranking data files: one ranking a line, values split by a separator.
 */
public class DataReader {

	/**
	 * Empty lines and lines that begin with # are skipped.
	 * 
	 * @param url
	 *            path of the data file
	 * @param separator
	 *            regular expression between the values of a line
	 * @param isOrdering
	 *            false: the values are the ranks of item 1, 2, ... (0 = unranked); true: the
	 *            values are item numbers from most to least preferred
	 * @return one ranking a line, each holding the rank of item i+1 at index i
	 */
	public static ArrayList<int[]> readRankingData(String url, String separator, boolean isOrdering) {
		ArrayList<int[]> ret_L = new ArrayList<int[]>();
		try (BufferedReader br = new BufferedReader(new FileReader(url))) {
			String zeile = null;
			while ((zeile = br.readLine()) != null) {
				zeile = zeile.trim();
				if (zeile.isEmpty() || zeile.startsWith("#"))
					continue;
				String[] split = zeile.split(separator);
				int[] ranking = new int[split.length];
				for (int i = 0; i < split.length; i++) {
					int value = Integer.parseInt(split[i].trim());
					if (isOrdering)
						ranking[value - 1] = i + 1;
					else
						ranking[i] = value;
				}
				ret_L.add(ranking);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return ret_L;
	}
}
