package com.lordaria.client.bean;

import java.io.Serializable;

/** One fan area of a user in a city (Fanscity/getareas): its id, name, cover picture and how many fans it has. */
public class FansAreaBean implements Serializable {
	private static final long serialVersionUID = 1L;

	public String areaid;
	public String areaname;
	public String img;
	public String imgext;
	public String fansnums;

	public String getImgUrl() {
		return "http://img.example/" + img + "mid" + imgext;
	}
}
