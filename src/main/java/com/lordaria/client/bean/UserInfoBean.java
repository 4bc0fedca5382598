/*
 * Holds one user's profile: id, names, gender, avatar parts, relation flags such as follow state,
 * follower and following counts as strings, a list of user types, and a fee and several v-prefixed
 * fields. The avatar URL is derived from img and imgext. asname and refreshFlag are public, so
 * other code can read and write them without the accessors. No serialVersionUID is declared, so
 * Java derives one from the class shape, and adding or removing fields breaks reading instances
 * serialized earlier.
 */
package com.lordaria.client.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 用户信息bean
 */
public class UserInfoBean implements Serializable {
    /**
     * No default, so getTps returns null until setTps is called.
     */
    private List<UserTypeBean> tps;
    /**
     * Primitive int, so it reads 0 until set.
     */
    private int ufee;
    private String vphone;
    private String vrname;
    private String vbroker;

    /**
     * Starts as an empty string, so getU_id returns "" rather than null before setU_id runs.
     */
    private String u_id = "";
    private String fullname;
    private String gender;
    private String img;
    private String imgext;
    private String isfw;
    private String utype;
    private String guanzhu;
    private String gzme;
    private String sixin;
    private String lockfans;
    private String weburl;
    private String ffnums;
    private String fwnums;
    /**
     * Public flag that starts false; no method here reads or changes it, so any meaning comes from
     * callers writing it directly.
     */
    public boolean refreshFlag = false;

    public List<UserTypeBean> getTps() {
        return tps;
    }

    public void setTps(List<UserTypeBean> tps) {
        this.tps = tps;
    }

    public int getUfee() {
        return ufee;
    }

    public void setUfee(int ufee) {
        this.ufee = ufee;
    }

    public String getVphone() {
        return vphone;
    }

    public void setVphone(String vphone) {
        this.vphone = vphone;
    }

    public String getVrname() {
        return vrname;
    }

    public void setVrname(String vrname) {
        this.vrname = vrname;
    }

    public String getVbroker() {
        return vbroker;
    }

    public void setVbroker(String vbroker) {
        this.vbroker = vbroker;
    }

    /**
     * Public despite having accessors, so a direct write and setAsname change the same value.
     */
    public String asname;
    private String url;

    public String getIsfw() {
        return isfw;
    }

    public void setIsfw(String isfw) {
        this.isfw = isfw;
    }

    public String getAsname() {
        return asname;
    }

    public void setAsname(String asname) {
        this.asname = asname;
    }

    public String getUrl() {
        return "http://dynamic-img.example/" + img + imgext;
    }

    public String getU_id() {
        return u_id;
    }

    public void setU_id(String u_id) {
        this.u_id = u_id;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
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

    public String getUtype() {
        return utype;
    }

    public void setUtype(String utype) {
        this.utype = utype;
    }

    public String getGuanzhu() {
        return guanzhu;
    }

    public void setGuanzhu(String guanzhu) {
        this.guanzhu = guanzhu;
    }

    public String getGzme() {
        return gzme;
    }

    public void setGzme(String gzme) {
        this.gzme = gzme;
    }

    public String getSixin() {
        return sixin;
    }

    public void setSixin(String sixin) {
        this.sixin = sixin;
    }

    public String getLockfans() {
        return lockfans;
    }

    public void setLockfans(String lockfans) {
        this.lockfans = lockfans;
    }

    public String getWeburl() {
        return weburl;
    }

    public void setWeburl(String weburl) {
        this.weburl = weburl;
    }

    public String getFfnums() {
        return ffnums;
    }

    public void setFfnums(String ffnums) {
        this.ffnums = ffnums;
    }

    public String getFwnums() {
        return fwnums;
    }

    public void setFwnums(String fwnums) {
        this.fwnums = fwnums;
    }


}
