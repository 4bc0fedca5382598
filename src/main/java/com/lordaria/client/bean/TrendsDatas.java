package com.lordaria.client.bean;

/**
 * Holds the typed payloads of a feed entry: a photo, MV, music, five video slots, a voice post, a
 * text post, a schedule and an item. Each slot is a separate field that starts null, and nothing
 * here requires only one of them to be set. toString prints every slot, including null ones.
 */
public class TrendsDatas {

    private Image photo;
    private MV mv;
    private Music music;
    /**
     * vfilm, vtv, vshow, vother and vup all share the VideoBean type and differ only by the slot
     * they are stored in.
     */
    private VideoBean vfilm;
    private VideoBean vtv;
    private VideoBean vshow;
    private VideoBean vother;
    private VideoBean vup;
    /**
     * The voice slot reuses StarAudioBean, whose md starts at "21" even when the server sends
     * none.
     */
    private StarAudioBean voice;
    private WeiboBean text;
    private RouteBean xcheng;
    private CompanyItemBean item;

    public Image getPhoto() {
        return photo;
    }

    public void setPhoto(Image photo) {
        this.photo = photo;
    }

    public MV getMv() {
        return mv;
    }

    public void setMv(MV mv) {
        this.mv = mv;
    }

    public Music getMusic() {
        return music;
    }

    public void setMusic(Music music) {
        this.music = music;
    }

    public VideoBean getVfilm() {
        return vfilm;
    }

    public void setVfilm(VideoBean vfilm) {
        this.vfilm = vfilm;
    }

    public VideoBean getVtv() {
        return vtv;
    }

    public void setVtv(VideoBean vtv) {
        this.vtv = vtv;
    }

    public VideoBean getVshow() {
        return vshow;
    }

    public void setVshow(VideoBean vshow) {
        this.vshow = vshow;
    }

    public VideoBean getVother() {
        return vother;
    }

    public void setVother(VideoBean vother) {
        this.vother = vother;
    }

    public StarAudioBean getVoice() {
        return voice;
    }

    public void setVoice(StarAudioBean voice) {
        this.voice = voice;
    }

    public WeiboBean getText() {
        return text;
    }

    public void setText(WeiboBean text) {
        this.text = text;
    }

    public RouteBean getXcheng() {
        return xcheng;
    }

    public void setXcheng(RouteBean xcheng) {
        this.xcheng = xcheng;
    }

    public CompanyItemBean getItem() {
        return item;
    }

    public void setItem(CompanyItemBean item) {
        this.item = item;
    }

    public VideoBean getVup() {
        return vup;
    }

    public void setVup(VideoBean vup) {
        this.vup = vup;
    }

    /**
     * Lists all twelve slots in declaration order, delegating to each payload's own toString; a
     * null slot prints as "null", and StarAudioBean, which defines no toString, prints in Object's
     * default class-and-hash form.
     */
    @Override
    public String toString() {
        // Uses string concatenation, so a null field adds the text "null" instead of throwing.
        return "TrendsDatas{" +
                "photo=" + photo +
                ", mv=" + mv +
                ", music=" + music +
                ", vfilm=" + vfilm +
                ", vtv=" + vtv +
                ", vshow=" + vshow +
                ", vother=" + vother +
                ", vup=" + vup +
                ", voice=" + voice +
                ", text=" + text +
                ", xcheng=" + xcheng +
                ", item=" + item +
                '}';
    }
}
