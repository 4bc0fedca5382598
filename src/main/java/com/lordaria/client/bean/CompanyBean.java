/*
 * Serializable holder for a company or personal profile: each string field has a setter and getter
 * that store and return it unchanged, with no derived values or checks. No serialVersionUID is
 * declared, so Java derives one from the class shape. Adding or removing members therefore changes
 * it, and previously serialized instances can no longer be read.
 */
package com.lordaria.client.bean;

import java.io.Serializable;

/**
 * 精品文化园个人信息
 * 
 */
public class CompanyBean implements Serializable {
	private String aboutme;//公司简介
	private String img;
	private String asname;
	private String addr;
	private String u_id;
	private String uphone;
	/**
	 * yitype and gender are both kept as text, and nothing here checks them against each other.
	 */
	private String yitype;//个人 企业
	private String gender;//1为机构
	
	private String imgext;//头像后缀
	private String shi;//公司所在地
	private String shengshi;
	private String sheng;
	public void setAboutme(String aboutme) {
		this.aboutme = aboutme;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public void setAsname(String asname) {
		this.asname = asname;
	}
	public void setAddr(String addr) {
		this.addr = addr;
	}
	public void setU_id(String u_id) {
		this.u_id = u_id;
	}
	public void setUphone(String uphone) {
		this.uphone = uphone;
	}
	public void setYitype(String yitype) {
		this.yitype = yitype;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public void setImgext(String imgext) {
		this.imgext = imgext;
	}
	public void setShi(String shi) {
		this.shi = shi;
	}
	public void setShengshi(String shengshi) {
		this.shengshi = shengshi;
	}
	public void setSheng(String sheng) {
		this.sheng = sheng;
	}
	public void setFullname(String fullname) {
		this.fullname = fullname;
	}
	/**
	 * Declared after its setter, which Java allows. It is serialized like every other
	 * non-transient field.
	 */
	private String fullname;
	
	
	public String getAboutme() {
		return aboutme;
	}
	public String getImg() {
		return img;
	}
	public String getAsname() {
		return asname;
	}
	public String getAddr() {
		return addr;
	}
	public String getU_id() {
		return u_id;
	}
	public String getUphone() {
		return uphone;
	}
	public String getYitype() {
		return yitype;
	}
	public String getGender() {
		return gender;
	}
	public String getImgext() {
		return imgext;
	}
	public String getShi() {
		return shi;
	}
	public String getShengshi() {
		return shengshi;
	}
	public String getSheng() {
		return sheng;
	}
	public String getFullname() {
		return fullname;
	}
	
}
