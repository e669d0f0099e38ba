/*
 * Renders orders as list rows and wires each row's icons to the order actions in this package.
 * getView fills a recycled OrderViewHolder and shows the first goods line and the amount. It picks
 * the status text and visible icons from the numeric status, decides whether the lottery icon
 * shows, and attaches new lottery, action and cancel listeners. Those listeners read the
 * package-private context, orders and fragment fields. cancelOrder and confirmReceipt start the
 * tasks that write the new status back into orders and refresh the list.
 */
package com.selvira.jibaobao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.selvira.jibaobao.Application.JBBApplication;
import com.selvira.jibaobao.R;
import com.selvira.jibaobao.api.AppConfig;
import com.selvira.jibaobao.entity.Order;
import com.selvira.jibaobao.fragment.Fragment_Order_Base;
import com.selvira.jibaobao.util.PromptManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 订单列表适配器
 */
public class OrderListAdapter extends BaseAdapter {
    /**
     * These are the numeric values of Order.getStatus(). CancelOrderTask and ConfirmReceiptTask
     * write 0 and 40 as literals rather than through these constants.
     */
    private static final int STATUS_CANCELLED = 0;
    private static final int STATUS_PAID = 10;
    private static final int STATUS_UNPAID = 11;
    private static final int STATUS_WAITING_SHIP = 20;
    private static final int STATUS_SHIPPED = 30;
    private static final int STATUS_COMPLETED = 40;

    /**
     * These three fields are package-private so the click listeners and tasks in this package can
     * reach the context, list and fragment.
     */
    Context context;
    List<Order> orders;
    Fragment_Order_Base fragment;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    /**
     * Selection mode only toggles checkbox visibility. selectedOrderIds stays null until
     * setSelectedOrderIds is called, and getView treats null as nothing selected.
     */
    private boolean selectionMode;
    private List<String> selectedOrderIds;

    public OrderListAdapter(Context context, List<Order> orders, Fragment_Order_Base fragment) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.orders = orders;
        this.fragment = fragment;
        imageLoader = JBBApplication.getImageLoader();
    }

    public void setSelectedOrderIds(final List<String> selectedOrderIds) {
        this.selectedOrderIds = selectedOrderIds;
    }

    public void setSelectionMode(final boolean selectionMode) {
        this.selectionMode = selectionMode;
    }

    /**
     * Needs setSelectedOrderIds to have been called first, because the field starts null. It
     * empties the same list object the caller passed in.
     */
    public void clearSelection() {
        this.selectedOrderIds.clear();
    }

    public boolean isSelectionMode() {
        return selectionMode;
    }

    /**
     * Only swaps the reference; notifyDataSetChanged is not called here.
     */
    public void setOrders(List<Order> orders) {
        this.orders = orders;
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    public Order getOrder(int position) {
        return orders.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getOrder(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so an id follows the slot, not the order, when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        OrderViewHolder holder;
        // A new row is inflated and its views are cached in a holder stored as the tag; recycled
        // rows reuse that holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.all_order_listview_item_layout, null);
            holder = new OrderViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_order_list_item_icon);
            holder.name = (TextView) convertView.findViewById(R.id.tv_order_list_item_name);
            holder.statusText = (TextView) convertView
                    .findViewById(R.id.tv_order_list_item_nopay);
            holder.amount = (TextView) convertView
                    .findViewById(R.id.tv_order_list_item_prize2);
            holder.quantity = (TextView) convertView
                    .findViewById(R.id.tv_order_list_item_num2);
            holder.payIcon = (ImageView) convertView
                    .findViewById(R.id.iv_order_list_item_pay);
            holder.collectIcon = (ImageView) convertView
                    .findViewById(R.id.iv_order_list_item_collect);
            holder.lotteryIcon = (ImageView) convertView
                    .findViewById(R.id.iv_order_list_item_choujiang);
            holder.checkBox = (RadioButton) convertView
                    .findViewById(R.id.rb_choose_kuang);
            convertView.setTag(holder);
        } else {
            holder = (OrderViewHolder) convertView.getTag();
        }
        // Visibility and checked state are set on every bind, because a recycled row still carries
        // the previous order's state.
        if (selectionMode) {
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }
        Order order = orders.get(position);
        if (selectedOrderIds != null && selectedOrderIds.contains(order.getOrder_id())) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
        // Text, image and status icons are updated only when the order has at least one goods
        // line, and getOrderGoods() must not be null. A skipped row keeps whatever its recycled
        // view last showed.
        if (order != null && order.getOrderGoods().size() > 0) {
            Order.OrderGoods og = order.getOrderGoods().get(0);
            holder.name.setText(og.getGoods_name());
            holder.quantity.setText(og.getQuantity());
            holder.amount.setText(order.getOrder_amount());

            imageLoader.displayImage(og.getGoods_image(), holder.icon,
                    JBBApplication.getDisplayImageOptions());
            String status = order.getStatus();
            // An empty status, or a number outside the six constants, leaves the status text and
            // icons as the recycled view had them.
            if (status == null || "".equals(status)) {
                // 无状态：不按状态设置显示
            } else if (Integer.parseInt(status) == STATUS_CANCELLED) {
                holder.statusText.setText("取消订单");
                holder.collectIcon.setVisibility(View.GONE);
                holder.payIcon.setVisibility(View.GONE);
            } else if (Integer.parseInt(status) == STATUS_PAID) {
                // For example, status "10" shows the paid text and a visible collect icon with the
                // cancel image, and hides the pay icon.
                holder.statusText.setText("已支付");
                holder.collectIcon.setVisibility(View.VISIBLE);
                holder.payIcon.setVisibility(View.GONE);
                holder.collectIcon.setImageResource(R.drawable.img_order_cancel); // 取消订单

            } else if (Integer.parseInt(status) == STATUS_UNPAID) {
                holder.statusText.setText("待支付");
                holder.collectIcon.setVisibility(View.VISIBLE);
                holder.payIcon.setVisibility(View.VISIBLE);
                holder.collectIcon.setImageResource(R.drawable.img_order_cancel); // 取消订单
                holder.payIcon
                        .setImageResource(R.drawable.img_payment);// 付款
            } else if (Integer.parseInt(status) == STATUS_WAITING_SHIP) {
                // Waiting-to-ship and shipped rows both show the receipt icon, and
                // OrderActionClickListener routes both 20 and 30 to receipt confirmation.
                holder.statusText.setText("待发货");
                holder.collectIcon.setVisibility(View.GONE);
                holder.payIcon.setVisibility(View.VISIBLE);
                holder.payIcon
                        .setImageResource(R.drawable.img_goods_get);// 待收货
            } else if (Integer.parseInt(status) == STATUS_SHIPPED) {
                holder.statusText.setText("已发货");
                holder.collectIcon.setVisibility(View.GONE);
                holder.payIcon.setVisibility(View.VISIBLE);
                holder.payIcon
                        .setImageResource(R.drawable.img_goods_get);// 确定收货
            }

            else if (Integer.parseInt(status) == STATUS_COMPLETED) {
                holder.statusText.setText("交易完成");
                holder.collectIcon.setVisibility(View.GONE);
                holder.payIcon.setVisibility(View.VISIBLE);
                holder.payIcon
                        .setImageResource(R.drawable.img_appra);// 评价
            }
        }
        // 是否显示抽奖按钮
        String status = order.getStatus();
        String account_status = order.getAccount_status();
        String guajiang_status = order.getGuajiang_status();
        // The lottery icon shows only for status 40 with a guajiang status that is set, is not 2,
        // and is not 0 paired with account status "1". For example, "40" with guajiang "1" shows
        // the icon, while "40" with guajiang "0" and account "1" hides it.
        if (status != null && !"".equals(status)) {
            if (Integer.parseInt(status) == STATUS_COMPLETED) {
                if (guajiang_status == null || "null".equals(guajiang_status) || "".equals(guajiang_status)) {
                    holder.lotteryIcon.setVisibility(View.GONE);
                } else {
                    // Past the check above, guajiang_status must be numeric; the literal string
                    // "null" has already been filtered out.
                    if (Integer.parseInt(guajiang_status) == 2) {
                        holder.lotteryIcon.setVisibility(View.GONE);
                    } else if (Integer.parseInt(guajiang_status) == 0 && account_status != null && account_status.equals("1")) {
                        holder.lotteryIcon.setVisibility(View.GONE);
                    } else {
                        holder.lotteryIcon.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                holder.lotteryIcon.setVisibility(View.GONE);
            }
        } else {
            holder.lotteryIcon.setVisibility(View.GONE);
        }
        // New listeners are created on every bind, so each one holds this row's order and position
        // instead of a recycled view's.
        holder.lotteryIcon.setOnClickListener(new LotteryClickListener(this, order, guajiang_status));
        holder.payIcon.setOnClickListener(new OrderActionClickListener(this, order, position));
        holder.collectIcon.setOnClickListener(new CancelOrderClickListener(this, order, position));
        return convertView;
    }

    /**
     * Opens the progress dialog that CancelOrderTask closes when it finishes.
     * CancelConfirmListener calls this method.
     */
    final void cancelOrder(Order order, int position) {
        PromptManager.showProgressDialog(context);
        // Params order is user id, then order id; CancelOrderTask reads them by index.
        new CancelOrderTask(this, context, position).execute(new String[]{AppConfig.userId, order.getOrder_id()});
    }

    /**
     * Caches the row's views, so findViewById runs only when a row is first inflated.
     */
    static class OrderViewHolder {
        ImageView icon;
        TextView statusText;
        TextView name;
        TextView amount;
        TextView quantity;
        ImageView payIcon;
        ImageView collectIcon;
        ImageView lotteryIcon;
        RadioButton checkBox;
    }

    /**
     * Params order is user id, order id, pay password. No progress dialog is opened here, and
     * ConfirmReceiptTask closes none.
     */
    public void confirmReceipt(String order_id, String status, int position) {
        // On code 200, the task sets the order at this position to status 40 and refreshes the
        // list.
        new ConfirmReceiptTask(this, context, position).execute(new String[]{AppConfig.userId, order_id, status});
    }
}
