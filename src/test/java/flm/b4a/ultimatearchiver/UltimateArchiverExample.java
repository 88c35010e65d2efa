/*
 * Builds archiver command strings with UltimateArchiver's static helpers and runs each one,
 * blocking or asynchronously, against a BA whose subs are Caller's static methods under the prefix
 * X. The ba, async flag and event list are static, so run, example and the test class in this
 * package share them. Because of that, example must set them before run is called. For both zip
 * and 7z, two small text files are compressed, listed and extracted, one entry is renamed, another
 * is deleted, and the archive is listed again.
 */
package flm.b4a.ultimatearchiver;

import static flm.b4a.ultimatearchiver.UltimateArchiver.*;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

// Example: 7z cmds on files of its own; prints the events raised in the caller.
@RunWith(RobolectricTestRunner.class)
public class UltimateArchiverExample {
	/**
	 * Copy-on-write, so run can read the list while another thread may be appending to it.
	 */
	static final CopyOnWriteArrayList<String> events = new CopyOnWriteArrayList<String>();
	static BA ba;
	static boolean async;

	public static class Caller {
		static void log(String s) { events.add(s); System.out.println(s); }
		public static void _x_filetoprocess(int i, String file) { log("filetoprocess " + i + " " + file); }
		public static void _x_fileinfo(String path, boolean d, long size, long p, long m, String method, String a, boolean e) { log("fileinfo " + path + " " + size + " " + method + (d ? " folder" : "")); }
		/**
		 * Returns OVERWRITE_NO_TO_ALL to every question; the test relies on only the first clash
		 * being asked.
		 */
		public static int _x_askoverwrite(String p1, long s1, long d1, String p2, long s2, long d2) { log("askoverwrite " + p2); return OVERWRITE_NO_TO_ALL; }
		/**
		 * Only the first line of the message is logged.
		 */
		public static void _x_errororwarning(String e) { log("errororwarning " + e.split("\n")[0]); }
		public static void _x_result(String name, String v) { log("result " + name + " " + v); }
	}

	static List list(String... items) {
		List l = new List();
		l.Initialize();
		for (String s : items) l.Add(s);
		return l;
	}

	static int run(String cmd) throws Exception {
		System.out.println((async ? "async" : "") + "> 7z " + cmd);
		// n marks where this command's events begin, so an earlier command's result line is not
		// taken for this one's.
		int n = events.size();
		if (async) new UltimateArchiver().RunCommandAsync(ba, cmd, "X");
		else new UltimateArchiver().RunCommand(ba, cmd, "X");
		// Polls every 10 ms for up to 3000 rounds, about 30 seconds, idling the main looper so
		// posted events run. The command counts as done once the newest event is a result line.
		// Its last word is parsed as the code, so "result ResultCode 0" gives 0, and -1 means no
		// result arrived in time.
		for (int i = 0; i < 3000; i++, Thread.sleep(10)) {
			ShadowLooper.idleMainLooper();
			String e = events.size() > n ? events.get(events.size() - 1) : "";
			if (e.startsWith("result")) return Integer.parseInt(e.substring(e.lastIndexOf(' ') + 1));
		}
		return -1;
	}

	static File example(boolean async) throws Exception {
		UltimateArchiverExample.async = async;
		events.clear();
		ba = new BA(RuntimeEnvironment.getApplication(), null, null, "b4a.example", "caller");
		ba.loadHtSubs(Caller.class);
		// Sync and async runs use separate folders, so the second run does not meet the first
		// one's archives.
		File d = new File(ba.context.getCacheDir(), async ? "async" : "sync"), src = new File(d, "src");
		src.mkdirs();
		for (String s : new String[] {"a.txt", "b.txt"}) Files.write(new File(src, s).toPath(), s.getBytes());
		for (String fmt : new String[] {"zip", "7z"}) {
			String arc = d + "/t." + fmt;
			run(CompressFilesCmd(fmt, list(src + "/a.txt", src + "/b.txt"), arc, 5, ""));
			run(ListCmd(arc, ""));
			run(ExtractAllCmd(arc, d + "/out-" + fmt, false, ""));
			run(RenameFileCmd(arc, "a.txt", "c.txt"));
			run(DeleteFilesCmd(arc, list("b.txt")));
			run(ListCmd(arc, ""));
		}
		return d;
	}

	@Test
	public void runSyncAndAsync() throws Exception {
		System.out.println(getP7zipVersion());
		example(false);
		example(true);
	}
}
