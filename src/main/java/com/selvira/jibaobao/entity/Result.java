package com.selvira.jibaobao.entity;

/**
 * 
 * @ClassName: Result
 * @Description: 返回结果
 *
 */
public class Result {
	
	/**
	 * data stays a raw string, and result_code is 0 until set.
	 */
	public String data;

	public int result_code;
	
	public String msg;
}
