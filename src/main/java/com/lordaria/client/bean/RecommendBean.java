/*
 * A serializable pair of Strings, img and name, with plain getters and setters. A field that was
 * never set reads as null.
 */
package com.lordaria.client.bean;

import java.io.Serializable;

public class RecommendBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String img;
	private String name;

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
