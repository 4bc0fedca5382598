/*
 * Carries an actor's u_id, asname and background image parts, and joins the image parts into one
 * address.
 */
package com.lordaria.client.bean;

public class CompanyActorBean {
	private String asname;
	private String bgext;
	private String bgimg;
	private String	u_id;
	
	public void setU_id(String u_id) {
		this.u_id = u_id;
	}
	public String getU_id() {
		return u_id;
	}
	public void setAsname(String asname) {
		this.asname = asname;
	}
	public String getAsname() {
		return asname;
	}
	public void setBgimg(String bgimg) {
		this.bgimg = bgimg;
	}
	public String getBgimg() {
		return bgimg;
	}
	public void setBgext(String bgext) {
		this.bgext = bgext;
	}
	public String getBgext() {
		return bgext;
	}
	/**
	 * Inserts "mid" between bgimg and bgext, so bgimg "x" and bgext ".png" give the prefix plus
	 * "xmid.png".
	 */
	public String getUrl() {
		return "http://img.example/"+bgimg+"mid"+bgext;
	}
	
}
