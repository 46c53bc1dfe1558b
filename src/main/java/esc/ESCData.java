package esc;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * This class takes a ESC data file and converts it into ranking data.
 */
public class ESCData {

	/**
	 * The ESC Data File has the rankings in a different format, so a
	 * conversion is needed.
	 * 
	 * @param url
	 *            path of the original ESC data
	 * @param numRanks
	 *            number of entries in each ranking
	 */
	public static int[][] readESCOriginalFile(String url, int startRow,
			int numRanks) {
		ArrayList<int[]> rankings = new ArrayList<int[]>();
		FileReader fr = null;
		BufferedReader br = null;
		HashMap<String, Integer> hm = new HashMap<String, Integer>();
		String currentC = "";
		int highestON = 0;
		// Starts at -5 so the first country's block of five rankings begins at index 0.
		int offset = -5;

		try {

			String zeile = null;
			String[] split = null;
			fr = new FileReader(url);
			br = new BufferedReader(fr);

			// first data set
			zeile = br.readLine();
			// Needs a first line, and every line needs at least seven comma-separated fields
			// (split[2..6] below).
			split = zeile.split(",");
			currentC = split[0];
			// Column indices follow the order of the first country's rows.
			hm.put(split[1], highestON);
			highestON++;

			// rest of first ranking
			while ((zeile = br.readLine()) != null) {
				split = zeile.split(",");
				if (!currentC.equals(split[0]))
					break;
				hm.put(split[1], highestON);
				highestON++;
			}

			// the first country itself is added if the list is not full yet
			if (hm.size() < numRanks)
				hm.put(currentC, highestON);

			br.close();
			fr.close();
			fr = new FileReader(url);
			br = new BufferedReader(fr);

			int offON = 0;

			currentC = "";
			while ((zeile = br.readLine()) != null) {
				split = zeile.split(",");

				// A country's rows must be contiguous; a repeat after a gap opens a new block of
				// five rankings.
				if (!currentC.equals(split[0])) {
					currentC = split[0];
					offset += 5;
					for (int i = 0; i < 5; i++)
						rankings.add(new int[numRanks]);
				}

				// Falls es on nicht auf unserer Liste gibt, wird es hinten
				// eingefuegt
				if (!hm.containsKey(split[0])) {
					offON = 1;
				} else
					offON = 0;

				// für die richtige currentC wird jedes Ranking in das richtige
				// array an der richtigen Stelle mit richtigem Wert eingefuegt.
				for (int i = 0; i < 5; i++) {
					
					// Example: numRanks=10, offON=0 and score 3 give 7.
					rankings.get(i + offset)[hm.get(split[1])] = numRanks
							+ offON - Integer.parseInt(split[i + 2]);
				}
			}
			br.close();
			fr.close();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		int[][] ret_AA = new int[rankings.size()][];
		rankings.toArray(ret_AA);
		return ret_AA;

	}
}
