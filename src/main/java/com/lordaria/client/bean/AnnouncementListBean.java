/*
 * Pairs a list of JobOpportunityBean with a time String.
 */
package com.lordaria.client.bean;

import java.io.Serializable;
import java.util.List;

public class AnnouncementListBean implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * getList returns the held list itself, so changes made through it show in this bean. The list
	 * is null until setList runs.
	 */
	private List<JobOpportunityBean> list;
	private String time;

	public List<JobOpportunityBean> getList() {
		return list;
	}

	public void setList(List<JobOpportunityBean> list) {
		this.list = list;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
