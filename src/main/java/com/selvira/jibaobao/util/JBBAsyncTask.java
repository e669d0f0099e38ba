package com.selvira.jibaobao.util;

import android.content.Context;
import android.os.AsyncTask;

/**
 * 所有后台任务的基类。
 * 多数任务写作 doInBackground(Object... p) { return x((Void[]) p); }（或 String[]、View[]），
 * 而调用处写 execute() 或 execute("a", "b")：原始类型上这会传入 Object[]，强转时抛出
 * ClassCastException。所以无参的 execute() 交出 null 数组（可强转为任何数组类型），
 * 字符串参数的 execute 交出 String[]。
 */
public abstract class JBBAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

	/** context：任务所属的界面（任务本身不用它） */
	public JBBAsyncTask(Context context) {
	}

	@SuppressWarnings("unchecked")
	public final AsyncTask<Params, Progress, Result> execute() {
		return execute((Params[]) null);
	}

	@SuppressWarnings("unchecked")
	public final AsyncTask<Params, Progress, Result> execute(CharSequence first, CharSequence... more) {
		String[] params = new String[more.length + 1];
		params[0] = (String) first;
		System.arraycopy(more, 0, params, 1, more.length);
		return execute((Params[]) params);
	}
}
