package util;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import org.junit.Test;

import miner.util.ObjectTuple;

public class UtilTest {

	// Pattern (1,2) of 3 items has the extensions 3,1,2 and 1,3,2 and 1,2,3. They lie 2, 1 and 0
	// pairs from the ranking 1,2,3 and 1, 2 and 3 pairs from 3,2,1, over 3 pairs.
	@Test
	public void patternClusterHeatMap() {
		ArrayList<int[]> rankings = new ArrayList<int[]>();
		rankings.add(new int[] { 1, 2, 3 });
		rankings.add(new int[] { 3, 2, 1 });
		int[][] cluster = { { 0, 1 } };
		ArrayList<ObjectTuple> pattern = new ArrayList<ObjectTuple>();
		pattern.add(new ObjectTuple(new int[] { 1, 2, 0 }));

		assertEquals((1 / 3d + 2 / 3d) / 2, Util.patternClusterHeatMap(rankings, cluster, pattern, "AVG")[0][0], 1e-12);
		assertEquals((0 + 1 / 3d) / 2, Util.patternClusterHeatMap(rankings, cluster, pattern, "MIN")[0][0], 1e-12);
	}
}
