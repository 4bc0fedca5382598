/*
 * Serializable holder for one track entry: name, path, id, singer, owner and avatar parts as
 * strings, plus playFlag for play state and an hmi reference to another HomeMusicInfo. Only
 * getMcpath transforms its value. Every other accessor stores and returns its value unchanged.
 */
package com.lordaria.client.bean;

import java.io.Serializable;

/**
 * 
 * 首页的音乐人排行版
 * 
 */
public class HomeMusicInfo implements Serializable {

	private static final long serialVersionUID = 5942948589479015507L;
	private String datas;
	private String asname;
	private String img;
	private String imgext;
	/**
	 * Because hmi holds another HomeMusicInfo, default Java serialization follows that reference
	 * too. Java tracks shared objects, so a chain that loops back to an earlier instance is
	 * written only once.
	 */
	private HomeMusicInfo hmi;
	private String singer;
	private String cctimes;
	private String mcname;
	private String mcpath;
	private String mcid;
	private String u_id;//用户uid
	/**
	 * Starts false and changes only through setPlayFlag, so any view that tracks which entry is
	 * playing must set and clear it itself.
	 */
	private boolean playFlag = false;
	
	public String getU_id() {
		return u_id;
	}
	public void setU_id(String u_id) {
		this.u_id = u_id;
	}
	public String getMcid() {
		return mcid;
	}
	public void setMcid(String mcid) {
		this.mcid = mcid;
	}
	public String getMcname() {
		return mcname;
	}
	public void setMcname(String mcname) {
		this.mcname = mcname;
	}
	/**
	 * The getter and setter are not symmetric: the field keeps the raw path, and the getter adds
	 * the audio host prefix. Passing getMcpath() back into setMcpath therefore stores the prefix,
	 * and the next read carries it twice.
	 */
	public String getMcpath() {
		return "http://audio.example/" + mcpath;
	}
	public void setMcpath(String mcpath) {
		this.mcpath = mcpath;
	}
	public String getCctimes() {
		return cctimes;
	}
	public void setCctimes(String cctimes) {
		this.cctimes = cctimes;
	}
	public String getDatas() {
		return datas;
	}
	public void setDatas(String datas) {
		this.datas = datas;
	}
	
	public String getSinger() {
		return singer;
	}
	public void setSinger(String singer) {
		this.singer = singer;
	}
	public String getAsname() {
		return asname;
	}
	public void setAsname(String asname) {
		this.asname = asname;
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
	public HomeMusicInfo getHmi() {
		return hmi;
	}
	public void setHmi(HomeMusicInfo hmi) {
		this.hmi = hmi;
	}
	public boolean isPlayFlag() {
		return playFlag;
	}
	public void setPlayFlag(boolean playFlag) {
		this.playFlag = playFlag;
	}
	
	
}
