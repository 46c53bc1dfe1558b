/*
 * Checks that Plackett-Luce generation yields full permutations dominated by a heavily weighted
 * item, and that thrustonScoresToPLv maps one score to the expected value.
 */
package data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RankingGeneratorPlackettLuceTest {

	@Test
	public void genRankings() {
		// Item 2 has weight 1e9 against 1 for each other item, so it is expected to take rank 1 in
		// all 50 rankings.
		int[][] rankings = new RankingGeneratorPlackettLuce(new double[] { 1, 1e9, 1, 1 }).genRankings(50);
		assertEquals(50, rankings.length);
		for (int[] ranking : rankings) {
			assertTrue(DataGeneratorTest.isPermutation(ranking));
			assertEquals(1, ranking[1]);
		}
	}

	@Test
	public void thrustonScoresToPLv() {
		assertArrayEquals(new double[] { Math.exp(2) }, RankingGeneratorPlackettLuce.thrustonScoresToPLv(new double[] { 4 }, 2), 1e-12);
	}
}
