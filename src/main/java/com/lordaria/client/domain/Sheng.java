/*
 * Row bean for the table annotated "sheng": a string id keyed to column "_id" and marked
 * autoincrement, plus cityid and shengName, each behind a plain getter and setter with no checks.
 */
package com.lordaria.client.domain;

import java.io.Serializable;

import com.lordaria.client.dao.util.annotation.Column;
import com.lordaria.client.dao.util.annotation.ID;
import com.lordaria.client.dao.util.annotation.TableName;

@TableName("sheng")
public class Sheng implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The id starts as "0", not null, so an object that is built but never filled still reports a
	 * non-null id.
	 */
	@ID(autoincrement = true)
	@Column("_id")
	private String id = "0";
	@Column("cityid")
	private String cityid;
	@Column("shengName")
	private String shengName;

	public String getCityid() {
		return cityid;
	}

	public void setCityid(String cityid) {
		this.cityid = cityid;
	}

	public String getShengName() {
		return shengName;
	}

	public void setShengName(String shengName) {
		this.shengName = shengName;
	}
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
