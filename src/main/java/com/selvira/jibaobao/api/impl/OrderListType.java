/*
 * Gives Gson the List<Order> type that getOrders maps orders into.
 */
package com.selvira.jibaobao.api.impl;

import com.selvira.jibaobao.entity.Order;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class OrderListType extends TypeToken<List<Order>> {
}
