package com.lordaria.client.bean;

import java.io.Serializable;

public class AnnouncementListBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String list;
	private String time;

	public String getList() {
		return list;
	}

	public void setList(String list) {
		this.list = list;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
