/*
 * Describes one worker who joined a job: ids, names, home province and city, VIP flag, fan count,
 * workload and level, plus an avatar address built from img and imgext. The int fields isvip,
 * fsnums and exp read as 0 when never set; the String fields read as null.
 */
package com.lordaria.client.bean;

/**
 * 加入工作
 */
public class JoinTeamBean {
	
	private String u_id;//意娃id
	private String fullname;//职场姓名
	private String asname;//匿名
	private String img;//头像
	private String imgext;//后缀
	private String sheng;//归属地省
	private String shi;//归属地市
	private int isvip;//是否VIP
	private int fsnums;//粉丝量
	private String cctimes;//工作量(拍照数）
	private String fsid;//粉丝id
	private int exp;//等级
	
	/**
	 * Joins the fixed host and slash with img and imgext directly: for img "u7" and imgext ".jpg",
	 * the address ends in "/u7.jpg".
	 */
	public String getTouxiangUrl(){
		return  "http://dtimgs.images.example/"+img+imgext;
	}
	
	public String getFsid() {
		return fsid;
	}
	public void setFsid(String fsid) {
		this.fsid = fsid;
	}
	
	
	public String getSheng() {
		return sheng;
	}
	public void setSheng(String sheng) {
		this.sheng = sheng;
	}
	public String getShi() {
		return shi;
	}
	public void setShi(String shi) {
		this.shi = shi;
	}
	public String getCctimes() {
		return cctimes;
	}
	public void setCctimes(String cctimes) {
		this.cctimes = cctimes;
	}
	public int getFsnums() {
		return fsnums;
	}
	public void setFsnums(int fsnums) {
		this.fsnums = fsnums;
	}
	public String getAsname() {
		return asname;
	}
	public void setAsname(String asname) {
		this.asname = asname;
	}
	public String getImgext() {
		return imgext;
	}
	public void setImgext(String imgext) {
		this.imgext = imgext;
	}
	public int getIsvip() {
		return isvip;
	}
	public void setIsvip(int isvip) {
		this.isvip = isvip;
	}

	
	public String getU_id() {
		return u_id;
	}
	public void setU_id(String u_id) {
		this.u_id = u_id;
	}
	
	public String getFullname() {
		return fullname;
	}

	public void setFullname(String fullname) {
		this.fullname = fullname;
	}

	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
	
	public int getExp() {
		return exp;
	}
	public void setExp(int exp) {
		this.exp = exp;
	}
}
