/*
 * Handles a click on a sent red packet row by starting HongBao_detail. It passes the packet's
 * hongbao id and, under "pingjia", its description, and starts the activity from the adapter's
 * context.
 */
package com.selvira.jibaobao.adapter;

import android.content.Intent;
import android.view.View;

import com.selvira.jibaobao.entity.RedPacket;
import com.selvira.jibaobao.main.HongBao_detail;

class RedPacketDetailClickListener implements View.OnClickListener {
    final SentRedPacketAdapter adapter;
    private final RedPacket.data data;

    RedPacketDetailClickListener(final SentRedPacketAdapter adapter, final RedPacket.data data) {
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public void onClick(final View v) {
        Intent intent = new Intent(adapter.context, HongBao_detail.class);
        intent.putExtra("hongbaoId", data.getHongbao_id());
        intent.putExtra("pingjia", data.getDescr());
        adapter.context.startActivity(intent);
    }
}
