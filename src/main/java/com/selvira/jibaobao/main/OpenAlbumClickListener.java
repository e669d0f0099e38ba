/*
 * Opens the album picker with the appraise screen's current photo paths and request code 2. Unlike
 * AlbumLaunchClickListener, it launches from the owning activity directly, so it does not depend
 * on the adapter's context.
 */
package com.selvira.jibaobao.main;

import android.content.Intent;
import android.view.View;

class OpenAlbumClickListener implements View.OnClickListener {
    final BaseAppraiseActivity.PhotoAdapter appraiseHolder;

    OpenAlbumClickListener(BaseAppraiseActivity.PhotoAdapter appraiseHolder) {
        this.appraiseHolder = appraiseHolder;
    }

    @Override
    public void onClick(View v) {

        Intent intent_photo = new Intent(appraiseHolder.context, AlbumActivity.class);
        intent_photo.putStringArrayListExtra("photos",
                appraiseHolder.activity.photoPaths);
        appraiseHolder.activity.startActivityForResult(intent_photo, 2);
    }
}
