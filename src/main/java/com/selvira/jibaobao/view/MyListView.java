package com.selvira.jibaobao.view;

import android.content.Context;
import android.util.AttributeSet;

import com.selvira.jibaobao.util.NonScrollListView;

/**
 * The address list: a list as tall as all its rows, scrolled by the ScrollView around it.
 */
public class MyListView extends NonScrollListView {

	public MyListView(Context context) {
		super(context);
	}

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
