/*
 * Holds one applicant row as package-private strings behind accessors. These cover identity and
 * avatar name, three pj_ counters, joinid, and isyq with yq_times. getTouxiangUrl is the only
 * derived value, joining the image host with img and imgext.
 */
package com.lordaria.client.bean;

public class RecruitingBaomingUserBean
{
    String u_id;
    String asname;
    String img;
    String imgext;

    /**
     * pj_hao, pj_zhong and pj_cha are plain strings; nothing here parses or sums them.
     */
    String pj_hao;
    String pj_zhong;
    String pj_cha;

    String joinid;
    String yq_times;
    /**
     * isyq is stored as given; any check on its value happens in the caller.
     */
    String  isyq;

    public String getIsyq()
    {
        return isyq;
    }
    public void setIsyq(String isyq)
    {
        this.isyq = isyq;
    }
    public String getYq_times()
    {
        return yq_times;
    }

    public void setYq_times(String yq_times)
    {
        this.yq_times = yq_times;
    }
    public void setU_id(String u_id)
    {
        this.u_id = u_id;
    }


    public String getU_id()
    {
        return u_id;
    }

    public void setAsname(String asname)
    {
        this.asname = asname;
    }


    public String getAsname()
    {
        return asname;
    }

    public void setImg(String img)
    {
        this.img = img;
    }


    public String getImg()
    {
        return img;
    }

    public void setImgext(String imgext)
    {
        this.imgext = imgext;
    }


    public String getImgext()
    {
        return imgext;
    }

    public void setPj_hao(String pj_hao)
    {
        this.pj_hao = pj_hao;
    }


    public String getPj_hao()
    {
        return pj_hao;
    }

    public void setPj_zhong(String pj_zhong)
    {
        this.pj_zhong = pj_zhong;
    }


    public String getPj_zhong()
    {
        return pj_zhong;
    }

    public void setPj_cha(String pj_cha)
    {
        this.pj_cha = pj_cha;
    }


    public String getPj_cha()
    {
        return pj_cha;
    }

    public void setJoinid(String joinid)
    {
        this.joinid = joinid;
    }


    public String getJoinid()
    {
        return joinid;
    }
    /**
     * 根据头像图片名和扩展名得到头像url
     *
     * @return 头像图片url
     */
    public String getTouxiangUrl()
    {
        return "http://images.example/" + img + imgext;

    }
}
