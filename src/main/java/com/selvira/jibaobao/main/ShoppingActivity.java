/*
 * Shows the mall home: a banner pager, a horizontal brand strip, a grid of newest offers and a
 * paged goods list. onCreate prepares the image loader and views, shows a progress dialog and
 * starts ShoppingIndexLoadTask for the ads and ShoppingGoodsLoadTask for the goods. renderIndex
 * turns the ad data into views, and openLink routes a tapped ad by its link type. goodsList is
 * shared with goodsAdapter, and pull-to-refresh header and footer listeners are attached to
 * refreshView.
 */
package com.selvira.jibaobao.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvira.jibaobao.Application.JBBApplication;
import com.selvira.jibaobao.R;
import com.selvira.jibaobao.adapter.GoodsAdapter;
import com.selvira.jibaobao.entity.Goods;
import com.selvira.jibaobao.entity.ImagePlayEntity;
import com.selvira.jibaobao.entity.ShoppingsIndex;
import com.selvira.jibaobao.util.ImageSlidingPlay;
import com.selvira.jibaobao.util.PromptManager;
import com.selvira.jibaobao.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物商城：轮播广告、推荐品牌、最新优惠和商品列表
 */
public class ShoppingActivity extends Activity implements View.OnClickListener {

	/**
	 * Paging starts at page 1 with 10 items per page.
	 */
	int pageNumber = 1;
	int pageSize = 10;
	List<Goods.data> goodsList;// 商品列表
	GoodsAdapter goodsAdapter;
	PullToRefreshView refreshView;
	private ImageView backButton;
	private ImageView searchButton;
	private ViewPager bannerPager;// 轮播广告
	private LinearLayout dotsLayout;
	private LinearLayout brandLayout;// 推荐品牌
	private GridView newestGrid;// 最新优惠
	private ListView goodsListView;
	private ImageLoader imageLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shopping_layout);
		imageLoader = ImageLoader.getInstance();
		// The shared loader gets the application's configuration before any displayImage call in
		// renderIndex or NewestAdapter.
		imageLoader.init(JBBApplication.getImageLoaderConfig());
		initViews();
		// The progress dialog is shown before either load starts.
		PromptManager.showProgressDialog(this);
		loadShoppingData();
		loadShoppingBanner();
	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.shop_one_back);
		searchButton = (ImageView) findViewById(R.id.iv_sl_search);
		refreshView = (PullToRefreshView) findViewById(R.id.pull_refresh);
		bannerPager = (ViewPager) findViewById(R.id.vp_shopping);
		dotsLayout = (LinearLayout) findViewById(R.id.ll_shopping_dots);
		brandLayout = (LinearLayout) findViewById(R.id.id_gallery);
		newestGrid = (GridView) findViewById(R.id.lv_shopping_zxyh);
		goodsListView = (ListView) findViewById(R.id.lv_shopping_fjyh);

		// This list instance is handed to goodsAdapter, so the adapter sees whatever is added to
		// it.
		goodsList = new ArrayList<Goods.data>();
		goodsAdapter = new GoodsAdapter(this, goodsList);
		goodsListView.setAdapter(goodsAdapter);
		goodsListView.setOnItemClickListener(new ShoppingGoodsClickListener(this));

		backButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		refreshView.setOnHeaderRefreshListener(new HeaderRefreshListener2(this));
		refreshView.setOnFooterRefreshListener(new FooterRefreshListener2(this));
	}

	/**
	 * 加载商城首页广告
	 */
	public void loadShoppingData() {
		new ShoppingIndexLoadTask(this, this).execute();
	}

	/**
	 * 加载第pageNumber页商品
	 */
	public void loadShoppingBanner() {
		new ShoppingGoodsLoadTask(this, this).execute();
	}

	/**
	 * 显示首页广告
	 */
	final void renderIndex(ShoppingsIndex index) {
		// Each section is drawn only when its list is present, so a missing banner list leaves the
		// pager as it was.
		if (index.jbb_shopping_index_banner != null) {
			List<ImagePlayEntity> banners = new ArrayList<ImagePlayEntity>();
			for (ShoppingsIndex.GuangGao ad : index.jbb_shopping_index_banner) {
				// Image, link type and goods id are copied into each entry for ImageSlidingPlay.
				ImagePlayEntity entity = new ImagePlayEntity();
				entity.setImg(ad.img);
				entity.setLinkType(ad.linkType);
				entity.setGoodsId(ad.goodsId);
				banners.add(entity);
			}
			new ImageSlidingPlay(banners, bannerPager, this, dotsLayout).play();
		}

		// Cleared before adding, so rendering the index a second time does not stack brand images.
		brandLayout.removeAllViews();
		if (index.jbb_shopping_index_tuijianpinpai != null) {
			// Sizes are given in dp. At density 2.0 each brand image is 200 by 120 pixels with a
			// 16-pixel right margin.
			float density = getResources().getDisplayMetrics().density;
			for (ShoppingsIndex.GuangGao ad : index.jbb_shopping_index_tuijianpinpai) {
				ImageView brand = new ImageView(this);
				brand.setScaleType(ImageView.ScaleType.CENTER_CROP);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						(int) (100 * density), (int) (60 * density));
				params.rightMargin = (int) (8 * density);
				brandLayout.addView(brand, params);
				imageLoader.displayImage(ad.img, brand, JBBApplication.getDisplayImageOptions());
				// Each brand gets a listener bound to its own ad, so a tap knows which link to
				// open.
				brand.setOnClickListener(new ShoppingAdClickListener(this, ad));
			}
		}

		if (index.jbb_shopping_index_zuixinyouhui != null) {
			// The grid adapter and its item listener receive the same list, so a clicked position
			// maps to the ad shown there.
			newestGrid.setAdapter(new NewestAdapter(index.jbb_shopping_index_zuixinyouhui));
			newestGrid.setOnItemClickListener(new ShoppingAdItemClickListener(this,
					index.jbb_shopping_index_zuixinyouhui));
		}
	}

	/**
	 * 打开广告链接：商品或代金券
	 */
	final void openLink(ShoppingsIndex.GuangGao ad) {
		Intent intent = new Intent();
		// Only two link types open a screen, and both pass goodsId. Any other or null linkType
		// reaches the return without starting anything.
		if ("goods_detail".equals(ad.linkType)) {
			intent.putExtra("goodsId", ad.goodsId);
			intent.setClass(this, GoodsDetailActivity.class);
		} else if ("goods_detail_coupon".equals(ad.linkType)) {
			intent.putExtra("goodsId", ad.goodsId);
			intent.setClass(this, VoucherDetailActivity.class);
		} else {
			return;
		}
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shop_one_back:
			finish();
			break;
		case R.id.iv_sl_search:
			// 商品搜索与筛选
			startActivity(new Intent(this, GoodsSearchActivity.class));
			break;
		default:
			break;
		}
	}

	/**
	 * 最新优惠：图片和标题
	 */
	private class NewestAdapter extends BaseAdapter {
		private final List<ShoppingsIndex.GuangGao> ads;

		NewestAdapter(List<ShoppingsIndex.GuangGao> ads) {
			this.ads = ads;
		}

		@Override
		public int getCount() {
			return ads.size();
		}

		@Override
		public Object getItem(int position) {
			return ads.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are inflated once and then reused. Title and image are set on every call, so a
			// recycled row shows the current ad.
			if (convertView == null) {
				convertView = LayoutInflater.from(ShoppingActivity.this).inflate(
						R.layout.gridview_fragment_head_layout, null);
			}
			ShoppingsIndex.GuangGao ad = ads.get(position);
			((TextView) convertView.findViewById(R.id.iv_gv_homepage_name)).setText(ad.title);
			imageLoader.displayImage(ad.img,
					(ImageView) convertView.findViewById(R.id.iv_gv_homepage_item_icon),
					JBBApplication.getDisplayImageOptions());
			return convertView;
		}
	}
}
