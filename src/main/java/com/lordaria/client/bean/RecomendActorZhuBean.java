/*
 * Holds a single recommended actor's u_id and asname together with the bgimg and bgext strings,
 * all set and read through plain accessors.
 */
package com.lordaria.client.bean;

/**
 * Description：推荐单个演员
 */
public class RecomendActorZhuBean {

    private String u_id;
    private String asname;
    private String bgimg;
    private String bgext;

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

    public String getBgimg() {
        return bgimg;
    }

    public void setBgimg(String bgimg) {
        this.bgimg = bgimg;
    }

    public String getBgext() {
        return bgext;
    }

    public void setBgext(String bgext) {
        this.bgext = bgext;
    }


    @Override
    public String toString() {
        // Labels the output "RecomendActorBeanZhu" rather than the class name, which matters when
        // searching logs; all four fields are printed.
        return "RecomendActorBeanZhu{" +
                "u_id='" + u_id + '\'' +
                ", asname='" + asname + '\'' +
                ", bgimg='" + bgimg + '\'' +
                ", bgext='" + bgext + '\'' +
                '}';
    }
}
