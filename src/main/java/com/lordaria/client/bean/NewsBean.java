/*
 * Holds one news item as fields assigned through setters and builds two relative cover image paths
 * from fmimg and fmimgext. All counters and times are strings except flag, which is an int and so
 * defaults to 0 rather than null. md starts as "6" on every new instance. The class is
 * serializable with a fixed serialVersionUID, and toString prints every field for logging.
 */
package com.lordaria.client.bean;

import java.io.Serializable;

/**
 * @Description: 新闻实体
 */
public class NewsBean implements Serializable {

    /**
     * Fixed serialization version; altering it makes NewsBean data serialized earlier unreadable.
     */
    private static final long serialVersionUID = 9057961360511963343L;

    private String nid;
    private String title;
    private String fmimg;
    private String fmimgext;
    private String source;
    private String newtimes;
    private String cmnums;
    private String playnums;
    private String shnums;
    /**
     * The only numeric instance field; an unset flag reads 0.
     */
    private int flag;
    private String u_id;
    private String cctimes;

    /**
     * txt is declared below its accessors; this getter returns it unchanged and gives null until
     * setTxt is called.
     */
    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    private String datas;
    private String author;
    private String txt;

    /**
     * Starts as "6" for each new object until setMd changes it.
     */
    private String md = "6";

    public String getNid() {
        return nid;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFmimg() {
        return fmimg;
    }

    public void setFmimg(String fmimg) {
        this.fmimg = fmimg;
    }

    public String getFmimgext() {
        return fmimgext;
    }

    public void setFmimgext(String fmimgext) {
        this.fmimgext = fmimgext;
    }



    public  String getFmMidUrl(){
         // Builds a path, not a full URL: "/" + fmimg + "mid" + fmimgext, so fmimg "n1" and
         // fmimgext ".png" give "/n1mid.png"; callers add the host themselves.
         return  "/"+fmimg+"mid"+fmimgext;
    }

    public  String getFmSmallUrl(){
        // Same path without "mid", so "n1" and ".png" give "/n1.png"; null parts appear as the
        // text "null".
        return  "/"+fmimg+fmimgext;
    }


    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getNewtimes() {
        return newtimes;
    }

    public void setNewtimes(String newtimes) {
        this.newtimes = newtimes;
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

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getMd() {
        return md;
    }

    public void setMd(String md) {
        this.md = md;
    }

    public String getU_id() {
        return u_id;
    }

    public void setU_id(String u_id) {
        this.u_id = u_id;
    }

    public String getCctimes() {
        return cctimes;
    }

    public void setCctimes(String cctimes) {
        this.cctimes = cctimes;
    }

    public String getDatas() {
        return datas;
    }

    public void setDatas(String datas) {
        this.datas = datas;
    }


    @Override
    public String toString() {
        // Lists author first, then the other fields, with txt included in full.
        return "NewsBean{" +
                "author='" + author + '\'' +
                ", nid='" + nid + '\'' +
                ", title='" + title + '\'' +
                ", fmimg='" + fmimg + '\'' +
                ", fmimgext='" + fmimgext + '\'' +
                ", source='" + source + '\'' +
                ", newtimes='" + newtimes + '\'' +
                ", cmnums='" + cmnums + '\'' +
                ", playnums='" + playnums + '\'' +
                ", shnums='" + shnums + '\'' +
                ", flag=" + flag +
                ", u_id='" + u_id + '\'' +
                ", cctimes='" + cctimes + '\'' +
                ", datas='" + datas + '\'' +
                ", txt='" + txt + '\'' +
                ", md='" + md + '\'' +
                '}';
    }
}
