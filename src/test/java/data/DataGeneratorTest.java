/*
 * Tests DataGenerator's set builders: blocks of equal full permutations, genIRDD changing rankings
 * in place, extension of rankings by further items, cyclic repetition of a list and writing data
 * to a file that DataReader reads back. isPermutation is the shared check, which the Plackett-Luce
 * test also uses.
 */
package data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import IO.DataReader;

public class DataGeneratorTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private DataGenerator dataGen = new DataGenerator();

	/**
	 * Returns true only when the ranking holds each of 1..length exactly once; sorting a clone
	 * leaves the argument unchanged.
	 */
	static boolean isPermutation(int[] ranking) {
		int[] sorted = ranking.clone();
		Arrays.sort(sorted);
		for (int i = 0; i < sorted.length; i++)
			if (sorted[i] != i + 1)
				return false;
		return true;
	}

	@Test
	public void genMultiCoreUnsharpSet() {
		ArrayList<int[]> data = dataGen.genMultiCoreUnsharpSet(3, 10, 6, 0, 2);
		assertEquals(9, data.size());
		for (int i = 0; i < data.size(); i++) {
			assertTrue(isPermutation(data.get(i)));
			// The set holds nine rankings in blocks of three equal ones: i / 3 * 3 is the first
			// index of i's block, so indexes 4 and 5 are compared with 3.
			assertArrayEquals(data.get(i / 3 * 3), data.get(i));
		}
	}

	@Test
	public void genIRDD() {
		ArrayList<int[]> data = new ArrayList<int[]>();
		data.add(new int[] { 2, 3, 1, 4 });
		// With 0 the ranking is left as it was; with 1 the same list entry is changed in place.
		dataGen.genIRDD(data, 0);
		assertArrayEquals(new int[] { 2, 3, 1, 4 }, data.get(0));
		// ordering 3,1,2,4 becomes 1,2,4,3
		dataGen.genIRDD(data, 1);
		assertArrayEquals(new int[] { 1, 2, 4, 3 }, data.get(0));
	}

	@Test
	public void extendRankings() {
		ArrayList<int[]> data = dataGen.genMultiCoreUnsharpSet(4, 20, 5, 0.3, 1);
		// Each five-item ranking grows to six ranks, still a permutation, and every pair of the
		// first five items keeps its relative order.
		int[][] extData = dataGen.extendRankings(data, 3);
		for (int r = 0; r < data.size(); r++) {
			assertEquals(6, extData[r].length);
			assertTrue(isPermutation(extData[r]));
			for (int i = 0; i < 5; i++)
				for (int j = 0; j < 5; j++)
					assertEquals(data.get(r)[i] < data.get(r)[j], extData[r][i] < extData[r][j]);
		}
	}

	@Test
	public void stretchData() {
		ArrayList<int[]> data = dataGen.genMultiCoreUnsharpSet(3, 3, 4, 0, 0);
		// Stretching three rankings to seven repeats them cyclically, so index i holds ranking i %
		// 3.
		ArrayList<int[]> stretched = dataGen.stretchData(data, 7);
		assertEquals(7, stretched.size());
		for (int i = 0; i < 7; i++)
			assertArrayEquals(data.get(i % 3), stretched.get(i));
	}

	@Test
	public void multiData() throws Exception {
		ArrayList<int[]> data = dataGen.genMultiCoreUnsharpSet(2, 4, 5, 0, 0);
		String url = new File(folder.getRoot(), "multi.txt").getPath();
		dataGen.multiData(data, url, 0.5, 3);
		// The file is read with comma separator and rank values, and it must give back 12 full
		// permutations.
		ArrayList<int[]> read = DataReader.readRankingData(url, ",", false);
		assertEquals(12, read.size());
		for (int[] ranking : read)
			assertTrue(isPermutation(ranking));
	}
}
