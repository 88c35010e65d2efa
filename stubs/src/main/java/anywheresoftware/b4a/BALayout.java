// Stand-in for B4A's BALayout: the panel layout that places each child at its own left, top, width and height.
package anywheresoftware.b4a;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class BALayout extends ViewGroup {
	public BALayout(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		int w = getDefaultSize(0, widthSpec), h = getDefaultSize(0, heightSpec);
		setMeasuredDimension(w, h);
		for (int i = 0; i < getChildCount(); i++) {
			View c = getChildAt(i);
			LayoutParams lp = (LayoutParams) c.getLayoutParams();
			c.measure(spec(lp.width, w), spec(lp.height, h));
		}
	}

	private static int spec(int size, int parent) {
		if (size == LayoutParams.WRAP_CONTENT) return MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		return MeasureSpec.makeMeasureSpec(size == LayoutParams.MATCH_PARENT ? parent : size, MeasureSpec.EXACTLY);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View c = getChildAt(i);
			LayoutParams lp = (LayoutParams) c.getLayoutParams();
			c.layout(lp.left, lp.top, lp.left + c.getMeasuredWidth(), lp.top + c.getMeasuredHeight());
		}
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		return p instanceof LayoutParams;
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		return new LayoutParams(0, 0, p.width, p.height);
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(0, 0, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	/** Adds the view to the parent at the given place (as margins when the parent is not a panel). */
	public static void add(ViewGroup parent, View view, int left, int top, int width, int height) {
		parent.addView(view, parent instanceof BALayout ? new LayoutParams(left, top, width, height) : margins(left, top, width, height));
	}

	/** Moves and resizes the view at once; KEEP leaves a value as it is. */
	public static void place(View view, int left, int top, int width, int height) {
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		if (lp == null || view.getParent() instanceof BALayout) {
			int[] b = bounds(view);
			lp = new LayoutParams(keep(left, b[0]), keep(top, b[1]), keep(width, b[2]), keep(height, b[3]));
		} else {
			if (lp instanceof MarginLayoutParams) {
				((MarginLayoutParams) lp).leftMargin = keep(left, ((MarginLayoutParams) lp).leftMargin);
				((MarginLayoutParams) lp).topMargin = keep(top, ((MarginLayoutParams) lp).topMargin);
			}
			lp.width = keep(width, lp.width);
			lp.height = keep(height, lp.height);
		}
		view.setLayoutParams(lp);
	}

	public static final int KEEP = Integer.MIN_VALUE;

	private static int keep(int value, int old) {
		return value == KEEP ? old : value;
	}

	private static MarginLayoutParams margins(int left, int top, int width, int height) {
		MarginLayoutParams lp = new MarginLayoutParams(width, height);
		lp.leftMargin = left;
		lp.topMargin = top;
		return lp;
	}

	/** {left, top, width, height} as set; a size not set is the laid out one. */
	public static int[] bounds(View view) {
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		int[] b = {view.getLeft(), view.getTop(), view.getWidth(), view.getHeight()};
		if (lp instanceof LayoutParams) {
			b[0] = ((LayoutParams) lp).left;
			b[1] = ((LayoutParams) lp).top;
		} else if (lp instanceof MarginLayoutParams) {
			b[0] = ((MarginLayoutParams) lp).leftMargin;
			b[1] = ((MarginLayoutParams) lp).topMargin;
		}
		if (lp != null && lp.width >= 0) b[2] = lp.width;
		if (lp != null && lp.height >= 0) b[3] = lp.height;
		return b;
	}

	public static class LayoutParams extends ViewGroup.LayoutParams {
		public int left, top;

		public LayoutParams(int left, int top, int width, int height) {
			super(width, height);
			this.left = left;
			this.top = top;
		}
	}
}
