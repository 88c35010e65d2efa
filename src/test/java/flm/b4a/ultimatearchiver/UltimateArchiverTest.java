/*
 * Runs the async example, then more blocking commands on folders, and checks the logged events and
 * the extracted files.
 */
package flm.b4a.ultimatearchiver;

import static flm.b4a.ultimatearchiver.UltimateArchiver.*;
import static flm.b4a.ultimatearchiver.UltimateArchiverExample.*;
import static org.junit.Assert.*;

import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UltimateArchiverTest {
	@Test
	public void roundtrip() throws Exception {
		var d = example(true);
		String ev = events.toString();
		// Splitting on the success line yields one more piece than there are matches, since the
		// string ends in "]". So 13 pieces means 12 successful commands, six per format.
		assertEquals(ev, 13, ev.split("result ResultCode 0").length);
		assertTrue(ev, ev.contains("filetoprocess 1 b.txt, result") && ev.contains("fileinfo c.txt 5 LZMA2") && ev.endsWith("result ResultCode 0]"));
		assertEquals("b.txt", new String(Files.readAllBytes(d.toPath().resolve("out-7z/b.txt"))));

		// From here on, run uses the blocking RunCommand.
		async = false;
		Files.createDirectories(d.toPath().resolve("src/deep"));
		// The five result codes are summed so that a single assertion covers them all.
		assertEquals(0, run(CompressFolderCmd("zip", d + "/f.zip", d + "/src", 5, "")) + run(CompressFolderCmd("7z", d + "/f.7z", d + "/src", 5, ""))
				+ run(ExtractAllCmd(d + "/f.zip", d.toString(), false, "")) + run(ListCmd(d + "/f.zip", "")) + run(ListCmd(d + "/f.7z", "")));
		// A listed name without a dot must be reported as a folder, and a name with a dot as a
		// file.
		for (String e : events) if (e.startsWith("fileinfo ")) assertEquals(e, !e.split(" ")[1].contains("."), e.endsWith(" folder"));
		assertEquals(4, events.stream().filter(e -> e.endsWith(" folder")).count());
		assertNotEquals(0, run(ListCmd(d + "/none.zip", "")));
		ev = events.toString();
		// Extracting f.zip into d clashes first with the existing src/a.txt; after the no-to-all
		// answer, b.txt is never asked about.
		assertTrue(ev, ev.contains("askoverwrite src/a.txt") && !ev.contains("askoverwrite src/b.txt") && ev.contains("fileinfo src/b.txt 5") && ev.contains("errororwarning "));
	}
}
