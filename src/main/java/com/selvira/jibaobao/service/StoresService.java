/*
 * Declares two store calls: listing store categories, and posting a rating with title, content, an
 * anonymous flag and files, which returns a Result.
 */
package com.selvira.jibaobao.service;

import com.selvira.jibaobao.entity.Result;
import com.selvira.jibaobao.entity.StoresCategoryList;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * 门店接口，由 api.impl.StoreApi 实现
 */
public interface StoresService {

    List<StoresCategoryList> getStoresCategories();

    Result postWithFiles(String userId, String storeId,
                         String title, String content, String rating,
                         String anonymous, Map<String, File> fileMap);
}
