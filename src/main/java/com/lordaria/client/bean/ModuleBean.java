/*
 * Holds url, id, name and type of one entry as Strings.
 */
package com.lordaria.client.bean;

import java.io.Serializable;

public class ModuleBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String url;
	private String id;
	private String name;
	/**
	 * type is free text, and this class does not limit it to a set of values.
	 */
	private String type;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
