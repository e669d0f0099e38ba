/*
 * Holds one page of records with paging totals and sumJine, all as private strings, and keeps the
 * records as a list of the nested static datas class. Accessors only store or return their fields,
 * so unset values read as null.
 */
package com.selvira.jibaobao.entity;

import java.util.List;

public class RedPacketIn {
	/**
	 * The field is datas but its accessors are getData and setData, so bean-style mapping sees a
	 * property named data while field-based mapping sees datas.
	 */
	private List<datas> datas;
	private String page;
	private String sumJine;
	private String totalCount;
	private String totalPage;
	private String pageSize;
	
	public String getPageSize() {
		return pageSize;
	}
	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}
	public List<datas> getData() {
		return datas;
	}
	public void setData(List<datas> datas) {
		this.datas = datas;
	}

	public String getTotalPage() {
		return totalPage;
	}
	public void setTotalPage(String totalPage) {
		this.totalPage = totalPage;
	}

	public String getPage() {
		return page;
	}
	public void setPage(String page) {
		this.page = page;
	}
	public String getTotalCount() {
		return totalCount;
	}
	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}
	public String getSumJine() {
		return sumJine;
	}
	public void setSumJine(String sumJine) {
		this.sumJine = sumJine;
	}
	
	/**
	 * Each record keeps eleven private strings with one getter/setter pair apiece that passes the
	 * value through unchanged.
	 */
	public static class datas {
		private String detail_id;
		/**
		 * send_user_id and receive_user_id are independent; nothing here checks that they differ
		 * or that either is set.
		 */
		private String send_user_id;
		private String remark;
		private String hongbao_id;
		private String create_time;
		private String update_time;
		/**
		 * status is free text; no set of allowed values is enforced here.
		 */
		private String status;	
		private String jine;
		private String receive_user_id;
		private String portrait;
		/**
		 * send_nick_name and portrait are stored alongside the ids and are not looked up from
		 * them.
		 */
		private String send_nick_name;
		

		public String getJine() {
			return jine;
		}
		public void setJine(String jine) {
			this.jine = jine;
		}
		public String getDetail_id() {
			return detail_id;
		}
		public void setDetail_id(String detail_id) {
			this.detail_id = detail_id;
		}

		public String getSend_user_id() {
			return send_user_id;
		}
		public void setSend_user_id(String send_user_id) {
			this.send_user_id = send_user_id;
		}
		public String getUpdate_time() {
			return update_time;
		}
		public void setUpdate_time(String update_time) {
			this.update_time = update_time;
		}
		public String getStatus() {
			return status;
		}
		public void setStatus(String status) {
			this.status = status;
		}
		public String getRemark() {
			return remark;
		}
		public void setRemark(String remark) {
			this.remark = remark;
		}
		public String getHongbao_id() {
			return hongbao_id;
		}
		public void setHongbao_id(String hongbao_id) {
			this.hongbao_id = hongbao_id;
		}
		public String getCreate_time() {
			return create_time;
		}
		public void setCreate_time(String create_time) {
			this.create_time = create_time;
		}

		public String getSend_nick_name() {
			return send_nick_name;
		}
		public void setSend_nick_name(String send_nick_name) {
			this.send_nick_name = send_nick_name;
		}
		public String getPortrait() {
			return portrait;
		}
		public void setPortrait(String portrait) {
			this.portrait = portrait;
		}
		public String getReceive_user_id() {
			return receive_user_id;
		}
		public void setReceive_user_id(String receive_user_id) {
			this.receive_user_id = receive_user_id;
		}
		
		
	}
}
