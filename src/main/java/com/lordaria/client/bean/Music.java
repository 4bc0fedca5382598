/*
 * Carries one music entry as string fields filled through setters, with two derived reads: a
 * playable address built from mcpath and a boolean computed from zan. Nothing is parsed or
 * validated, so counters such as cmnums and playnums stay strings that callers convert themselves.
 * Instances are serializable under a fixed serialVersionUID, and toString prints each stored field
 * for logging.
 */
package com.lordaria.client.bean;

import java.io.Serializable;

/**
 * Description: 音乐实体
 */
public class Music implements Serializable {

    /**
     * Fixed serialization version; changing it stops Music objects serialized earlier from being
     * read back.
     */
    private static final long serialVersionUID = 4705937044226909490L;
    private String albumid;
    private String mcpath;
    private String mcname;
    private String pid;
    private String singer;
    private String mcid;
    private String u_id;
    private String cctimes;
    private String datas;
    private String cmnums;
    private String playnums;
    private String zannums;
    private String asname;
    /**
     * Raw string read by isZan; only the exact value "1" counts as set.
     */
    private String zan;

    public String getAsname() {
        return asname;
    }

    public void setAsname(String asname) {
        this.asname = asname;
    }

    public String getZan() {
        return zan;
    }

    public void setZan(String zan) {
        this.zan = zan;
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

    public String getAlbumid() {
        return albumid;
    }

    public void setAlbumid(String albumid) {
        this.albumid = albumid;
    }

    public String getMcpath() {
        return mcpath;
    }

    public void setMcpath(String mcpath) {
        this.mcpath = mcpath;
    }

    public String getMcname() {
        return mcname;
    }

    public void setMcname(String mcname) {
        this.mcname = mcname;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getSinger() {
        return singer;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public String getMcid() {
        return mcid;
    }

    public void setMcid(String mcid) {
        this.mcid = mcid;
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

    public String getMusicPath() {
        return "http://music.example/" + mcpath;
    }

    public boolean isZan() {
        // Calls equals on the literal, so a null zan returns false instead of throwing; "1"
        // returns true, while "0", " 1" or "true" return false.
        return "1".equals(zan);
    }

    @Override
    public String toString() {
        // Includes every field, so a null value shows as 'null' inside the quotes.
        return "Music{" +
                "albumid='" + albumid + '\'' +
                ", mcpath='" + mcpath + '\'' +
                ", mcname='" + mcname + '\'' +
                ", pid='" + pid + '\'' +
                ", singer='" + singer + '\'' +
                ", mcid='" + mcid + '\'' +
                ", u_id='" + u_id + '\'' +
                ", cctimes='" + cctimes + '\'' +
                ", datas='" + datas + '\'' +
                ", cmnums='" + cmnums + '\'' +
                ", playnums='" + playnums + '\'' +
                ", zannums='" + zannums + '\'' +
                ", asname='" + asname + '\'' +
                ", zan='" + zan + '\'' +
                '}';
    }
}
