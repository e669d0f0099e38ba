/*
 * Fetches a goods item's photos by id in the background. On the UI side it stores them on
 * GoodsDetailActivity and feeds their image URLs, in list order, to an ImageSlidingPlay carousel
 * bound to the activity's view pager and dot layout.
 */
package com.selvira.jibaobao.main;

import android.content.Context;
import android.widget.LinearLayout;

import com.selvira.jibaobao.R;
import com.selvira.jibaobao.api.impl.GoodsServiceImpl;
import com.selvira.jibaobao.entity.GoodsPhoto;
import com.selvira.jibaobao.entity.ImagePlayEntity;
import com.selvira.jibaobao.util.ImageSlidingPlay;
import com.selvira.jibaobao.util.JBBAsyncTask;

import java.util.ArrayList;
import java.util.List;

class LoadGoodsPhotosTask extends JBBAsyncTask {
	
	final GoodsDetailActivity activity;

	LoadGoodsPhotosTask(GoodsDetailActivity goodsDetailActivity, Context context) {
		super(context);
		this.activity = goodsDetailActivity;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return loadGoodsPhotos((String[])params);
	}

	@Override
	protected void onPostExecute(Object result) {
		showGoodsPhotos((List<GoodsPhoto>)result);
	}

	protected List<GoodsPhoto> loadGoodsPhotos(String... params) {
		return new GoodsServiceImpl(activity.getApplicationContext()).getGoodsPhotos(params[0]);
	}
	protected void showGoodsPhotos(List<GoodsPhoto> goodsPhotos) {
		super.onPostExecute(goodsPhotos);
		// A null list leaves the activity's photos and the current carousel untouched.
		if (goodsPhotos != null) {
			activity.photos = goodsPhotos;// 挂载数据
			activity.imageUrls.clear();
			// 商品展示图片
			List<ImagePlayEntity> imagePlayList = new ArrayList<ImagePlayEntity>();
			// One ImagePlayEntity is made per photo, so the carousel keeps the service's order. An
			// empty list still builds a carousel and calls play.
			for (GoodsPhoto p : goodsPhotos) {
				ImagePlayEntity entity = new ImagePlayEntity();
				entity.setImg(p.imageUrl);
				imagePlayList.add(entity);
			}
			LinearLayout acivityCircunference = (LinearLayout) activity.findViewById(R.id.layout_homepage_dots);
			ImageSlidingPlay play = new ImageSlidingPlay(imagePlayList,   
										  		  activity.viewPager, 
										  		  activity.getApplicationContext(), 
										  		  acivityCircunference);
			play.play();
		}
	}

}
