/*
 * Serializable holder for one video news item, filled and read through plain accessors.
 * getImageUrl is its only derived value, built from vimg and vimgext. setVim and setVimext return
 * this, so those two calls can be chained, while every other setter returns void.
 */
package com.lordaria.client.bean;

import java.io.Serializable;

public class VideoNewsBean implements Serializable {

    /**
     * Fixed serialization id; altering it prevents instances serialized earlier from being read
     * back.
     */
    private static final long serialVersionUID = 7882245951713204388L;
    private String vid;
    private String u_id;
    /**
     * The field is named vUrl, so its accessors are getvUrl and setvUrl with a lowercase v, and
     * any lookup by property name must use that spelling.
     */
    private String vUrl;
    private String vimg;
    private String vimgext;
    private String info;
    private String vinfo;
    private String cmnums;
    private String playnums;
    private String zannums;
    private String shnums;
    private String datas;
    private String vinfos;
    /**
     * vim and vimext are separate from vimg and vimgext; getImageUrl reads only the vimg pair,
     * never these two.
     */
    private String vim;
    private String vimext;

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getU_id() {
        return u_id;
    }

    public void setU_id(String u_id) {
        this.u_id = u_id;
    }

    public String getvUrl() {
        return vUrl;
    }

    public void setvUrl(String vUrl) {
        this.vUrl = vUrl;
    }

    public String getVimg() {
        return vimg;
    }

    public void setVimg(String vimg) {
        this.vimg = vimg;
    }

    public String getVimgext() {
        return vimgext;
    }

    public void setVimgext(String vimgext) {
        this.vimgext = vimgext;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getVinfo() {
        return vinfo;
    }

    public void setVinfo(String vinfo) {
        this.vinfo = vinfo;
    }

    public String getCmnums() {
        return cmnums;
    }

    public void setCmnums(String cmnums) {
        this.cmnums = cmnums;
    }

    public String getPlaynums() {
        return playnums;
    }

    public void setPlaynums(String playnums) {
        this.playnums = playnums;
    }

    public String getZannums() {
        return zannums;
    }

    public void setZannums(String zannums) {
        this.zannums = zannums;
    }

    public String getShnums() {
        return shnums;
    }

    public void setShnums(String shnums) {
        this.shnums = shnums;
    }

    public String getDatas() {
        return datas;
    }

    public void setDatas(String datas) {
        this.datas = datas;
    }

    /**
     * 获取视频图片
     *
     * @return 图片访问路径
     */
    public String getImageUrl() {
        // Joins the image host, vimg, the tag big and vimgext. A null field appears in the result
        // as the text null.
        return "http://img.example/" + vimg + "big" + vimgext;
    }

    public String getVinfos() {
        return vinfos;
    }

    public void setVinfos(String vinfos) {
        this.vinfos = vinfos;
    }

    public String getVim() {
        return vim;
    }

    /**
     * Returns this so a caller can write setVim(a).setVimext(b) in one expression.
     */
    public VideoNewsBean setVim(String vim) {
        this.vim = vim;
        return this;
    }

    public String getVimext() {
        return vimext;
    }

    public VideoNewsBean setVimext(String vimext) {
        this.vimext = vimext;
        return this;
    }
}
