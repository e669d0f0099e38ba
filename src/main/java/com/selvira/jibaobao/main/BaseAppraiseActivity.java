/*
 * Shared screen for writing an appraisal. It reads order, record and store ids from the launching
 * intent, wires the back and commit buttons, and keeps a list of photo file paths that a grid
 * displays. Subclasses choose the title through getAppraiseType and perform the submission in
 * submitAppraise. That method receives the AppConfig user id, the three ids, the comment text, the
 * rating as a string, an anonymity flag and the photo paths. Photos arrive through
 * onActivityResult: a camera result appends one saved bitmap path, an album result replaces the
 * whole list, and each change refreshes the grid adapter.
 */
package com.selvira.jibaobao.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.selvira.jibaobao.R;
import com.selvira.jibaobao.api.AppConfig;
import com.selvira.jibaobao.util.Bimp;
import com.selvira.jibaobao.util.BitMapUtil;
import com.selvira.jibaobao.util.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 订单评价界面
 */
public abstract class BaseAppraiseActivity extends Activity implements
		View.OnClickListener {
	private ImageView backButton;
	private LinearLayout phonesLayout;
	private GridView photoGrid;
	private PhotoAdapter adapter;
	private TextView commentEdit;
	private CheckBox anonymousCheck;
	private RatingBar ratingBar;
	private Button commitButton;
	private TextView titleView;
	private String orderId;
	private String recId;
	private String storeId;
	ArrayList<String> photoPaths;
	private final String mimeType = "image/*";
	private final int requestType = 0;
	private String[] projection = new String[] { MediaStore.Images.Media.DATA };
	/**
	 * Request codes matched in onActivityResult: 1 routes the result to addPhoto, and 2 replaces
	 * photoPaths with the "photos" extra of the result.
	 */
	protected static final int CAMERA_REQUEST_CODE = 1;// 相机
	public static final int PHOTO_REQUEST_CODE = 2;// 相册

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.appraise_order_layout);
		Intent i = getIntent();
		orderId = i.getStringExtra("orderId");
		recId = i.getStringExtra("recId");
		storeId = i.getStringExtra("storeId");
		// initViews must run before initTitle, because initTitle writes to titleView, which
		// initViews looks up.
		initViews();
		initTitle();
	}

	private void initTitle() {
		// Only "storeId" and "orderId" set a title; any other value leaves the layout's default
		// text. getAppraiseType must not return null, since equals is called on its result.
		if (this.getAppraiseType().equals("storeId")) {
			titleView.setText("商家评价");
		} else if (this.getAppraiseType().equals("orderId")) {
			titleView.setText("订单评价");
		}
	}

	public abstract String getAppraiseType();

	/**
	 * 初始化界面内容
	 */
	private void initViews() {
		backButton = (ImageView) findViewById(R.id.iv_aol_back);
		phonesLayout = (LinearLayout) findViewById(R.id.ll_aol_phones);
		photoGrid = (GridView) findViewById(R.id.gv_appraise);
		commentEdit = (TextView) findViewById(R.id.et_appraise);
		anonymousCheck = (CheckBox) findViewById(R.id.cb_appraise);
		ratingBar = (RatingBar) findViewById(R.id.rb_appraise);
		commitButton = (Button) findViewById(R.id.btn_appraise_commit);
		titleView = (TextView) findViewById(R.id.tv_appraise_title);
		backButton.setOnClickListener(this);
		commitButton.setOnClickListener(this);
		// The list is created before the adapter is attached, because the grid calls getCount,
		// which reads photoPaths.size().
		photoPaths = new ArrayList<String>();
		adapter = new PhotoAdapter(this);
		photoGrid.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_aol_back:
			finish();
			break;
		case R.id.btn_appraise_commit:
			// The first argument is AppConfig.userId, passed into the parameter named api, and the
			// extra argument is always empty. A rating of 4.0f becomes "4.0" through
			// String.valueOf before StringUtils.subZeroAndDot handles it. anonymous is "1" when
			// the box is checked and "0" otherwise.
			submitAppraise(AppConfig.userId, orderId, recId, storeId, "",
					commentEdit.getText().toString(),
					StringUtils.subZeroAndDot(String.valueOf(ratingBar
							.getRating())),
					anonymousCheck.isChecked() ? "1" : "0", photoPaths);
			break;
		}
	}

	public abstract void submitAppraise(String api, String orderId,
			String recId, String storeId, String extra, String content,
			String levelScore, String anonymous, ArrayList<String> photos);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results are ignored, so photoPaths and the grid stay as they were.
		if (resultCode == Activity.RESULT_CANCELED)
			return;
		switch (requestCode) {
		case CAMERA_REQUEST_CODE:
			addPhoto(data);
			adapter.notifyDataSetChanged();
			break;
		case PHOTO_REQUEST_CODE:
			// This replaces rather than appends: afterwards the list is exactly the "photos" extra
			// of the returned intent.
			photoPaths = data.getStringArrayListExtra("photos");
			adapter.notifyDataSetChanged();
			break;
		}
	}

	/**
	 * 添加照片
	 *
	 * @param data camera intent return
	 */
	private void addPhoto(Intent data) {
		// At the cap, a captured image is dropped without notice; album results do not pass
		// through this check.
		if (photoPaths.size() < 9) {//最多添加9张
			// Reads the Bitmap stored under the "data" extra of the camera result.
			Bitmap bitmap = (Bitmap) data.getExtras().get("data");
			String path = BitMapUtil.saveBitmap(bitmap);
			// When saveBitmap yields an empty path, nothing is scanned or added.
			if (!StringUtils.isEmpty(path)) {
				// A media-scanner broadcast for the saved file makes it visible to gallery apps.
				Intent scanIntent = new Intent(
						Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				Uri uri = Uri.fromFile(new File(path));
				scanIntent.setData(uri);
				sendBroadcast(scanIntent);
				photoPaths.add(path);
			}
		}
	}

	/**
	 * 照片获取与显示适配器
	 */
	public class PhotoAdapter extends BaseAdapter {
		Context context;
		final BaseAppraiseActivity activity = BaseAppraiseActivity.this;
		public class ViewHolder {
			public ImageView image;
		}

		private LayoutInflater inflater;

		public PhotoAdapter(Context context) {
			this.context = context;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public int getCount() {
			// Two extra cells follow the photos: position size() is the camera tile and position
			// size()+1 is the album tile. With three photos, positions 0 to 2 show images, 3 is
			// the camera, 4 is the album, and the count is 5.
			return photoPaths.size() + 2;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// A recycled cell reuses the ViewHolder stored in its tag; a new cell is inflated and
			// tagged once.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_photo_small, parent,
						false);
				viewHolder = new ViewHolder();
				viewHolder.image = (ImageView) convertView
						.findViewById(R.id.item_grida_image);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// Any cell may be recycled, so each branch sets both the image and a new click
			// listener. This way a cell never keeps the previous tile's action.
			if (position == photoPaths.size()) {
				viewHolder.image.setImageResource(R.drawable.img_photo_xiangji);
				viewHolder.image.setOnClickListener(new OpenCameraClickListener(
						this));
			} else if (position == photoPaths.size() + 1) {
				viewHolder.image.setImageResource(R.drawable.img_more_xiangce);
				viewHolder.image.setOnClickListener(new OpenAlbumClickListener(
						this));
			} else {
				// On IOException the image is cleared, so a recycled cell does not keep showing an
				// older photo.
				try {
					Bitmap bitmap = Bimp
							.revitionImageSize(photoPaths.get(position));
					viewHolder.image.setImageBitmap(bitmap);
				} catch (IOException e) {
					e.printStackTrace();
					viewHolder.image.setImageDrawable(null);
				}
				viewHolder.image.setOnClickListener(new AlbumLaunchClickListener(
						this));
			}
			return convertView;
		}
	}
}
