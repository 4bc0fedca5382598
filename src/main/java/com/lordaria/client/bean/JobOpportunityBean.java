/*
 * Describes one job listing: publisher, pay range, city, dates, counts, check results, a
 * coordinate pair and a list of JobImgPublicBean images. Most accessors pass values through
 * unchanged. The two pay getters reformat their values, and two methods build image addresses.
 * Coordinates are primitive doubles, so an unset position reads as 0.0 and cannot be told apart
 * from a real zero by these fields alone.
 */
package com.lordaria.client.bean;

import java.util.List;

/**
 * 工作
 */
public class JobOpportunityBean {
	String jobid;//工作ID
	String is_group;//是否是组
	String job_name;//工作名称
	String imgurl;//头图
	String imgsys;//图片标记
	String asname;//发布者匿名
	String img;//头像
	String imgext;//后缀
	String job_star;//离开始时间
	String is_join;//是否加入
	String jobnums;//拟招人数
	String cctimes;//工作日数
	String endtimes;//离结束时间
	String pay_min;//最低报酬
	String pay_max;//最大报酬
	String citys;//城市
	String job_info;//工作内容
	String imgurls;//详情图片
	String jobcheck;//是否加入
	String u_id;//雇主ID
	double ilng;//经度
	double ilat;//纬度
	String baonums;//报名人数
	String jtimes;//报名时间
	String checktimes;//质检时间
	String checkinfo;//质检结果
	/**
	 * Reached through setJobImgPublicBeans and getJobImgPublicBeans. The setter stores the
	 * caller's list reference, so later changes to that list show through the getter, and the
	 * getter returns null until the setter runs.
	 */
	List<JobImgPublicBean>list;
	public double getIlat() {
		return ilat;
	}

	public void setIlat(double ilat) {
		this.ilat = ilat;
	}

	public double getIlng() {
		return ilng;
	}

	public void setIlng(double ilng) {
		this.ilng = ilng;
	}

	public void setJobImgPublicBeans(List<JobImgPublicBean>list) {
		this.list = list;
	}

	public List<JobImgPublicBean> getJobImgPublicBeans() {
		return this.list;
	}
	public void setJobid(String jobid) {
		this.jobid = jobid;
	}

	public String getJobid() {
		return this.jobid;
	}
	
	public void setIs_group(String is_group) {
		this.is_group = is_group;
	}

	public String getIs_group() {
		return this.is_group;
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
	
	public void setAsname(String asname) {
		this.asname = asname;
	}

	public String getAsname() {
		return this.asname;
	}
	
	public void setImg(String img) {
		this.img = img;
	}

	public String getImg() {
		return this.img;
	}
	
	public void setImgext(String imgext) {
		this.imgext = imgext;
	}

	public String getImgext() {
		return this.imgext;
	}
	
	public void setJob_star(String job_star) {
		this.job_star = job_star;
	}

	public String getJob_star() {
		return this.job_star;
	}
	
	public void setIs_join(String is_join) {
		this.is_join = is_join;
	}

	public String getIs_join() {
		return this.is_join;
	}
	
	public void setJobnums(String jobnums) {
		this.jobnums = jobnums;
	}

	public String getJobnums() {
		return this.jobnums;
	}
	
	public void setCctimes(String cctimes) {
		this.cctimes = cctimes;
	}

	public String getCctimes() {
		return this.cctimes;
	}
	
	public void setEndtimes(String endtimes) {
		this.endtimes = endtimes;
	}

	public String getEndtimes() {
		return this.endtimes;
	}
	
	public void setPay_min(String pay_min) {
		this.pay_min = pay_min;
	}

	/**
	 * Follows the same rule as getPay_max. Null or the text "null" gives an empty string; anything
	 * else is parsed as a float and truncated toward zero, so "99.99" becomes "99". Non-numeric
	 * text throws NumberFormatException. Stored values "99.99" and "150.5" therefore display as
	 * the range 99 to 150.
	 */
	public String getPay_min() {
		if(pay_min == null || pay_min.equals("null")){
			return "";
		}else{
			return ""+(int) Float.parseFloat(pay_min);
		}
	}
	
	/**
	 * Stores the raw text; truncation happens only when getPay_max reads it. Feeding a getter
	 * result back in here drops any fraction for good.
	 */
	public void setPay_max(String pay_max) {
		
		this.pay_max = pay_max;
	}

	public String getPay_max() {
		if(pay_max == null || pay_max.equals("null")){
			return "";
		}else{
			return ""+(int) Float.parseFloat(pay_max);
		}
	}
	
	public void setCitys(String citys) {
		this.citys = citys;
	}

	public String getCitys() {
		return this.citys;
	}
	
	public void setJob_info(String job_info) {
		this.job_info = job_info;
	}

	public String getJob_info() {
		return this.job_info;
	}
	
	public void setImgurls(String imgurls) {
		this.imgurls = imgurls;
	}

	public String getImgurls() {
		return this.imgurls;
	}
	
	public void setJobcheck(String jobcheck) {
		this.jobcheck = jobcheck;
	}

	public String getJobcheck() {
		return this.jobcheck;
	}
	
	public void setU_id(String u_id) {
		this.u_id = u_id;
	}

	public String getU_id() {
		return this.u_id;
	}
	
	public void setBaonums(String baonums) {
		this.baonums = baonums;
	}

	public String getBaonums() {
		return this.baonums;
	}
	
	public void setJtimes(String jtimes) {
		this.jtimes = jtimes;
	}

	public String getJtimes() {
		return this.jtimes;
	}
	
	public void setChecktimes(String checktimes) {
		this.checktimes = checktimes;
	}

	public String getChecktimes() {
		return this.checktimes;
	}
	
	public void setCheckinfo(String checkinfo) {
		this.checkinfo = checkinfo;
	}

	public String getCheckinfo() {
		return this.checkinfo;
	}
	
    /**
     * Reads neither imgurl nor imgsys; the fixed host is followed by h and then size, in that
     * order.
     */
    public String getImgUrlOfSize(String size,String h)
    {
    	return  "http://dtimg2.images.example"+h+size;
    }
    
    /**
     * Builds the avatar address from the fixed host and slash, then img, then imgext. An unset
     * field becomes the text null in the result.
     */
    public String getTouxiangUrl(){
    	return  "http://dtimgs.images.example/"+img+imgext;
    }
}
