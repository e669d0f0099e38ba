/*
 * Handles a click on the lottery icon by opening ChouJiangActivity. It passes the order id as
 * "orderId" and, as "status", the guajiang status captured when the row was bound. The intent is
 * built and started from the adapter fragment's activity.
 */
package com.selvira.jibaobao.adapter;

import android.content.Intent;
import android.view.View;

import com.selvira.jibaobao.entity.Order;
import com.selvira.jibaobao.main.ChouJiangActivity;

class LotteryClickListener implements View.OnClickListener {
    final OrderListAdapter adapter;
    private final Order order;
    private final String guajiangStatus;

    LotteryClickListener(final OrderListAdapter adapter, final Order order, final String guajiangStatus) {
        this.adapter = adapter;
        this.order = order;
        this.guajiangStatus = guajiangStatus;
    }

    @Override
    public void onClick(final View v) {

        Intent intent = new Intent(adapter.fragment.getActivity(),
                ChouJiangActivity.class);
        intent.putExtra("orderId",
                order.getOrder_id());
        intent.putExtra("status",
                guajiangStatus);
        adapter.fragment.getActivity().startActivity(intent);

    }
}
