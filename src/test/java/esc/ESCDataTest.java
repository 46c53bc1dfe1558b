/*
 * Checks readESCOriginalFile on three countries, each line giving a voting country, a receiving
 * country and five scores. Each voting country yields one ranking for each score column, in file
 * order: indexes 0 to 4 for A, 5 to 9 for B and 10 to 14 for C.
 */
package esc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ESCDataTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void readESCOriginalFile() throws Exception {
		// voting country, receiving country, five scores
		File file = folder.newFile();
		Files.writeString(file.toPath(), "A,B,2,1,2,2,1\nA,C,1,2,1,1,2\n"
				+ "B,A,2,2,1,1,1\nB,C,1,1,2,2,2\n"
				+ "C,A,1,2,1,2,1\nC,B,2,1,2,1,2\n");
		int[][] rankings = ESCData.readESCOriginalFile(file.getPath(), 0, 3);
		assertEquals(15, rankings.length);
		// columns B, C, then A; the voting country stays 0, the higher score ranks first
		assertArrayEquals(new int[] { 1, 2, 0 }, rankings[0]);
		assertArrayEquals(new int[] { 2, 1, 0 }, rankings[1]);
		// Index 5 is B's first column: B gives A 2 and C 1, so A ranks first in the last array
		// slot and C second.
		assertArrayEquals(new int[] { 0, 2, 1 }, rankings[5]);
		assertArrayEquals(new int[] { 1, 0, 2 }, rankings[10]);
		assertArrayEquals(new int[] { 2, 0, 1 }, rankings[11]);
	}
}
