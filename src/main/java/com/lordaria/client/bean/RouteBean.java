/*
 * A serializable bean for one route entry with eight String fields: title, venue, addr, pid, xid,
 * timea, timeb and xtimes. Each field is read and written through a plain getter and setter, with
 * no parsing or checks.
 */
package com.lordaria.client.bean;

import java.io.Serializable;

public class RouteBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String addr;
	private String pid;
	/**
	 * timea and timeb are kept as text, and this class never compares or orders them, so any rule
	 * between them lives in the code that reads them.
	 */
	private String timea;
	private String timeb;
	private String title;
	private String venue;
	private String xid;
	private String xtimes;

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getTimea() {
		return timea;
	}

	public void setTimea(String timea) {
		this.timea = timea;
	}

	public String getTimeb() {
		return timeb;
	}

	public void setTimeb(String timeb) {
		this.timeb = timeb;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getVenue() {
		return venue;
	}

	public void setVenue(String venue) {
		this.venue = venue;
	}

	public String getXid() {
		return xid;
	}

	public void setXid(String xid) {
		this.xid = xid;
	}

	public String getXtimes() {
		return xtimes;
	}

	public void setXtimes(String xtimes) {
		this.xtimes = xtimes;
	}
}
