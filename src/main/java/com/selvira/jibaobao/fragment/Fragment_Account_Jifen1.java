/*
 * Shows a pull-to-refresh list of JifenDetailInfo rows through a PointsDetailAdapter. onCreateView
 * keeps the host activity as context and builds the views. Every onResume shows a progress dialog
 * and calls loadPage(0), which starts a JifenAllLoadTask for the stored user. The task and the
 * RedPacketRefreshListener2 and RedPacketLoadMoreListener2 listeners get this fragment and work
 * through its package fields, such as details, adapter, page and loadedCount.
 */
package com.selvira.jibaobao.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.selvira.jibaobao.R;
import com.selvira.jibaobao.adapter.PointsDetailAdapter;
import com.selvira.jibaobao.entity.JifenDetailInfo;
import com.selvira.jibaobao.util.PromptManager;
import com.selvira.jibaobao.util.SharedPreferencesHelper;
import com.selvira.jibaobao.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class Fragment_Account_Jifen1 extends Fragment{
    private View rootView;
    Context context ;

    private ListView listView ;
    PullToRefreshView refreshView ;
    String userId;
    List<JifenDetailInfo> details ;
    PointsDetailAdapter adapter ;
    private static final int PAGE_SIZE = 10 ;
    int page = 1;// 当前页
    int loadedCount = 0;// 已加载的个数

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_account_shouyi, container,false);
        // context must be set before initViews, which builds the adapter with it.
        context = getActivity() ;
        initViews(rootView);
        return rootView ;
    }

    @Override
    public void onResume() {
        super.onResume();
        PromptManager.showProgressDialog(getActivity());
        // Because this runs on every resume, index 0 is requested again each time the fragment
        // returns to the foreground.
        loadPage(0);
    }
    private void initViews(View rootView){

        refreshView = (PullToRefreshView) rootView.findViewById(R.id.pull_shouyi) ;
        // The adapter is given this same details list, so the fragment, its task and the adapter
        // share one list instance.
        details = new ArrayList<JifenDetailInfo>() ;
        adapter = new PointsDetailAdapter(context , details);
        listView = (ListView) rootView.findViewById(R.id.lv_shouyi);
        listView.setAdapter(adapter);
        refreshView.setOnHeaderRefreshListener( new RedPacketRefreshListener2(this) );
        refreshView.setOnFooterRefreshListener( new RedPacketLoadMoreListener2(this) );
    }
    void loadPage(int pageindex){
        userId = SharedPreferencesHelper.getValueByKey(context, "userId");
        if (userId != null && userId.equals("") == false) {
            //若用户id值不为空时发送查询积分的异步任务
            JifenAllLoadTask task = new JifenAllLoadTask(this , context , pageindex);
            task.execute();
        }
    }


}
