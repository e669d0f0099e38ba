/*
 * Toggles one comment row between full text with an up arrow and a three-line, end-ellipsized
 * preview with a down arrow. Each instance keeps its own expanded flag, which starts false, so the
 * first tap on a row expands it. Every tap also writes the new state into the adapter's shared
 * field.
 */
package com.selvira.jibaobao.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvira.jibaobao.R;

class CommentExpandListener implements View.OnClickListener {
    final CommentAdapter adapter;
    private final ImageView image;
    private final TextView text;
    private boolean expanded;

    CommentExpandListener(CommentAdapter commentAdapter, ImageView image, TextView text) {
        adapter = commentAdapter;
        this.image = image;
        this.text = text;
    }

    @Override
    public void onClick(View view) {
        if (!expanded) {
            expanded = true;
            adapter.expanded = true;
            image.setImageResource(R.drawable.img_up);
            text.setEllipsize(null);
            // No line cap, so the full comment is shown.
            text.setMaxLines(Integer.MAX_VALUE);
        } else {
            expanded = false;
            adapter.expanded = false;
            image.setImageResource(R.drawable.img_down);
            text.setMaxLines(3);
            text.setEllipsize(TextUtils.TruncateAt.END);
        }

    }
}
