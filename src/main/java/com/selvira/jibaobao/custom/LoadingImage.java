/*
 * An ImageView that starts its loading animation as soon as it is constructed. startLoading makes
 * it visible and launches a background LoadingRunnable, which drives the handler through the
 * animation stages. frameAnimation is shared with LoadingHandler, which replaces it at each stage.
 */
package com.selvira.jibaobao.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.selvira.jibaobao.R;

/**
 * 加载中的动画
 * 
 */
@SuppressLint("HandlerLeak")
public class LoadingImage extends ImageView {
	/**
	 * Created while the view is constructed, so it binds to that thread's looper and the worker
	 * thread's messages are handled there.
	 */
	Handler handler = new LoadingHandler(this);
	AnimationDrawable frameAnimation;

	public LoadingImage(Context context, AttributeSet arg1, int arg2) {
		super(context, arg1, arg2);
		init();
	}

	public LoadingImage(Context context, AttributeSet arg1) {
		super(context, arg1);
		init();
	}

	public LoadingImage(Context context) {
		super(context);
		init();
	}

	private void init() {
		startLoading();
	}

	/**
	 * Start loading animation
	 */
	public void startLoading() {
		this.setVisibility(View.VISIBLE);
		// Each call starts a new thread running the full timed sequence.
		Thread thread = new Thread(new LoadingRunnable(this));
		thread.start();
	}

	/**
	 * Stop loading
	 */
	public void stopLoading() {
		this.setImageResource(R.drawable.anim_loading_process1);
		this.setVisibility(View.GONE);
	}
}
