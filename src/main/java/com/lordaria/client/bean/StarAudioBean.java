package com.lordaria.client.bean;

import java.io.Serializable;

/**
 * Holds one audio post as strings: poster id, name and avatar parts, counts, the audio path and
 * length, comment text, and an image path, extension and ratio. Only the two image URL getters
 * derive anything; they both read imgpath and imgext and differ only in a "mid" marker. md starts
 * at "21" instead of null.
 */
public class StarAudioBean implements Serializable {
	
	/**
	 * Fixed version id for Java serialization; changing it breaks reading instances serialized
	 * earlier.
	 */
	private static final long serialVersionUID = 1L;
	private String pid;
	/**
	 * Starts as "21" rather than null, so getMd returns that value until setMd replaces it.
	 */
	private String md = "21";
	private String uimgext;
    private String uimg;
    private String mctimes;
    private String shnums;
    private String cmnums;
    private String u_id;
    private String asname;
    private String cctimes;
    private String imgratio;
    private String imgpath;
    private String imgext;
    private String playnums;
    private String mcpath;
    private String vid;
    private String commtxt;
	
	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}
	
	public void setMd(String md){
		this.md = md;
	}
	
	public String getMd(){
		return md;
	}
	
	public String getImgUrl() {
		return "http://dynamic-img.example/" + imgpath + "mid" + imgext;
	}
	
	public String getSmallUrl(){
		return "http://dynamic-img.example/" + imgpath + imgext;
	}
	
	public void setVid(String vid){
		this.vid = vid;
	}
	
	public String getVid(){
		return vid;
	}
	
	public void setMcpath(String mcpath){
		this.mcpath = mcpath;
	}
	
	public String getMcpath(){
		return mcpath;
	}
	
	public void setPlaynums(String playnums){
		this.playnums = playnums;
	}
	
	public String getPlaynums(){
		return playnums;
	}
	
	public void setMctimes(String mctimes){
		this.mctimes = mctimes;
	}
	
	public String getMctimes(){
		return mctimes;
	}
	
	public void setCommtxt(String commtxt){
		this.commtxt = commtxt;
	}
	
	public String getCommtxt(){
		return commtxt;
	}
	
	public void setImgratio(String imgratio){
		this.imgratio = imgratio;
	}
	
	public String getImgratio(){
		return imgratio;
	}
	
	public void setImgpath(String imgpath){
		this.imgpath = imgpath;
	}
	
	public String getImgpath(){
		return imgpath;
	}
	
	public void setImgext(String imgext){
		this.imgext = imgext;
	}
	
	public String getImgext(){
		return imgext;
	}
	
	public void setAsname(String asname){
		this.asname = asname;
	}
	
	public String getAsname(){
		return asname;
	}
	
	public void setCctimes(String cctimes){
		this.cctimes = cctimes;
	}

	public String getCctimes(){
		return cctimes;
	}

	public void setCmnums(String cmnums){
		this.cmnums = cmnums;
	}

	public String getCmnums(){
		return cmnums;
	}

	public void setU_id(String u_id){
		this.u_id = u_id;
	}

	public String getU_id(){
		return u_id;
	}

	public void setShnums(String shnums){
		this.shnums = shnums;
	}

	public String getShnums(){
		return shnums;
	}
	
	public void setUimgext(String uimgext){
		this.uimgext = uimgext;
	}
	
	public String getUimgext(){
		return uimgext;
	}
	
	public void setUimg(String uimg){
		this.uimg = uimg;
	}
	
	public String getUimg(){
		return uimg;
	}
}
