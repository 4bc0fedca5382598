/*
 * Holds eighteen String profile fields of one user, each with its own getter and setter. The class
 * does no parsing, checks or defaults, so every field stays null until it is set.
 */
package com.lordaria.client.bean;

import java.io.Serializable;

public class DetailUserInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String asname;
	/**
	 * birthday is plain text, with no date type or format check, so comparing or showing ages
	 * needs the caller to parse it.
	 */
	private String birthday;
	/**
	 * bloodtype and marry are free text here, and no list of allowed values is enforced.
	 */
	private String bloodtype;
	private String citya;
	private String cityb;
	/**
	 * company and mycom are two separate fields. Setting one leaves the other as it was.
	 */
	private String company;
	private String fullname;
	private String gender;
	/**
	 * intro, jobs, major and school are free text with no length limit in this class.
	 */
	private String intro;
	private String jobs;
	private String major;
	private String marry;
	private String mycom;
	/**
	 * qq is kept as a String, so a long id cannot overflow a numeric type and leading characters
	 * are kept exactly.
	 */
	private String qq;
	private String school;
	private String uemail;
	/**
	 * uemail and uphone are stored exactly as given, and no address or number validation happens
	 * here.
	 */
	private String uphone;
	/**
	 * weibo is a String field only, and no WeiboBean or WeiboApi call is tied to it in this class.
	 */
	private String weibo;

	public String getAsname() {
		return asname;
	}

	public void setAsname(String asname) {
		this.asname = asname;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getBloodtype() {
		return bloodtype;
	}

	public void setBloodtype(String bloodtype) {
		this.bloodtype = bloodtype;
	}

	public String getCitya() {
		return citya;
	}

	public void setCitya(String citya) {
		this.citya = citya;
	}

	public String getCityb() {
		return cityb;
	}

	public void setCityb(String cityb) {
		this.cityb = cityb;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getFullname() {
		return fullname;
	}

	public void setFullname(String fullname) {
		this.fullname = fullname;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getJobs() {
		return jobs;
	}

	public void setJobs(String jobs) {
		this.jobs = jobs;
	}

	public String getMajor() {
		return major;
	}

	public void setMajor(String major) {
		this.major = major;
	}

	public String getMarry() {
		return marry;
	}

	public void setMarry(String marry) {
		this.marry = marry;
	}

	public String getMycom() {
		return mycom;
	}

	public void setMycom(String mycom) {
		this.mycom = mycom;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getSchool() {
		return school;
	}

	public void setSchool(String school) {
		this.school = school;
	}

	public String getUemail() {
		return uemail;
	}

	public void setUemail(String uemail) {
		this.uemail = uemail;
	}

	public String getUphone() {
		return uphone;
	}

	public void setUphone(String uphone) {
		this.uphone = uphone;
	}

	public String getWeibo() {
		return weibo;
	}

	public void setWeibo(String weibo) {
		this.weibo = weibo;
	}
}
