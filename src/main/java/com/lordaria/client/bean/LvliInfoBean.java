/*
 * Public-field profile with no logic: identity and avatar parts, location, gender and genderStr,
 * body measurements, a self-description, and a list of LvLiImageBean images. Every value is
 * exactly what was assigned.
 */
package com.lordaria.client.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * 描述：个人简历实体类
 *
 */
public class LvliInfoBean implements Serializable {

	public String u_id;// uid

	public String asname;// 昵称

	public String img;// 头像 (用于头像名称拼接)

	public String imgext;

	public String fullname;

	public String cityAndArea;

	public String genderStr;

	public String gender;

	public String bodyw;// 体重

	public String bodyh;// 身高

	public String bwh;// 三围

	public String shoes;// 鞋码

	public String expdes;// 个人简介

	public String expimg;// 形象标签

	public String sheng;

	public String shi;

	public List<LvLiImageBean> imageList;

}
