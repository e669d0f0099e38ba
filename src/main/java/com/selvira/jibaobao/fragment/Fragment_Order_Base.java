/*
 * Base for the order-list tabs, each differing only in the status string it asks the server for.
 * onCreateView builds the list, its adapter, the delete button and pull-to-refresh, and hands this
 * fragment to every listener. onActivityCreated then sets the context, selection list and user id,
 * which Android calls after onCreateView. onResume loads the orders whenever a non-empty user id
 * is present. submitDelete and onActivityResult send the adapter's actions back through background
 * tasks and the adapter.
 */
package com.selvira.jibaobao.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.selvira.jibaobao.R;
import com.selvira.jibaobao.adapter.OrderListAdapter;
import com.selvira.jibaobao.api.AppConfig;
import com.selvira.jibaobao.entity.Order;
import com.selvira.jibaobao.util.PromptManager;
import com.selvira.jibaobao.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表基类
 * 
 */
public abstract class Fragment_Order_Base extends Fragment {
	protected static final String TAG = "Fragment_Order_All";
	Context context;
	private SharedPreferences preferences;
	// 订单列表view
	private ListView listView;
	// 订单list
	List<Order> orders;
	// 订单listAdapter
	OrderListAdapter adapter;
	// 下拉刷新
	PullToRefreshView refreshView;
	// 订单请求码
	public static final int REQUEST_CODE_ORDER = 0xa1;
	private Button deleteButton;
	/**
	 * Ids of the orders picked for deletion; the adapter is given this list and submitDelete joins
	 * it into one request value.
	 */
	List<String> selectedFilters;
    String userId;
    int pageIndex = 1;

	
	public List<Order> getOrders() {
		return orders;
	}

	public OrderListAdapter getAdapter() {
		return adapter;
	}

	public Button getDeleteButton() {
		return deleteButton;
	}

	/**
	 * Joins with commas and no trailing separator, so ["a","b","c"] gives "a,b,c" and an empty
	 * list gives "".
	 */
	private String joinFilters(List<String> filters) {
		StringBuilder builder = new StringBuilder();
		for (String filter : filters) {
			if (builder.length() > 0) {
				builder.append(",");
			}
			builder.append(filter);
		}
		return builder.toString();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View convertView = inflater.inflate(R.layout.fragment_order_all_layout,
				null);
		listView = (ListView) convertView.findViewById(R.id.lv_order);
		orders = new ArrayList<Order>();
		// The adapter is handed this fragment so it can reach the fragment from the row actions.
		adapter = new OrderListAdapter(getActivity(), orders, this);
		adapter.setSelectedOrderIds(selectedFilters);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OrderItemClickListener(this));
		deleteButton = (Button) convertView
				.findViewById(R.id.btn_order_delete);
		deleteButton.setOnClickListener(new OrderDeleteClickListener(this));
		refreshView = (PullToRefreshView) convertView
				.findViewById(R.id.pull_order_list);
		refreshView.setOnFooterRefreshListener(new OrderLoadMoreListener(this));
		refreshView.setOnHeaderRefreshListener(new OrderRefreshListener(this));
		return convertView;
	}

	/**
	 * Shows the progress dialog before the task starts so the user sees the delete as running; the
	 * task gets the user id and the joined ids, such as "12,15".
	 */
	final void submitDelete() {
		String filter = joinFilters(selectedFilters);
		PromptManager.showProgressDialog(context);
		new OrderDeleteTask(this, context).execute(AppConfig.userId, filter);
	}

	/**
	 * 初始化
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		context = getActivity();
		orders = new ArrayList<Order>();
		selectedFilters = new ArrayList<String>();
		preferences = context.getSharedPreferences("userinfo",
				Context.MODE_PRIVATE);
		userId = AppConfig.userId;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Without a logged-in user no request is sent, and the list stays as built.
		if(userId != null && !userId.equals("")){
			fetchOrders(true);
		}
	}

	void fetchOrders(boolean showSync) {
		// The subclass's status string is the single parameter that picks which orders the server
		// returns.
		new OrderLoadTask(this, context, showSync).execute(getOrderStatus());
	}

	abstract public String getOrderStatus();

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		getActivity();
		// Only a successful result from the request started with code 0xa1 is handled; position
		// falls back to -1 when the extra is absent.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CODE_ORDER:
				String orderId = data.getStringExtra("orderId");
				String pwd = data.getStringExtra("password");
				int position = data.getIntExtra("position", -1);
				adapter.confirmReceipt(orderId, pwd, position);
				break;
			}
		}
	}
}
