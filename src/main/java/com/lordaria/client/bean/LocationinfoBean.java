/*
 * Describes one located entry: alias, avatar parts, a distance label, pay, a job id, coordinates
 * and remaining time. Distance and pay are text, so dist holds whatever label it was given. The
 * coordinates are doubles and residue_time is a long, and all three read as zero when unset.
 */
package com.lordaria.client.bean;

import java.io.Serializable;

/**
 * 定位信息
 */
public class LocationinfoBean implements Serializable {
	private String u_id;// uid
	private String asname;// 匿名
	private String img;// 头像
	private String imgext;// 后缀
	private String dist;// 距离 5-1000m 1-5km 5km-...km
	private String jobid;
	public String getJobid() {
		return jobid;
	}

	public void setJobid(String jobid) {
		this.jobid = jobid;
	}

	public double getIlng() {
		return ilng;
	}

	public void setIlng(double ilng) {
		this.ilng = ilng;
	}

	public double getIlat() {
		return ilat;
	}

	public void setIlat(double ilat) {
		this.ilat = ilat;
	}

	/**
	 * Declared after the accessors that use them; field position does not change what those
	 * methods read, and both fields default to 0.0.
	 */
	private double ilng;//经度
	private double ilat;//纬度

	private String pay;// 工资
	private long residue_time;// 距离结束时间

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

	public String getDist() {
		return dist;
	}

	public void setDist(String dist) {
		this.dist = dist;
	}

	public String getPay() {
		return pay;
	}

	public void setPay(String pay) {
		this.pay = pay;
	}

	public long getResidue_time() {
		return residue_time;
	}

	public void setResidue_time(long residue_time) {
		this.residue_time = residue_time;
	}

}
