/*
 * Groups several JobOpportunityBean listings under shared group data: a job id, name, description,
 * estimated days, and a header image with its size tag. The list is the same reference that was
 * passed to setJobOpportunityBeans, and it stays null until that setter runs.
 */
package com.lordaria.client.bean;

import java.util.List;

/**
 * 工作类型，多个工作群
 */
public class JobOpportunityGroupBean {

	List<JobOpportunityBean> jobOpportunityBeans;
	String jobid;//工作ID
	String cctimes;//预计天数
	String job_name;//工作名称
	String imgurl;//图片
	String imgsys;//图片大小标记
	String job_info;

	public void setCctimes(String cctimes) {
		this.cctimes = cctimes;
	}

	public String getCctimes() {
		return this.cctimes;
	}
	
	public void setJobid(String jobid) {
		this.jobid = jobid;
	}

	public String getJobid() {
		return this.jobid;
	}
	
	public void setJob_info(String job_info) {
		this.job_info = job_info;
	}

	public String getJob_info() {
		return this.job_info;
	}
	
	public void setJob_name(String job_name) {
		this.job_name = job_name;
	}

	public String getJob_name() {
		return this.job_name;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getImgurl() {
		return this.imgurl;
	}
	
	public void setImgsys(String imgsys) {
		this.imgsys = imgsys;
	}

	public String getImgsys() {
		return this.imgsys;
	}
	
	public void setJobOpportunityBeans(List<JobOpportunityBean> jobOpportunityBeans) {
		this.jobOpportunityBeans = jobOpportunityBeans;
	}

	public List<JobOpportunityBean> getJobOpportunityBeans() {
		return this.jobOpportunityBeans;
	}
	 /**
	  * Like the single-job version, ignores the stored fields and joins the fixed host, h and size
	  * in that order.
	  */
	 public String getImgUrlOfSize(String size,String h)
	    {
	    	return  "http://dtimg2.images.example"+h+size;
	    }
}
