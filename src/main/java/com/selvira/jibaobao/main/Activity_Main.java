/*
 * Hosts four tab fragments under a bottom RadioGroup. currentTab is restored from "tag" in the
 * saved state. The matching radio is checked before the change listener is attached, and showTab
 * then displays that tab. showTab gets or creates the fragment through createTabFragment under tag
 * idx+1, adds it if it is new, hides every tagged fragment and shows the chosen one.
 * onActivityResult routes gallery, camera and crop results to BitMapUtil to set the avatar shown
 * by Fragment_mine.
 */
package com.selvira.jibaobao.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.selvira.jibaobao.R;
import com.selvira.jibaobao.fragment.Fragment_head;
import com.selvira.jibaobao.fragment.Fragment_mine;
import com.selvira.jibaobao.fragment.Fragment_near;
import com.selvira.jibaobao.fragment.Fragment_prize;
import com.selvira.jibaobao.util.BitMapUtil;
import com.selvira.jibaobao.util.SharedPreferencesHelper;

import java.io.File;

/**
 * 主Activity，用于管理所有tab
 * 
 */
public class Activity_Main extends FragmentActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * 首页 
     */
    private RadioButton homeRadio;
    /**
     * 附近 
     */
    private RadioButton nearRadio;
    /**
     * 抽奖
     */
    private RadioButton lotteryRadio;
    /**
     * 我的
     */
    private RadioButton userRadio;

    /**
     * 底部导航栏
     */
    private RadioGroup tabGroup;
    /**
     * 当前的选中的tab
     */
    private int currentTab;
    /**
     * 当前显示的Fragment
     */
    private Fragment currentFragment;
    
    
    
    /**
     * Gives other classes access to the lottery tab button.
     */
    public RadioButton getLotteryRadio() {
		return lotteryRadio;
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        if (savedInstanceState != null) {
            currentTab = savedInstanceState.getInt("tag");
        }
        initViews();
    }

    public void initViews() {
    	
    	homeRadio = (RadioButton) findViewById(R.id.radio_main_home);
    	nearRadio = (RadioButton) findViewById(R.id.radio_main_near);
    	lotteryRadio = (RadioButton)findViewById(R.id.radio_main_lottery);
    	userRadio = (RadioButton) findViewById(R.id.radio_main_user);
    	tabGroup = (RadioGroup) findViewById(R.id.main_radio);
    	
        // The radio is checked before setOnCheckedChangeListener, so this initial selection does
        // not trigger showTab; showTab is called once explicitly below.
        if (currentTab == 0) {
        	homeRadio.setChecked(true);
        } else if (currentTab == 1) {
        	nearRadio.setChecked(true);
        } else if (currentTab == 2) {
        	lotteryRadio.setChecked(true);
        } else if (currentTab == 3) {
        	userRadio.setChecked(true);
        }
        tabGroup.setOnCheckedChangeListener(this);
        
        showTab(currentTab);
    }

    /**
     * 双击退出程序
     */
    private long lastBackTime = 0;  
    @Override  
    public void onBackPressed() {  
        // lastBackTime starts at 0, so the first press only records the time and shows the toast.
        // For example, presses at 10000 and 11500 ms are 1500 ms apart, which is within 2000, so
        // the process is killed. A press 2500 ms later only resets the timer.
        if (System.currentTimeMillis() - lastBackTime > 2 * 1000) {  
            lastBackTime = System.currentTimeMillis();  
            Toast.makeText(this,  
                    "请再按一次退出", Toast.LENGTH_SHORT).show();  
        } else {
            // 结束进程
            android.os.Process.killProcess(android.os.Process.myPid());
        }  
    }
    @Override
	protected void onSaveInstanceState(Bundle outState) {
        if (outState != null) {
            // The current tab index is saved under "tag", the key onCreate and
            // onRestoreInstanceState read back.
            outState.putInt("tag", currentTab);
        }
		super.onSaveInstanceState(outState);
	}
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		 if (savedInstanceState != null) {
	            currentTab = savedInstanceState.getInt("tag");
	            // This runs after onCreate has already shown the tab, so showTab executes a second
	            // time with the same index.
	            showTab(currentTab);
	        }
	}
	 /**
	  * 切换内容区域的Fragment
	  */
    public void showTab(int idx) {
        Fragment main = null;
        this.currentTab = idx;

        switch (idx) {
        // 首页
        case 0:
            // The tag is idx+1, matching the tag used in add, so a later findFragmentByTag returns
            // the same instance. For example, idx 2 uses "3".
            main = createTabFragment("1", idx);
            break;
        // 附近
        case 1:
            main = createTabFragment("2", idx);
            break;
        // 抽奖
        case 2:
            main = createTabFragment("3", idx);
            
            break;
        // 我的
        case 3:
            main = createTabFragment("4", idx);
            break;
        }

        // 判断该Fragment是否被add过
        if (!main.isAdded()) {
        	FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        	transaction.add(R.id.content_frame, main, idx + 1 + "");
        	// Only the home fragment's first add is put on the back stack.
        	if (main instanceof Fragment_head) {
        		transaction.addToBackStack(null);
        	}
        	transaction.commit();
        } else if (idx == 2) {
        	// 抽奖页移除后重新添加
        	FragmentTransaction ft1 = getSupportFragmentManager().beginTransaction();
        	// On every later visit to tab 2, a new Fragment_prize replaces the added one under tag
        	// "3", while main still refers to the removed instance.
        	ft1.remove(main).add(R.id.content_frame,new Fragment_prize(),idx+1+"").commit();
        }

        // On the first call nothing has been shown yet, so no hiding happens. After that, all four
        // tagged fragments are hidden, including the one about to be shown, and the show
        // transaction below makes it visible again.
        if (currentFragment != null) {
        	Fragment f1 = getSupportFragmentManager().findFragmentByTag("1");
            Fragment f2 = getSupportFragmentManager().findFragmentByTag("2");
            Fragment f3 = getSupportFragmentManager().findFragmentByTag("3");
            Fragment f4 = getSupportFragmentManager().findFragmentByTag("4");
            if (f1 != null)
                getSupportFragmentManager().beginTransaction().hide(f1)
                        .commit();
            if (f2 != null)
            	getSupportFragmentManager().beginTransaction().hide(f2).commit();

            if (f3 != null)
            	getSupportFragmentManager().beginTransaction().hide(f3).commit();
            if (f4 != null)
            	getSupportFragmentManager().beginTransaction().hide(f4).commit();
        }

        // 显示当前的Fragment
        getSupportFragmentManager().beginTransaction().show(main).commit();
        
        currentFragment = main;
    }
    /**
     * 创建Fragment
     */
    private Fragment createTabFragment(String tagName, int idx) {
        // An existing fragment is reused by its tag, so returning to a tab keeps the instance
        // already added.
        Fragment main = getSupportFragmentManager().findFragmentByTag(tagName);
        if (main == null) {
            switch (idx) {
            // 首页
            case 0:
                main = new Fragment_head();
                break;
                
            // 附近
            case 1:
                main = new Fragment_near();
                break;
                
            // 抽奖
            case 2:
                    main = new Fragment_prize();
                break;
                
            // 我的
            case 3:
                main = new Fragment_mine();
                break;
            }
        }
        return main;
    }
    
    
    
    
    
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
    	// Maps each radio id to tab indices 0 to 3. Any other id is ignored.
    	switch (checkedId) {
        // 首页
        case R.id.radio_main_home:
            showTab(0);
            break;
            
        // 附近
        case R.id.radio_main_near:
            showTab(1);
            break;
            
        // 抽奖 
        case R.id.radio_main_lottery:
            showTab(2);
            break;
            
        // 我的
        case R.id.radio_main_user:
            showTab(3);
            break;
            
       
        }
        
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Cancelled picks, photos and crops are ignored for every request code.
		if (resultCode == RESULT_CANCELED)
			return;

		switch (requestCode) {
		// 如果是直接从相册获取
		case 160:
			BitMapUtil.cropRawPhoto(data.getData(), this);
			break;
		// 如果是调用相机拍照时
		case 161:
			if (BitMapUtil.hasSdcard()) {

				// The camera result carries no data here. The photo is expected at this fixed file
				// in external storage.
				File tempFile = new File(Environment.getExternalStorageDirectory(), "temp_head_image.jpg");
				BitMapUtil.cropRawPhoto(Uri.fromFile(tempFile), this);

			} else {

				Toast.makeText(this, "没有SDCard!", Toast.LENGTH_LONG).show();
			}

			break;
		// 取得裁剪后的图片
		case 162:
			// 放弃裁剪时data可能为空，需判空
			if (data != null) {
				// The cropped image is placed in the avatar view exposed by Fragment_mine,
				// together with the stored userId.
				BitMapUtil.setImageToHeadView(data,Fragment_mine.getAvatarView(), this,SharedPreferencesHelper.getValueByKey(this, "userId"));
			}

			break;
		// Request 163 is handled the same way as a gallery pick: the returned uri is sent to
		// cropping.
		case 163:
			BitMapUtil.cropRawPhoto(data.getData(), this);
			break;
		}
	}
}
