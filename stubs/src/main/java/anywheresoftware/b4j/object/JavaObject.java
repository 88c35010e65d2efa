// Stand-in for B4A's JavaObject: calls a Java method by name through reflection.
package anywheresoftware.b4j.object;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;

public class JavaObject extends AbsObjectWrapper<Object> {
	public JavaObject InitializeContext(BA ba) {
		setObject(ba.context);
		return this;
	}

	public Object RunMethod(String method, Object[] params) throws Exception {
		Object[] args = params == null ? new Object[0] : params;
		for (Method m : getObject().getClass().getMethods())
			if (m.getName().equals(method) && fits(m.getParameterTypes(), args)) return m.invoke(getObject(), args);
		throw new NoSuchMethodException(method);
	}

	public JavaObject RunMethodJO(String method, Object[] params) throws Exception {
		JavaObject jo = new JavaObject();
		jo.setObject(RunMethod(method, params));
		return jo;
	}

	private static boolean fits(Class<?>[] types, Object[] args) {
		if (types.length != args.length) return false;
		for (int i = 0; i < types.length; i++) {
			Class<?> t = types[i];
			t = java.lang.invoke.MethodType.methodType(t).wrap().returnType();
			if (args[i] != null && !t.isInstance(args[i])) return false;
		}
		return true;
	}
}
