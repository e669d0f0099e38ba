/*
 * Declares order calls that take ids and form values as strings. They cover checking a password,
 * uploading a review with files, confirming an order, posting an order action with a pay password,
 * and listing orders by page and status.
 */
package com.selvira.jibaobao.service;

import com.selvira.jibaobao.entity.Order;
import com.selvira.jibaobao.entity.Result;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * 订单接口，由 api.impl.OrderApi 实现
 */
public interface OrderService {

    boolean validatePassword(String user_id, String orderId);

    Result uploadOrderFiles(String userId, String orderId,
                            String recId, String content, String rating,
                            String anonymous, Map<String, File> fileMap);

    Result confirmOrder(String user_id, String order_id);

    Result postOrderAction(String user_id, String order_id, String pay_password);

    List<Order> getOrders(String user_id, String fromPage, String status);
}
