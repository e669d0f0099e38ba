package com.selvira.jibaobao.entity;

/**
 * 
 * @ClassName: Version
 * @Description: 版本信息（JsonUtil.UpdateVersion 由 data.android 映射）
 *
 * Nothing reads a member of it yet, so it holds none.
 */
public class Version {
}
