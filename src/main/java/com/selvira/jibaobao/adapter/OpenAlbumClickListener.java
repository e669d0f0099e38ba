/*
 * Opens AlbumActivity for a result with request code 2. It does this only when the adapter's
 * context is an Activity; with any other context, the click does nothing.
 */
package com.selvira.jibaobao.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selvira.jibaobao.main.AlbumActivity;

class OpenAlbumClickListener implements View.OnClickListener {
    final CameraPhotoAdapter adapter;

    OpenAlbumClickListener(final CameraPhotoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(final View v) {
        Intent addAlbum = new Intent(adapter.context, AlbumActivity.class);
        if (adapter.context instanceof Activity)
            ((Activity) adapter.context).startActivityForResult(addAlbum, 2);
    }
}
