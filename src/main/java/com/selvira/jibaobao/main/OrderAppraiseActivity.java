/*
 * Order appraisal screen built on BaseAppraiseActivity. It reports "orderId" as its id type. On
 * submit it checks login and order choice, then shows a progress dialog and uploads through
 * OrderAppraiseUploadTask.
 */
package com.selvira.jibaobao.main;

import com.selvira.jibaobao.api.AppConfig;
import com.selvira.jibaobao.util.PromptManager;
import com.selvira.jibaobao.util.StringUtils;

import java.util.ArrayList;

/**
 *     订单评价
 *
 */
public class OrderAppraiseActivity extends BaseAppraiseActivity {

    @Override
    public String getAppraiseType() {
        return "orderId";
    }

    @Override
    public void submitAppraise(String typeId, String act, String sanhuan, String userNameLast, String extraInfo, String contentA, String contentB, String contentC, ArrayList<String> imageFileDirs) {
        // Checks run in order: an empty AppConfig.userId gives the login toast, then a blank act
        // or sanhuan gives the choose-order toast, and only after both pass does the upload start.
        if (StringUtils.isEmpty(AppConfig.userId)) {
            PromptManager.showToast(OrderAppraiseActivity.this,
                    "请登录后评价！！");
        } else if (StringUtils.isBlank(act)
                || StringUtils.isBlank(sanhuan)) {
            PromptManager.showToast(OrderAppraiseActivity.this, "请选择订单后评论！！");
        } else {
            PromptManager.showProgressDialog(OrderAppraiseActivity.this);
            // The task gets the image paths at construction and six strings in execute;
            // userNameLast and extraInfo are not passed on.
            new OrderAppraiseUploadTask(OrderAppraiseActivity.this,getApplicationContext(),imageFileDirs).execute(typeId, act, sanhuan, contentA, contentB, contentC);
        }
    }

}
