package com.selvira.jibaobao.entity;

import java.util.List;

/**
 * 
 * @ClassName: Comment
 * @Description: 评论（商品评论与门店评论）
 *
 * A goods comment carries the keys of GoodsComment.data (commentTime, comment, buyerName, xingji,
 * img); a store comment carries time_comment, comments and user_name instead. Both carry xingji,
 * img and is_anony. CommentAdapter reads the getters that belong to its type.
 */
public class Comment extends GoodsComment.data {
	
	/** 门店评论时间 */
	public String time_comment;
	
	/** 门店评论内容 */
	public String comments;
	
	/** 门店评论用户名 */
	public String user_name;
	
	/** "1" 为匿名 */
	public String is_anony;

	public String getCommentTime() {
		return commentTime;
	}

	/**
	 * The goods comment's text, held in the field comment.
	 */
	public String getContent() {
		return comment;
	}

	public String getBuyerName() {
		return buyerName;
	}

	public String getXingji() {
		return xingji;
	}

	public List<Img> getImg() {
		return img;
	}

	public String getTime_comment() {
		return time_comment;
	}

	public String getComments() {
		return comments;
	}

	public String getUser_name() {
		return user_name;
	}

	public String getIs_anony() {
		return is_anony;
	}

}
