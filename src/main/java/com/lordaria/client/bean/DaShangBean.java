/*
 * Holds one reward entry: who paid, their display name and avatar parts, a time and the amount,
 * each stored as a string. getUserIcon joins the avatar parts into an address.
 */
package com.lordaria.client.bean;

/**
 * 社区打赏实体类
 *
 */
public class DaShangBean {
    private String pay_uid;//用户uid
    private String asname;//名称
    private String img;//头像img
    private String imgext;//头像imgexit
    private String cctimes;
    /**
     * toprice is text, so sums or comparisons of amounts must parse it first.
     */
    private String toprice;//打赏的钱

    public String getAsname() {
        return asname;
    }

    public void setAsname(String asname) {
        this.asname = asname;
    }

    public String getCctimes() {
        return cctimes;
    }

    public void setCctimes(String cctimes) {
        this.cctimes = cctimes;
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

    public String getPay_uid() {
        return pay_uid;
    }

    public void setPay_uid(String pay_uid) {
        this.pay_uid = pay_uid;
    }

    public String getToprice() {
        return toprice;
    }

    public void setToprice(String toprice) {
        this.toprice = toprice;
    }

    /**
     * 返回头像链接
     */
    public String getUserIcon() {
        // Appends img and then imgext to the host prefix with no separator. A null part appears as
        // the text null.
        return "http://img.example/" + img + imgext;
    }
}
