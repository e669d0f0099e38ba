/*
 * Maps the tapped row of the avatar dialog to an image source: row 0 starts gallery picking and
 * row 1 starts camera capture, both on the editor activity held by the outer click listener.
 */
package com.selvira.jibaobao.main;

import android.content.DialogInterface;

import com.selvira.jibaobao.util.BitMapUtil;

/**
 * Click listener in the avatar choosing dialog.
 */
class AvatarPickDialogListener implements DialogInterface.OnClickListener {
    final AvatarPickClickListener clickListener;

    AvatarPickDialogListener(AvatarPickClickListener avatarpickclicklistener) {
        super();
        clickListener = avatarpickclicklistener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any other row index falls through with no action, so extra rows in the dialog array do
        // nothing here.
        switch (which) {
            case 0:
                BitMapUtil
                        .choseHeadImageFromGallery(clickListener.editorActivity);
                break;
            case 1:
                BitMapUtil
                        .choseHeadImageFromCameraCapture(clickListener.editorActivity);
                break;
        }
    }
}
