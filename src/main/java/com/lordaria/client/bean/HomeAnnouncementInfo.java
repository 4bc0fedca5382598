/*
 * Serializable holder for one announcement item: cover image parts, an id, a name, three time
 * strings, a count and a location string. Each value is set and returned unchanged, with no
 * parsing.
 */
package com.lordaria.client.bean;

import java.io.Serializable;

/**
 * 
 * 首页的招聘公告项目
 * 
 */
public class HomeAnnouncementInfo implements Serializable {

	private static final long serialVersionUID = 645987925024909081L;
	/**
	 * fmimg and fmext are kept separate, and no getter here joins them into an address.
	 */
	private String fmimg;//封面
	private String fmext;//封面后缀
	private String jobid;//id
	private String job_name;//角色的名称
	/**
	 * The three time fields are strings in whatever format the source sends. Ordering them, for
	 * example checking endtimes against jtimes, requires parsing first.
	 */
	private String jtimes;//剧组开始时间
	private String endtimes;//面试结束日期
	private String cctimes;//职位上传时间
	/**
	 * jobnums is text, so arithmetic on it must parse it and handle non-numeric values.
	 */
	private String jobnums;//招聘人数
	private String citys;//招聘工作省 市
	public String getFmimg() {
		return fmimg;
	}
	public void setFmimg(String fmimg) {
		this.fmimg = fmimg;
	}
	public String getFmext() {
		return fmext;
	}
	public void setFmext(String fmext) {
		this.fmext = fmext;
	}
	public String getJobid() {
		return jobid;
	}
	public void setJobid(String jobid) {
		this.jobid = jobid;
	}
	public String getJob_name() {
		return job_name;
	}
	public void setJob_name(String job_name) {
		this.job_name = job_name;
	}
	public String getJtimes() {
		return jtimes;
	}
	public void setJtimes(String jtimes) {
		this.jtimes = jtimes;
	}
	public String getEndtimes() {
		return endtimes;
	}
	public void setEndtimes(String endtimes) {
		this.endtimes = endtimes;
	}
	public String getCctimes() {
		return cctimes;
	}
	public void setCctimes(String cctimes) {
		this.cctimes = cctimes;
	}
	public String getJobnums() {
		return jobnums;
	}
	public void setJobnums(String jobnums) {
		this.jobnums = jobnums;
	}
	public String getCitys() {
		return citys;
	}
	public void setCitys(String citys) {
		this.citys = citys;
	}
	
}
