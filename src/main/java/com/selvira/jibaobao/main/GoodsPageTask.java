/*
 * Loads the next page of search results using the search activity's current filters, appends it to
 * the activity's goodsList, and refreshes the list and loading views. requestGoods runs off the UI
 * thread. showGoods runs on it, advances the activity's page counter only when new items arrived,
 * and then ends both pull-to-refresh states so the list can be pulled again.
 */
package com.selvira.jibaobao.main;

import android.content.Context;

import com.selvira.jibaobao.entity.Goods;
import com.selvira.jibaobao.api.impl.GoodsServiceImpl;
import com.selvira.jibaobao.util.CustomToast;
import com.selvira.jibaobao.util.JBBAsyncTask;

class GoodsPageTask extends JBBAsyncTask {

    final GoodsSearchActivity activity;

    GoodsPageTask(GoodsSearchActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object... params){
        return requestGoods((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result){
        showGoods((Goods) result);
    }

    protected Goods requestGoods(String... params) {
        return new GoodsServiceImpl(activity.getApplicationContext())
                .listGoods(activity.cateId, activity.sortOrder, activity.priceRange, activity.sortType, activity.keyword,
                        activity.filterValue, String.valueOf(activity.page), String.valueOf(activity.pageSize));
    }

    protected void showGoods(Goods goods) {
        super.onPostExecute(goods);
        if (goods != null) {
            // A returned pageSize under 10 marks the last page. The no-more-data toast shows, yet
            // any items that came back are still appended and page still advances; for example, 4
            // items add 4 entries and move page from 3 to 4.
            if(Integer.parseInt(goods.pageSize)<10){
                CustomToast.showToast(activity,"无更多数据",2000);
                if(goods.data!=null && goods.data.size()>0){
                    activity.page ++;
                    activity.goodsList.addAll(goods.data);
                }
            }else{
                if(goods!=null && goods.data!=null && goods.data.size()>0){
                    activity.page ++;
                    activity.goodsList.addAll(goods.data);
                }
            }
        }
        else{
            CustomToast.showToast(activity,"无更多数据",2000);
        }
        // This runs even when nothing was added, so the adapter is rebound either way.
        activity.goodsAdapter.setGoodsList(activity.goodsList);
        activity.goodsAdapter.notifyDataSetChanged();
        activity.loadingView.stopLoading();
        activity.refreshView.onFooterRefreshComplete();
        activity.refreshView.onHeaderRefreshComplete();
    }
}
