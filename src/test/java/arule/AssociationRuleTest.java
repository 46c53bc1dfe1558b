/*
 * Mines frequent patterns with TESMA2 at support 0.25 over four rankings and derives rules from
 * them. For extract, the test requires that no rule's conclusion holds the reverse of a premise
 * pair, and it checks the counts, confidence, interest and support of one chosen rule. For
 * extract2, it checks how the number of rules changes as single thresholds are raised or lowered.
 */
package arule;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.TreeSet;

import org.junit.Test;

import miner.tesma.TESMA2;
import miner.util.ObjectTuple;

public class AssociationRuleTest {
	// Orderings 1,2,3 and 2,1,3 and 1,2,3 and 1,3: both (1,2) and (2,1) are frequent.
	private int[][] data = { { 1, 2, 3 }, { 2, 1, 3 }, { 1, 2, 3 }, { 1, 0, 2 } };

	/**
	 * At 0.25 a pattern held by one of the four rankings already counts as frequent.
	 */
	private ArrayList<ArrayList<ObjectTuple>> frequent() {
		TESMA2 miner = new TESMA2(data);
		miner.mine(0.25);
		return miner.getFrequent();
	}

	@Test
	public void extract() {
		AssociationRule found = null;
		for (AssociationRule rule : AssociationRule.extract(frequent(), data)) {
			// Each premise pair is reversed by building a new tuple from its second object and
			// then its first.
			for (ObjectTuple pair : rule.getPremise().getPairTuple()) {
				ObjectTuple reversed = new ObjectTuple(pair.get(1));
				reversed.add(pair.get(0));
				assertFalse(rule.toString(), rule.getConclusion().contains(reversed));
			}
			// Picks the rule whose premise (2,3) is held three times and whose conclusion (1,2,3)
			// is held twice.
			if (rule.toString().startsWith("(2,3,){3} -> (1,2,3,){2}"))
				found = rule;
		}
		// (2,3) is held by three rankings, two of them hold (1,2,3), which two of four hold
		assertNotNull(found);
		assertArrayEquals(new int[] { 2, 3, 2, 4 }, found.getABC());
		// The expected confidence 2/3 is two rankings holding the conclusion over three holding
		// the premise, and the expected interest subtracts 1/2, the share of rankings that hold
		// (1,2,3).
		assertEquals(2 / 3d, found.confidence(), 1e-12);
		assertEquals(2 / 3d - 1 / 2d, found.interest(), 1e-12);
		assertTrue(found.toString().contains("Support: (0.5)"));
	}

	@Test
	public void extract2() {
		ArrayList<ArrayList<ObjectTuple>> frequent = frequent();
		// Four rules pass these thresholds, each with interest of at least 0.1.
		TreeSet<AssociationRule> rules = AssociationRule.extract2(frequent, data, 0.5, 0.6, 0.1, 1);
		assertEquals(4, rules.size());
		for (AssociationRule rule : rules)
			assertTrue(rule.interest() >= 0.1);
		// confidence and redundancy each leave two of them
		assertEquals(2, AssociationRule.extract2(frequent, data, 0.5, 0.9, 0.1, 1).size());
		assertEquals(2, AssociationRule.extract2(frequent, data, 0.5, 0.6, 0.1, 0.1).size());
		// Raising the first threshold from 0.5 to 0.6 leaves no rule at all.
		assertEquals(0, AssociationRule.extract2(frequent, data, 0.6, 0.6, 0.1, 1).size());
	}
}
