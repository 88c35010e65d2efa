// Stand-in for B4A's WebView wrapper.
package anywheresoftware.b4a.objects;

import android.webkit.WebView;

public class WebViewWrapper extends ViewWrapper<WebView> {
	public void LoadHtml(String html) {
		getObject().loadDataWithBaseURL("file:///", html, "text/html", "UTF-8", null);
	}

	public void LoadUrl(String url) {
		getObject().loadUrl(url);
	}
}
