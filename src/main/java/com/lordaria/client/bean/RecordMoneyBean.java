/*
 * Holds one money-movement record as string fields with accessors and derives the counterpart's
 * avatar URL from img and imgext. Direction, status and display text arrive as raw strings. The
 * class only stores jinchu, mxsts and cw_show and does not interpret them itself.
 */
package com.lordaria.client.bean;

/**
 * 记录资金流动
 */
public class RecordMoneyBean
{
    /**
     * 用户id，用户名称，用户头像
     */
    private String foruid;
    private String asname;
    private String img;
    private String imgext;
    /**
     * 备注（交易成功/失败）
     */
    private String beizhu;
    /**
     * 交易记录id，（是0就显示入账，　是１就显示出账）,(交易成功或失败)
     */
    private String mxid;
    /**
     * Kept as a string, so comparisons against codes such as "0" or "1" must use equals rather
     * than ==.
     */
    private String jinchu;
    private String mxsts;
    /**
     * 显示内容（交易后要显示的内容）
     */
    private String cw_show;
    /**
     * 交易理由
     */
    private String liyou;
    /**
     * 交易时间
     */
    private String cctimes;


    public String getUserIcon()
    {
        return "http://images.example/" + img +imgext;
    }

    public String getAsname()
    {
        return asname;
    }

    public void setAsname(String asname)
    {
        this.asname = asname;
    }

    public String getForuid()
    {
        return foruid;
    }

    public void setForuid(String foruid)
    {
        this.foruid = foruid;
    }

    public String getImg()
    {
        return img;
    }

    public void setImg(String img)
    {
        this.img = img;
    }

    public String getImgext() {
        return imgext;
    }

    public void setImgext(String imgext) {
        this.imgext = imgext;
    }

    public String getBeizhu()
    {
        return beizhu;
    }


    public void setBeizhu(String beizhu)
    {
        this.beizhu = beizhu;
    }

    public String getMxid()
    {
        return mxid;
    }


    /**
     * The parameter is named queding, but its value is stored in mxid, and getMxid returns it as
     * given.
     */
    public void setMxid(String queding)
    {
        this.mxid = queding;
    }

    public String getJinchu()
    {
        return jinchu;
    }

    public void setJinchu(String jinchu)
    {
        this.jinchu = jinchu;
    }

    public String getMxsts()
    {
        return mxsts;
    }

    public void setMxsts(String mxsts)
    {
        this.mxsts = mxsts;
    }



    public String getCw_show()
    {
        return cw_show;
    }

    public void setCw_show(String cw_show)
    {
        this.cw_show = cw_show;
    }

    public String getLiyou()
    {
        return liyou;
    }

    public void setLiyou(String liyou)
    {
        this.liyou = liyou;
    }

    public String getCctimes()
    {
        return cctimes;
    }

    public void setCctimes(String cctimes)
    {
        this.cctimes = cctimes;
    }


}
