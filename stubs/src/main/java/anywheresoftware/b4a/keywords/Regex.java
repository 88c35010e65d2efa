// Stand-in for B4A's Regex keyword over java.util.regex (B4A's flags are java.util.regex's).
package anywheresoftware.b4a.keywords;

import anywheresoftware.b4a.AbsObjectWrapper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Regex {
	public static MatcherWrapper Matcher(String pattern, String text) {
		return Matcher2(pattern, 0, text);
	}

	public static MatcherWrapper Matcher2(String pattern, int options, String text) {
		MatcherWrapper m = new MatcherWrapper();
		m.setObject(Pattern.compile(pattern, options).matcher(text));
		return m;
	}

	public static String[] Split(String pattern, String text) {
		return Pattern.compile(pattern).split(text);
	}

	public static class MatcherWrapper extends AbsObjectWrapper<Matcher> {
		public boolean Find() {
			return getObject().find();
		}

		public int GetStart(int group) {
			return getObject().start(group);
		}

		public int GetEnd(int group) {
			return getObject().end(group);
		}
	}
}
