/*
 * Handles the avatar source dialog. Choosing item 0 opens the gallery picker and item 1 opens
 * camera capture, both through BitMapUtil on the fragment's activity, and any other index does
 * nothing.
 */
package com.selvira.jibaobao.fragment;

import android.content.DialogInterface;

import com.selvira.jibaobao.util.BitMapUtil;

class AvatarPickDialogListener implements DialogInterface.OnClickListener {
    final Fragment_mine mineFragment;

    AvatarPickDialogListener(Fragment_mine fragment) {
        this.mineFragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                BitMapUtil.choseHeadImageFromGallery(this.mineFragment.activity);
                break;
            case 1:
                BitMapUtil.choseHeadImageFromCameraCapture(this.mineFragment.activity);
        }

    }
}
