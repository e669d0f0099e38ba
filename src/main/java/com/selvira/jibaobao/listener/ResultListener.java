/*
 * Callback reporting an outcome message and whether the operation succeeded.
 */
package com.selvira.jibaobao.listener;

public interface ResultListener {
	public void onResult(String msg, boolean success);

}
