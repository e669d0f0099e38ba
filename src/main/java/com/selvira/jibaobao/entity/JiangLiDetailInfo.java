package com.selvira.jibaobao.entity;

/**
 * 
 * @ClassName: JiangLiDetailInfo
 * @Description: 奖励收益明细（与营业额明细同样的字段，其读者用 getCreate_time）
 *
 */
public class JiangLiDetailInfo extends YYEDetailInfo {

	public String getCreate_time() {
		return getCreateTime();
	}

}
