/*
 * Fetches the user's finance summary by posting "MyFinances.index" with the fragment's userId in
 * the background. On the UI thread it decodes the reply and shows the recharge, balance and points
 * figures in the mine fragment's text views. The network call and the view updates are split
 * between doInBackground and onPostExecute, so views are touched only on the UI thread.
 */
package com.selvira.jibaobao.fragment;

import android.content.Context;
import android.widget.Toast;

import com.selvira.jibaobao.net.HttpClient;
import com.selvira.jibaobao.util.DESUtil;
import com.selvira.jibaobao.util.JBBAsyncTask;
import com.selvira.jibaobao.util.JsonUtil;
import com.selvira.jibaobao.util.PostUtil;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

class FinancesLoadTask extends JBBAsyncTask {
    final Fragment_mine mineFragment;

    FinancesLoadTask(Fragment_mine fragment, Context context) {
        super(context);
        this.mineFragment = fragment;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return this.fetchFinances((Void[])params);
    }

    @Override
    protected void onPostExecute(Object result) {
        this.handleFinances((String)result);
    }

    protected String fetchFinances(Void... params) {
        Map map = new HashMap();
        map.put("userId", this.mineFragment.userId);
        return HttpClient.post("http://app.shop.example/api/call", PostUtil.createParams("MyFinances.index", map, false, this.mineFragment.mainActivity));
    }

    protected void handleFinances(String result) {
        super.onPostExecute(result);

        try {
            // On success the "data" field is URL-decoded as UTF-8 and then DES-decoded before
            // parsing. If checkResult fails, the server's "msg" is shown as a short toast
            // (duration 0).
            if (JsonUtil.checkResult(result)) {
                String data = DESUtil.decode(URLDecoder.decode(String.valueOf(JsonUtil.getValue(result, "data")), "utf-8"), "YOUR_DES_KEY");
                this.mineFragment.financesInfo = JsonUtil.getMyFinancesInfo(data);
                this.mineFragment.rechargeText.setText(this.mineFragment.financesInfo.getChongzhi_jine_index());
                this.mineFragment.balanceText.setText(this.mineFragment.financesInfo.getShouyi_yue());
                this.mineFragment.pointsText.setText(this.mineFragment.financesInfo.getJifen());
            } else {
                Toast.makeText(this.mineFragment.mainActivity, JsonUtil.getValue(result, "msg"), 0).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
