/*
 * onCreate takes the already-selected paths from the "photos" extra. loadAlbums flattens every
 * bucket from AlbumHelper into allImagePaths and builds the grid adapter with those paths and
 * selectedPaths. bindListeners then wires the selection callback and the confirm button, and
 * refreshButtonState keeps the buttons in step with the selection count. loadAlbums must run first
 * because the later two use the adapter and buttons it finds. Confirm returns selectedPaths under
 * "photos" with RESULT_OK, and back returns RESULT_CANCEL with no data.
 */
package com.selvira.jibaobao.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvira.jibaobao.R;
import com.selvira.jibaobao.adapter.CameraPhotoAdapter;
import com.selvira.jibaobao.entity.ImageBucket;
import com.selvira.jibaobao.entity.ImageItem;
import com.selvira.jibaobao.util.AlbumHelper;

import java.util.ArrayList;
import java.util.List;

/*
 * 相册页面：显示手机里的所有图片，供用户选择，选择结果通过"photos"返回。
 */
public class AlbumActivity extends Activity {
	
	//没有图片的时候，图片占位
	public static Bitmap placeholderBitmap;
	
	//显示所有图片集合
	public List<ImageBucket> imageBuckets;
	//最多可以选择9个
	public static final int MAX_SELECTION = 9 ;
	//这是相册取消状态
	public static final int RESULT_CANCEL = 0;
	//ok_button这个是确定选取图片
	Button okButton;
	//启动时的Intent
	private Intent launchIntent;
	//显示所有相片
	private GridView photoGrid;
	//预览，返回
	private Button previewButton;
	/**
	 * In this class MAX_SELECTION appears only in the confirm button's label.
	 */
	private ImageView backButton;
	//没有图片时显示的空视图
	private TextView emptyView;

	private AlbumHelper albumHelper;
	//图片适配器
	private CameraPhotoAdapter imageAdapter;
	//Application的Context
	private Context appContext;
	//手机里面的所有图片路径
	ArrayList<String> allImagePaths;
	//已经选中的图片的路径
	ArrayList<String> selectedPaths;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.camera_album);

		appContext = getApplicationContext();

		// The same list is edited by removeIfSelected and returned by ConfirmClickListener, so
		// changes to it are what the caller gets back.
		selectedPaths = getIntent().getStringArrayListExtra("photos");
		//加载无图片时的占位图
		placeholderBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.camera_no_pictures);

		loadAlbums();
		
		bindListeners();

		refreshButtonState();
	}

	private void loadAlbums() {
		
		//通过AlbumHelper获取所有图片
		albumHelper = AlbumHelper.getHelper();
		albumHelper.init(getApplicationContext());
		//得到所有的图片文件夹，并收集其中的图片路径
		imageBuckets = albumHelper.getImagesBucketList(true);
		allImagePaths = new ArrayList<String>();
		// Paths are listed bucket by bucket, and in item order within each bucket.
		for (int i = 0; i < imageBuckets.size(); i++) {
			for (ImageItem item : imageBuckets.get(i).imageList) {
				allImagePaths.add(item.imagePath);
			}
		}
		
		//显示这两个按钮。预览和返回
		backButton = (ImageView) findViewById(R.id.iv_album_back);
		backButton.setOnClickListener(new CancelClickListener());
		
		previewButton = (Button) findViewById(R.id.preview);

		launchIntent = getIntent();

		//显示所有图片
		photoGrid = (GridView) findViewById(R.id.myGrid);
		imageAdapter = new CameraPhotoAdapter(this, allImagePaths,selectedPaths,true);
		photoGrid.setAdapter(imageAdapter);
		//没有图片时显示空视图
		emptyView = (TextView) findViewById(R.id.myText);
		// The grid shows emptyView instead whenever the adapter has no items.
		photoGrid.setEmptyView(emptyView);
		//底下一个ok_button用于确认选择图片使用
		okButton = (Button) findViewById(R.id.ok_button);
		
	}

	private void bindListeners() {
		
		imageAdapter.setOnItemCheckListener(new SelectionCallback(this));
		
		//底下的确定
		okButton.setOnClickListener(new ConfirmClickListener());
	}

	 /*
	  * 如果该图片已被选中，就将它从已选列表中移除，返回是否移除。
	  */
	final boolean removeIfSelected(String path) {
		boolean isRemoved = false;
		// contains and remove match with equals; remove(Object) drops only the first equal path.
		if (selectedPaths.contains(path)) {
			selectedPaths.remove(path);
			isRemoved = true;
		}
		return isRemoved;
	}
	
	/*
	 * 根据已选数量刷新预览和确定按钮的状态以及确定按钮上的数量。
	 */
	public void refreshButtonState() {
		// Preview and confirm are enabled only when at least one photo is selected.
		if (selectedPaths.size() > 0) {
			previewButton.setEnabled(true);
			okButton.setEnabled(true);
		} else {
			previewButton.setEnabled(false);
			okButton.setEnabled(false);
		}
		// The format gets the selected count and MAX_SELECTION, so 3 selected photos give the
		// counts 3 and 9.
		okButton.setText(String
				.format(getResources().getString(R.string.viewpager_indicator),
						selectedPaths.size(), MAX_SELECTION));
	}

	@Override
	protected void onRestart() {
		// Re-syncs the buttons each time the activity comes back after being stopped.
		refreshButtonState();
		super.onRestart();
	}

	/*
	 * 确定图片类
	 */
	private class ConfirmClickListener implements OnClickListener {
		@Override
		public void onClick(View view) {
			Intent data2 = new Intent();
			// The result carries the selectedPaths list as it stands, including any edits made on
			// this screen.
			data2.putStringArrayListExtra("photos", selectedPaths);
			setResult(RESULT_OK, data2);
			finish();
		}
	}
	
	/*
	 * 取消按钮
	 */
	private class CancelClickListener implements OnClickListener {
		@Override
		public void onClick(View view) {
			// RESULT_CANCEL is 0, the same value as Activity.RESULT_CANCELED, and no data Intent
			// is sent.
			setResult(RESULT_CANCEL);
			finish();
		}
	}

}
