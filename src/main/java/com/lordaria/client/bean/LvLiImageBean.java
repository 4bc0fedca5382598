/*
 * One image entry, as held in LvliInfoBean.imageList: the path as text, plus numeric id, ratio,
 * size and cctimes.
 */
package com.lordaria.client.bean;

import java.io.Serializable;

public class LvLiImageBean implements Serializable {

	public int id;

	public String imgurl;

	public float imgratio;

	public int size;

	public int cctimes;

}
