/*
 * Callback pair marking when an operation begins and when it ends.
 */
package com.selvira.jibaobao.listener;

public interface ActionListener {
	public void onStart();

	public void onStop();
}
