/*
 * Runs TESMA2 and PGDMinerWR2 on the same four rankings and compares their frequent, closed and
 * maximal patterns, printed level by level, with fixed strings. TESMA2's closed-pattern methods
 * and both extractClosed helpers must all give the same result, and PGDMinerWR2's levels are
 * sorted before they are compared. Threshold 1 keeps only patterns that every ranking holds, and
 * two opposite rankings leave nothing.
 */
package miner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.TreeSet;

import org.junit.Test;

import miner.pgminer.PGDMinerWR2;
import miner.tesma.TESMA2;
import miner.util.DataMaster;
import miner.util.DataMasterD2;
import miner.util.ObjectTuple;

public class RankingMinerTest {
	// Orderings 1,2,3,4 and 1,2,4 and 3,1,2 and 1,3,2,4; two of four rankings must hold a pattern.
	static final int[][] DATA = { { 1, 2, 3, 4 }, { 1, 2, 0, 3 }, { 2, 3, 1, 0 }, { 1, 3, 2, 4 } };
	/**
	 * Each level holds patterns of one length, and {n} is the number of rankings holding the
	 * pattern; (1,2) has {4} because item 1 precedes item 2 in all four rankings.
	 */
	static final String FREQUENT = "[[(1,2,){4}, (1,3,){2}, (1,4,){3}, (2,4,){3}, (3,2,){2}, (3,4,){2}], [(1,2,4,){3}, (1,3,4,){2}]]";
	/**
	 * A pattern is dropped when a longer one with the same count contains it: (1,3){2} goes into
	 * (1,3,4){2}, while (1,2){4} stays because (1,2,4) has only 3.
	 */
	static final String CLOSED = "[[(1,2,){4}, (3,2,){2}], [(1,2,4,){3}, (1,3,4,){2}]]";
	/**
	 * Only patterns that no longer frequent pattern contains remain, so (1,2) drops because of
	 * (1,2,4).
	 */
	static final String MAXIMAL = "[[(3,2,){2}], [(1,2,4,){3}, (1,3,4,){2}]]";

	/** Each level sorted, since PGDMinerWR2 finds its tuples in hash order. */
	static String sorted(ArrayList<ArrayList<ObjectTuple>> levels) {
		ArrayList<TreeSet<ObjectTuple>> ret_L = new ArrayList<TreeSet<ObjectTuple>>();
		for (ArrayList<ObjectTuple> level : levels)
			ret_L.add(new TreeSet<ObjectTuple>(level));
		return ret_L.toString();
	}

	@Test
	public void tesma() {
		TESMA2 miner = new TESMA2(DATA);
		miner.mine(0.5);
		assertEquals(FREQUENT, miner.getFrequent().toString());
		assertEquals(CLOSED, miner.getClosed().toString());
		assertEquals(CLOSED, miner.getClosedV2().toString());
		assertEquals(CLOSED, miner.getClosedBottomUp().toString());
		assertEquals(CLOSED, DataMaster.extractClosed(miner.getFrequent()).toString());
		assertEquals(CLOSED, DataMasterD2.extractClosed(miner.getFrequent()).toString());
		assertEquals(MAXIMAL, miner.getMaximal().toString());
		// Memory use is non-negative after mining and 0 for a miner that has not mined.
		assertTrue(miner.getUsedMemory() >= 0);
		assertEquals(0, new TESMA2(DATA).getUsedMemory());
	}

	@Test
	public void pgdMiner() {
		PGDMinerWR2 miner = new PGDMinerWR2(DATA);
		miner.mine(0.5);
		assertEquals(CLOSED, sorted(miner.getClosed()));
		assertEquals(FREQUENT, sorted(miner.getFrequent()));
		assertEquals(MAXIMAL, sorted(miner.getMaximal()));
		// two items: each ranking places both, one node for each item
		miner = new PGDMinerWR2(new int[][] { { 1, 2 }, { 2, 1 }, { 1, 2 } });
		miner.mine(0.5);
		// (1,2) is held by two of the three rankings, enough at 0.5, while (2,1), held by one, is
		// not.
		assertEquals("[[(1,2,){2}]]", miner.getClosed().toString());
	}

	@Test
	public void thresholds() {
		for (RankingMiner miner : new RankingMiner[] { new TESMA2(DATA), new PGDMinerWR2(DATA) }) {
			// At 1 a pattern must hold in all four rankings, and only (1,2) does.
			miner.mine(1);
			assertEquals("[[(1,2,){4}]]", miner.getFrequent().toString());
			assertEquals("[[(1,2,){4}]]", miner.getClosed().toString());
			assertEquals("[[(1,2,){4}]]", miner.getMaximal().toString());
		}
		// The two rankings reverse each other, so no pair holds in both and every result is empty.
		int[][] opposite = { { 1, 2, 3 }, { 3, 2, 1 } };
		for (RankingMiner miner : new RankingMiner[] { new TESMA2(opposite), new PGDMinerWR2(opposite) }) {
			miner.mine(1);
			assertTrue(miner.getFrequent().isEmpty());
			assertTrue(miner.getClosed().isEmpty());
		}
		TESMA2 tesma = new TESMA2(opposite);
		tesma.mine(1);
		assertTrue(tesma.getClosedBottomUp().isEmpty());
	}
}
