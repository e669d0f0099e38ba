/*
 * Backs a grid of local photo paths. Each cell loads its photo from the file path through the
 * image loader and has a toggle that marks it chosen. The adapter holds the path list and the
 * selected-path list that the caller passes in or swaps with updateData, and it never changes
 * either list itself. A toggle click goes through CheckClickListener to the caller's
 * OnItemCheckListener, with the position, the new checked state and the row's choose button.
 */
package com.selvira.jibaobao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.selvira.jibaobao.Application.JBBApplication;
import com.selvira.jibaobao.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class CameraPhotoAdapter extends BaseAdapter {

    final String tag = getClass().getSimpleName();
	Context context ;
	private ArrayList<String> photos = null;
	private ArrayList<String> selectedPhotoUrls= null;
	
	public CameraPhotoAdapter(Context context,ArrayList<String> photos, ArrayList<String> selectedPhotoUrls,boolean imageloader){
		this.context=context;
		this.photos = photos;
		this.selectedPhotoUrls = selectedPhotoUrls;	
	}
	
	/**
	 * Replaces both lists but does not call notifyDataSetChanged, so the caller must do that for
	 * the grid to redraw.
	 */
	public void updateData(ArrayList<String> photos, ArrayList<String> selectedPhotoUrls){
		this.photos = photos;
		this.selectedPhotoUrls = selectedPhotoUrls;
	}
	
	@Override
	public int getCount() {
		return photos.size();
	}

	@Override
	public Object getItem(int position) {
		return photos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		CameraViewHolder holder = null;
		// Rows are recycled. The holder stored in the view's tag saves repeating the three
		// findViewById lookups on each bind.
		if (convertView == null) {
			holder = new CameraViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.camera_select_imageview, parent, false);
			holder.imageView = (ImageView) convertView.findViewById(R.id.iv_camera);
			holder.toggleButton = (ToggleButton) convertView.findViewById(R.id.tb_camera);
			holder.chooseButton = (Button) convertView.findViewById(R.id.bt_camera_choosedbt);
			convertView.setTag(holder);
		}else{
			holder = (CameraViewHolder) convertView.getTag();
		}
		// A position equal to the list size gets the camera drawable. The position one past it
		// gets the album drawable, and its toggle is given an OpenAlbumClickListener built with
		// this adapter.
		if(position == photos.size()) {
			holder.imageView.setImageResource(R.drawable.img_photo_xiangji);
		}
		else if(position == photos.size() + 1) {
			holder.imageView.setImageResource(R.drawable.img_more_xiangce);
			holder.toggleButton.setOnClickListener(new OpenAlbumClickListener(this));
		}
		else {
			String path = "camera_default";
	    	if( photos != null && photos.size() > position) {
				path = "file://"+photos.get(position);
	    	}
	    	if(path.contains("camera_default")){
				holder.imageView.setImageResource(R.drawable.camera_no_pictures);
			}
	    	else {
	    		holder.imageView.setTag(photos.get(position));
				ImageLoader.getInstance().init(JBBApplication.getImageLoaderConfig());
				ImageLoader.getInstance().displayImage(path, holder.imageView);
	    	}
			
			// CheckClickListener reads the position back from the toggle's tag at click time, so a
			// recycled row reports the position it was last bound to.
			holder.toggleButton.setTag(position);
			holder.chooseButton.setTag(position);
			holder.toggleButton.setOnClickListener(new CheckClickListener(holder.chooseButton));
			// The checked state is rebuilt from selectedPhotoUrls on every bind, because a
			// recycled row still shows the state of its previous photo. The choose button is
			// visible only for selected photos.
			if(selectedPhotoUrls.contains(photos.get(position))){
				holder.toggleButton.setChecked(true);
				holder.chooseButton.setVisibility(View.VISIBLE);
			}else{
				holder.toggleButton.setChecked(false);
				holder.chooseButton.setVisibility(View.GONE);
			}			
		 }
		
		return convertView;
	}
	
	/**
	 * Forwards toggle clicks. It drops a click when no listener is set, when the list is null or
	 * when the tagged position is outside the list.
	 */
	private class CheckClickListener implements View.OnClickListener {
		Button button;
		public CheckClickListener(Button button){
			this.button = button;
		}
		@Override
		public void onClick(View v) {
			if (v instanceof ToggleButton) {
				ToggleButton toggleButton = (ToggleButton) v;
				int position = (Integer) toggleButton.getTag();
				if(photos != null&& listener != null && position < photos.size()) {				    
					listener.onItemChecked(toggleButton, position, toggleButton.isChecked(),button);					
				}
			}
		}
		
	}

	private class CameraViewHolder {
		public ImageView imageView;
		public ToggleButton toggleButton;
		public Button chooseButton;
	}
	
	private OnItemCheckListener listener;

	public void setOnItemCheckListener(OnItemCheckListener listener){
		this.listener = listener;
	}
	
	/**
	 * Called after the toggle has already flipped, so isChecked is the new state. The adapter does
	 * not update selectedPhotoUrls itself, so the next bind shows whatever the listener leaves in
	 * that list.
	 */
	public interface OnItemCheckListener {
		public void onItemChecked(ToggleButton toggleButton, int position, boolean isChecked, Button button);
	}

	
}
