/*
 * Row bean for the table annotated "shi": a string id in column "_id" marked autoincrement, plus
 * pid, shiID and shiName, all strings read and written through plain getters and setters.
 */
package com.lordaria.client.domain;

import java.io.Serializable;

import com.lordaria.client.dao.util.annotation.Column;
import com.lordaria.client.dao.util.annotation.ID;
import com.lordaria.client.dao.util.annotation.TableName;

@TableName("shi")
public class Shi implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Like the other row beans here, the id defaults to "0"; pid, shiID and shiName stay null
	 * until set, so code reading a half-filled object must handle null.
	 */
	@ID(autoincrement = true)
	@Column("_id")
	private String id = "0";
	@Column("pid")
	private String pid;
	@Column("shiID")
	private String shiID;
	@Column("shiName")
	private String shiName;

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getShiID() {
		return shiID;
	}

	public void setShiID(String shiID) {
		this.shiID = shiID;
	}

	public String getShiName() {
		return shiName;
	}

	public void setShiName(String shiName) {
		this.shiName = shiName;
	}
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
