/*
 * Carries one invitation letter: employer and worker ids, job text, contact numbers, quality-check
 * and urgency flags, and two nested UserInfoBean profiles. Most members are plain accessors over
 * package-private fields. getShowprice reformats the stored wage, and getImgUrlOfSize builds an
 * address from its arguments alone. The joinid and job_id fields are reached through
 * setJobnid/getJobnid and setJobid/getJobid, whose names differ from the field names.
 */
package com.lordaria.client.bean;

/**
 * 邀请函
 */
public class InvitationLetterBean {
	String gs_uid; // 雇主ID
	String u_id; // 意娃id

	String yq_tout; // 联系电话
	String show_a; // 是否加急 0不加急 1加急
	String show_b; // 质检结果 0初始状态，没质检 1质检中 2质检通过 3质检不通过 4质检结果未知（该状态与endtimes密切相关）
	String mphone; // 雇主手机号
	String showtxt; // 工作内容
	String showprice; // 工资
	String job_name; // 工作名称

	String joinid; // 参加工作ID
	String job_id; // 工作id,用于雇主信息匹配
	String showtit; // 工作
	String showaddr; // 工作地点
	UserInfoBean uyi; // 意娃个人信息
	UserInfoBean ugs; // 雇主个人信息

	String imgurl; // 商品，或好评图片
	String imgsys;

	public void setJobnid(String joinid) {
		this.joinid = joinid;
	}

	public String getJobnid() {
		return joinid;
	}

	public void setJobid(String job_id) {
		this.job_id = job_id;
	}

	public String getJobid() {
		return job_id;
	}

	public void setShowprice(String showprice) {
		this.showprice = showprice;
	}

	/**
	 * Parses the stored text as a float and casts it to int, which drops the fraction toward zero:
	 * "120.9" gives "120" and "-3.7" gives "-3". Null or the literal text "null" gives an empty
	 * string. Any other text that is not a number makes Float.parseFloat throw
	 * NumberFormatException. Because the getter returns a changed value, copying getShowprice into
	 * setShowprice loses the fraction.
	 */
	public String getShowprice() {
		if (showprice == null || showprice.equals("null")) {
			return "";
		} else {
			return "" + (int) Float.parseFloat(showprice);
		}
	}

	public void setShow_a(String show_a) {
		this.show_a = show_a;
	}

	public String getShow_a() {
		return this.show_a;
	}

	public void setShow_b(String show_b) {
		this.show_b = show_b;
	}

	public String getShow_b() {
		return this.show_b;
	}

	public void setMphone(String mphone) {
		this.mphone = mphone;
	}

	public String getMphone() {
		return this.mphone;
	}

	public void setShowaddr(String showaddr) {
		this.showaddr = showaddr;
	}

	public String getShowaddr() {
		return this.showaddr;
	}

	public void setShowtit(String showtit) {
		this.showtit = showtit;
	}

	public String getShowtit() {
		return this.showtit;
	}

	public void setShowtxt(String showtxt) {
		this.showtxt = showtxt;
	}

	public String getShowtxt() {
		return this.showtxt;
	}

	public void setYq_tout(String yq_tout) {
		this.yq_tout = yq_tout;
	}

	public String getYq_tout() {
		return this.yq_tout;
	}

	public void setJob_name(String job_name) {
		this.job_name = job_name;
	}

	public String getJob_name() {
		return this.job_name;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getImgurl() {
		return this.imgurl;
	}

	public void setImgsys(String imgsys) {
		this.imgsys = imgsys;
	}

	public String getImgsys() {
		return this.imgsys;
	}

	public void setGs_uid(String gs_uid) {
		this.gs_uid = gs_uid;
	}

	public String getGs_uid() {
		return this.gs_uid;
	}

	public void setU_id(String u_id) {
		this.u_id = u_id;
	}

	public String getU_id() {
		return this.u_id;
	}

	public void setUyi(UserInfoBean uyi) {
		this.uyi = uyi;
	}

	public UserInfoBean getUyi() {
		return this.uyi;
	}

	public void setUgs(UserInfoBean ugs) {
		this.ugs = ugs;
	}

	public UserInfoBean getUgs() {
		return ugs;
	}

	/**
	 * Reads neither imgurl nor imgsys; the result is the fixed host followed by h and then size,
	 * so swapping the arguments gives a different address.
	 */
	public String getImgUrlOfSize(String size, String h) {
		return "http://dtimg2.images.example" + h + size;
	}

}
