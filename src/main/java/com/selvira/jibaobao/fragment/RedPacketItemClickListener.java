/*
 * Opens HongBao_detail_in for a tapped received red packet. It reads five values from the entry at
 * the tapped position in the fragment's redPacketIn data, keeps them in fragment fields and passes
 * them on as extras.
 */
package com.selvira.jibaobao.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selvira.jibaobao.entity.RedPacketIn;
import com.selvira.jibaobao.main.HongBao_detail_in;

class RedPacketItemClickListener implements AdapterView.OnItemClickListener {
    final FragmentInRedPacket fragment;

    RedPacketItemClickListener(FragmentInRedPacket fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        Intent intent = new Intent();
        // position indexes redPacketIn.getData(), the list from the most recent reply.
        this.fragment.typeName = ((RedPacketIn.datas) this.fragment.redPacketIn.getData().get(position)).getJine();
        this.fragment.token = ((RedPacketIn.datas) this.fragment.redPacketIn.getData().get(position)).getHongbao_id();
        this.fragment.status = ((RedPacketIn.datas) this.fragment.redPacketIn.getData().get(position)).getSend_nick_name();
        this.fragment.startDate = ((RedPacketIn.datas) this.fragment.redPacketIn.getData().get(position)).getPortrait();
        this.fragment.endDate = ((RedPacketIn.datas) this.fragment.redPacketIn.getData().get(position)).getCreate_time();
        // Extras are filled from the fields as follows: typeName (jine) goes to redJine, token
        // (hongbao_id) to hongbaoId, status (send_nick_name) to inUsername, startDate (portrait)
        // to imgUrl and endDate (create_time) to dataTime.
        intent.putExtra("redJine", this.fragment.typeName);
        intent.putExtra("hongbaoId", this.fragment.token);
        intent.putExtra("inUsername", this.fragment.status);
        intent.putExtra("imgUrl", this.fragment.startDate);
        intent.putExtra("dataTime", this.fragment.endDate);
        intent.setClass(this.fragment.getActivity(), HongBao_detail_in.class);
        this.fragment.startActivity(intent);
    }
}
