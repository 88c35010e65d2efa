// Stand-in for B4A's OkHttpUtils2 client (OkHttpClientWrapper) over OkHttp 3: events reach the module on the main thread.
package anywheresoftware.b4h.okhttp;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Credentials;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpClientWrapper extends AbsObjectWrapper<OkHttpClient> {
	private String eventName;

	public void Initialize(String eventName) {
		this.eventName = eventName.toLowerCase(BA.cul);
		setObject(new OkHttpClient());
	}

	public void Execute(BA ba, OkHttpRequest request, int taskId) {
		execute(ba, request.getObject().build(), taskId);
	}

	public void ExecuteCredentials(BA ba, OkHttpRequest request, int taskId, String user, String password) {
		execute(ba, request.getObject().build().newBuilder().header("Authorization", Credentials.basic(user, password)).build(), taskId);
	}

	private void execute(final BA ba, Request request, final int taskId) {
		getObject().newCall(request).enqueue(new Callback() {
			public void onResponse(Call call, Response r) {
				OkHttpResponse res = new OkHttpResponse();
				res.setObject(r);
				if (r.isSuccessful()) {
					ba.raiseEventFromUI(OkHttpClientWrapper.this, eventName + "_responsesuccess", res, taskId);
					return;
				}
				try {
					res.errorResponse = r.body().string();
				} catch (IOException e) {
					res.errorResponse = "";
				}
				r.close();
				ba.raiseEventFromUI(OkHttpClientWrapper.this, eventName + "_responseerror", res, r.message(), r.code(), taskId);
			}

			public void onFailure(Call call, IOException e) {
				ba.raiseEventFromUI(OkHttpClientWrapper.this, eventName + "_responseerror", new OkHttpResponse(), e.toString(), -1, taskId);
			}
		});
	}

	public static class OkHttpRequest extends AbsObjectWrapper<Request.Builder> {
		public void InitializeGet(String url) {
			setObject(new Request.Builder().url(url).get());
		}
	}

	public static class OkHttpResponse extends AbsObjectWrapper<Response> {
		private String errorResponse = "";

		public String getErrorResponse() {
			return errorResponse;
		}

		public void Release() {
			if (getObject() != null) getObject().close();
		}

		/** Copies the body into out on a background thread, then raises event_streamfinish(success, taskId) on the main thread. */
		public void GetAsynchronously(final BA ba, String event, final OutputStream out, final boolean close, final int taskId) {
			final String sub = event.toLowerCase(BA.cul) + "_streamfinish";
			BA.submitRunnable(new Runnable() {
				public void run() {
					Exception error = null;
					try {
						InputStream in = getObject().body().byteStream();
						byte[] buf = new byte[8192];
						for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
					} catch (Exception e) {
						error = e;
					}
					try {
						if (close) out.close();
					} catch (IOException e) {
						if (error == null) error = e;
					}
					Release();
					final Exception e = error;
					BA.handler.post(new Runnable() {
						public void run() {
							if (e != null) ba.setLastException(e);
							ba.raiseEvent(OkHttpResponse.this, sub, e == null, taskId);
						}
					});
				}
			}, null, taskId);
		}
	}
}
