/*
 * Binds a list of Myfriend records to rows of item_my_friends, one row per position, and shows
 * each friend's user name and user id. A recycled row keeps its ViewHolder as its tag, so
 * findViewById runs only when a row is first inflated.
 */
package com.selvira.jibaobao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvira.jibaobao.R;
import com.selvira.jibaobao.entity.Myfriend;

import java.util.List;

public class FriendAdapter extends BaseAdapter {
	class ViewHolder {
		private TextView	nameView;
		private TextView	accountView;

		public ViewHolder(View view) {
			this.nameView = (TextView) view.findViewById(R.id.tv_friend_name);
			this.accountView = (TextView) view
					.findViewById(R.id.tv_friend_account);
		}
	}

	private Context				context;
	private List<Myfriend>	friends;

	public FriendAdapter(Context context, List<Myfriend> friends) {
		this.context = context;
		this.friends = friends;
	}

	@Override
	public int getCount() {
		// The list is read live, so entries the caller adds or removes count from the next redraw
		// after the adapter is notified.
		return this.friends.size();
	}

	@Override
	public Object getItem(int position) {
		return this.getFriendAt(position);
	}

	public Myfriend getFriendAt(int position) {
		return this.friends.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.item_my_friends, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Both text fields are set on every bind, which overwrites whatever a recycled row showed
		// before.
		holder.nameView.setText(this.friends.get(position).getUser_name());
		holder.accountView.setText(this.friends.get(position).getUser_id());
		return convertView;
	}
}
