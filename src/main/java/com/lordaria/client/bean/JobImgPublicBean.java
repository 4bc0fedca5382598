/*
 * Holds one image path and its ratio as text. getImgUrlOfSize ignores both fields and joins a
 * fixed host, then h, then size.
 */
package com.lordaria.client.bean;

/**
 * 拍照
 */
public class JobImgPublicBean {
	String imgurl;
	String imgratio;

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getImgurl() {
		return this.imgurl;
	}
	
	public void setImgratio(String imgratio) {
		this.imgratio = imgratio;
	}

	public String getImgratio() {
		return this.imgratio;
	}

	
    public String getImgUrlOfSize(String size,String h)
    {
    	return "http://dtimg2.images.example"+h+size;
    }

}
