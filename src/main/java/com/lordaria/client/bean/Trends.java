/*
 * Holds one feed entry. Shared fields describe the posting user, the creation time, and the
 * comment, share and like counts. Separate field groups hold data for schedule entries, audio,
 * music videos, albums, goods and video items. The mtype code is only stored and is never checked
 * here, so which groups are filled depends entirely on the caller. Typed payloads go in the nested
 * TrendsDatas, and the only derived value is the user icon URL built from uimg and uimgext.
 */
package com.lordaria.client.bean;

import java.io.Serializable;

/**
 * 动态Bean
 */
public class Trends implements Serializable {
    /**
     * Returned as stored by getUrl and not used by getUserIcon.
     */
    private String url;
    private String id;// 唯一标识
    /**
     * Stored as an int, so it reads 0 until set; no method here branches on it.
     */
    private int mtype;
    private String u_id;    //用户id
    private String asname;

    /**
     * Kept as the string it arrives in; nothing here parses it as a date.
     */
    private String cctimes;// 动态创建时间
    private String uimg;
    private String uimgext;
    private String imgpath;// 图片路径
    private String imgext;
    private String imgratio;

    /**
     * Held as an int, like shnums and zannums, so each reads 0 until set.
     */
    private int cmnums;// 评论数量
    private int shnums;
    /**
     * Nested payload object with no default, so getDatas returns null until setDatas is called.
     */
    private TrendsDatas datas;
    private String pid;
    private String txt;

    /**
     * Start of the schedule group; timea, timeb, addr and xtimes are strings and are never
     * compared or parsed here.
     */
    private String xceid;
    private String xcename;// 行程名
    private String venue;
    private String timea;// 开始时间
    private String timeb;// 结束时间
    private String addr;// 行程的地址
    private String xtimes;// 行程加入的时间

    /**
     * Start of the audio group; mctimes is a string and is not converted to a number.
     */
    private String mctimes;// 声音时长
    private String mcpath;// 声音URL

    private int zannums;
    private String mcname;
    private String title;

    /**
     * Start of the music-video group; mvimg and mvimgext are stored separately and not joined into
     * a URL here.
     */
    private String mvname;
    private String mvimg;
    private String mvimgext;
    private String albumid;
    private String goodsid;

    /**
     * Stored as a string, unlike the int counts above.
     */
    private String counts;

    /**
     * Start of the video-item group; vimg and vimgext are not joined into a URL here.
     */
    private String vitem;
    private String vimg;
    private String vimgext;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getU_id() {
        return u_id;
    }

    public void setU_id(String u_id) {
        this.u_id = u_id;
    }

    public int getMtype() {
        return mtype;
    }

    public void setMtype(int mtype) {
        this.mtype = mtype;
    }

    public String getCctimes() {
        return cctimes;
    }

    public void setCctimes(String cctimes) {
        this.cctimes = cctimes;
    }

    public String getAsname() {
        return asname;
    }

    public void setAsname(String asname) {
        this.asname = asname;
    }

    public String getUimg() {
        return uimg;
    }

    public void setUimg(String uimg) {
        this.uimg = uimg;
    }

    public String getUimgext() {
        return uimgext;
    }

    public void setUimgext(String uimgext) {
        this.uimgext = uimgext;
    }

    public int getCmnums() {
        return cmnums;
    }

    public void setCmnums(int cmnums) {
        this.cmnums = cmnums;
    }

    public int getShnums() {
        return shnums;
    }

    public void setShnums(int shnums) {
        this.shnums = shnums;
    }

    public TrendsDatas getDatas() {
        return datas;
    }

    public void setDatas(TrendsDatas datas) {
        this.datas = datas;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getImgpath() {
        return imgpath;
    }

    public void setImgpath(String imgpath) {
        this.imgpath = imgpath;
    }

    public String getImgext() {
        return imgext;
    }

    public void setImgext(String imgext) {
        this.imgext = imgext;
    }

    public String getImgratio() {
        return imgratio;
    }

    public void setImgratio(String imgratio) {
        this.imgratio = imgratio;
    }

    public String getXceid() {
        return xceid;
    }

    public void setXceid(String xceid) {
        this.xceid = xceid;
    }

    public String getXcename() {
        return xcename;
    }

    public void setXcename(String xcename) {
        this.xcename = xcename;
    }

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public String getMctimes() {
        return mctimes;
    }

    public void setMctimes(String mctimes) {
        this.mctimes = mctimes;
    }

    public String getMcpath() {
        return mcpath;
    }

    public void setMcpath(String mcpath) {
        this.mcpath = mcpath;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getXtimes() {
        return xtimes;
    }

    public void setXtimes(String xtimes) {
        this.xtimes = xtimes;
    }

    public String getTimea() {
        return timea;
    }

    public void setTimea(String timea) {
        this.timea = timea;
    }

    public String getTimeb() {
        return timeb;
    }

    public void setTimeb(String timeb) {
        this.timeb = timeb;
    }

    public String getVenue() {
        return venue;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }

    public String getCounts() {
        return counts;
    }

    public void setCounts(String counts) {
        this.counts = counts;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMvname() {
        return mvname;
    }

    public void setMvname(String mvname) {
        this.mvname = mvname;
    }

    public String getMvimg() {
        return mvimg;
    }

    public void setMvimg(String mvimg) {
        this.mvimg = mvimg;
    }

    public String getMvimgext() {
        return mvimgext;
    }

    public void setMvimgext(String mvimgext) {
        this.mvimgext = mvimgext;
    }

    public String getAlbumid() {
        return albumid;
    }

    public void setAlbumid(String albumid) {
        this.albumid = albumid;
    }

    public String getMcname() {
        return mcname;
    }

    public void setMcname(String mcname) {
        this.mcname = mcname;
    }

    public String getVitem() {
        return vitem;
    }

    public void setVitem(String vitem) {
        this.vitem = vitem;
    }

    public String getVimg() {
        return vimg;
    }

    public void setVimg(String vimg) {
        this.vimg = vimg;
    }

    public String getGoodid() {
        return goodsid;
    }

    public void setGoodsid(String goodsid) {
        this.goodsid = goodsid;
    }

    public int getZannums() {
        return zannums;
    }

    public void setZannums(int zannums) {
        this.zannums = zannums;
    }

    public String getVimgext() {
        return vimgext;
    }

    public void setVimgext(String vimgext) {
        this.vimgext = vimgext;
    }


    public String getUserIcon() {
        return "http://dynamic-img.example/" + uimg + uimgext;
    }
}
