/*
 * Holds one video's detail data plus the uploader's name and avatar parts, filled through setters.
 * getVideourl, getImgUrl and getUserImg build full addresses from stored fields by string
 * concatenation. isZan turns the zan flag into a Boolean. Unlike VideoBean.getVurl, the play
 * address here is built even when vurl is empty, and this class is not Serializable.
 */
package com.lordaria.client.bean;

import com.lordaria.client.util.CryptoUtil;

public class VideoDetailBean {

    private String asname;

    private String img;
    private String imgext;
    private String zan;
    private String zannums;
    private String cctimes;

    private String vurl;
    private String vimg;
    private String vimgext;
    private String vinfos;
    // 秒
    private String playsec;
    private String vid;
    private String cmnums;
    private String playnums;
    private String shnums;

    private String u_id;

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

    public String getImgext() {
        return imgext;
    }

    public void setImgext(String imgext) {
        this.imgext = imgext;
    }

    public String getZan() {
        return zan;
    }

    public void setZan(String zan) {
        this.zan = zan;
    }

    public String getZannums() {
        return zannums;
    }

    public void setZannums(String zannums) {
        this.zannums = zannums;
    }

    public String getCctimes() {
        return cctimes;
    }

    public void setCctimes(String cctimes) {
        this.cctimes = cctimes;
    }

    /**
     * 获取加密视频地址
     *
     * @return 视频播放路径
     */
    public String getVideourl() {
        // Always builds the address, even for a null or empty vurl, which then appears in the path
        // as null or nothing. The xcode part is CryptoUtil.encode over playvid followed by
        // cctimes, so cctimes must be set first or the text null is encoded.
        return "http://video.example/" + vurl + "?xcode="
                + CryptoUtil.encode("playvid" + cctimes);
    }

    public void setVurl(String vurl) {
        this.vurl = vurl;
    }

    public String getVurl() {
        return vurl;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getU_id() {
        return u_id;
    }

    public void setU_id(String u_id) {
        this.u_id = u_id;
    }

    public String getVimg() {
        return vimg;
    }

    public void setVimg(String vimg) {
        this.vimg = vimg;
    }

    public String getVimgext() {
        return vimgext;
    }

    public void setVimgext(String vimgext) {
        this.vimgext = vimgext;
    }

    public String getVinfos() {
        return vinfos;
    }

    public void setVinfos(String vinfos) {
        this.vinfos = vinfos;
    }

    public String getPlaysec() {
        return playsec;
    }

    public void setPlaysec(String playsec) {
        this.playsec = playsec;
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

    public String getShnums() {
        return shnums;
    }

    public void setShnums(String shnums) {
        this.shnums = shnums;
    }

    public String getImgUrl() {
        // Video cover: the host, vimg, the tag big, then vimgext, the same form as
        // VideoBean.getCoverUrl.
        return "http://img.example/" + vimg + "big" + vimgext;
    }

    public String getUserImg() {
        // Same pattern as getImgUrl but from the img and imgext fields. For example, img u7 and
        // imgext .jpg give the host followed by u7big.jpg.
        return "http://img.example/" + img + "big" + imgext;
    }

    public Boolean isZan() {
        // Only the exact string 1 counts as liked, and null, 0 or any other value gives false. The
        // boxed Boolean returned is never null.
        return "1".equals(zan);
    }
}
