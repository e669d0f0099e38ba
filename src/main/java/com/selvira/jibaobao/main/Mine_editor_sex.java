/*
 * Edits the user's gender with three check boxes that this code keeps mutually exclusive. The
 * "gender" intent extra decides which box starts checked, and each box click clears the other two.
 * The save text maps the checked box to a code and starts GenderUpdateTask with this activity.
 * That task can reach the chosen code through the package-visible gender field.
 */
package com.selvira.jibaobao.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvira.jibaobao.R;

public class Mine_editor_sex extends Activity implements View.OnClickListener {
	private TextView saveText;
	/**
	 * Gender code: "1" for the boy box, "2" for the girl box and "0" otherwise; it is set on save
	 * just before the update task starts.
	 */
	String gender = "0";

	private ImageView backButton;
	private CheckBox boyCheck;
	private CheckBox girlCheck ;
	private CheckBox secretCheck ;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_editor_sex_layout);
		initViews();
	}

	private void initViews() {
		saveText = (TextView) findViewById(R.id.tv_save_gender);
		boyCheck = (CheckBox) findViewById(R.id.ck_boy);
		girlCheck = (CheckBox) findViewById(R.id.ck_girl);
		secretCheck = (CheckBox)findViewById(R.id.ck_secret);
		
		backButton = (ImageView) findViewById(R.id.mine_set_back);
		// The extra must be present because equals is called on it directly; any value other than
		// "1" or "2", such as "0", checks the secret box.
		String sex = getIntent().getStringExtra("gender");
		if(sex.equals("1")){
			boyCheck.setChecked(true);
			girlCheck.setChecked(false);
			secretCheck.setChecked(false);
		}else if(sex.equals("2")){
			girlCheck.setChecked(true);
			boyCheck.setChecked(false);
			secretCheck.setChecked(false);
		}else{
			girlCheck.setChecked(false);
			boyCheck.setChecked(false);
			secretCheck.setChecked(true);
		}
		bindListeners();
	}

	private void bindListeners() {

		boyCheck.setOnClickListener(this);
		girlCheck.setOnClickListener(this);
		secretCheck.setOnClickListener(this);
		backButton.setOnClickListener(this);
		saveText.setOnClickListener(this);

	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.mine_set_back:
			this.finish();
			break;
		case R.id.tv_save_gender:
			// Boxes are tested boy first, then girl; if neither is checked, the code falls back to
			// "0".
			if (boyCheck.isChecked()) {
				gender = "1";
			} else if (girlCheck.isChecked()) {
				gender = "2";
			} else {
				gender = "0";
			}
			new GenderUpdateTask(this, this).execute();
			break;

		// A CheckBox toggles itself on click, so each case forces its own box back to checked;
		// clicking an already checked box therefore leaves it checked instead of leaving all three
		// blank.
		case R.id.ck_boy:
			boyCheck.setChecked(true);
			girlCheck.setChecked(false);
			secretCheck.setChecked(false);
			break;
		case R.id.ck_girl:
			girlCheck.setChecked(true);
			boyCheck.setChecked(false);
			secretCheck.setChecked(false);
			break;
		case R.id.ck_secret:
			secretCheck.setChecked(true);
			girlCheck.setChecked(false);
			boyCheck.setChecked(false);
			break;

		default:
			break;
		}

	}

}
