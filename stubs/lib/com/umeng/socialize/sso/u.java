// Stand-in for the Umeng social SDK's platform sign-in handler base (name as the app writes it): i() adds it to Handlers under its request code.
package com.umeng.socialize.sso;

import android.content.Context;
import android.content.Intent;

public abstract class u {
	final int requestCode;

	protected u(Context context, String appId, String appKey, int requestCode) {
		this.requestCode = requestCode;
	}

	/** Adds this handler to the service. */
	public void i() {
		Handlers.add(this);
	}

	/** The result of a platform sign-in screen; the stand-in opens none, so there is nothing to read. */
	public void a(int requestCode, int resultCode, Intent data) {
	}
}
