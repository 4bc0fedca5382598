/*
 * Serializable holder for one video's text fields and counts, filled through setters. Besides
 * plain accessors, it builds image paths by joining vimg, a size tag and vimgext. It builds a play
 * address from vurl plus an xcode query derived from cctimes, so cctimes should be set before
 * getVurl is called. setCmnums is the only setter that changes its input before storing it; the
 * others assign as is.
 */
package com.lordaria.client.bean;

import android.text.TextUtils;

import com.lordaria.client.util.CryptoUtil;

import java.io.Serializable;

public class VideoBean implements Serializable {

    /**
     * Fixed serialization id; changing it stops previously serialized instances from being
     * deserialized.
     */
    private static final long serialVersionUID = -2923635108740477380L;
    private String vinfo;
    private String md;
    private int position;
    private String vitem;
    private String vname;
    private String vimg;
    private String vimgext;
    private String vurl;
    private String cmnums;
    private String playnums;
    private String shnums;
    private String cctimes;


    // 演出人员
    private String vrole;
    // 制作人员
    private String vmaker;
    // 分类
    private String vtype;
    // 播放日期
    private String playdate;

    // 专辑id
    private String pid;
    // 电视剧集数
    private String tvtype;
    // 视频id
    private String vid;
    // 后台发布人id
    private String u_id;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * 获取封面图片地址
     */
    public String getCoverUrl(){

        // Joins the image host, vimg, the size tag big and vimgext. For example, vimg a/123 and
        // vimgext .jpg give the host followed by a/123big.jpg. A null field is concatenated as the
        // text null.
        return "http://img.example/"+vimg+"big"+vimgext;
    }
    public String getVinfo() {
        return vinfo;
    }

    public void setVinfo(String vinfo) {
        this.vinfo = vinfo;
    }

    public String getMd() {
        return md;
    }

    public void setMd(String md) {
        this.md = md;
    }

    /**
     * 外部链接视频唯一标识
     */
    public String getVitem() {
        return vitem;
    }

    public void setVitem(String vitem) {
        this.vitem = vitem;
    }

    public String getVname() {
        return vname;
    }

    public void setVname(String vname) {
        this.vname = vname;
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

    /**
     * 获取视频图片中图的相对地址
     */
    public String getVingMidUrl() {
        // Relative form of the mid-size image with no host, unlike getCoverUrl. For example, vimg
        // x and vimgext .png give /xmid.png.
        return "/" + this.vimg + "mid" + this.vimgext;
    }

    /**
     * 获取视频图片大图的相对地址
     */
    public String getVingBigUrl() {
        // Same as getVingMidUrl but with the tag big, so it equals the path part that getCoverUrl
        // appends to the host.
        return "/" + this.vimg + "big" + this.vimgext;
    }


    /**
     * Static accessor for the serialization id; it reads no instance state.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public String getVurl() {
        // TextUtils.isEmpty is true for both null and an empty string, so either yields null
        // instead of an address, and callers must handle a null result.
        if (TextUtils.isEmpty(vurl)) {
            return null;
        } else {
            // The xcode value is CryptoUtil.encode applied to playvid followed by cctimes. If
            // cctimes was never set, the text null is what gets encoded.
            return "http://video.example/" + vurl + "?xcode="
                    + CryptoUtil.encode("playvid" + cctimes);
        }
    }

    public void setVurl(String vurl) {
        this.vurl = vurl;
    }

    public String getCmnums() {
        return cmnums;
    }

    public void setCmnums(String cmnums) {
        // Both null and the literal string null become 0, so getCmnums no longer returns null once
        // this setter has run. Any other value, including an empty string, is kept unchanged.
        if (((cmnums == null) || (cmnums.equals("null")))) {
            this.cmnums = "0";
        } else {
            this.cmnums = cmnums;
        }
    }

    public String getPlaynums() {
        return playnums;
    }

    public void setPlaynums(String playnums) {
        this.playnums = playnums;
    }

    public String getShnums() {
        return shnums;
    }

    public void setShnums(String shnums) {
        this.shnums = shnums;
    }

    public String getCctimes() {
        return cctimes;
    }

    // 视频播放加密提交时间戳
    public void setCctimes(String cctimes) {
        this.cctimes = cctimes;
    }

    public String getVrole() {
        return vrole;
    }

    public void setVrole(String vrole) {
        this.vrole = vrole;
    }

    public String getVmaker() {
        return vmaker;
    }

    public void setVmaker(String vmaker) {
        this.vmaker = vmaker;
    }

    public String getVtype() {
        return vtype;
    }

    public void setVtype(String vtype) {
        this.vtype = vtype;
    }

    public String getPlaydate() {
        return playdate;
    }

    public void setPlaydate(String playdate) {
        this.playdate = playdate;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getTvtype() {
        return tvtype;
    }

    public void setTvtype(String tvtype) {
        this.tvtype = tvtype;
    }

    // 获取后台发布人id
    public String getU_id() {
        return u_id;
    }

    // 设置后台发布人id
    public void setU_id(String u_id) {
        this.u_id = u_id;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }
}
