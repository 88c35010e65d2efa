// Stand-in for the Reflection library: calls methods on Target by name.
package anywheresoftware.b4a.agraham.reflection;

public class Reflection {
	public Object Target;

	public Object RunMethod(String method) throws Exception {
		return Target.getClass().getMethod(method).invoke(Target);
	}

	/** One argument given as text, with its type name ("java.lang.boolean" is the primitive). */
	public Object RunMethod2(String method, String arg, String type) throws Exception {
		switch (type) {
			case "java.lang.boolean":
				return Target.getClass().getMethod(method, boolean.class).invoke(Target, Boolean.parseBoolean(arg));
			case "java.lang.int":
				return Target.getClass().getMethod(method, int.class).invoke(Target, Integer.parseInt(arg));
			default:
				return Target.getClass().getMethod(method, Class.forName(type)).invoke(Target, arg);
		}
	}
}
