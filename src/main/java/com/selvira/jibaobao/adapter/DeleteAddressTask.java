/*
 * Background request that deletes one address on the server and then updates the address list.
 * doInBackground posts the user id and address id under the method "MyAddress.delete".
 * onPostExecute checks the JSON result, shows a short toast, removes the entry at the saved
 * position on success and redraws the adapter. It reaches the adapter through
 * DeleteConfirmListener and then DeleteClickListener.
 */
package com.selvira.jibaobao.adapter;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.selvira.jibaobao.entity.MyAddress;
import com.selvira.jibaobao.net.HttpClient;
import com.selvira.jibaobao.util.JBBAsyncTask;
import com.selvira.jibaobao.util.JsonUtil;
import com.selvira.jibaobao.util.PostUtil;

import java.util.HashMap;
import java.util.Map;

class DeleteAddressTask extends JBBAsyncTask {
    private final MyAddress address;
    final DeleteConfirmListener parent;
    private final int position;


    DeleteAddressTask(DeleteConfirmListener parent, Context context, MyAddress address, int position) {
        super(context);
        this.parent = parent;
        this.address = address;
        this.position = position;
    }

    @Override
    protected Object doInBackground(Object... voids) {
        // The varargs array is the Void[0] that DeleteConfirmListener passes to execute, so the
        // cast holds; its contents are not used.
        return requestDelete((Void[]) voids);
    }

    @Override
    protected void onPostExecute(Object post_result) {
        handleDeleteResult((String) post_result);
    }

    protected String requestDelete(Void... voids) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", address.getUserId());
        params.put("addressId", address.getAddrId());
        return HttpClient.post("http://app.mall.example/Jbbs/call", PostUtil.createParams("MyAddress.delete", params, false, parent.parent.adapter.context));
    }

    protected void handleDeleteResult(String result) {
        super.onPostExecute(result);
        try {
            if (JsonUtil.checkResult(result)) {
                Toast.makeText(this.parent.parent.adapter.context, "删除成功", 0).show();
                // The removal uses the position captured when the row was bound, so it removes the
                // tapped address only while the list order is unchanged since that bind.
                this.parent.parent.adapter.addresses.remove(this.position);
            } else {
                Toast.makeText(this.parent.parent.adapter.context, "删除失败", 0).show();
            }
            // The list is redrawn after a failed delete as well; any exception while checking the
            // result or removing the entry is logged at info level, and no further change is made.
            this.parent.parent.adapter.notifyDataSetChanged();
        } catch (Exception e) {
            Log.i("Exception", e.toString());
        }
    }
}
