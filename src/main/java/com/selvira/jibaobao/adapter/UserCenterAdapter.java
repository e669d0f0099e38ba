/*
 * Fills a user-center grid with boxes, each showing an icon resource and a name. A binding-status
 * label is added at two fixed positions. The caller supplies the inflater, and rows are recycled
 * through a holder stored in the view tag.
 */
package com.selvira.jibaobao.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvira.jibaobao.R;
import com.selvira.jibaobao.entity.BoxEntity;

import java.util.List;

public class UserCenterAdapter extends BaseAdapter{
	LayoutInflater inflater;
	List<BoxEntity> boxes;
	
	public UserCenterAdapter(LayoutInflater inflater, List<BoxEntity> boxes){
		this.inflater = inflater;
		this.boxes = boxes;
	}
	
	@Override
	public int getCount() {
		return boxes.size();
	}

	@Override
	public Object getItem(int vIndex) {
		return boxes.get(vIndex);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int vIndex, View vConvertView, ViewGroup vGroup) {
		UserCenterViewHolder holder;
		if(vConvertView==null){
			holder = new UserCenterViewHolder();
			vConvertView = inflater.inflate(R.layout.user_center_gridview_item_layout, null);
			holder.icon = (ImageView) vConvertView.findViewById(R.id.iv_user_center_icon);
			holder.name = (TextView) vConvertView.findViewById(R.id.tv_user_center_name);
			holder.bindStatus = (TextView) vConvertView.findViewById(R.id.tv_user_center_isbind);
			vConvertView.setTag(holder);
		}else{
			holder = (UserCenterViewHolder) vConvertView.getTag();
		}
		BoxEntity box = boxes.get(vIndex);
		// getImage must return a drawable resource id, since it is passed to setImageResource.
		holder.icon.setImageResource(box.getImage());
		holder.name.setText(box.getName());
		// only the items at positions 2 and 4 show a binding status
		if(vIndex == 2||vIndex == 4){
			holder.bindStatus.setVisibility(View.VISIBLE);
			if(!box.isBind()){
				holder.bindStatus.setText("(已绑定)");
			}
			else{
				holder.bindStatus.setText("(未绑定)");
			}
		}
		else{
			// INVISIBLE keeps the label's space, so all cells keep the same layout. It also hides
			// a label that a recycled cell showed at position 2 or 4.
			holder.bindStatus.setVisibility(View.INVISIBLE);
		}
		return vConvertView;
	}
	
	class UserCenterViewHolder{
		TextView name;
		TextView bindStatus;
		ImageView icon;
	}

}
