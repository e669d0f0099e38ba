// Stand-in for the Umeng social SDK's handler table: the platform handlers added with u.i(), by request code.
package com.umeng.socialize.sso;

import java.util.HashMap;
import java.util.Map;

public class Handlers {
	private static final Map<Integer, u> added = new HashMap<Integer, u>();

	static synchronized void add(u handler) {
		added.put(handler.requestCode, handler);
	}

	/** The handler added for this request code, or null. */
	public u a(int requestCode) {
		synchronized (Handlers.class) {
			return added.get(requestCode);
		}
	}
}
