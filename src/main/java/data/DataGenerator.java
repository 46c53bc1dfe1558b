package data;

import IO.DataReader;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

import util.ArrayUtil;
import util.Permutation;
import util.PrintUtil;
import util.Ranking;

/**
 * This class holds routines for generating Syntetic Ranking Data.
 */
public class DataGenerator {
	private Random rand = new Random();

	/**
	 * Builds k random rankings of n items and N/k copies of each (integer division, so N=10, k=3
	 * yields 9), then applies pk rounds of adjacent-swap noise with probability p.
	 */
	public ArrayList<int[]> genMultiCoreUnsharpSet(int k, int N, int n,
			double p, int pk) {
		ArrayList<int[]> ret_A = new ArrayList<int[]>();
		Permutation permutation = new Permutation(new Random());

		// Generate k random rankings
		for (int i = 0; i < k; i++) {
			// Random permutation of ranking
			int[] perm = permutation.getRandomPermutation(n);
			// create N / k copies of each random ranking from above
			for (int j = 0; j < N / k; j++) {
				// Each copy needs its own array because genIRDD rewrites arrays in place; shared
				// arrays would receive identical noise.
				int[] ranking = new int[perm.length];
				for (int l = 0; l < ranking.length; l++)
					ranking[l] = perm[l];
				// Add ranking to data
				ret_A.add(ranking);
			}
		}

		// Generate Data from above created Rankings according to
		// IRDD (Independent Random Draw from Downward-Model)
		// for pk times with p
		for (int i = 0; i < pk; i++) {
			// Noise accumulates, since every round starts from the result of the previous one.
			genIRDD(ret_A, p);
		}
		return ret_A;
	}

	public void runMultiData(int N) {
		String url = "res/sushi_R.csv";
		boolean isOrdering = false;
		ArrayList<int[]> data1 = DataReader.readRankingData(url, ",", isOrdering);

		double p = .01;

		StringBuffer sb = new StringBuffer();
		sb.append(new StringBuilder("# N: ").append(N).append(" p: ").append(p).append(" - sushi - ")
				.append("\n").toString());
		url = new StringBuilder("C:/Users/client/Desktop/PHD/")
				.append("MiningClosedRankPatterns/").append("data/")
				.append("SynSushi").append("_N").append(N).append("p")
				.append(p).append("_R.txt").toString();
		try {
			File file = new File(url);

			// Creates missing folders so the FileWriter below can open the file.
			file.getParentFile().mkdirs();
			// Append mode: the header lands after any earlier content, and multiData then appends
			// its rows after the header.
			FileWriter fw = new FileWriter(file, true);
			BufferedWriter bw = new BufferedWriter(fw);
			bw.write(sb.toString());
			bw.close();
			fw.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		multiData(data1, url, p, N);
	}

	public void runExtendRanking() {
		int N = 1;
		double p = .01;
		int numPairs = 1;
		// Each pass reads file ex-1 and writes file ex, so the ex0 file must exist and the ten
		// passes form a chain.
		for (int ex = 1; ex <= 10; ex++) {
			String url = new StringBuilder(
					"C:/Users/client/Desktop/PHD/").append(
					"MiningClosedRankPatterns/").append("data/").append(
					"extended1/").append("SynSushi").append("_N").append(N).append(
					"p").append(p).append("ex").append(ex-1).append("_R.txt")
					.toString();

			boolean isOrdering = false;
			ArrayList<int[]> data1 = DataReader.readRankingData(url,
					",", isOrdering);

			String desUrl = new StringBuilder(
					"C:/Users/client/Desktop/PHD/").append(
					"MiningClosedRankPatterns/").append("data/").append(
					"extended1/").append("SynSushi").append("_N").append(N).append(
					"p").append(p).append("ex").append(ex).append("_R.txt").toString();

			int[][] extData = extendRankings(data1, numPairs);

			try {
				File file = new File(desUrl);

				file.getParentFile().mkdirs();
				FileWriter fw = new FileWriter(file, true);
				BufferedWriter bw = new BufferedWriter(fw);
				for (int[] iA : extData) {
					for (int j = 0; j < iA.length - 1; j++) {
						bw.write(iA[j] + ",");
					}
					bw.write(iA[iA.length - 1] + "\n");
				}
				bw.close();
				fw.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Turns rankings of items 1..n into rankings of n+1 items: the new item gets rank iE (last
	 * column), and every rank >= iE moves down by one. Example: [2,1,3] with iE=2 becomes
	 * [3,1,4,2].
	 */
	public int[][] extendRankings(ArrayList<int[]> data1, int np) {
		int n = data1.get(0).length;
		int[][] extData = new int[data1.size()][n + 1];

		// choose np random pairs
		int[] pairsI = new int[np];
		// Pair indices run from 1 to n; pair entries are used as 1-based item numbers below.
		for (int i = 0; i < np; i++)
			pairsI[i] = rand.nextInt(n) + 1;

		int[][] pairs = new int[np][2];
		for (int i = 0; i < np; i++)
			pairs[i] = Ranking.pairByIndex(pairsI[i], n);

		// for every ranking
		int ia = 0, ib = 0, iE = 0;
		for (int r = 0; r < data1.size(); r++) {
			// choose one of the pairs randomly
			int randPair = rand.nextInt(np);
			// look up the ranks of both elements of the pair
			for (int i = 0; i < data1.get(r).length; i++) {
				ia = data1.get(r)[pairs[randPair][0] - 1];
				ib = data1.get(r)[pairs[randPair][1] - 1];
			}

			// a before b: choose new random index from b on, otherwise anywhere
			if (ia < ib)
				iE = rand.nextInt(n + 2 - ib) + ib;
			else
				iE = rand.nextInt(n + 1) + 1;

			for (int i = 0; i < n; i++) {
				if (data1.get(r)[i] >= iE)
					extData[r][i] = data1.get(r)[i] + 1;
				else
					extData[r][i] = data1.get(r)[i];
			}
			extData[r][n] = iE;
		}
		return extData;
	}

	public void multiData(ArrayList<int[]> data1, String url, double p, int N) {
		try {

			FileWriter fw = new FileWriter(new File(url), true);
			BufferedWriter bw = new BufferedWriter(fw);
			
			// Every round copies the unmodified data1 afresh, so the file gets N independent noisy
			// versions, N*data1.size() rows in all.
			for (int i = 0; i < N; i++) {
				ArrayList<int[]> copy_L = new ArrayList<int[]>();
				for(int[] iA : data1) {
					int[] ranking_A = new int[iA.length];
					for (int j = 0; j < iA.length; j++)
						ranking_A[j] = iA[j];

					copy_L.add(ranking_A);
				}

				System.out.println(PrintUtil.printArray(data1.get(0), true));
				System.out.println(PrintUtil.printArray(copy_L.get(0), true));
				genIRDD(copy_L, p);
				System.out.println(PrintUtil.printArray(copy_L.get(0), true));
				System.out.println("################");
				for (int[] iA : copy_L) {
					for (int j = 0; j < iA.length - 1; j++) {
						bw.write(iA[j] + ",");
					}
					bw.write(iA[iA.length - 1] + "\n");
				}
			}
			bw.close();
			fw.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * generate N identical natural ordering rankings.
	 * 
	 * eg. [[1, 2, 3, 4, 5], [1, 2, 3, 4, 5]]
	 * 
	 * @param N
	 *            number of rankings
	 * @param n
	 *            number of items
	 * @return ArrayList with N id. rankings of nat. order
	 */
	public ArrayList<int[]> genNNaturalRankings(int N, int n) {
		ArrayList<int[]> ret_L = new ArrayList<int[]>();
		for (int i = 0; i < N; i++) {
			int[] ranking = new int[n];
			for (int j = 0; j < n; j++)
				ranking[j] = j + 1;
			ret_L.add(ranking);
		}
		return ret_L;
	}

	/**
	 * Synthesis of IRDD-data (Independent Random Draw From Downward-Model) with
	 * probabilistic adjacent transposition as noise.
	 * 
	 * @param rankings_L
	 *            an ArrayList holding all rankings
	 * @param p
	 *            Bernoulli parameter
	 */
	public void genIRDD(ArrayList<int[]> rankings_L, double p) {
		// For every ranking create the inverse ordering
		for(int[] iA : rankings_L) {
			// create ordering permutation
			int[] ordering = new int[iA.length];
			// Requires iA to hold each rank 1..n exactly once; ordering[r-1] is the item at rank
			// r. Example: [2,3,1] gives ordering [3,1,2].
			for (int i = 0; i < iA.length; i++)
				ordering[iA[i] - 1] = i + 1;

			// transpose ordering items
			for (int i = 0; i < ordering.length - 1; i++) {
				// Swaps run left to right, so an item moved back can be swapped again at the next
				// step and travel several places.
				if (rand.nextDouble() < p) {
					// Transpose i and i+1
					int help = ordering[i];
					ordering[i] = ordering[i + 1];
					ordering[i + 1] = help;
				}
			}
			// convert to ranking
			for (int i = 0; i < iA.length; i++) {
				// Writes the noisy ranking back into the caller's array.
				iA[ordering[i] - 1] = i + 1;
			}
		}
	}

	/**
	 * Duplicates input data to fill the given size with duplicates.
	 */
	public ArrayList<int[]> stretchData(ArrayList<int[]> data1, int N) {
		ArrayList<int[]> ret_L = new ArrayList<int[]>();
		// An empty data1 makes this divide by zero. Example: 3 rows and N=7 give 2 full copies,
		// then row 0 once more.
		int dupFact = N / data1.size();
		for (int i = 0; i < dupFact; i++) {
			for(int[] iA : data1) {
				int[] help_A = ArrayUtil.copy(iA);
				ret_L.add(help_A);
			}
		}
		int diff = N - ret_L.size();
		for (int i = 0; i < diff; i++) {
			int[] help_A = ArrayUtil.copy(data1.get(i));
			ret_L.add(help_A);
		}
		return ret_L;
	}
}
