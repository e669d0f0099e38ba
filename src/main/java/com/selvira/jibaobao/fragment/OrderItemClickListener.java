/*
 * Reacts to taps on the order list in one of two modes, chosen by the adapter. Outside selection
 * mode it opens Order_details_shopping with the order's first goods id, status, order id and type.
 * In selection mode it toggles the row's radio button and the order id in the fragment's
 * selectedFilters, but only for orders in a deletable status.
 */
package com.selvira.jibaobao.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.Toast;

import com.selvira.jibaobao.R;
import com.selvira.jibaobao.entity.Order;
import com.selvira.jibaobao.main.Order_details_shopping;

class OrderItemClickListener implements AdapterView.OnItemClickListener {

    final Fragment_Order_Base orderFragment;

    OrderItemClickListener(Fragment_Order_Base fragment_Order_Base) {
        this.orderFragment = fragment_Order_Base;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

        if (!orderFragment.adapter.isSelectionMode()) {
            // arg2 is used directly as the index into orders.
            Order order = (Order) (orderFragment.orders.get(arg2));
            Intent intent = new Intent();
            // The order must have at least one goods entry, and only the first one's id is sent.
            intent.putExtra("goodsId", order.getOrderGoods().get(0).getGoods_id());
            intent.putExtra("status", order.getStatus());
            intent.putExtra("orderId", order.getOrder_id());
            intent.putExtra("type", order.getType());
            intent.setClass(orderFragment.getActivity(), Order_details_shopping.class);
            orderFragment.startActivity(intent);
        } else {
            String status = ((Order) orderFragment.orders.get(arg2)).getStatus();
            // status must not be null, because equals is called on it.
            if (status.equals("0") || status.equals("40")) { // 只有状态为0或40的订单可以删除
                RadioButton radioButton = (RadioButton) arg1.findViewById(R.id.rb_choose_kuang);
                radioButton.setChecked(!radioButton.isChecked());
                String orderId = ((Order) orderFragment.orders.get(arg2)).getOrder_id();
                // The toggle keeps selectedFilters in step with the radio button: tapping a
                // selected row removes its id, and tapping it again adds the id back.
                if (orderFragment.selectedFilters.contains(orderId)) {
                    orderFragment.selectedFilters.remove(orderId);
                } else {
                    orderFragment.selectedFilters.add(orderId);
                }
            } else {
                Toast.makeText(orderFragment.context, "该订单不能删除！", Toast.LENGTH_SHORT).show();
            }
        }

    }
}
