/*
 * Gives Gson the List<StoresCategoryList> type that getStoresCategories maps category data into.
 */
package com.selvira.jibaobao.api.impl;

import com.selvira.jibaobao.entity.StoresCategoryList;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class StoreCategoryListType extends TypeToken<List<StoresCategoryList>> {
}
