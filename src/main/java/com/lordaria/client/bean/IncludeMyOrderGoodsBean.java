package com.lordaria.client.bean;

import java.io.Serializable;

/**
 * 订单商品信息
 */
public class IncludeMyOrderGoodsBean implements Serializable {

	/**
	 * Explicit version id keeps serialized instances readable after fields are added.
	 */
	private static final long serialVersionUID = 1L;

	String goods_id;   //商品ID
	String goods_name; //商品名
	String imgurl;	//商品图片
	String buy_number; //商品数量
	String og_type; //支持商品不支持的情况

	public void setOg_type(String og_type) {
		this.og_type = og_type;
	}

	public String getOg_type() {
		return this.og_type;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public String getGoods_id() {
		return this.goods_id;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public String getGoods_name() {
		return this.goods_name;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getImgurl() {
		return this.imgurl;
	}

	public void setBuy_number(String buy_number) {
		this.buy_number = buy_number;
	}

	public String getBuy_number() {
		return this.buy_number;
	}

	/**
	 * Builds the address from the fixed host, the stored imgurl, then height, then width, with no
	 * separators, so swapping the two arguments gives a different address.
	 */
	public String getImgurl(String width, String height) {
		return "http://imgsp.images.example" + imgurl + height + width;
	}
}
