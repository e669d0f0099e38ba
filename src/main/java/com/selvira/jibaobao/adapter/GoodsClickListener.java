/*
 * Opens GoodsDetailActivity for one recommended goods entry when its row is tapped. It passes the
 * entry's id under the extra key goodsId and starts the activity from the adapter's context.
 */
package com.selvira.jibaobao.adapter;

import android.content.Intent;
import android.view.View;

import com.selvira.jibaobao.entity.StoresTuijianGoods;
import com.selvira.jibaobao.main.GoodsDetailActivity;

class GoodsClickListener implements View.OnClickListener {
	final StoresTuijianAdapter adapter;
        private final StoresTuijianGoods goods;

        GoodsClickListener(StoresTuijianAdapter adapter_, StoresTuijianGoods goods_) {
        	this.adapter=adapter_;
            goods = goods_;
        }

        @Override
        public void onClick(View view) {

            Intent intent = new Intent(adapter.context,
                    GoodsDetailActivity.class);
            intent.putExtra("goodsId", goods.getGoods_id());
            adapter.context.startActivity(intent);
        }
    }
