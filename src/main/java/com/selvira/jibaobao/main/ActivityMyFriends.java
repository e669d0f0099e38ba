/*
 * Lists the user's friends in a pull-to-refresh list. onCreate reads userId, builds the friends
 * list and the adapter that shows it, shows a progress dialog, and calls loadFriends(0) for the
 * first load. Header and footer pulls are handled by MyFriendsRefreshListener and
 * MyFriendsLoadMoreListener. The package-visible friends, friendAdapter, pageIndex and totalCount
 * hold the paging state they share with the load task. Tapping a row opens the detail screen for
 * that friend.
 */
package com.selvira.jibaobao.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.selvira.jibaobao.R;
import com.selvira.jibaobao.adapter.FriendAdapter;
import com.selvira.jibaobao.entity.Myfriend;
import com.selvira.jibaobao.util.PromptManager;
import com.selvira.jibaobao.util.SharedPreferencesHelper;
import com.selvira.jibaobao.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class ActivityMyFriends extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener {
	private ListView friendList;
    /** 用于存储加载到的所有好友 */
    List<Myfriend> friends;
    /** 处理好友信息的adapter */
    FriendAdapter friendAdapter;
    private ImageView backButton;
    /** 当前请求的页数，默认为 加载第一页 */
    int pageIndex = 1;
    /** 当前总共多少条数据 */
    int totalCount = 0;
    private static final int PAGE_SIZE = 10;
    String userId;
    /** 用于刷新的view */
    PullToRefreshView refreshView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_friends);
        userId = SharedPreferencesHelper.getValueByKey(this,"userId");
        /*********************初始化*****************************/

        friends = new ArrayList<Myfriend>();
        // The adapter is given the friends list object itself, which loaded entries are kept in.
        friendAdapter = new FriendAdapter(this, friends);
        refreshView = (PullToRefreshView) findViewById(R.id.pull_friend);
        friendList = (ListView) findViewById(R.id.lv_my_friends);
        backButton = (ImageView) findViewById(R.id.iv_my_friend_back);
        friendList.setAdapter(friendAdapter);
        /**********************加载好友************************/
        PromptManager.showProgressDialog(this);
        // Mode 0 marks the first load made on entering the screen.
        loadFriends(0);
        /**********************设置监听******************************/
        friendList.setOnItemClickListener(this);
        backButton.setOnClickListener(this);
        refreshView.setOnHeaderRefreshListener(new MyFriendsRefreshListener(this));
        refreshView.setOnFooterRefreshListener(new MyFriendsLoadMoreListener(this));
    }
    /**
     * 加载好友
     * @param loadMode 加载方式，0：进来时加载一次数据
     */
    final void loadFriends(int loadMode) {
        // Without a stored userId no request is made and the list stays empty.
        if (userId == null || userId.equals("")) {
            return;
        } else {
            // Each call starts a new MyFriendsLoadTask carrying the load mode, so refresh and
            // load-more go through the same path.
            MyFriendsLoadTask loadTask = new MyFriendsLoadTask(this, this, loadMode);
            loadTask.execute();
        }
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	Intent intent = new Intent(this, ActivityMyFriendsDetail.class);
    	Bundle b = new Bundle();
    	// The row position indexes friends directly, which holds only while list rows map
    	// one-to-one to entries of friends. The entry is passed serialized under "infos".
    	b.putSerializable("infos", friends.get(position));
    	intent.putExtras(b);
    	startActivity(intent);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_my_friend_back:
            	ActivityMyFriends.this.finish();
                break;
        }
    }
}
