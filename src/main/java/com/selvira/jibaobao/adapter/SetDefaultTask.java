/*
 * Background request that makes one address the default on the server and then moves the default
 * marker in the address list. It posts the user id and address id under "MyAddress.saveDefault".
 * On success it sets this row's state to "0", sets the state of the row at selectedPosition to
 * "1", moves selectedPosition here and redraws the list. The server's msg value is shown as a
 * toast whether or not the call succeeded.
 */
package com.selvira.jibaobao.adapter;

import android.content.Context;
import android.widget.Toast;

import com.selvira.jibaobao.entity.MyAddress;
import com.selvira.jibaobao.net.HttpClient;
import com.selvira.jibaobao.util.JBBAsyncTask;
import com.selvira.jibaobao.util.JsonUtil;
import com.selvira.jibaobao.util.PostUtil;

import java.util.HashMap;
import java.util.Map;

class SetDefaultTask extends JBBAsyncTask {
    private final MyAddress address;
    final SetDefaultClickListener parent;
    private final int position;

    SetDefaultTask(SetDefaultClickListener parent, Context context, MyAddress address, int position) {
        super(context);
        this.parent = parent;
        this.address = address;
        this.position = position;
    }

    @Override
    protected Object doInBackground(Object... voids) {
        return requestSetDefault((Void[]) voids);
    }

    @Override
    protected void onPostExecute(Object post_result) {
        handleSetDefaultResult((String) post_result);
    }

    protected String requestSetDefault(Void... params) {
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("userId", address.getUserId());
        parameters.put("addressId", address.getAddrId());
        return HttpClient.post("http://app.mall.example/Jbbs/call", PostUtil.createParams("MyAddress.saveDefault", parameters, false, parent.adapter.context));
    }

    protected void handleSetDefaultResult(String result) {
        super.onPostExecute(result);
        if (JsonUtil.checkResult(result)) {
            // The swap is skipped when this row is already "0". For example, if row 2 is the
            // default and selectedPosition is 2, the second setState would otherwise turn that row
            // back to "1".
            if (!"0".equals(((MyAddress) this.parent.adapter.addresses.get(this.position)).getState())) {
                ((MyAddress) this.parent.adapter.addresses.get(this.position)).setState("0");
                ((MyAddress) this.parent.adapter.addresses.get(this.parent.adapter.selectedPosition)).setState("1");
                this.parent.adapter.selectedPosition = this.position;
            }
            this.parent.adapter.notifyDataSetChanged();
        }
        Toast.makeText(this.parent.adapter.context, JsonUtil.getValue(result, "msg"), 0).show();
    }
}
