/*
 * Holds one order from the user's order list: amounts, times, status codes and delivery details as
 * strings, plus a list of included goods beans. Nothing is parsed, so status comparisons and
 * amount arithmetic are left to callers. The no-argument getImgurl returns the stored imgurl,
 * while the two-argument overload ignores it and builds a shop image URL from its parameters. The
 * goods list has no initializer and is null until setIncludeMyOrderGoodsBeanList is called.
 */
package com.lordaria.client.bean;

import java.io.Serializable;
import java.util.List;

/** 
 * Description：我的订单
 */
public class ShoppingMyOrderBean implements Serializable
{

    String orderid;
    /**
     * Kept as a string as delivered; an empty or null value fails numeric parsing, so check it
     * before converting.
     */
    String order_amount;
    String pay_time;
    /**
     * pay_time and cctimes are stored as received, in whatever text format the source sends.
     */
    String cctimes;
    /**
     * 商品种类，0正品（会员），1预购，2打折
     */
    String og_type;
    String goods_id;
    String goods_name;
    String imgurl;
    /**
     * 订单状态：0（默认）为取消，1为生效（客服已经确认），${config['INVALID_ORDER']}为无效
     */
    String order_status;
    /**
     * 送货状态：0未发货，1已发货，2已收货，3配货中，4已发货(部分商品)
     */
    String shipping_status;
    /**
     * 付款状态：0未付款，1付款中，${config['PAYED']}已付款
     */
    String pay_status;
    /**
     * 支付方式标识
     */
    String pay_app;
    /**
     * 收货人姓名
     */
    String addressee;
    /**
     * 收货人地址
     */
    String address;
    /**
     * 收货人手机号
     */
    String mobile;
    /**
     * 配送方式名称
     */
    String shipping_name;
    /**
     * 配送方式标识
     */
    String shipping_code;
    /**
     * 购买数量
     */
    String buy_number;
    /**
     * 所属用户id
     */
    String u_id;


    /**
     * Has no initializer, unlike the lists in ShoppingGoodsBean, so check for null before
     * iterating.
     */
    List<IncludeMyOrderGoodsBean> includeMyOrderGoodsBeans;

    public void setOrderid(String orderid)
    {
        this.orderid = orderid;
    }


    public String getOrderid()
    {
        return orderid;
    }

    public void setOrder_amount(String order_amount)
    {
        this.order_amount = order_amount;
    }


    public String getOrder_amount()
    {
        return order_amount;
    }

    public void setPay_time(String pay_time)
    {
        this.pay_time = pay_time;
    }


    public String getPay_time()
    {
        return pay_time;
    }

    public void setCctimes(String cctimes)
    {
        this.cctimes = cctimes;
    }


    public String getCctimes()
    {
        return cctimes;
    }

    public void setOg_type(String og_type)
    {
        this.og_type = og_type;
    }


    public String getOg_type()
    {
        return og_type;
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

    public void setImgurl(String imgurl)
    {
        this.imgurl = imgurl;
    }


    public String getImgurl()
    {
        return imgurl;
    }

    public void setOrder_status(String order_status)
    {
        this.order_status = order_status;
    }


    public String getOrder_status()
    {
        return order_status;
    }

    public void setShipping_status(String shipping_status)
    {
        this.shipping_status = shipping_status;
    }


    public String getShipping_status()
    {
        return shipping_status;
    }

    public void setPay_status(String pay_status)
    {
        this.pay_status = pay_status;
    }


    public String getPay_status()
    {
        return pay_status;
    }

    public void setPay_app(String pay_app)
    {
        this.pay_app = pay_app;
    }


    public String getPay_app()
    {
        return pay_app;
    }

    public void setAddressee(String addressee)
    {
        this.addressee = addressee;
    }


    public String getAddressee()
    {
        return addressee;
    }

    public void setAddress(String address)
    {
        this.address = address;
    }


    public String getAddress()
    {
        return address;
    }

    public void setMobile(String mobile)
    {
        this.mobile = mobile;
    }


    public String getMobile()
    {
        return mobile;
    }

    public void setShipping_name(String shipping_name)
    {
        this.shipping_name = shipping_name;
    }


    public String getShipping_name()
    {
        return shipping_name;
    }

    public void setShipping_code(String shipping_code)
    {
        this.shipping_code = shipping_code;
    }


    public String getShipping_code()
    {
        return shipping_code;
    }

    public void setBuy_number(String buy_number)
    {
        this.buy_number = buy_number;
    }


    public String getBuy_number()
    {
        return buy_number;
    }

    public void setU_id(String u_id)
    {
        this.u_id = u_id;
    }


    public String getU_id()
    {
        return u_id;
    }

    /**
     * 根据图片名得到商城图片url
     *
     * @param fileName 图片名
     * @return 根据fileName返回的图片url
     */
    public String getImgurl(String fileName, String folder)
    {
        return "http://shop-images.example" + folder + fileName;
    }

    public void setIncludeMyOrderGoodsBeanList(List<IncludeMyOrderGoodsBean> includeMyOrderGoodsBeans)
    {
        // Stores the caller's list reference directly; the accessor names end in List while the
        // field name does not.
        this.includeMyOrderGoodsBeans = includeMyOrderGoodsBeans;
    }

    public List<IncludeMyOrderGoodsBean> getIncludeMyOrderGoodsBeanList()
    {
        // Returns null if the setter was never called or was passed null.
        return includeMyOrderGoodsBeans;
    }
}
