package com.selvira.jibaobao.custom;

/**
 * 重新加载数据的接口
 * 
 * @Description: 更改当前城市后，重新刷新列表数据
 * 
 */
public interface Reloadable {
	/**
	 * Called after the current city changes, so the view fetches its data again.
	 */
	public void reload();
}
