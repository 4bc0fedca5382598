/*
 * Plain holder for a back-end user's profile: name, avatar and background image parts, job fields
 * and a notice text. The fields have package access, so classes in this package can read and write
 * them directly as well as through the getters and setters. The class never joins the image name
 * and extension pairs into an address. toString prints every field.
 */
package com.lordaria.client.bean;

public class YiAHomeActorAndCompanyBean {

    // 后台用户Id
    String u_id;
    // 后台用户名称
    String asname;
    // 用户头像图片名称
    String img;
    // 用户头像图片后缀名称
    String imgext;
    // 等级职位
    String job_grade;
    // 职位名称
    String job_user;
    // 通告
    String tonggao;
    // 背景图片
    String bgimg;
    // 背景图片后缀名称
    String bgext;


    public String getBgimg() {
        return bgimg;
    }

    public void setBgimg(String bgimg) {
        this.bgimg = bgimg;
    }

    public String getBgext() {
        return bgext;
    }

    @Override
    public String toString() {
        return "YiAHomeActorAndCompanyBean{" +
                "u_id='" + u_id + '\'' +
                ", asname='" + asname + '\'' +
                ", img='" + img + '\'' +
                ", imgext='" + imgext + '\'' +
                ", job_grade='" + job_grade + '\'' +
                ", job_user='" + job_user + '\'' +
                ", tonggao='" + tonggao + '\'' +
                ", bgimg='" + bgimg + '\'' +
                ", bgext='" + bgext + '\'' +
                '}';
    }

    public void setBgext(String bgext) {
        this.bgext = bgext;
    }

    public void setU_id(String u_id) {
        this.u_id = u_id;
    }

    public String getU_id() {
        return u_id;
    }

    public void setAsname(String asname) {
        this.asname = asname;
    }

    public String getAsname() {
        return asname;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getImg() {
        return img;
    }

    public void setImgext(String imgext) {
        this.imgext = imgext;
    }

    public String getImgext() {
        return imgext;
    }

    public void setJob_grade(String job_grade) {
        this.job_grade = job_grade;
    }

    public String getJob_grade() {
        return job_grade;
    }

    public void setJob_user(String job_user) {
        this.job_user = job_user;
    }

    public String getJob_user() {
        return job_user;
    }

    public void setTonggao(String tonggao) {
        this.tonggao = tonggao;
    }

    public String getTonggao() {
        return tonggao;
    }
}
