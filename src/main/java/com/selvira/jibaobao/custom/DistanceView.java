/*
 * A single-list chooser panel. It inflates its layout, wires a ChooseItemAdapter over itemList
 * into the ListView, and routes row taps through DistanceItemClickListener to the
 * OnDistanceSelectListener given via setmOnSelectListener. The adapter is built in initView from
 * whatever itemList holds at that moment. setItemList later swaps in a new list, moves the
 * selection back to the first row without an extra redraw, then refreshes once.
 */
package com.selvira.jibaobao.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.selvira.jibaobao.R;
import com.selvira.jibaobao.adapter.ChooseItemAdapter;

import java.util.ArrayList;
import java.util.List;

public class DistanceView extends RelativeLayout {

	private Context context;
	private String[] items=new String[0];
	private ListView listView;
	/**
	 * Package-private so DistanceItemClickListener can map a tapped position back to its text, so
	 * it has to hold the same entries the adapter shows.
	 */
	List<String> itemList=new ArrayList<String>();
	OnDistanceSelectListener listener;
	private ChooseItemAdapter adapter;

	/**
	 * itemList is assigned before initView so the adapter is built around the caller's list rather
	 * than the empty default.
	 */
	public DistanceView(Context context, List<String> list) {
		super(context);
		this.itemList = list;
		initView(context);
	}

	public DistanceView(Context context, String[] items) {
		super(context);
		this.items = items;
		initView(context);
	}

	public DistanceView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public DistanceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public DistanceView(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		LayoutInflater layoutInflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.view_distance, this, true);

		setBackgroundResource(R.drawable.choosearea_bg_mid);

		listView = (ListView) findViewById(R.id.lv_distance);
		adapter = new ChooseItemAdapter(context, itemList,
				R.drawable.choose_item_right,
				R.drawable.selector_choose_eara_item, null);
		adapter.setTextSize(17);
		listView.setAdapter(adapter);

		adapter.setOnItemClickListener(new DistanceItemClickListener(this));
	}

	public void setItems(String[] items) {
		this.items = items;
		adapter.setItemArray(this.items);
		adapter.notifyDataSetChanged();
	}

	public void setItemList(List<String> list) {
		this.itemList = list;
		adapter.setItems(this.itemList);
		// Moves the highlight back to row 0 without a redraw; the single notify below then redraws
		// the new rows and the selection together.
		adapter.setSelectedPositionNoNotify(0);
		adapter.notifyDataSetChanged();
	}

	public void setmOnSelectListener(OnDistanceSelectListener listener) {
		this.listener = listener;
	}

	public interface OnDistanceSelectListener {
		void onSelect(String selected);
	}
}
