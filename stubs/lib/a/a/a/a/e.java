// Stand-in for the image zoom helper (names as the app writes them): attaches to an ImageView and reports taps; it does not zoom.
package a.a.a.a;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class e {
	/** Tap listener: the view and the tap's place as fractions (0..1) of the view's width and height. */
	public interface d {
		void a(View view, float x, float y);
	}

	private d listener;
	private float lastX = -1;
	private float lastY = -1;

	public e(ImageView imageView) {
		imageView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					lastX = event.getX();
					lastY = event.getY();
				}
				return false;
			}
		});
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A click with no touch before it (e.g. performClick) is a tap in the middle.
				float x = lastX < 0 || v.getWidth() == 0 ? 0.5f : lastX / v.getWidth();
				float y = lastY < 0 || v.getHeight() == 0 ? 0.5f : lastY / v.getHeight();
				lastX = lastY = -1;
				if (listener != null) {
					listener.a(v, x, y);
				}
			}
		});
	}

	public void setOnPhotoTapListener(d listener) {
		this.listener = listener;
	}
}
