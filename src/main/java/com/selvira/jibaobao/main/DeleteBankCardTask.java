package com.selvira.jibaobao.main;

import android.content.Context;
import android.content.Intent;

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

    DeleteBankCardTask(UnBindBankCardActivity paramUnBindBankCardActivity, Context paramContext)
    {
        super(paramContext);
        this.activity = paramUnBindBankCardActivity;
    }

    protected String deleteBankCard(Void[] paramArrayOfVoid)
    {
        Map<String, String> localMap = new HashMap<String, String>();
        Intent localIntent = this.activity.getIntent();
        localMap.put("userId", SharedPreferencesHelper.getValueByKey(this.activity, "userId"));
        localMap.put("bankId", localIntent.getStringExtra("cardId"));
        try
        {
            // The password is DES-encrypted before it is sent
            localMap.put("password", DESUtil.encode(this.activity.cardNumber, "YOUR_DES_KEY"));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        String paramService = "MyBanks.delete";
        paramService = PostUtil.createParams(paramService, localMap, false, this.activity);
        return HttpHelper.post("http://app.example/service/call", paramService);
    }

    protected void onDeleteResult(String paramString)
    {
        super.onPostExecute(paramString);
        int i;
        try
        {
            i = Integer.parseInt(JsonUtil.getValue(paramString, "result_code"));
        }
        catch (NumberFormatException e)
        {
            i = 0;
        }
        if (i == 200) {
            CustomToast.showToast(this.activity, "删除成功", 1000);
            this.activity.setResult(2);
            this.activity.finish();
            return;
        }
        CustomToast.showToast(this.activity, "删除失败", 1000);
    }

    @Override
    protected Object doInBackground(Object[] paramArrayOfObject)
    {
        return deleteBankCard((Void[]) paramArrayOfObject);
    }

    @Override
    protected void onPostExecute(Object paramObject)
    {
        onDeleteResult((String) paramObject);
    }
}
