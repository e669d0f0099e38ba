/*
 * Maps taps on the mine fragment's menu to screens by position. Positions 0 and 2 to 7 first call
 * checkLoggedIn and open their activity only when it returns true. Position 1 instead checks the
 * lottery radio button on the host activity, and position 8 opens Help. Positions 4 and 7 read
 * fields of the cached userInfo, so they rely on the user info having been loaded.
 */
package com.selvira.jibaobao.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selvira.jibaobao.main.ActivityMyFriends;
import com.selvira.jibaobao.main.BindedBankCardActivity;
import com.selvira.jibaobao.main.Help;
import com.selvira.jibaobao.main.Mine_address_leader_activity;
import com.selvira.jibaobao.main.Mine_bander_phone;
import com.selvira.jibaobao.main.Mine_editor_safe_set;
import com.selvira.jibaobao.main.OrderActivity;
import com.selvira.jibaobao.main.SendRedPacketActivity;
import com.selvira.jibaobao.main.YanzhengPhoneActivity;

class MineMenuItemClickListener implements AdapterView.OnItemClickListener {
    final Fragment_mine mineFragment;

    MineMenuItemClickListener(Fragment_mine fragment) {
        this.mineFragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent;
        // Any position outside 0 to 8 falls through every branch and does nothing.
        if (position == 0) {
            if (this.mineFragment.checkLoggedIn()) {
                intent = new Intent(this.mineFragment.mainActivity, OrderActivity.class);
                this.mineFragment.startActivity(intent);
            }
        } else if (position == 1) {
            // This entry needs no login; it only sets the host activity's lottery radio button to
            // checked.
            this.mineFragment.activity.getLotteryRadio().setChecked(true);
        } else if (position == 2) {
            if (this.mineFragment.checkLoggedIn()) {
                intent = new Intent(this.mineFragment.mainActivity, BindedBankCardActivity.class);
                this.mineFragment.startActivity(intent);
            }
        } else if (position == 3) {
            if (this.mineFragment.checkLoggedIn()) {
                intent = new Intent(this.mineFragment.getActivity(), SendRedPacketActivity.class);
                this.mineFragment.startActivity(intent);
            }
        } else if (position == 4) {
            if (this.mineFragment.checkLoggedIn()) {
                // A bind status of "0" opens Mine_bander_phone. Any other value opens
                // YanzhengPhoneActivity with the stored phone number. Both intents carry type 0.
                // userInfo and its bind status must be non-null here, because equals is called on
                // the value.
                if (this.mineFragment.userInfo.getPhoneMobBindStatus().equals("0")) {
                    intent = new Intent(this.mineFragment.mainActivity, Mine_bander_phone.class);
                    intent.putExtra("type", 0);
                } else {
                    intent = new Intent(this.mineFragment.mainActivity, YanzhengPhoneActivity.class);
                    intent.putExtra("phone", this.mineFragment.userInfo.getPhoneMob());
                    intent.putExtra("type", 0);
                }

                this.mineFragment.startActivity(intent);
            }
        } else if (position == 5) {
            if (this.mineFragment.checkLoggedIn()) {
                intent = new Intent(this.mineFragment.mainActivity, Mine_address_leader_activity.class);
                this.mineFragment.startActivity(intent);
            }
        } else if (position == 6) {
            if (this.mineFragment.checkLoggedIn()) {
                intent = new Intent(this.mineFragment.mainActivity, ActivityMyFriends.class);
                this.mineFragment.startActivity(intent);
            }
        } else if (position == 7) {
            if (this.mineFragment.checkLoggedIn()) {
                intent = new Intent(this.mineFragment.mainActivity, Mine_editor_safe_set.class);
                // The security settings screen receives the bind status, the phone and both
                // password fields from the cached userInfo, as filled in by UserInfoLoadTask.
                intent.putExtra("phoneBindStatus", this.mineFragment.userInfo.getPhoneMobBindStatus());
                intent.putExtra("phone", this.mineFragment.userInfo.getPhoneMob());
                intent.putExtra("psd", this.mineFragment.userInfo.getPassword());
                intent.putExtra("psd2", this.mineFragment.userInfo.getPassword2());
                this.mineFragment.startActivity(intent);
            }
        } else if (position == 6) {
            // These two branches repeat earlier conditions and are never reached
            if (this.mineFragment.checkLoggedIn()) {
                intent = new Intent(this.mineFragment.getActivity(), SendRedPacketActivity.class);
                this.mineFragment.startActivity(intent);
            }
        } else if (position == 7) {
            if (this.mineFragment.checkLoggedIn()) {
                intent = new Intent(this.mineFragment.mainActivity, ActivityMyFriends.class);
                this.mineFragment.startActivity(intent);
            }
        } else if (position == 8) {
            // Help is started whatever checkLoggedIn returns.
            this.mineFragment.checkLoggedIn();

            intent = new Intent(this.mineFragment.getActivity(), Help.class);
            this.mineFragment.startActivity(intent);
        }

    }
}
