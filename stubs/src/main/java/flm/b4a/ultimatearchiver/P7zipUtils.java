// Stand-in for the native p7zip binding (P7zipUtils): runs Debian's 7z program instead.
package flm.b4a.ultimatearchiver;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class P7zipUtils {
	private static volatile Process running;
	private static boolean logging;

	// Splits like a shell: blanks part the words, quotes group them, a backslash escapes.
	private static ArrayList<String> split(String line) {
		ArrayList<String> args = new ArrayList<String>();
		StringBuilder sb = new StringBuilder();
		char quote = 0;
		boolean word = false;
		for (int i = 0; i < line.length(); i++) {
			char c = line.charAt(i);
			if (quote == 0 && Character.isWhitespace(c)) {
				if (word) args.add(sb.toString());
				sb.setLength(0);
				word = false;
				continue;
			}
			word = true;
			if (c == quote) quote = 0;
			else if (quote == 0 && (c == '"' || c == '\'')) quote = c;
			else if (c == '\\' && quote != '\'' && i + 1 < line.length() && (quote == 0 || "\"\\".indexOf(line.charAt(i + 1)) >= 0)) sb.append(line.charAt(++i));
			else sb.append(c);
		}
		if (word) args.add(sb.toString());
		return args;
	}

	private static long number(String s) {
		s = s == null ? "" : s.replaceAll("^\\s*(\\d*).*", "$1");
		return s.isEmpty() ? 0 : Long.parseLong(s);
	}

	private static long date(String s) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s.trim()).getTime();
		} catch (Exception e) {
			return 0;
		}
	}

	public static int exec(String commandLine, Monitor monitor) {
		ArrayList<String> args = split(commandLine);
		if (args.size() > 1) {
			// The stub adds 7z switches after the command word, so "7z x a.7z" becomes "7z x -bb1
			// -bd a.7z". A listing ("l") gets -slt instead of -bb1, so 7z prints one "Key = value"
			// block per entry for the loop below to read. -bd turns off 7z's progress indicator.
			args.add(2, "-bd");
			args.add(2, args.get(1).equals("l") ? "-slt" : "-bb1");
		}
		Process p = null;
		try {
			p = running = new ProcessBuilder(args).start();
			final InputStream err = p.getErrorStream();
			final ByteArrayOutputStream errors = new ByteArrayOutputStream();
			Thread errReader = new Thread() {
				public void run() {
					try {
						byte[] b = new byte[4096];
						for (int n; (n = err.read(b)) > 0;) errors.write(b, 0, n);
					} catch (Exception e) {
					}
				}
			};
			errReader.start();
			OutputStream in = p.getOutputStream();
			InputStreamReader out = new InputStreamReader(p.getInputStream(), "UTF-8");
			StringBuilder line = new StringBuilder();
			HashMap<String, String> asked = new HashMap<String, String>();
			HashMap<String, String> item = null;
			char[] buf = new char[4096];
			int index = 0;
			for (int n; (n = out.read(buf)) > 0;) {
				// The loop runs on to i == n so that a prompt, which 7z leaves without a newline,
				// is answered once the chunk holding it is read. Any other partial line waits for
				// the next chunk.
				for (int i = 0; i <= n; i++) {
					if (i < n && buf[i] != '\n') {
						line.append(buf[i]);
						continue;
					}
					String l = line.toString();
					if (l.startsWith("? (Y)es")) {
						byte a = monitor.onAskOverwrite(asked.get("Path"), number(asked.get("Size")), date(asked.get("Modified")), asked.get("Path2"),
								number(asked.get("Size2")), date(asked.get("Modified2")));
						// An answer outside 0..5 is sent as the last letter, Q, 7z's quit answer.
						in.write(("YANSUQ".charAt(a < 0 || a > 5 ? 5 : a) + "\n").getBytes());
					} else if (l.startsWith("Enter password")) {
						in.write(monitor.onAskPassword());
						in.write('\n');
					} else if (i == n) break;
					in.flush();
					line.setLength(0);
					if (logging && !l.isEmpty()) Log.i("7z", l);
					if (l.startsWith("Would you like to replace")) asked.clear();
					else if (l.startsWith("with the file from archive")) asked.put("2", "");
					else if (l.matches("  (Path|Size|Modified): .*")) asked.put(l.substring(2, l.indexOf(':')) + (asked.containsKey("2") ? "2" : ""), l.substring(l.indexOf(':') + 1).trim());
					else if (l.matches("(Creating|Updating|Extracting|Listing) archive: .*")) monitor.onArchiveToProcess(l.substring(l.indexOf(':') + 2));
					else if (l.matches("[-+U] .*")) monitor.onFileToProcess(index++, l.substring(2));
					else if (l.startsWith("--")) item = l.length() > 2 ? new HashMap<String, String>() : null;
					else if (item != null && l.contains(" = ")) item.put(l.substring(0, l.indexOf(" = ")), l.substring(l.indexOf(" = ") + 3));
					else if (item != null && item.containsKey("Path")) {
						monitor.onFileInfo(item.get("Path"), "+".equals(item.get("Folder")) || item.getOrDefault("Attributes", "").startsWith("D"), number(item.get("Size")), number(item.get("Packed Size")), date(item.get("Modified")),
								item.get("Method"), item.getOrDefault("Attributes", "").trim(), "+".equals(item.get("Encrypted")));
						item.clear();
					}
				}
			}
			int result = p.waitFor();
			errReader.join();
			String e = errors.toString("UTF-8").trim();
			if (!e.isEmpty()) {
				if (logging) Log.e("7z", e);
				monitor.onError(e);
			}
			return result;
		} catch (Exception e) {
			monitor.onError(e.toString());
			return UltimateArchiver.RESULT_FATAL_ERROR;
		} finally {
			if (p != null) p.destroy();
			running = null;
		}
	}

	// Signals 7z (which then stops with code 255) and leaves its output to be read to the end.
	public static void sendBreak() {
		Process p = running;
		if (p != null) p.toHandle().destroy();
	}

	public static String getVersion() {
		try {
			Process p = new ProcessBuilder("7z").redirectErrorStream(true).start();
			java.io.BufferedReader r = new java.io.BufferedReader(new InputStreamReader(p.getInputStream()));
			String l = r.readLine();
			while (l != null && l.trim().isEmpty()) l = r.readLine();
			p.destroy();
			return l;
		} catch (Exception e) {
			return e.toString();
		}
	}

	public static int startLogger() {
		logging = true;
		return 0;
	}
}
