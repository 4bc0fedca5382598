/*
 * Holds twelve String fields of one letter entry, covering user picture and name, job and join
 * ids, status flags and several time fields. No field is derived from another, and each stays null
 * until its setter runs.
 */
package com.lordaria.client.bean;

import java.io.Serializable;

public class InvitationLetterListBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String asname;
	/**
	 * img and imgext are separate, and no helper joins them into a picture address.
	 */
	private String img;
	private String imgext;
	/**
	 * isfinish, showoff and yaosts are text. Callers compare the String values, and a null must be
	 * treated by them, since nothing here defaults it.
	 */
	private String isfinish;
	/**
	 * job_id and joinid differ in style, one with an underscore and one without. A mapper binding
	 * by property name needs each key spelled exactly as the field.
	 */
	private String job_id;
	private String joinid;
	private String offtype;
	/**
	 * pjy_times, yq_times and yq_tout are raw Strings, and no time parsing, unit or order check is
	 * done here.
	 */
	private String pjy_times;
	private String showoff;
	private String yaosts;
	private String yq_times;
	private String yq_tout;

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

	public String getIsfinish() {
		return isfinish;
	}

	public void setIsfinish(String isfinish) {
		this.isfinish = isfinish;
	}

	public String getJob_id() {
		return job_id;
	}

	public void setJob_id(String job_id) {
		this.job_id = job_id;
	}

	public String getJoinid() {
		return joinid;
	}

	public void setJoinid(String joinid) {
		this.joinid = joinid;
	}

	public String getOfftype() {
		return offtype;
	}

	public void setOfftype(String offtype) {
		this.offtype = offtype;
	}

	public String getPjy_times() {
		return pjy_times;
	}

	public void setPjy_times(String pjy_times) {
		this.pjy_times = pjy_times;
	}

	public String getShowoff() {
		return showoff;
	}

	public void setShowoff(String showoff) {
		this.showoff = showoff;
	}

	public String getYaosts() {
		return yaosts;
	}

	public void setYaosts(String yaosts) {
		this.yaosts = yaosts;
	}

	public String getYq_times() {
		return yq_times;
	}

	public void setYq_times(String yq_times) {
		this.yq_times = yq_times;
	}

	public String getYq_tout() {
		return yq_tout;
	}

	public void setYq_tout(String yq_tout) {
		this.yq_tout = yq_tout;
	}
}
