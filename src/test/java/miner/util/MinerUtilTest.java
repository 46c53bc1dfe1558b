/*
 * Tests helper types of the miners: frequency counting of tuples over rankings, concordance of two
 * tuples, DataMaster's intersection matrix built at once or step by step, single-bit reads from
 * BitVector, and TransactionBitR packing a ranking's pair orders into int words.
 */
package miner.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Iterator;

import org.junit.Test;

public class MinerUtilTest {

	@Test
	public void compFrequency() {
		int[][] data = { { 1, 2, 3 }, { 2, 1, 3 }, { 1, 2, 3 }, { 1, 0, 2 } };
		ArrayList<ObjectTuple> tuples = new ArrayList<ObjectTuple>();
		tuples.add(new ObjectTuple(new int[] { 1, 2, 0 }));
		tuples.add(new ObjectTuple(new int[] { 1, 2, 3 }));
		tuples.add(new ObjectTuple(new int[] { 1, 0, 2 }));
		// The expected order starts with (1,3) at 1.0, held by all four rankings, then (1,2) and
		// (1,2,3) at 0.5; item 2 being unranked in the last ranking keeps that ranking from
		// holding (1,2).
		Iterator<OTFWrapper> it = new FrequencyChecker().compFrequency(tuples, data).iterator();
		assertEquals("(1,3,){0}(1.0)", it.next().toString());
		assertEquals("(1,2,){0}(0.5)", it.next().toString());
		assertEquals("(1,2,3,){0}(0.5)", it.next().toString());
		assertFalse(it.hasNext());
	}

	@Test
	public void isConcordant() {
		ObjectTuple ot = new ObjectTuple(new int[] { 1, 2, 3, 0 });
		// The tuples share only items 1 and 2: the first other tuple orders them as ot does, and
		// the second reverses them.
		assertTrue(ot.isConcordant(new ObjectTuple(new int[] { 1, 2, 0, 3 })));
		assertFalse(ot.isConcordant(new ObjectTuple(new int[] { 2, 1, 0, 3 })));
	}

	@Test
	public void intersectionMatrix() {
		// orderings 3,1,2 twice and 1,2,3; pair (1,2) holds in all three, (3,1) and (3,2) in the first two
		DataMaster dMaster = new DataMaster(new int[][] { { 2, 3, 1 }, { 2, 3, 1 }, { 1, 2, 3 } });
		dMaster.compFrq2Tuple(0.3);
		ArrayList<int[]> leftPairs = new ArrayList<int[]>();
		int[][] iMatrix = dMaster.intersectionMatrix(dMaster.getFrequentTuple().get(1).get(2), leftPairs);
		assertEquals(2, leftPairs.size());
		TransactionList tl = dMaster.getFrequentTuple().get(3).get(1);
		// Updating the matrix with a second list through leftPairs must give the same matrix as
		// building it from that list alone.
		dMaster.intersectionMatrix(tl, iMatrix, leftPairs);
		assertArrayEquals(dMaster.intersectionMatrix(tl), iMatrix);
	}

	@Test
	public void getBitAt() {
		BitVector bv = new BitVector(62);
		// Setting bits 1 and 33 leaves bits 2 and 32 clear.
		bv.add(1);
		bv.add(33);
		assertEquals(1, bv.getBitAt(1));
		assertEquals(0, bv.getBitAt(2));
		assertEquals(0, bv.getBitAt(32));
		assertEquals(1, bv.getBitAt(33));
	}

	@Test
	public void rankingToBits() {
		// 21 pairs, each ordered the second way: the odd bits of word 0, then bits 1 to 9
		assertArrayEquals(new int[] { 0xAAAAAAAA, 0x2AA }, TransactionBitR.rankingToBits(new int[] { 7, 6, 5, 4, 3, 2, 1 }));
	}
}
