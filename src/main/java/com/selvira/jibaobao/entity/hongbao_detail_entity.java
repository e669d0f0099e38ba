/*
 * Holds one hongbao record as a nested object: top-level String fields plus a list of details
 * entries, each a separate bean with its own String fields. The outer and inner types both have
 * jine, status, status_text, create_time, update_time and hongbao_id, but no code links or checks
 * these against each other. Everything is filled through setters and read back unchanged.
 */
package com.selvira.jibaobao.entity;

import java.util.List;

public class hongbao_detail_entity {
	/**
	 * Every field in both classes is a String and starts as null, so callers reading an unset
	 * field must handle null. No numeric or date value is parsed here.
	 */
	private String status;
	private String num;
	private String jine;
	private String chongzhi_yue;
	private String shouyi_yue;

	private String type_text;
	private String status_text;
	private String update_time;
	private String hongbao_id;
	private String create_time;
	private String user_id;
	private String descr;
	/**
	 * The field has no access modifier, so code in the same package can read or replace it
	 * directly as well as through getDetails and setDetails. It is not initialized, so getDetails
	 * returns null until a list is set. The field and the nested class share the name details,
	 * which compiles because Java keeps type names and variable names apart.
	 */
	List<details> details;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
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

	public String getJine() {
		return jine;
	}

	public void setJine(String jine) {
		this.jine = jine;
	}

	public String getChongzhi_yue() {
		return chongzhi_yue;
	}

	public void setChongzhi_yue(String chongzhi_yue) {
		this.chongzhi_yue = chongzhi_yue;
	}

	public String getShouyi_yue() {
		return shouyi_yue;
	}

	public void setShouyi_yue(String shouyi_yue) {
		this.shouyi_yue = shouyi_yue;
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

	/**
	 * Returns the stored list itself, not a copy, so changes made through it alter this record.
	 */
	public List<details> getDetails() {
		return details;
	}

	public void setDetails(List<details> details) {
		this.details = details;
	}

	/**
	 * Because this class is static, details entries can be created without an outer
	 * hongbao_detail_entity instance. Each entry keeps its own hongbao_id, separate from the outer
	 * one.
	 */
	public static class details {
		private String jine;
		private String status_text;
		private String create_time;
		private String detail_id;
		private String hongbao_id;
		private String status;
		private String send_user_id;
		private String receive_user_id;
		private String receive_nick_name;
		private String update_time;
		private String remark;
		private String portrait;

		public String getPortrait() {
			return portrait;
		}

		public void setPortrait(String portrait) {
			this.portrait = portrait;
		}

		public String getStatus_text() {
			return status_text;
		}

		public void setStatus_text(String status_text) {
			this.status_text = status_text;
		}

		public String getReceive_user_id() {
			return receive_user_id;
		}

		public void setReceive_user_id(String receive_user_id) {
			this.receive_user_id = receive_user_id;
		}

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

		public String getReceive_nick_name() {
			return receive_nick_name;
		}

		public void setReceive_nick_name(String receive_nick_name) {
			this.receive_nick_name = receive_nick_name;
		}

		public String getRemark() {
			return remark;
		}

		public void setRemark(String remark) {
			this.remark = remark;
		}

	}

}
