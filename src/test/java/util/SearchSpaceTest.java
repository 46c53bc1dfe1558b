/*
 * Checks SearchSpace on adjacent-swap paths between two rankings of four items, with weights 1, 2,
 * 3 for swap positions 0, 1, 2. Path length, the least and most uses of each position, the path
 * count and the cheapest weight are derived from the two paths.
 */
package util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SearchSpaceTest {
	// From 1,2,3,4 to 3,2,1,4: the swap paths are 0,1,0 and 1,0,1.
	private int[] r1 = { 1, 2, 3, 4 };
	private int[] r2 = { 3, 2, 1, 4 };
	private double[] weights = { 1, 2, 3 };

	@Test
	public void traversWPathes() {
		SearchSpace space = new SearchSpace(r1, r2, weights);
		// Three pairs are ordered differently, so every path takes three swaps.
		assertEquals(3, space.pathLength);
		space.traversWPathes(r1, r2, weights);
		// Row 0 holds the least and row 1 the most uses of each position: position 0 is used twice
		// in 0,1,0 and once in 1,0,1.
		assertArrayEquals(new int[][] { { 1, 1, 0 }, { 2, 2, 0 } }, space.minMaxW);
		assertEquals(2, space.getNumW().size());
		assertEquals(2, space.buildWPathes().size());
		assertEquals("OK", space.checkNumW(space.getNumW(), space.buildWPathes()));
	}

	@Test
	public void onlyCompMinMaxW() {
		SearchSpace space = new SearchSpace(r1, r2, weights);
		space.onlyCompMinMaxW(r1, r2);
		assertArrayEquals(new int[][] { { 1, 1, 0 }, { 2, 2, 0 } }, space.minMaxW);
		// Path 0,1,0 costs 1+2+1 = 4 and 1,0,1 costs 5; minWcount gives the cheaper path's uses
		// for each position.
		assertEquals(4, space.minWeight, 0);
		assertArrayEquals(new int[] { 2, 1, 0 }, space.minWcount);
	}

	@Test
	public void unrankedAndSinglePath() {
		// r1 leaves object 2 unranked: the order 3,1,4 takes one swap to 1,3,4
		int[] partial = { 2, 0, 1, 3 };
		SearchSpace space = new SearchSpace(partial, r1, weights);
		space.onlyCompMinMaxW(partial, r1);
		// Only position 0 is used, once, so both rows match and a single path is built.
		assertArrayEquals(new int[][] { { 1, 0, 0 }, { 1, 0, 0 } }, space.minMaxW);
		space.traversWPathes(partial, r1, weights);
		assertArrayEquals(new int[][] { { 1, 0, 0 } }, space.buildWPathes().toArray(new int[0][]));
	}
}
