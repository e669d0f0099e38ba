/*
 * A two-column chooser: the left list shows regions, and the right list shows the plates of the
 * selected region, taken from a SparseArray keyed by region position. The plates list object is
 * never replaced: RegionItemClickListener, selectByName and setData clear it and refill it.
 * selectedText holds the current plate text, and PlateItemClickListener updates it and reports
 * choices through OnRegionSelectListener. The four-argument constructor sets the lists and colours
 * before initView, because the adapters are built from them there.
 */
package com.selvira.jibaobao.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.selvira.jibaobao.R;
import com.selvira.jibaobao.adapter.ChooseItemAdapter;

import java.util.ArrayList;
import java.util.LinkedList;

public class RegionListView extends LinearLayout {
	private ListView regionListView, plateListView;// 商圈区域列表及二级展开列表
	ArrayList<String> regions = new ArrayList<String>();// 区域名称列表
	LinkedList<String> plates = new LinkedList<String>();// 区域下的商圈列表
	/**
	 * Read with get(i) only after checking i < size(), so the keys are expected to run 0..size-1,
	 * matching region positions.
	 */
	SparseArray<LinkedList<String>> platesByRegion = new SparseArray<LinkedList<String>>();// 区域所对应的商圈
	private int selectedRegion = 0;
	private int selectedPlate = 0;
	/**
	 * The value before any plate is chosen; initView and setData overwrite it from the first plate
	 * when one exists.
	 */
	String selectedText = "不限";
	OnRegionSelectListener listener;
	ChooseItemAdapter regionAdapter;
	ChooseItemAdapter plateAdapter;
	private int[] selectedColors;

	public RegionListView(Context context, ArrayList<String> list,
			SparseArray<LinkedList<String>> map, int[] selectedColors) {
		super(context);
		regions = list;
		platesByRegion = map;
		this.selectedColors = selectedColors;
		initView(context);
	}

	/**
	 * 根据区域名和商圈名选择对应的项目
	 */
	public void selectByName(String region, String name) {
		// Null arguments leave both selections unchanged.
		if (region == null || name == null)
			return;

		for (int i = 0; i < regions.size(); i++) {
			// Region names are compared with "全部" removed, so a list entry "全部X" matches the
			// region "X".
			if (regions.get(i).replace("全部", "").equals(region)) {
				regionAdapter.setSelectedPosition(i);
				plates.clear();
				// plates is cleared even when this region has no entry, which empties the plate
				// column; if no region matches, plates and selectedRegion keep their old values.
				if (i < platesByRegion.size())
					plates.addAll(platesByRegion.get(i));
				this.selectedRegion = i;
				break;
			}
		}

		for (int i = 0; i < plates.size(); i++) {
			// The search runs over the plates just loaded; name is trimmed but the list entries
			// are not.
			if (plates.get(i).replace("全部", "").equals(name.trim())) {
				plateAdapter.setSelectedPosition(i);
				selectedPlate = i;
				break;
			}
		}
		scrollToSelection();
	}

	public RegionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public RegionListView(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.view_region, this, true);
		regionListView = (ListView) findViewById(R.id.regionListView);
		plateListView = (ListView) findViewById(R.id.plateListView);

		setBackgroundResource(R.drawable.choosearea_bg_mid);

		// 加载区域列表
		regionAdapter = new ChooseItemAdapter(context, regions,
				R.drawable.choose_item_selected,
				R.drawable.selector_choose_eara_item, selectedColors);
		regionAdapter.setTextSize(17);
		// The adapter is not yet attached to the list here, so there is nothing to redraw.
		regionAdapter.setSelectedPositionNoNotify(selectedRegion);
		regionListView.setAdapter(regionAdapter);

		regionAdapter.setOnItemClickListener(new RegionItemClickListener(this));

		// With the default selectedRegion of 0, the plate column starts with the first region's
		// plates, if there are any.
		if (selectedRegion < platesByRegion.size())
			plates.addAll(platesByRegion.get(selectedRegion));

		plateAdapter = new ChooseItemAdapter(context, plates,
				R.drawable.choose_item_right,
				R.drawable.selector_choose_plate_item, null);
		plateAdapter.setTextSize(15);
		plateAdapter.setSelectedPositionNoNotify(selectedPlate);
		plateListView.setAdapter(plateAdapter);
		plateAdapter.setOnItemClickListener(new PlateItemClickListener(this));

		if (selectedPlate < plates.size())
			selectedText = plates.get(selectedPlate);

		// 区域名称中含有"不限"字样的去除此字样
		if (selectedText.contains("不限")) {
			selectedText = selectedText.replace("不限", "");
		}

		scrollToSelection();
	}

	public void setData(ArrayList<String> regions,
			SparseArray<LinkedList<String>> platesByRegion) {
		this.regions = regions;
		this.platesByRegion = platesByRegion;
		regionAdapter.setItems(this.regions);
		// Swapping the data moves both selections back to the first row; selectedText is
		// recomputed only when the new plates are not empty, otherwise it keeps its previous
		// value.
		selectedRegion = 0;
		regionAdapter.setSelectedPositionNoNotify(selectedRegion);
		regionAdapter.notifyDataSetChanged();

		plates.clear();
		if (selectedRegion < this.platesByRegion.size())
			plates.addAll(this.platesByRegion.get(selectedRegion));
		selectedPlate = 0;
		plateAdapter.setSelectedPositionNoNotify(selectedPlate);
		plateAdapter.notifyDataSetChanged();

		if (selectedPlate < plates.size())
			selectedText = plates.get(selectedPlate);

		// 区域名称中含有"不限"字样的去除此字样
		if (selectedText.contains("不限")) {
			selectedText = selectedText.replace("不限", "");
		}

		scrollToSelection();
	}

	/**
	 * 将两个列表定位至已选中的项目
	 */
	public void scrollToSelection() {
		// Scrolls each list so that its selected row is brought into view.
		regionListView.setSelection(selectedRegion);
		plateListView.setSelection(selectedPlate);
	}

	/**
	 * 区域列表选择监听器
	 */
	public void setOnSelectListener(OnRegionSelectListener listener) {
		this.listener = listener;
	}

	public interface OnRegionSelectListener {
		/**
		 * 回调，完成选择
		 */
		void onSelect(String result);
	}
}
