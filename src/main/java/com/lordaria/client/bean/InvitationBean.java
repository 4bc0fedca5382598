/*
 * Models an invitation response as a tree. The top level keeps ret and time as text and nests a
 * Datas object. Datas holds a Yq with the invitation's job, fee, count and status fields, and an
 * Info with a user's id, alias and image parts. Every value is a String, so counts, fees and flags
 * reach callers as text, and any arithmetic or comparison must parse them first. Datas, Yq and
 * Info are inner (non-static) classes, so each instance is tied to an enclosing object and must be
 * created through one, for example bean.new Datas() and then datas.new Yq().
 */
package com.lordaria.client.bean;

import java.io.Serializable;

public class InvitationBean implements Serializable{
	/**
	 * ret and time are stored exactly as received; nothing in this class checks or parses them.
	 */
	public String ret;
	public String time;
	public Datas datas;
	
	public String getRet() {
		return ret;
	}
	public void setRet(String ret) {
		this.ret = ret;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public Datas getDatas() {
		return datas;
	}
	public void setDatas(Datas datas) {
		this.datas = datas;
	}

	/**
	 * As an inner class, each Datas keeps a hidden reference to its InvitationBean, and
	 * serializing a Datas also writes that enclosing bean through the reference.
	 */
	public class Datas implements Serializable{
		public Yq yq;
		/**
		 * The field named yu holds an Info, not a Yq, and is reached through getYu and setYu; keep
		 * the two types apart when mapping data into them.
		 */
		public Info yu;
		
		public Yq getYq() {
			return yq;
		}
		public void setYq(Yq yq) {
			this.yq = yq;
		}
		public Info getYu() {
			return yu;
		}
		public void setYu(Info yu) {
			this.yu = yu;
		}
		/**
		 * Flat holder for the invitation's fields. Every field is public and also has a getter and
		 * setter, so direct assignment and the accessors reach the same storage.
		 */
		public class Yq implements Serializable{
			public String choff;// 加班费
			public String ch_uid;// 活动雇主id
			public String to_uid;// 接收方id（雇主id或活动雇主id）
			public String yq_uid;
			public String job_id;//质检状态
			public String yihuiid;//能用活动id
			public String yihui;//能用活动(优惠券)名称
			public String cctimes;//拍照名称
			public String togs_txt;//意娃时间
			public String toyi_txt;//工资发放
			public String pay_times;//薪资结算时间
			public String yaosts;//需要参加人数
			public String fs_times;//邀请人数
			public String pjy_times;//评价意娃数
			public String pjq_times;//评价雇主数
			public String yq_times;//剩余可邀请人数
			public String addr;// 工作地点
			public String yqfee;// 邀请费
			public String yqlsid;//雇主uid
			public String showtxt;//工作内容
			public String js_times;//结束时间
			public String yq_endtimes;
			public String show_a;// 是否加急
			public String show_b;// 质检结果
			public String yqprice;
			public String yqhuiid;
			public String yqhui;
			
			public String getCctimes() {
				return cctimes;
			}
			public void setCctimes(String cctimes) {
				this.cctimes = cctimes;
			}
			public String getJs_times() {
				return js_times;
			}
			public void setJs_times(String js_times) {
				this.js_times = js_times;
			}
			public String getYihui() {
				return yihui;
			}
			public void setYihui(String yihui) {
				this.yihui = yihui;
			}
			public String getYihuiid() {
				return yihuiid;
			}
			public void setYihuiid(String yihuiid) {
				this.yihuiid = yihuiid;
			}
			public String getJob_id() {
				return job_id;
			}
			public void setJob_id(String job_id) {
				this.job_id = job_id;
			}
			public String getYqfee() {
				return yqfee;
			}
			public void setYqfee(String yqfee) {
				this.yqfee = yqfee;
			}
			public String getYq_times() {
				return yq_times;
			}
			public void setYq_times(String yq_times) {
				this.yq_times = yq_times;
			}
			public String getPjq_times() {
				return pjq_times;
			}
			public void setPjq_times(String pjq_times) {
				this.pjq_times = pjq_times;
			}
			public String getPjy_times() {
				return pjy_times;
			}
			public void setPjy_times(String pjy_times) {
				this.pjy_times = pjy_times;
			}
			public String getFs_times() {
				return fs_times;
			}
			public void setFs_times(String fs_times) {
				this.fs_times = fs_times;
			}
			public String getPay_times() {
				return pay_times;
			}
			public void setPay_times(String pay_times) {
				this.pay_times = pay_times;
			}
			public String getToyi_txt() {
				return toyi_txt;
			}
			public void setToyi_txt(String toyi_txt) {
				this.toyi_txt = toyi_txt;
			}
			public String getTogs_txt() {
				return togs_txt;
			}
			public void setTogs_txt(String togs_txt) {
				this.togs_txt = togs_txt;
			}
			public String getYaosts() {
				return yaosts;
			}
			public void setYaosts(String yaosts) {
				this.yaosts = yaosts;
			}
			public String getYqlsid() {
				return yqlsid;
			}
			public void setYqlsid(String yqlsid) {
				this.yqlsid = yqlsid;
			}
			public String getTo_uid() {
				return to_uid;
			}
			public void setTo_uid(String to_uid) {
				this.to_uid = to_uid;
			}
			public String getYq_uid() {
				return yq_uid;
			}
			public void setYq_uid(String yq_uid) {
				this.yq_uid = yq_uid;
			}
			public String getCh_uid() {
				return ch_uid;
			}
			public void setCh_uid(String ch_uid) {
				this.ch_uid = ch_uid;
			}
			public String getChoff() {
				return choff;
			}
			public void setChoff(String choff) {
				this.choff = choff;
			}
			public String getYqprice() {
				return yqprice;
			}
			public void setYqprice(String yqprice) {
				this.yqprice = yqprice;
			}
			public String getYqhuiid() {
				return yqhuiid;
			}
			public void setYqhuiid(String yqhuiid) {
				this.yqhuiid = yqhuiid;
			}
			public String getYqhui() {
				return yqhui;
			}
			public void setYqhui(String yqhui) {
				this.yqhui = yqhui;
			}
			public String getShow_a() {
				return show_a;
			}
			public void setShow_a(String show_a) {
				this.show_a = show_a;
			}
			
			public String getShow_b() {
				return show_b;
			}
			public void setShow_b(String show_b) {
				this.show_b = show_b;
			}
			
			public String getYq_endtimes() {
				return yq_endtimes;
			}
			public void setYq_endtimes(String yq_endtimes) {
				this.yq_endtimes = yq_endtimes;
			}
			public String getAddr() {
				return addr;
			}
			public void setAddr(String addr) {
				this.addr = addr;
			}
			public String getShowtxt() {
				return showtxt;
			}
			public void setShowtxt(String showtxt) {
				this.showtxt = showtxt;
			}
			
		}

		/**
		 * Info has no accessors, so callers read and write u_id, asname, img and imgext as public
		 * fields; like Yq, it is an inner class bound to an enclosing Datas.
		 */
		public class Info implements Serializable{
			public String u_id;

			public String asname;

			public String img;

			public String imgext;

		}
	}
}
