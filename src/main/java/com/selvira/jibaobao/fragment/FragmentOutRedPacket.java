/*
 * Shows a pull-to-refresh list of sent red packets for the stored user. onCreateView inflates the
 * same red-packet list layout, and initViews looks up the views and registers the refresh and
 * load-more listeners. loadData then starts a RedPacketListTask with this fragment and the user
 * id. The packets list, adapter, page and counters are package fields that the task and the
 * listeners reach through the fragment reference.
 */
package com.selvira.jibaobao.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.selvira.jibaobao.R;
import com.selvira.jibaobao.adapter.SentRedPacketAdapter;
import com.selvira.jibaobao.entity.RedPacket;
import com.selvira.jibaobao.util.SharedPreferencesHelper;
import com.selvira.jibaobao.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * 发送的红包列表
 */
public class FragmentOutRedPacket extends Fragment {
    ListView listView;
    private View rootView;
    PullToRefreshView refreshView ;
    SentRedPacketAdapter adapter;
    RedPacket redPacket = new RedPacket();
    int page = 1;// 当前页
    private String userId;
    List<RedPacket.data> packets = new ArrayList<RedPacket.data>();
    private String token;
    int loadedCount = 0;// 已加载的个数
    int totalCount = 0;// 总数
    LinearLayout emptyLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_redpacket_listview, null);
        initViews();
        loadData();
        return rootView;
    }

    public void loadData() {
        String userId = SharedPreferencesHelper.getValueByKey(getActivity(), "userId");
        // No task is started when the stored userId is null or empty, so the list is left as
        // inflated.
        if (userId != null && userId.equals("") == false) {
            RedPacketListTask task = new RedPacketListTask(this , getActivity() , userId);
            task.execute();
        }
    }
    @Override
    public void onDestroy() {
       super.onDestroy();
        // Puts paging back at page 1 with zero loaded and total counts, so a fresh load does not
        // continue from old offsets.
        page = 1;
        totalCount = 0 ;
        loadedCount = 0;
    }

    /**
     * Both listeners are created at construction time, before initViews hands them to refreshView.
     */
    PullToRefreshView.OnHeaderRefreshListener headerListener = new OutRedPacketRefreshListener(this);
    PullToRefreshView.OnLoadMoreListener footerListener = new OutRedPacketLoadMoreListener(this);


    public void initViews() {
        listView = (ListView)rootView.findViewById(R.id.lv_redpacket);
        refreshView = (PullToRefreshView)rootView.findViewById(R.id.pull_hongbao);
        refreshView.setOnHeaderRefreshListener(headerListener);
        refreshView.setOnFooterRefreshListener(footerListener);
        emptyLayout = (LinearLayout)rootView.findViewById(R.id.layout_hongbao_noneres);
    }

}
