package com.selvira.jibaobao.entity;

/**
 * 
 * @ClassName: Photos
 * @Description: 门店环境照片
 *
 */
public class Photos {
	
	private String file_path;

	public String getFile_path() {
		return file_path;
	}

}
