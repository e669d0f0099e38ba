/*
 * Fetches one home-page ad slot, identified by code, by posting "GuangGaoHtmls.show", and fills
 * the matching block of the head fragment. The parsed ads are stored in adEntities. The code's
 * suffix then decides whether they become the sliding banner, set the single image on
 * discountIcon, or trigger bindGridView. On every path the pull-to-refresh header is told that the
 * refresh is complete.
 */
package com.selvira.jibaobao.fragment;

import android.content.Context;
import android.widget.LinearLayout;

import com.selvira.jibaobao.Application.JBBApplication;
import com.selvira.jibaobao.R;
import com.selvira.jibaobao.entity.GuangGaoEntity;
import com.selvira.jibaobao.entity.ImagePlayEntity;
import com.selvira.jibaobao.net.HttpClient;
import com.selvira.jibaobao.util.ImageSlidingPlay;
import com.selvira.jibaobao.util.JBBAsyncTask;
import com.selvira.jibaobao.util.JsonUtil;
import com.selvira.jibaobao.util.PostUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

class HeadAdLoadTask extends JBBAsyncTask {
    /**
     * Ad position code that is sent as the request parameter and then matched by suffix in
     * handleAdResult.
     */
    private final String code;
    final Fragment_head headFragment;

    HeadAdLoadTask(Fragment_head fragment, Context context, String code) {
        super(context);
        this.headFragment = fragment;
        this.code = code;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return this.fetchAd((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        this.handleAdResult((String) result);
    }

    protected String fetchAd(Void... params) {
        Map map = new HashMap();
        map.put("code", this.code);
        return HttpClient.post("http://app.shop.example/api/call", PostUtil.createParams("GuangGaoHtmls.show", map, false, this.headFragment.getActivity()));
    }

    protected void handleAdResult(String result) {
        super.onPostExecute(result);

        // A failed result or an empty ad list skips all view updates but still reaches the final
        // onHeaderRefreshComplete. A code that matches none of the three suffixes also draws
        // nothing.
        if (JsonUtil.checkResult(result)) {
            this.headFragment.adEntities = new ArrayList();
            this.headFragment.adEntities = JsonUtil.getGuangGao(result);
            if (this.headFragment.adEntities.size() != 0) {
                // The suffix of the ad position code selects which home block is filled
                if (this.code.endsWith("jbb_index_banner")) {
                    this.headFragment.bannerEntities = new ArrayList();

                    // Each GuangGaoEntity is copied field by field into an ImagePlayEntity in list
                    // order, so banner page i shows ad i.
                    for (int i = 0; i < this.headFragment.adEntities.size(); ++i) {
                        ImagePlayEntity entity = new ImagePlayEntity();
                        entity.setLinkType(((GuangGaoEntity) this.headFragment.adEntities.get(i)).getLinkType());
                        entity.setGoodsId(((GuangGaoEntity) this.headFragment.adEntities.get(i)).getGoodsId());
                        entity.setImg(((GuangGaoEntity) this.headFragment.adEntities.get(i)).getImg());
                        entity.setStoreId(((GuangGaoEntity) this.headFragment.adEntities.get(i)).getStoreId());
                        entity.setTitle(((GuangGaoEntity) this.headFragment.adEntities.get(i)).getTitle());
                        entity.setCateId(((GuangGaoEntity) this.headFragment.adEntities.get(i)).getCateId());
                        this.headFragment.bannerEntities.add(entity);
                    }

                    // The slider gets bannerEntities, the view pager and the dot container
                    // layout_homepage_dots, and play starts it.
                    ImageSlidingPlay slidingPlay = new ImageSlidingPlay(this.headFragment.bannerEntities, this.headFragment.viewPager, this.headFragment.getActivity(), (LinearLayout) this.headFragment.rootView.findViewById(R.id.layout_homepage_dots));
                    slidingPlay.play();
                } else if (this.code.endsWith("jbb_index_choujiang")) {
                    // Only the first ad's image is used for this slot; any further ads are
                    // ignored.
                    this.headFragment.imageLoader.displayImage(((GuangGaoEntity) this.headFragment.adEntities.get(0)).getImg(), this.headFragment.discountIcon, JBBApplication.getDisplayImageOptions());
                } else if (this.code.endsWith("jbb_index_xianshi")) {
                    // For this slot nothing is copied here; bindGridView runs after adEntities has
                    // already been replaced with the parsed list.
                    this.headFragment.bindGridView();
                }

                this.headFragment.refreshView.onHeaderRefreshComplete();
            }
        }

        this.headFragment.refreshView.onHeaderRefreshComplete();
    }
}
