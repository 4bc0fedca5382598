/*
 * Holds one user type entry as three strings, yitype, yitp2 and tname, the element type of
 * UserInfoBean's tps list, with plain accessors and no fields derived.
 */
package com.lordaria.client.bean;

import java.io.Serializable;

/**
 * 用户类型bean
 */
public class UserTypeBean implements Serializable {

    private String yitype;
    private String yitp2;
    private String tname;

    public void setYitype(String yitype){
        this.yitype = yitype;
    }

    public void setYitp2(String yitp2){
        this.yitp2 = yitp2;
    }

    public void setTname(String tname){
        this.tname = tname;
    }

    public String getYitype(){
        return yitype;
    }

    public String getYitp2(){
        return yitp2;
    }

    public String getTname(){
        return tname;
    }
}
