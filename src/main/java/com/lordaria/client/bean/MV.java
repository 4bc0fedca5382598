/*
 * Holds one MV record as string fields set through setters, plus an int list position and an md
 * code, and derives two image URLs from the stored image name and extension. Unset strings stay
 * null, position starts at 0 and md starts as "4". The URL getters read only mvimg and mvimgext,
 * and toString lists the stored fields for logging.
 */
package com.lordaria.client.bean;

import java.io.Serializable;

/**
 * @Description: MV实体
 */
public class MV implements Serializable {
    /**
     * Fixed serialization version number; changing it makes MV objects serialized earlier fail to
     * deserialize with an InvalidClassException.
     */
    private static final long serialVersionUID = 5253383199340673337L;

    private String mvid;
    private String mvname;
    private String mvimg;
    private String mvimgext;
    private String url;
    private String cmnums;
    private String playnums;
    private String shnums;
    /**
     * 大图封面url
     */
    private String coverURL;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    private int position;

    /**
     * Defaults to "4" for every new instance; setMd replaces it, including with null.
     */
    private String md = "4";

    public String getMd() {
        return md;
    }

    public void setMd(String md) {
        this.md = md;
    }

    public String getMvid() {
        return mvid;
    }

    public void setMvid(String mvid) {
        this.mvid = mvid;
    }

    public String getMvname() {
        return mvname;
    }

    public void setMvname(String mvname) {
        this.mvname = mvname;
    }

    public String getMvimg() {
        return mvimg;
    }

    public void setMvimg(String mvimg) {
        this.mvimg = mvimg;
    }

    public String getMvimgext() {
        return mvimgext;
    }

    public void setMvimgext(String mvimgext) {
        this.mvimgext = mvimgext;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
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

    public String getShnums() {
        return shnums;
    }

    public void setShnums(String shnums) {
        this.shnums = shnums;
    }

    public String getCoverURL() {

        return "http://images.example/" + mvimg + mvimgext;
    }

    public String getCoverMidURL() {
        return "http://images.example/" + mvimg + "mid" + mvimgext;
    }

    private String pid;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    @Override
    public String toString() {
        return "MV{" +
                "mvid='" + mvid + '\'' +
                ", mvname='" + mvname + '\'' +
                ", mvimg='" + mvimg + '\'' +
                ", mvimgext='" + mvimgext + '\'' +
                ", url='" + url + '\'' +
                ", cmnums='" + cmnums + '\'' +
                ", playnums='" + playnums + '\'' +
                ", shnums='" + shnums + '\'' +
                ", coverURL='" + coverURL + '\'' +
                ", md='" + md + '\'' +
                ", position=" + position +
                ", pid='" + pid + '\'' +
                '}';
    }
}
