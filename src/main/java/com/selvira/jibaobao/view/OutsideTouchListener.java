/*
 * Dismisses a SharePopupWindow when a touch lifts above its pop_layout panel, reading that panel's
 * top edge from the popup's content view.
 */
package com.selvira.jibaobao.view;

import android.view.MotionEvent;
import android.view.View;

import com.selvira.jibaobao.R;

class OutsideTouchListener implements View.OnTouchListener {
    final SharePopupWindow popup;

    OutsideTouchListener(SharePopupWindow popup){
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int height = popup.contentView.findViewById(R.id.pop_layout)
                .getTop();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if ( y < height  ) {
                popup.dismiss();
            }
        }
        // Returning true consumes each event delivered here, so the content view's own
        // onTouchEvent does not run.
        return true;
    }
}
