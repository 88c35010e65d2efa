// Stand-in for B4A's BillingClientWrapper (Google Play Billing): a store that answers unpaid, holding no purchase unless a test gives it one.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

import com.android.billingclient.api.Purchase;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;

public class BillingClientWrapper {
	private final ArrayList<Purchase> purchases = new ArrayList<Purchase>();
	private BA ba;
	private String eventName;

	public void Initialize(BA ba, String eventName) {
		this.ba = ba;
		this.eventName = eventName.toLowerCase(BA.cul);
	}

	public Object ConnectIfNeeded(BA ba) {
		// Always reports a successful connection without contacting any store, unlike the real
		// client, which connects to Google Play first.
		return raiseLater(ba, "_connected", result(true));
	}

	public Object QueryPurchases(BA ba, String type) {
		// The type argument is ignored, so every purchase held is listed, whereas the real client
		// asks Google Play for the purchases of that type.
		return raiseLater(ba, "_purchasesquerycompleted", result(true), list());
	}

	public Object Consume(BA ba, String token, String payload) {
		Purchase p = find(token);
		// Consuming only drops the purchase from this in-memory list, and a token not held reports
		// failure; the real client asks Google Play to consume it.
		purchases.remove(p);
		return raiseLater(ba, "_consumecompleted", result(p != null));
	}

	public Object AcknowledgePurchase(BA ba, String token, String payload) {
		Purchase p = find(token);
		if (p != null) p.acknowledge();
		return raiseLater(ba, "_acknowledgecompleted", result(p != null));
	}

	/** Checks the store's signature (SHA1withRSA) over the purchase's JSON with the Base64 X.509 public key. */
	public boolean VerifyPurchase(PurchaseWrapper purchase, String base64PublicKey) {
		try {
			Signature s = Signature.getInstance("SHA1withRSA");
			s.initVerify(KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(base64PublicKey))));
			s.update(purchase.getObject().getOriginalJson().getBytes("UTF-8"));
			return s.verify(Base64.getDecoder().decode(purchase.getObject().getSignature()));
		} catch (Exception e) {
			return false;
		}
	}

	/** Only tests call this: the user bought p; the store holds it and reports <event>_purchasesupdated. */
	public void testPurchase(Purchase p) {
		purchases.add(p);
		raiseLater(ba, "_purchasesupdated", result(true), list());
	}

	private Purchase find(String token) {
		for (Purchase p : purchases)
			if (p.getPurchaseToken().equals(token)) return p;
		return null;
	}

	private List list() {
		List l = new List();
		l.Initialize();
		for (Purchase p : purchases) l.Add(p);
		return l;
	}

	private static BillingResultWrapper result(boolean ok) {
		BillingResultWrapper r = new BillingResultWrapper();
		r.setObject(ok ? 0 : 8);
		return r;
	}

	private Object raiseLater(final BA ba, String event, final Object... params) {
		final Object sender = new Object();
		final String sub = eventName + event;
		BA.handler.post(new Runnable() {
			public void run() {
				ba.raiseEvent(sender, sub, params);
			}
		});
		return sender;
	}

	/** The store's response code: 0 is OK. */
	public static class BillingResultWrapper extends AbsObjectWrapper<Integer> {
		public boolean getIsSuccess() {
			return getObject() == 0;
		}
	}

	public static class PurchaseWrapper extends AbsObjectWrapper<Purchase> {
		public String getSku() {
			return getObject().getSku();
		}

		public String getPurchaseToken() {
			return getObject().getPurchaseToken();
		}

		public int getPurchaseState() {
			return getObject().getPurchaseState();
		}

		public boolean getIsAcknowledged() {
			return getObject().isAcknowledged();
		}
	}
}
