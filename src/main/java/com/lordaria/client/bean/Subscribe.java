package com.lordaria.client.bean;

/**
 * Holds one subscription entry with a name, the muid and suid ids, an int isite and avatar parts,
 * and builds the avatar URL from img and imgext.
 */
public class Subscribe {
	private String asname;
	private String muid;
	/**
	 * A primitive int, so it reads 0 until set.
	 */
	private int isite;
	private String img;
	private String imgext;
	private String suid;

	public String getMuid() {
		return muid;
	}

	public void setMuid(String muid) {
		this.muid = muid;
	}

	public String getAsname() {
		return asname;
	}

	public void setAsname(String asname) {
		this.asname = asname;
	}

	public int getIsite() {
		return isite;
	}

	public void setIsite(int isite) {
		this.isite = isite;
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

	public String getSuid() {
		return suid;
	}

	public void setSuid(String suid){
		this.suid = suid;
	}

	public String getTouxiangUrl(){
		return "http://dynamic-img.example/" + img + imgext;
	}
}
