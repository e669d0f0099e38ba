/*
 * Deletes one of the user's bank cards for UnBindBankCardActivity. The background step builds a
 * map from the stored userId, the "cardId" intent extra and the DES-encoded cardNumber, and posts
 * it as a "MyBanks.delete" call. The result step reads result_code and either closes the activity
 * with result 2 or shows a failure toast.
 */
package com.selvira.jibaobao.main;

import android.content.Context;

import com.selvira.jibaobao.http.HttpHelper;
import com.selvira.jibaobao.util.CustomToast;
import com.selvira.jibaobao.util.DESUtil;
import com.selvira.jibaobao.util.JBBAsyncTask;
import com.selvira.jibaobao.util.JsonUtil;
import com.selvira.jibaobao.util.PostUtil;
import com.selvira.jibaobao.util.SharedPreferencesHelper;

import java.util.HashMap;
import java.util.Map;

class DeleteBankCardTask extends JBBAsyncTask {
    final UnBindBankCardActivity activity;

    DeleteBankCardTask(UnBindBankCardActivity activity, Context context)
    {
        super(context);
        this.activity = activity;
    }

    /**
     * The Void[] parameter is not read; every value comes from the activity and preferences.
     */
    protected String deleteBankCard(Void[] params)
    {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", SharedPreferencesHelper.getValueByKey(this.activity, "userId"));
        map.put("bankId", this.activity.getIntent().getStringExtra("cardId"));
        try
        {
            // The password is DES-encrypted before it is sent
            map.put("password", DESUtil.encode(this.activity.cardNumber, "YOUR_DES_KEY"));
        }
        catch (Exception e)
        {
            // If encoding throws, the request still goes out, just without a "password" entry.
            e.printStackTrace();
        }
        return HttpHelper.post("http://app.example/service/call",
                PostUtil.createParams("MyBanks.delete", map, false, this.activity));
    }

    /**
     * Only a result_code of exactly 200 counts as success; any other code means failure.
     */
    protected void onDeleteResult(String result)
    {
        super.onPostExecute(result);
        int resultCode;
        try
        {
            // A non-numeric code throws NumberFormatException, and so does a null string passed to
            // parseInt; both fall back to 0, which is handled as a failure.
            resultCode = Integer.parseInt(JsonUtil.getValue(result, "result_code"));
        }
        catch (NumberFormatException e)
        {
            resultCode = 0;
        }
        if (resultCode == 200) {
            CustomToast.showToast(this.activity, "删除成功", 1000);
            // Result code 2 tells the activity that started this screen that the card was removed,
            // and finish() then returns to it.
            this.activity.setResult(2);
            this.activity.finish();
            return;
        }
        CustomToast.showToast(this.activity, "删除失败", 1000);
    }

    @Override
    protected Object doInBackground(Object[] params)
    {
        return deleteBankCard((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result)
    {
        onDeleteResult((String) result);
    }
}
