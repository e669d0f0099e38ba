/*
 * Runs one draw for Fragment_prize and shows the prizes won. requestPrizeStart posts
 * ChouJiangs.start with the user and a draw type. onPrizeStarted turns the returned prize codes
 * into image resource ids through the fragment's parallel prizeCodes and prizeImageIds arrays,
 * then opens the prize popup and fills its grid.
 */
package com.selvira.jibaobao.fragment;

import android.content.Context;

import com.selvira.jibaobao.net.HttpClient;
import com.selvira.jibaobao.util.CustomToast;
import com.selvira.jibaobao.util.JBBAsyncTask;
import com.selvira.jibaobao.util.JsonUtil;
import com.selvira.jibaobao.util.PostUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PrizeStartTask extends JBBAsyncTask {
    final Fragment_prize fragment;
    /**
     * Chooses which draw type is sent with the request.
     */
    private final String prizeType;

    PrizeStartTask(Fragment_prize fragment, Context context, String prizeType) {
        super(context);
        this.fragment = fragment;
        this.prizeType = prizeType;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return requestPrizeStart((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onPrizeStarted((String) result);
    }

    protected String requestPrizeStart(Void... params) {
        Map<String, String> map = new HashMap();
        map.put("userId", this.fragment.userId);
        // "jifen" sends type 1; any other value sends 0.
        if (this.prizeType.equals("jifen")) {
            map.put("type", "1");
        } else {
            map.put("type", "0");
        }
        return HttpClient.post("http://api.shop.example/api/call", PostUtil.createParams("ChouJiangs.start", map, false, this.fragment.getActivity()));
    }

    protected void onPrizeStarted(String result) {
        super.onPostExecute(result);
        List<Integer> list = new ArrayList();
        if (result != null && !result.equals("")) {
            try {
                JSONObject jo = new JSONObject(result);
                // msg is read before the result code is checked, so a reply without msg throws
                // JSONException and shows the failure toast even when the code is 200.
                String msg = jo.getString("msg");
                if (Integer.parseInt(JsonUtil.getValue(result, "result_code")) == 200) {
                    JSONArray ja = jo.getJSONArray("data");
                    // data must be a JSON array of integers.
                    for (int i = 0; i < ja.length(); i++) {
                        list.add(Integer.valueOf(ja.getInt(i)));
                    }
                    // prizeTypes has one slot per returned code. A slot whose code matches no
                    // entry in prizeCodes stays 0.
                    this.fragment.prizeTypes = new int[list.size()];
                    for (int i2 = 0; i2 < list.size(); i2++) {
                        // Each code is found by a linear scan, and if a code appears twice in
                        // prizeCodes the later index wins. For example, data [5, 2] with
                        // prizeCodes {2, 5} and prizeImageIds {A, B} gives prizeTypes {B, A}.
                        for (int j = 0; j < this.fragment.prizeCodes.length; j++) {
                            if (((Integer) list.get(i2)).intValue() == this.fragment.prizeCodes[j]) {
                                this.fragment.prizeTypes[i2] = this.fragment.prizeImageIds[j];
                            }
                        }
                    }
                    // The popup is shown before the grid adapter is set, and the return skips the
                    // error toast below.
                    this.fragment.showPrizePopup();
                    this.fragment.winnerGrid.setAdapter(this.fragment.new PrizeImageAdapter(this.fragment.prizeTypes));
                    return;
                }
                // A code other than 200 shows the server's msg for 2000 ms.
                CustomToast.showToast(this.fragment.getActivity(), msg, 2000);
            } catch (JSONException e) {
                e.printStackTrace();
                // JSON errors show a fixed retry message for 2000 ms.
                CustomToast.showToast(this.fragment.getActivity(), "抽奖失败，请稍后重试", 2000);
            }
        }
    }
}
