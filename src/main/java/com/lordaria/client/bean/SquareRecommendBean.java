package com.lordaria.client.bean;

/**
 * Holds one recommended user entry and derives three image URLs from bgimg and bgext, which have
 * setters but no getters and are read only by the URL methods.
 */
public class SquareRecommendBean {
	private String sort;
	private String u_id;
	private String asname;
	private String bgimg;
	private String bgext;
	private String cctimes;
	private String gender;
	
	public void setSort(String sort){
		this.sort = sort;
	}
	
	public String getSort(){
		return sort;
	}
	
	public void setU_id(String u_id){
		this.u_id = u_id;
	}
	
	public String getU_id(){
		return u_id;
	}
	
	public void setAsname(String asname){
		this.asname = asname;
	}
	
	public String getAsname(){
		return asname;
	}
	
	public void setBgimg(String bgimg){
		this.bgimg = bgimg;
	}
	
	public void setBgext(String bgext){
		this.bgext = bgext;
	}
	
	public void setCctimes(String cctimes){
		this.cctimes = cctimes;
	}
	
	public String getCctimes(){
		return cctimes;
	}
	
	public void setGender(String value){
		this.gender = value;
	}
	
	public String getGender(){
		return gender;
	}
	
	public String getImgUrl() {
		return "http://dynamic-img.example/" + bgimg + bgext;
	}
	
	/**
	 * Inserts "big" before the extension, so the same values give ".../p/1big.jpg".
	 */
	public String getImgBigUrl() {
		return "http://dynamic-img.example/" + bgimg + "big" + bgext;
	}
	
	/**
	 * Inserts "mid" before the extension, giving ".../p/1mid.jpg".
	 */
	public String getImgMidUrl() {
		return "http://dynamic-img.example/" + bgimg + "mid" + bgext;
	}
}
