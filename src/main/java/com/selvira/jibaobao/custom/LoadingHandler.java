/*
 * Plays the loading sequence for a LoadingImage as LoadingRunnable posts codes 1 to 4, running on
 * the thread whose looper the handler was created on. Codes 1 to 3 each load a frame-animation
 * drawable and start it, with codes 2 and 3 first stopping the previous one. Code 4 stops the last
 * animation and hides the view, and any other code is ignored.
 */
package com.selvira.jibaobao.custom;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.selvira.jibaobao.R;

class LoadingHandler extends Handler {
	final LoadingImage image;
	LoadingHandler(LoadingImage image) {
		this.image = image;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			image.setImageResource(R.drawable.anim_loading_process1);
			// The cast expects each of these drawables to be an animation list; the animation is
			// stored on the image so the next code can stop it.
			image.frameAnimation = (AnimationDrawable) image.getDrawable();
			image.frameAnimation.start();
			break;
		case 2:
			image.frameAnimation.stop();
			image.setImageResource(R.drawable.anim_loading_process2);
			image.frameAnimation = (AnimationDrawable) image.getDrawable();
			image.frameAnimation.start();
			break;
		case 3:
			image.frameAnimation.stop();
			image.setImageResource(R.drawable.anim_loading_process3);
			image.frameAnimation = (AnimationDrawable) image.getDrawable();
			image.frameAnimation.start();
			break;
		case 4:
			image.frameAnimation.stop();
			image.setImageResource(R.drawable.loading04);
			image.setVisibility(View.GONE);
			break;

		default:
			break;
		}
	}
}
