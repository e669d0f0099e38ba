/*
 * Holds one page of records with paging totals and sumJine, all private strings, and keeps the
 * records as a list of the nested static data class. Every accessor only stores or returns its
 * field, so unset values read as null and callers must parse numbers themselves.
 */
package com.selvira.jibaobao.entity;

import java.util.List;

public class RedPacket {
	
	/**
	 * The field and its element class are both named data, which Java allows because types and
	 * variables are looked up apart.
	 */
	private List<data> data;
	private String totalPage;
	private String page;
	/**
	 * The field is spelled pagesize while its accessors are getPageSize and setPageSize, so
	 * bean-style mapping sees pageSize and field-based mapping sees pagesize; RedPacketIn spells
	 * its field pageSize.
	 */
	private String pagesize;
	private String totalCount;
	private String sumJine;
	
	public String getPageSize() {
		return pagesize;
	}

	public void setPageSize(String pagesize) {
		this.pagesize = pagesize;
	}

	public List<data> getData() {
		return data;
	}
	public void setData(List<data> data) {
		this.data = data;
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
	 * Each record keeps fifteen private strings, each with a getter/setter pair that passes the
	 * value through unchanged.
	 */
	public static class data {
		
		private String chongzhi_yue;
		private String jine;
		private String hongbao_id;
		/**
		 * jine and bjine, like num and bcount, are separate fields; nothing here derives one from
		 * the other.
		 */
		private String bjine;
		private String shouyi_yue;
		private String create_time;
		private String num;
		private String bcount;
		/**
		 * type and status sit beside type_text and status_text, which are set on their own, so
		 * changing type does not update type_text.
		 */
		private String type;
		private String status;
		private String type_text;
		private String status_text;
		private String update_time;
		private String user_id;
		private String descr;
		public String getBcount() {
			return bcount;
		}
		public void setBcount(String bcount) {
			this.bcount = bcount;
		}
		public String getBjine() {
			return bjine;
		}
		public void setBjine(String bjine) {
			this.bjine = bjine;
		}
		public String getJine() {
			return jine;
		}
		public void setJine(String jine) {
			this.jine = jine;
		}
		public String getStatus() {
			return status;
		}
		public void setStatus(String status) {
			this.status = status;
		}
		public String getShouyi_yue() {
			return shouyi_yue;
		}
		public void setShouyi_yue(String shouyi_yue) {
			this.shouyi_yue = shouyi_yue;
		}
		public String getType() {
			return type;
		}
		public void setType(String type) {
			this.type = type;
		}
		public String getStatus_text() {
			return status_text;
		}
		public void setStatus_text(String status_text) {
			this.status_text = status_text;
		}
		public String getNum() {
			return num;
		}
		public void setNum(String num) {
			this.num = num;
		}
		public String getChongzhi_yue() {
			return chongzhi_yue;
		}
		public void setChongzhi_yue(String chongzhi_yue) {
			this.chongzhi_yue = chongzhi_yue;
		}
		public String getType_text() {
			return type_text;
		}
		public void setType_text(String type_text) {
			this.type_text = type_text;
		}
		public String getUpdate_time() {
			return update_time;
		}
		public void setUpdate_time(String update_time) {
			this.update_time = update_time;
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
		public String getUser_id() {
			return user_id;
		}
		public void setUser_id(String user_id) {
			this.user_id = user_id;
		}
		public String getDescr() {
			return descr;
		}
		public void setDescr(String descr) {
			this.descr = descr;
		}
	}
}
