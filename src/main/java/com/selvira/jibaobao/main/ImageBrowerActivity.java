/*
 * Shows a Gallery whose GalleryAdapter receives a list of image path strings built in onCreate.
 */
package com.selvira.jibaobao.main;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Gallery;

import com.selvira.jibaobao.R;
import com.selvira.jibaobao.adapter.GalleryAdapter;

import java.util.ArrayList;
import java.util.List;

public class ImageBrowerActivity extends Activity {

	Gallery gallery;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_brower);
		// initGallery must run before setAdapter, since gallery stays null until this lookup.
		initGallery();
		List<String> list = new ArrayList<String>();
		list.add("C:\\Users\\Administrator\\Desktop\\image\\img_bargain.png");
		
		
		gallery.setAdapter(new GalleryAdapter(this, list));
	}
	
	public void initGallery() {
		gallery = (Gallery) this.findViewById(R.id.gallery1);
	}

}
