/*
 * Row bean for the table annotated "sixin", carrying one record's text, time, type, iconUrl, name,
 * state and uid along with an id and a parentId. Every value is a String and each setter stores
 * its argument as given, so no field is checked or converted here.
 */
package com.lordaria.client.domain;

import java.io.Serializable;

import com.lordaria.client.dao.util.annotation.Column;
import com.lordaria.client.dao.util.annotation.ID;
import com.lordaria.client.dao.util.annotation.TableName;

@TableName("sixin")
public class Sixin implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The id defaults to "0" like the other row beans in this package.
	 */
	@ID(autoincrement = true)
	@Column("_id")
	private String id = "0";
	/**
	 * parentId also starts at "0", unlike the remaining columns, which stay null until their
	 * setters run; a record built without setParentId therefore still carries "0" there.
	 */
	@Column("parentId")
	private String parentId = "0";
	@Column("text")
	private String text;
	@Column("time")
	private String time;
	@Column("type")
	private String type;
	@Column("iconUrl")
	private String iconUrl;
	@Column("name")
	private String name;
	@Column("state")
	private String state;
	@Column("uid")
	private String uid;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}
}
