// Stand-in for B4A's B4AClass: the base of a B4X class instance, which keeps its BA.
package anywheresoftware.b4a;

public interface B4AClass {
	abstract class ImplB4AClass implements B4AClass {
		public BA ba;
	}
}
