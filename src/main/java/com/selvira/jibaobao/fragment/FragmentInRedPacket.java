/*
 * Shows a pull-to-refresh list of received red packets for the stored user. onCreateView inflates
 * the shared red-packet list layout, and initViews registers the header, footer and item-click
 * listeners. loadData then starts a RedPacketLoadTask. Each of these helpers is given this
 * fragment and works on its package fields, such as page, loadedCount, totalCount, adapter and
 * emptyLayout. onDestroy puts the paging counters back to their start values.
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
import com.selvira.jibaobao.adapter.ReceivedRedPacketAdapter;
import com.selvira.jibaobao.entity.RedPacketIn;
import com.selvira.jibaobao.util.SharedPreferencesHelper;
import com.selvira.jibaobao.view.PullToRefreshView;

/**
 * 接收到的红包列表
 */
public class FragmentInRedPacket extends Fragment{
    String token;
    private String userId;
    String typeName;
    String status;
    ListView listView;
    PullToRefreshView refreshView;
    ReceivedRedPacketAdapter adapter;
    LinearLayout emptyLayout;
    String startDate;
    String endDate;
    private View rootView;
    RedPacketIn redPacketIn = new RedPacketIn();

    int page = 1;// 当前页
    int loadedCount = 0;// 已加载的个数
    int totalCount = 0;// 总数

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_redpacket_listview, null);
        initViews();
        loadData();
        return rootView;
    }


    public void loadData() {
        String userId = SharedPreferencesHelper.getValueByKey(getActivity(), "userId");
        // The task starts only when a non-null, non-empty userId is stored; otherwise nothing is
        // requested and the list stays as inflated.
        if (userId != null && userId.equals("") == false) {
            RedPacketLoadTask task = new RedPacketLoadTask(this , getActivity() , userId);
            task.execute();
        }
    }
    @Override
    public void onDestroy() {
       super.onDestroy();
        // Resetting here means the next load through this instance begins again from page 1, with
        // no loaded or total count carried over.
        page = 1;
        totalCount = 0 ;
        loadedCount = 0;
    }

    /**
     * Field initializers run when the fragment is constructed, so both listeners already exist
     * when initViews registers them.
     */
    PullToRefreshView.OnHeaderRefreshListener headerListener = new RedPacketRefreshListener(this) ;
    PullToRefreshView.OnLoadMoreListener footerListener = new RedPacketLoadMoreListener(this);

    public void initViews() {
        refreshView = (PullToRefreshView)rootView.findViewById(R.id.pull_hongbao);
        refreshView.setOnHeaderRefreshListener(headerListener);
        refreshView.setOnFooterRefreshListener(footerListener);
        emptyLayout = (LinearLayout)rootView.findViewById(R.id.layout_hongbao_noneres);
        listView = (ListView)rootView.findViewById(R.id.lv_redpacket);
        listView.setOnItemClickListener(new RedPacketItemClickListener(this));
    }

}
