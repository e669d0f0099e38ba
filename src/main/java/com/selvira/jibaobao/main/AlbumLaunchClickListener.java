/*
 * Click handler that opens the album picker. It passes the appraise screen's current photo paths
 * under the key photos and waits for the result under request code 2.
 */
package com.selvira.jibaobao.main;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class AlbumLaunchClickListener implements View.OnClickListener {
    final BaseAppraiseActivity.PhotoAdapter appraiseHolder;

    AlbumLaunchClickListener(BaseAppraiseActivity.PhotoAdapter appraiseHolder) {
        this.appraiseHolder = appraiseHolder;
    }

    @Override
    public void onClick(View v) {
        Intent intent_photo = new Intent(appraiseHolder.context, AlbumActivity.class);
        intent_photo.putStringArrayListExtra("photos",
                appraiseHolder.activity.photoPaths);
        // startActivityForResult belongs to Activity, so nothing is launched when the adapter's
        // context is not an activity.
        if (appraiseHolder.context instanceof Activity) {
            ((Activity) appraiseHolder.context).startActivityForResult(
                    intent_photo, 2);
        }
    }
}
