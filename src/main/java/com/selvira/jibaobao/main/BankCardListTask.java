/*
 * Loads the current user's bound bank cards. The background step posts MyBanks.list with the
 * global user id. The UI step URL-decodes the reply's data field, DES-decrypts it, parses it into
 * card entities and shows them in the activity's list with the default card first. A JSON,
 * decoding or decryption failure leaves the card data null, which closes the progress dialog and
 * shows a failure toast.
 */
package com.selvira.jibaobao.main;

import android.content.Context;
import android.widget.Toast;

import com.selvira.jibaobao.adapter.BindCardAdapter;
import com.selvira.jibaobao.api.AppConfig;
import com.selvira.jibaobao.http.HttpClient;
import com.selvira.jibaobao.entity.BankCardEntity;
import com.selvira.jibaobao.util.DESUtil;
import com.selvira.jibaobao.util.JBBAsyncTask;
import com.selvira.jibaobao.util.JsonUtil;
import com.selvira.jibaobao.util.PostUtil;
import com.selvira.jibaobao.util.PromptManager;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加载已绑定银行卡列表的异步任务
 */
class BankCardListTask extends JBBAsyncTask {

    final BindedBankCardActivity activity;

    BankCardListTask(BindedBankCardActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return requestBankList((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleBankList((String) result);
    }

    protected String requestBankList(Void... params) {

        // POST请求的参数
        Map<String, Object> reqParams = new HashMap<String, Object>();
        // The user id comes from the global AppConfig, not from the activity.
        reqParams.put("userId", AppConfig.userId);

        return HttpClient.post("http://app.example/Jbbs/call", PostUtil.createParams(
                "MyBanks.list", reqParams, false, activity));
    }

    protected void handleBankList(String result) {
        super.onPostExecute(result);

        // A null or empty reply skips all handling below.
        if (result != null && !result.equals("")) {

            // Stays null unless both decoding and decryption succeed, which is the failure signal
            // checked after the try block.
            String cardListData = null;
            try {
                JSONObject jsonobject = new JSONObject(result);
                // 对数据解码并解密
                String data = URLDecoder.decode(jsonobject.getString("data"),
                        "utf-8");

                cardListData = DESUtil.decode(
                        data, "YOUR_DES_KEY");

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (cardListData == null) {
                PromptManager.closeProgressDialog();
                Toast.makeText(activity, "加载银行卡列表失败", Toast.LENGTH_SHORT).show();
                return;
            }


            List<BankCardEntity> bindCardlist = JsonUtil.getBankInfo(cardListData);


            // 默认银行卡排在最前
            List<BankCardEntity> tempList = new ArrayList<BankCardEntity>();
            // Each default card is inserted at index 0, and other cards are appended. For example,
            // A, B(default), C becomes B, A, C. With two defaults, the later one ends up first.
            for (int i = 0; i < bindCardlist.size(); i++) {
                BankCardEntity entity = bindCardlist.get(i);
                if (entity.getIfDefault().equals("1")) {
                    tempList.add(0, entity);
                } else {
                    tempList.add(entity);
                }

            }
            // A new adapter replaces the list contents each time the task runs.
            activity.cardList.setAdapter(new BindCardAdapter(activity, tempList));
            PromptManager.closeProgressDialog();

        }
    }
}
