/*
 * Handles a click on an order row's action icon and picks the next screen from the order's numeric
 * status. Orders whose getOsStatus() is "0" get a toast instead. Status 11 opens Pay_platform with
 * the order sn, both auth ids and the amount. Status 40 opens OrderAppraiseActivity. Status 20 or
 * 30 opens ActivityCheckConfirmReceivePsd for result code 161. Any other status does nothing. The
 * status must parse as an integer, because Integer.parseInt throws NumberFormatException on a null
 * or non-numeric status.
 */
package com.selvira.jibaobao.adapter;

import android.content.Intent;
import android.view.View;

import com.selvira.jibaobao.entity.Order;
import com.selvira.jibaobao.main.ActivityCheckConfirmReceivePsd;
import com.selvira.jibaobao.main.OrderAppraiseActivity;
import com.selvira.jibaobao.main.Pay_platform;
import com.selvira.jibaobao.util.CustomToast;

import java.util.List;

class OrderActionClickListener implements View.OnClickListener {
    final OrderListAdapter adapter;
    private final Order order;
    private final int position;

    OrderActionClickListener(final OrderListAdapter adapter, final Order order, final int position) {
        this.adapter = adapter;
        this.order = order;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {
        if ("0".equals(order.getOsStatus())) {
            CustomToast.showToast(adapter.context, "该订单处于售后中，不能进行操作", 2000);
        } else {
            // 支付
            if (Integer.parseInt(order.getStatus()) == 11) {
                // 支付
                Intent intent = new Intent(adapter.context, Pay_platform.class);
                intent.putExtra("orderSns", order.getOrder_sn());
                intent.putExtra("authUserId", order.getAuthUserId());
                intent.putExtra("authAppId", order.getAuthAppId());
                intent.putExtra("price", order.getYueJine());
                adapter.fragment.startActivity(intent);
            }
            else if (Integer.parseInt(order.getStatus()) == 40) {
                // 评价，转到评价界面

                Intent addPlIntent = new Intent(adapter.context,
                        OrderAppraiseActivity.class);
                addPlIntent.putExtra("orderId", order.getOrder_id());
                List<Order.OrderGoods> ogs = order.getOrderGoods();
                // recId comes from the first goods line and is added only when the order has
                // goods; otherwise the review screen gets only orderId.
                if (ogs != null && ogs.size() > 0) {
                    Order.OrderGoods og = ogs.get(0);
                    addPlIntent.putExtra("recId", og.getRec_id());
                }
                adapter.fragment.startActivity(addPlIntent);
            } else if (Integer.parseInt(order.getStatus()) == 20 || Integer.parseInt(order.getStatus()) == 30) {
                // 确认收货
                Intent intent = new Intent(adapter.context,
                        ActivityCheckConfirmReceivePsd.class);
                intent.putExtra("orderId", order.getOrder_id());
                // The list position goes along with the order id, matching the position argument
                // that confirmReceipt takes.
                intent.putExtra("position", position);
                // Only this branch checks the fragment for null; the pay and review branches use
                // it directly.
                if (adapter.fragment != null) {
                    adapter.fragment.startActivityForResult(intent, 161);
                }
            }
        }
    }
}
