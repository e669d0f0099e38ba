/*
 * Shows one image whose address comes from the fragment arguments. newInstance stores the address
 * under "url" and onCreate reads it back. onCreateView inflates the layout and wraps the image
 * view in an a.a.a.a.e object, which gets a tap listener. onActivityCreated then starts the
 * ImageLoader request, with a loading listener bound to this fragment.
 */
package com.selvira.jibaobao.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.selvira.jibaobao.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 显示单张图片
 *
 */
public class ImageDetailFragment extends Fragment {
	
	private String imageUrl;
	private ImageView imageView;
	ProgressBar loadingBar;
	a.a.a.a.e photoAttacher;

	public static ImageDetailFragment newInstance(String imageUrl) {
		final ImageDetailFragment f = new ImageDetailFragment();

		final Bundle args = new Bundle();
		args.putString("url", imageUrl);
		f.setArguments(args);

		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Falls back to null when the fragment was created without arguments, that is, not through
		// newInstance.
		imageUrl = getArguments() != null ? getArguments().getString("url") : null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	    View v = inflater.inflate(R.layout.fragment_image_detail, container, false);
	    imageView = (ImageView)v.findViewById(R.id.iv_image_detail);
	    photoAttacher = new a.a.a.a.e(imageView);
	    photoAttacher.setOnPhotoTapListener(new ImageDetailTapListener(this));
	    loadingBar = (ProgressBar)v.findViewById(R.id.pb_image_detail_loading);
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		ImageLoader.getInstance().displayImage(imageUrl, imageView, new ImageDetailLoadingListener(this));
		
	}

	
}
