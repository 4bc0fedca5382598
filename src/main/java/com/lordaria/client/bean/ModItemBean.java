/*
 * Holds an id with an img and its imgext, all Strings.
 */
package com.lordaria.client.bean;

import java.io.Serializable;

public class ModItemBean implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * ActorMainBean keeps nine fields of this type. Each gets its own instance, and none is shared
	 * by this class.
	 */
	private String imgext;
	private String img;
	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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
}
