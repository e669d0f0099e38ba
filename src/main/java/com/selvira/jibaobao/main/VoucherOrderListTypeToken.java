/*
 * Gson type token for List<OrderCreated>, used by CreateVoucherOrderTask to parse created voucher
 * orders.
 */
package com.selvira.jibaobao.main;

import com.selvira.jibaobao.entity.OrderCreated;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class VoucherOrderListTypeToken extends TypeToken<List<OrderCreated>>
{
}
