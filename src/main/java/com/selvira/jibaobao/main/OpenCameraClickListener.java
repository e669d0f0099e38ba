/*
 * Launches the system camera with request code 1 from the appraise activity. No output location is
 * given, so the image comes back in the returned intent.
 */
package com.selvira.jibaobao.main;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

class OpenCameraClickListener implements View.OnClickListener {
    final BaseAppraiseActivity.PhotoAdapter appraiseHolder;

    OpenCameraClickListener(BaseAppraiseActivity.PhotoAdapter appraiseHolder) {
        this.appraiseHolder = appraiseHolder;
    }

    @Override
    public void onClick(View v) {

        Intent intent_camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        appraiseHolder.activity.startActivityForResult(intent_camera, 1);
    }
}
