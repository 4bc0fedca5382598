/*
 * Holds one shop goods item as string fields. It keeps two comma-separated strings, goods_sizes
 * and imgurls, alongside arrays split from them when they are set. Stock entries and an image list
 * are held as lists that start empty and are replaced wholesale by their setters. The arrays are
 * refreshed only inside setGoods_sizes and setImgurls, so the array getters match the strings only
 * when those setters are used instead of direct field assignment. getShoppingMallImg builds a URL
 * from its arguments alone.
 */
package com.lordaria.client.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Description:商城主界面商城商品bean
 *             一个商品拥有多种尺寸，多种尺寸对应多种价格
 */
public class ShoppingGoodsBean implements Serializable
{


    private static final long serialVersionUID = 1L;

    /**
     * Separate from goods_id below; each has its own accessors, and neither is copied into the
     * other.
     */
    String goodsid;

    /**
     * 商品id
     */
    String goods_id;
    /**
     * 商品名
     */
    String goods_name;
    /**
     * 店铺id
     */
    String store_id;
    /**
     * 店铺name
     */
    String store_name;
    /**
     * 市场价格
     */
    String market_price;
    /**
     * 商品价格
     */
    String shop_price;
    /**
     * 是否支持发货（0不支持1支持）
     */
    String is_shipping;
    /**
     * 最大购买数量
     */
    String buynum_max;
    /**
     * 尺寸
     */
    String goods_sizes;
    /**
     * Filled only by setGoods_sizes; null until a usable sizes string arrives.
     */
    String[] goods_size_array;
    /**
     * 商品详情
     */
    String goods_txt;
    /**
     * 商品集等
     */
    String imgurls;
    /**
     * Array form of imgurls despite its List-like name; distinct from imgurlList, which setImgurls
     * does not touch.
     */
    String[] imgurlsList;
    /**
     * 库存
     */
    String stock;

    /**
     * 商品是否过期（0未到期（正在售卖），1到期（即将开售），-1已过期（已售罢））
     */
    String is_on_sale;
    /**
     * 商品大图
     */
    String img;

    String imgurl;
    String goods_nums;

    String cctimes;

    /**
     * Both lists start as empty ArrayLists, so the getters return an empty list rather than null
     * unless a setter is passed null.
     */
    List<IncludeGoodsStockBean> stockList = new ArrayList<IncludeGoodsStockBean>();
    List<String> imgurlList = new ArrayList<String>();

    public void setGoodsid(String goodsid)
    {
        this.goodsid = goodsid;
    }

    public String getGoodsid()
    {
        return goodsid;
    }

    public void setGoods_id(String goods_id)
    {
        this.goods_id = goods_id;
    }


    public String getGoods_id()
    {
        return goods_id;
    }

    public void setGoods_name(String goods_name)
    {
        this.goods_name = goods_name;
    }


    public String getGoods_name()
    {
        return goods_name;
    }

    public void setStore_id(String store_id)
    {
        this.store_id = store_id;
    }


    public String getStore_id()
    {
        return store_id;
    }

    public void setStore_name(String store_name)
    {
        this.store_name = store_name;
    }


    public String getStore_name()
    {
        return store_name;
    }

    public void setMarket_price(String market_price)
    {
        this.market_price = market_price;
    }


    public String getMarket_price()
    {
        return market_price;
    }

    public void setShop_price(String shop_price)
    {
        this.shop_price = shop_price;
    }


    public String getShop_price()
    {
        return shop_price;
    }

    public void setIs_shipping(String is_shipping)
    {
        this.is_shipping = is_shipping;
    }


    public String getIs_shipping()
    {
        return is_shipping;
    }

    public void setGoods_nums(String goods_nums)
    {
        this.goods_nums = goods_nums;
    }

    public String getGoods_nums()
    {
        return goods_nums;
    }

    public void setBuynum_max(String buynum_max)
    {
        this.buynum_max = buynum_max;
    }


    public String getBuynum_max()
    {
        return buynum_max;
    }

    public void setGoods_sizes(String goods_sizes)
    {
        this.goods_sizes = goods_sizes;
        // Skips null, empty and the literal text "null"; in those cases goods_size_array keeps
        // whatever it held before, so clearing the sizes string does not clear the array.
        if (goods_sizes != null && !goods_sizes.equals("") && !goods_sizes.equals("null"))
        {
            // String.split drops trailing empty pieces: "S,M,L" gives three entries, "S,M," gives
            // two, and ",S" gives an empty first entry.
            goods_size_array = goods_sizes.split(",");
        }
    }

    public String getGoods_sizes()
    {
        return goods_sizes;
    }

    public String[] getGoodsSizeArray()
    {
        // Returns the stored array itself, so a caller writing into it changes this bean's data.
        return goods_size_array;
    }

    public void setGoods_txt(String goods_txt)
    {
        this.goods_txt = goods_txt;
    }


    public String getGoods_txt()
    {
        return goods_txt;
    }

    public void setImgurls(String imgurls)
    {
        this.imgurls = imgurls;
        // Uses the same guard as setGoods_sizes: for null, empty or "null", the previous
        // imgurlsList is left in place.
        if (imgurls != null && !imgurls.equals("") && !imgurls.equals("null"))
            imgurlsList = imgurls.split(",");
    }


    public String getImgurls()
    {
        return imgurls;
    }

    public String[] getImgurlsArray()
    {
        return imgurlsList;
    }

    /**
     * 根据图片名得到商城图片url
     *
     * @param fileName 图片名
     * @return 根据fileName返回的图片url
     */
    public String getShoppingMallImg(String fileName, String folder)
    {
        return "http://shop-images.example" + folder + fileName;
    }

    public void setStockList(List<IncludeGoodsStockBean> stockList)
    {
        // Stores the given list reference, so later changes made by the caller show through
        // getStockList.
        this.stockList = stockList;
    }

    public List<IncludeGoodsStockBean> getStockList()
    {
        return stockList;
    }

    public void setImgurlList(List<String> imgurlList)
    {
        this.imgurlList = imgurlList;
    }

    public List<String> getImgurlList()
    {
        return imgurlList;
    }

    public void setIs_on_sale(String is_on_sale)
    {
        this.is_on_sale = is_on_sale;
    }


    public String getIs_on_sale()
    {
        return is_on_sale;
    }

    public void setImg(String img)
    {
        this.img = img;
    }


    public String getImg()
    {
        return img;
    }

    public void setStock(String stock)
    {
        this.stock = stock;
    }


    public String getStock()
    {
        return stock;
    }

    public void setCctimes(String cctimes)
    {
        this.cctimes = cctimes;
    }


    public String getCctimes()
    {
        return cctimes;
    }

    public void setImgurl(String imgurl)
    {
        this.imgurl = imgurl;
    }


    public String getImgurl()
    {
        return imgurl;
    }

}
