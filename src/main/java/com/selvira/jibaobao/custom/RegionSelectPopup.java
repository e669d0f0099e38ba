/*
 * A region-picker panel with a title bar showing the current city and a grid of that city's
 * regions. reload refreshes the title from AppConfig and starts a RegionLoadTask, which fills
 * regions and notifies the adapter. Grid cell clicks go to RegionGridClickListener and title
 * clicks to TitleClickListener, and both report through the RegionSelectListener. The current
 * choice lives in AppConfig.regionId and regionName, and getView highlights cells by comparing
 * against them.
 */
package com.selvira.jibaobao.custom;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvira.jibaobao.R;
import com.selvira.jibaobao.api.AppConfig;
import com.selvira.jibaobao.entity.Region;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @ClassName: RegionSelectPopup
 * @Description: This type describes PopWindow view for city selection panel
 */
public class RegionSelectPopup extends RelativeLayout implements Reloadable {

	// 所有区域的ID
	public static final String ALL_ID = "all";
	//全城
	public static final String ALL_NAME="全城";

	/**
	 * An inner class so it reads the popup's regions field on each call; RegionLoadTask replaces
	 * that list, and getCount and getView then see the new one.
	 */
	public class RegionAdapter extends BaseAdapter {
		private Context context;

		public RegionAdapter(Context context) {
			this.context = context;
		}

		// 所属的弹出视图
		RegionSelectPopup getPopup() {
			// Gives the cell click listener a way to reach the popup's RegionSelectListener.
			return RegionSelectPopup.this;
		}

		@Override
		public int getCount() {
			return regions.size();
		}

		@Override
		public Object getItem(int position) {
			return regions.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Only a null convertView is inflated, and its root is cast to TextView below;
				// each call resets text, tag, background and click listener, so a reused cell
				// keeps nothing from its earlier row.
				convertView = View.inflate(context, R.layout.gv_item_hot, null);
			}

			String id = regions.get(position).regionId;
			String name = regions.get(position).regionName;

			((TextView) convertView).setText(name);
			// The tag carries the region id, which RegionGridClickListener reads back on click.
			convertView.setTag(id);
			
			// Row 0 is the "all" entry: it is red when either global region field is empty,
			// meaning no specific region is chosen. Other rows are red only when both id and name
			// match.
			if (position == 0) {
				if(!TextUtils.isEmpty(AppConfig.regionId)&&!TextUtils.isEmpty(AppConfig.regionName)){
					convertView.setBackgroundResource(R.drawable.sharp_white_white);
				}else{
					convertView.setBackgroundResource(R.drawable.sharp_white_red);
				}
			} else {
				// equals is called on the AppConfig fields, so they must be non-null;
				// RegionGridClickListener clears them to "" rather than null.
				if ((AppConfig.regionId).equals(id) && (AppConfig.regionName).equals(name))
					convertView.setBackgroundResource(R.drawable.sharp_white_red);
				else
					convertView.setBackgroundResource(R.drawable.sharp_white_white);
			}

			convertView.setOnClickListener(new RegionGridClickListener(this));

			return convertView;
		}
	}

	/**
	 * Grid view to hold regions
	 */
	GridView gridView;

	/**
	 * The data adapter for gridView, provide views with data
	 */
	RegionAdapter adapter;

	/**
	 * 区域列表
	 */
	List<Region> regions;

	/**
	 * 标题头部
	 */
	private RelativeLayout titleLayout;

	/**
	 * 标题，当前城市名称
	 */
	private TextView cityTitle;

	/**
	 * 城市按钮
	 */
	private TextView cityButton;

	/**
	 * 区域选中改变回调函数
	 */
	RegionSelectListener listener;

	public RegionSelectPopup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public RegionSelectPopup(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public RegionSelectPopup(Context context) {
		super(context);
		initView(context);
	}

	/**
	 * 初始化视图
	 */
	private void initView(Context context) {
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.pop_selregion, this, true);

		gridView = (GridView) findViewById(R.id.gv_head_selregion);
		// Starts empty, so the grid shows nothing until reload runs the load task.
		regions = new ArrayList<Region>();
		adapter = new RegionAdapter(context);
		gridView.setAdapter(adapter);

		titleLayout = (RelativeLayout) findViewById(R.id.rl_selregion_title);
		cityTitle = (TextView) findViewById(R.id.tv_selregion_city);
		cityButton = (TextView) findViewById(R.id.bt_selregion_city);

		titleLayout.setOnClickListener(new TitleClickListener(this));
		// The title keeps its layout text unless both the city name and id are set.
		if(!TextUtils.isEmpty(AppConfig.cityName)&&!TextUtils.isEmpty(AppConfig.cityId)){
			cityTitle.setText(AppConfig.cityName);
		}
	}

	/**
	 * 刷新数据
	 */
	private void getRegionData() {
		RegionLoadTask task = new RegionLoadTask(this,getContext());
		// Runs asynchronously: the grid changes in the task's post-execute step, not before this
		// returns.
		task.execute(new Void[0]);
	}

	public void setOnRegionSelectListener(RegionSelectListener listener) {
		this.listener = listener;
	}


	@Override
	public void reload() {
		if(!TextUtils.isEmpty(AppConfig.cityName)&&!TextUtils.isEmpty(AppConfig.cityId)){
			cityTitle.setText(AppConfig.cityName);
		}
		getRegionData();
	}

	/**
	 * region select listener
	 * 
	 */
	public interface RegionSelectListener {
		void onCityChanged();

		void onTitleClick();
	}
}
