/*
 * Holds a recommended actor's u_id, asname, img and imgext as strings, each read and written
 * through plain accessors.
 */
package com.lordaria.client.bean;

/**
 * Description：推荐的演员类
 */
public class RecomendActorBean {

    private String u_id;
    private String asname;
    private String img;
    private String imgext;

    public String getImgext() {
        return imgext;
    }

    public void setImgext(String imgext) {
        this.imgext = imgext;
    }

    public String getU_id() {
        return u_id;
    }

    public void setU_id(String u_id) {
        this.u_id = u_id;
    }

    public String getAsname() {
        return asname;
    }

    public void setAsname(String asname) {
        this.asname = asname;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }


    @Override
    public String toString() {
        // Prints u_id, asname and img but not imgext, so two actors that differ only in extension
        // print the same.
        return "RecomendActorBean{" +
                "u_id='" + u_id + '\'' +
                ", asname='" + asname + '\'' +
                ", img='" + img + '\'' +
                '}';
    }
}
