/*
 * Toggles one row's comment text between a three-line preview ending in an ellipsis and a taller
 * view with no ellipsis. The flag is kept per row and copied into the adapter's expanded field on
 * each tap. The first tap expands the row because the flag starts false.
 */
package com.selvira.jibaobao.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

class ImageCommentExpandListener implements View.OnClickListener {
    final ImageCommentAdapter adapter;
    private final TextView text;
    private boolean expanded;
    ImageCommentExpandListener(ImageCommentAdapter imageCommentAdapter, TextView text) {
        adapter = imageCommentAdapter;
        this.text = text;
    }


    @Override
    public void onClick(View view) {
        if(!expanded) {
            adapter.expanded = expanded = true;
            text.setEllipsize(null);
            text.setMaxLines((int)text.getTextSize());
        } else {
            adapter.expanded = expanded = false;
            text.setMaxLines(3);
            text.setEllipsize(TextUtils.TruncateAt.END);
        }

    }
}
