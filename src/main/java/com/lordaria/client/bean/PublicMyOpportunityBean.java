/*
 * Holds one opportunity row as package-private string fields with getters and setters. A public
 * SlideExpandableView reference ties the row to a view. It also builds an image URL from parts the
 * caller supplies.
 */
package com.lordaria.client.bean;

import com.lordaria.client.views.slideexpandable.SlideExpandableView;

public class PublicMyOpportunityBean
{
    String jobid;
    String job_name;
    String imgurl;
    String imgsys;
    String gs_star;
    String joinid;
    String gs_uid;

    /**
     * Public field that no method here reads or writes; it stays null until assigned from outside.
     */
    public SlideExpandableView slideView;


    public void setJobid(String jobid)
    {
        this.jobid = jobid;
    }


    public String getJobid()
    {
        return jobid;
    }

    public void setJob_name(String job_name)
    {
        this.job_name = job_name;
    }


    public String getJob_name()
    {
        return job_name;
    }

    public void setImgurl(String imgurl)
    {
        this.imgurl = imgurl;
    }


    public String getImgurl()
    {
        return imgurl;
    }

    public void setImgsys(String imgsys)
    {
        this.imgsys = imgsys;
    }


    public String getImgsys()
    {
        return imgsys;
    }

    public void setGs_star(String gs_star)
    {
        this.gs_star = gs_star;
    }


    public String getGs_star()
    {
        return gs_star;
    }

    public void setJoinid(String joinid)
    {
        this.joinid = joinid;
    }


    public String getJoinid()
    {
        return joinid;
    }

    public void setGs_uid(String gs_uid)
    {
        this.gs_uid = gs_uid;
    }


    public String getGs_uid()
    {
        return gs_uid;
    }

    public String getImgUrlOfSize(String fileName, String folder)
    {
        return "http://images2.example" + folder + fileName;
    }
}
