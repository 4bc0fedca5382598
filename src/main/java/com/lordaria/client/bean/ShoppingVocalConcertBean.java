/*
 * Holds one ticketed goods listing entirely as strings: goods and store ids, the venue's city and
 * address, prices, stock, sale and presale flags, and a list of per-stock entries. Most accessors
 * only store and return a value. setShop_prices also splits its input into an array that
 * getVocalConcertPriceArray returns, so that array follows the last usable price string set.
 * getShoppingMallImg builds an image URL only from its arguments and reads no field.
 */
package com.lordaria.client.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShoppingVocalConcertBean implements Serializable {

	/**
	 * Fixed version id for Java serialization; changing it makes instances serialized before the
	 * change fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * goodsid and goods_id are separate fields with their own setters, and neither is filled from
	 * the other.
	 */
	String goodsid;
	String goods_id;
	String goods_name;

	String store_id;
	String store_name;

	String piao_city;
	String piao_venue;
	String piao_addr;
	String piao_price;

	String is_shipping;

	String imgurl;
	String imgmap;
	String shop_prices;
	String goods_nums;
	String buynum_max;
	String goods_txt;
	String showtimes;
	String is_presell;
	String is_on_sale;

    String img;

	String piao_pricebase;

	String stock;

	/**
	 * Written only by setShop_prices, so it stays null until a usable price string is set.
	 */
	String[] goods_price_array;

    /**
     * Starts as an empty list, so getStockList returns a list rather than null until setStockList
     * replaces it; default serialization of this bean also writes out this list and its elements.
     */
    List<VocalConcertStockBean> stockList = new ArrayList<VocalConcertStockBean>();

	public void setPiao_price(String piao_price){
		this.piao_price = piao_price;
	}
	
	public String getPiao_price(){
		return piao_price ;
	}
	
	public void setPiao_pricebase(String piao_pricebase){
		this.piao_pricebase = piao_pricebase;
	}
	
	public String getPiao_pricebase(){
		return piao_pricebase ;
	}
	
	public void setGoodsid(String goodsid){
		this.goodsid = goodsid;
	}
	
	public String getGoodsid(){
		return goodsid;
	}
	
	public void setGoods_id(String goods_id){
		this.goods_id = goods_id;
	}
	
	public String getGoods_id(){
		return goods_id;
	}
	
	public void setGoods_name(String goods_name){
		this.goods_name = goods_name;
	}

	public String getGoods_name(){
		return goods_name;
	}

	public void setStore_id(String store_id){
		this.store_id = store_id;
	}
	
	public String getStore_id(){
		return store_id;
	}
	
	public void setStore_name(String store_name){
		this.store_name = store_name;
	}
	
	public String getStore_name(){
		return store_name;
	}
	
	public void setPiao_city(String piao_city){
		this.piao_city = piao_city;
	}
	
	public String getPiao_city(){
		return piao_city;
	}
	
	public void setPiao_venue(String piao_venue){
		this.piao_venue = piao_venue;
	}
	
	public String getPiao_venue(){
		return piao_venue;
	}
	
	public void setPiao_addr(String piao_addr){
		this.piao_addr = piao_addr;
	}
	
	public String getPiao_addr(){
		return piao_addr;
	}
	
	public void setIs_shipping(String is_shipping){
		this.is_shipping = is_shipping;
	}
	
	public String getIs_shipping(){
		return is_shipping;
	}
	
	public void setImgurl(String imgurl){
		this.imgurl = imgurl;
	}
	
	public String getImgurl(){
		return imgurl;
	}
	
	public void setImgmap(String imgmap){
		this.imgmap = imgmap;
	}
	
	public String getImgmap(){
		return imgmap;
	}
	
	public void setShop_prices(String shop_prices){
		this.shop_prices = shop_prices;
		// Null, empty and the literal text "null" skip the split, and the previous array is then
		// kept rather than cleared; for example "180,280,380" gives {"180","280","380"}, while a
		// later "null" leaves that array in place.
		if (shop_prices!= null && !shop_prices.equals("") && !shop_prices.equals("null")){
			// String.split drops trailing empty pieces and keeps spaces, so "180,280," gives two
			// elements and "180, 280" gives "180" and " 280".
			goods_price_array = shop_prices.split(",");
		}
	}
	
	public String getShop_prices(){
		return shop_prices;
	}
	
	/**
	 * Returns the stored array itself, or null if no usable price string was ever set.
	 */
	public String[] getVocalConcertPriceArray(){
		return goods_price_array;
	}
	
	public void setGoods_nums(String goods_nums){
		this.goods_nums = goods_nums;
	}
	
	public String getGoods_nums(){
		return goods_nums;
	}
	
	public void setBuynum_max(String buynum_max){
		this.buynum_max = buynum_max;
	}
	
	public String getBuynum_max(){
		return buynum_max;
	}
	
	public void setGoods_txt(String goods_txt){
		this.goods_txt = goods_txt;
	}
	
	public String getGoods_txt(){
		return goods_txt;
	}
	
	public void setShowtimes(String showtimes){
		this.showtimes = showtimes;
	}
	
	public String getShowtimes(){
		return showtimes;
	}
	
	public void setIs_presell(String is_presell){
		this.is_presell = is_presell;
	}
	
	public String getIs_presell(){
		return is_presell;
	}
	
	public void setIs_on_sale(String is_on_sale){
		this.is_on_sale = is_on_sale;
	}
	
	public String getIs_on_sale(){
		return is_on_sale;
	}
	
	public void setStockList(List<VocalConcertStockBean> stockList){
		this.stockList = stockList;
	}
	
	public List<VocalConcertStockBean> getStockList(){
		return stockList;
	}
	
	public String getShoppingMallImg(String imgName, String imgDir){
		return "http://shop-img.example" + imgDir + imgName;
	}
	
	public void setImg(String img){
		this.img = img;
	}
	
	public String getImg(){
		return img;
	}
	
	public void setStock(String stock){
		this.stock = stock;
	}
	
	public String getStock(){
		return stock;
	}
}
