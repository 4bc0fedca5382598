/*
 * Holds in one flat object fields that share their names with fields of InvitationBean's Yq and
 * Info classes, plus an invitation id, yqid. All values are private Strings behind getters and
 * setters, so codes such as yq_times or pay_times stay text and must be compared as strings. The
 * only derived value is the avatar address that getImgUrl builds from img and imgext.
 */
package com.lordaria.client.bean;

public class InvitationLetterAllBean {

	private String yq_uid; // 接收方id（雇主id或活动雇主id）
	private String job_id; // 状态 （该状态主要用于质检的结果显示）0 未开始质检 1质检中 2质检通过 3质检不通过
	private String ch_uid; // 活动雇主id 0不是活动
	private String to_uid; // 接收方id（雇主id或活动雇主id）
	private String pay_times; // 薪资结算 1 已结算 0未结算

	private String u_id;// 意娃id
	private String asname;// 意娃匿名
	private String img;// 意娃头像
	private String imgext;
	/**
	 * yqid has no field of the same name in InvitationBean's Yq or Info; it is private and written
	 * only through setYqid.
	 */
	private String yqid;// 邀请id

	private String yaosts; //需要几人
	private String yq_times; // 邀请标记 0未邀请 1邀请中
	private String yq_endtimes;// 邀请过期时间
	private String js_times; //结束时间
	private String show_a;// 是否加急
	private String pjy_times;// 评价意娃数
	private String pjq_times;// 评价雇主数


	public String getYq_uid() {
		return yq_uid;
	}

	public void setYq_uid(String yq_uid) {
		this.yq_uid = yq_uid;
	}

	public String getTo_uid() {
		return to_uid;
	}

	public void setTo_uid(String to_uid) {
		this.to_uid = to_uid;
	}

	public String getPay_times() {
		return pay_times;
	}

	public void setPay_times(String pay_times) {
		this.pay_times = pay_times;
	}

	public String getShow_a() {
		return show_a;
	}

	public void setShow_a(String show_a) {
		this.show_a = show_a;
	}

	public String getPjy_times() {
		return pjy_times;
	}

	public void setPjy_times(String pjy_times) {
		this.pjy_times = pjy_times;
	}

	public String getPjq_times() {
		return pjq_times;
	}

	public void setPjq_times(String pjq_times) {
		this.pjq_times = pjq_times;
	}

	public String getU_id() {
		return u_id;
	}

	public void setU_id(String u_id) {
		this.u_id = u_id;
	}

	public String getAsname() {
		return asname;
	}

	public void setAsname(String asname) {
		this.asname = asname;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getImgext() {
		return imgext;
	}

	public void setImgext(String imgext) {
		this.imgext = imgext;
	}

	public String getYqid() {
		return yqid;
	}

	public void setYqid(String yqid) {
		this.yqid = yqid;
	}

	public String getYaosts() {
		return yaosts;
	}

	public void setYaosts(String yaosts) {
		this.yaosts = yaosts;
	}

	public String getJob_id() {
		return job_id;
	}

	public void setJob_id(String job_id) {
		this.job_id = job_id;
	}

	public String getYq_times() {
		return yq_times;
	}

	public void setYq_times(String yq_times) {
		this.yq_times = yq_times;
	}

	public String getYq_endtimes() {
		return yq_endtimes;
	}

	public void setYq_endtimes(String yq_endtimes) {
		this.yq_endtimes = yq_endtimes;
	}

	public String getJs_times() {
		return js_times;
	}

	public void setJs_times(String js_times) {
		this.js_times = js_times;
	}

	/**
	 * Joins the fixed host and slash with img and imgext, with no separator between the two: for
	 * img "a1" and imgext ".png", the address ends in "/a1.png". If either field is unset, Java
	 * string concatenation inserts the text null.
	 */
	public String getImgUrl() {
		return "http://dtimgs.images.example/" + img + imgext;
	}

	public String getCh_uid() {
		return ch_uid;
	}

	public void setCh_uid(String ch_uid) {
		this.ch_uid = ch_uid;
	}

}
