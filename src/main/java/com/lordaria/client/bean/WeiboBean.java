/*
 * Serializable holder for one microblog post, its author and its counters, filled through setters.
 * getImgUrl, getImgSmallUrl and getUserImg build image addresses by concatenating the host with
 * stored name and extension fields, and isZan reads the zan flag. The comment and share counts
 * start as 0 and md starts as 31, so a post whose setters were never called reports those values
 * rather than null.
 */
package com.lordaria.client.bean;

import java.io.Serializable;
import java.util.List;

public class WeiboBean implements Serializable {

    /**
     * Serialization id fixed at 1; changing it makes earlier serialized posts unreadable.
     */
    private static final long serialVersionUID = 1L;
    // 评论数
    private String cmnums = "0";
    // 赞的数量
    private String zannums;
    // 是否赞过
    private String zan;
    // 分享数
    private String shnums = "0";
    // 微博内容
    private String txt;
    // 图片1
    private String imgs;
    // 图片2
    private String imgpath;
    private String imgext;
    // 图片3
    private String imgratio;
    // 简短评论
    private String commtxt;
    // 微博md
    private String md = "31";
    // 头像
    private String uimg;
    private String uimgext;
    // 返回微博id
    private String pid;
    // 姓名
    private String asname;
    // 用户id
    private String u_id;
    // 用于显示有数据列表
    private List<PublicImageBean> imagesList;
    // 时间
    private String cctimes;
    private String tid;

    public String getZan() {
        return zan;
    }

    public void setZan(String zan) {
        this.zan = zan;
    }

    public boolean isZan() {
        // Only the exact string 1 means liked; null or any other value gives false.
        return "1".equals(zan);
    }

    public String getZannums() {
        return zannums;
    }

    public void setZannums(String zannums) {
        this.zannums = zannums;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    /**
     * Replaces the initial md value of 31; passing null leaves md null.
     */
    public void setMd(String md) {
        this.md = md;
    }

    public String getMd() {
        return md;
    }

    public String getImgUrl() {
        // Inserts the tag mid between imgpath and imgext. For example, imgpath p/9 and imgext .jpg
        // give the host followed by p/9mid.jpg.
        return "http://img.example/" + imgpath + "mid"
                + imgext;
    }

    public String getImgSmallUrl() {
        // Uses the same host and fields as getImgUrl but no size tag, so p/9 and .jpg give the
        // host followed by p/9.jpg.
        return "http://img.example/" + imgpath + imgext;
    }

    public void setCommtxt(String commtxt) {
        this.commtxt = commtxt;
    }

    public String getCommtxt() {
        return commtxt;
    }

    public void setImgratio(String imgratio) {
        this.imgratio = imgratio;
    }

    public String getImgratio() {
        return imgratio;
    }

    public void setImgpath(String imgpath) {
        this.imgpath = imgpath;
    }

    public String getImgpath() {
        return imgpath;
    }

    public void setImgext(String imgext) {
        this.imgext = imgext;
    }

    public String getImgext() {
        return imgext;
    }

    public void setAsname(String asname) {
        this.asname = asname;
    }

    public String getAsname() {
        return asname;
    }

    public void setCctimes(String cctimes) {
        this.cctimes = cctimes;
    }

    public String getCctimes() {
        return cctimes;
    }

    /**
     * Overwrites the initial 0; passing null makes getCmnums return null.
     */
    public void setCmnums(String cmnums) {
        this.cmnums = cmnums;
    }

    public String getCmnums() {
        return cmnums;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getTid() {
        return tid;
    }

    public void setU_id(String u_id) {
        this.u_id = u_id;
    }

    public String getU_id() {
        return u_id;
    }

    /**
     * Overwrites the initial 0 share count; passing null makes getShnums return null.
     */
    public void setShnums(String shnums) {
        this.shnums = shnums;
    }

    public String getShnums() {
        return shnums;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public String getTxt() {
        return txt;
    }

    public void setUimgext(String uimgext) {
        this.uimgext = uimgext;
    }

    public String getUimgext() {
        return uimgext;
    }

    public void setUimg(String uimg) {
        this.uimg = uimg;
    }

    public String getUimg() {
        return uimg;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public String getImgs() {
        return imgs;
    }

    /**
     * Stores the given list reference itself, so later changes to that list are seen through
     * getPublicImageList.
     */
    public void setPublicImageList(List<PublicImageBean> imagesList) {
        this.imagesList = imagesList;
    }

    public List<PublicImageBean> getPublicImageList() {
        return imagesList;
    }

    /**
     * 获取用户头像图片地址
     *
     * @return 图片访问的真正地址
     */
    public String getUserImg() {
        // No size tag is inserted here, unlike VideoDetailBean.getUserImg, which adds big between
        // the name and the extension.
        return "http://img.example/" + uimg + uimgext;
    }
}
