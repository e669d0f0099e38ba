/*
 * When the callback fires, it finishes the activity hosting an ImageDetailFragment and ignores the
 * view and both coordinates.
 */
package com.selvira.jibaobao.fragment;

import android.view.View;

class ImageDetailTapListener implements a.a.a.a.e.d {
    final ImageDetailFragment fragment;

    ImageDetailTapListener(ImageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(View view, float x, float y) {
        this.fragment.getActivity().finish();
    }
}
