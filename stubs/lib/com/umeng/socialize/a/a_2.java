// Stand-in for the Umeng social SDK's error (name as the app writes it): handed to UMAuthListener.onError.
package com.umeng.socialize.a;

public class a_2 extends Exception {
	public a_2(String message) {
		super(message);
	}
}
