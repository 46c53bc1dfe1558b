/*
 * Checks readRankingData on temporary files, both for rank values and for orderings, with comment
 * lines, blank lines and spaces around values.
 */
package IO;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DataReaderTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private String write(String content) throws Exception {
		File file = folder.newFile();
		Files.writeString(file.toPath(), content);
		return file.getPath();
	}

	@Test
	public void readsRankingsAndOrderings() throws Exception {
		// The # line and the blank line are skipped and " 2" is trimmed before parsing, so exactly
		// two rankings remain.
		ArrayList<int[]> rankings = DataReader.readRankingData(write("# N: 1\n1, 2,3\n\n3,0,1\n"), ",", false);
		assertEquals(2, rankings.size());
		assertArrayEquals(new int[] { 1, 2, 3 }, rankings.get(0));
		assertArrayEquals(new int[] { 3, 0, 1 }, rankings.get(1));

		ArrayList<int[]> orderings = DataReader.readRankingData(write("# items best first\n3 1 2\n"), " ", true);
		assertEquals(1, orderings.size());
		// Ordering 3 1 2 puts item 3 first, item 1 second and item 2 third, so the ranks of items
		// 1, 2, 3 are 2, 3, 1.
		assertArrayEquals(new int[] { 2, 3, 1 }, orderings.get(0));
	}
}
