// Stand-in for the Umeng push SDK's agent: does nothing; no push messages arrive.
package com.umeng.message;

import android.content.Context;

public class PushAgent {
	private static final PushAgent instance = new PushAgent();

	public static PushAgent getInstance(Context context) {
		return instance;
	}

	public void enable() {
	}

	public void setMessageChannel(String channel) {
	}

	public void onAppStart() {
	}
}
