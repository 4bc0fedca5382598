package com.lordaria.client.api;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.lordaria.client.bean.ActorLableBean;
import com.lordaria.client.bean.AuthStatusBean;
import com.lordaria.client.bean.OrderInfo;
import com.lordaria.client.bean.UserFenleiBean;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Labels (标签) of artists and companies, the artist certification (实名/艺人认证), binding a phone by
 * SMS code and the order for paid labels. Label lists answer datas {data: [ActorLableBean]}.
 */
public class LabelService extends BaseApi {

	static final String API = "http://api.example";

	public LabelService(Context context) {
		super(context);
	}

	/** Labels of user uid (type "1" = artist labels), through Volley. */
	public void getUserLabels(String uid, String type, Response.Listener<String> listener, String tag) {
		enqueue(API + "/Star/getlabels", form("uid", uid, "type", type), listener, null, tag);
	}

	public void fetchLabels(String uid, String type, Response.Listener<String> listener, String tag) {
		getUserLabels(uid, type, listener, tag);
	}

	public void getLabels(String uid, String type, Response.Listener<String> listener, String tag) {
		getUserLabels(uid, type, listener, tag);
	}

	/** Training categories of company uid. */
	public void getEnterpriseLabels(String uid, String type, Response.Listener<String> listener, String tag) {
		enqueue(API + "/Comp/getlabels", form("uid", uid, "type", type), listener, null, tag);
	}

	/** ids = the chosen label ids, comma separated. */
	public void saveEnterpriseLabels(String ids, Response.Listener<String> listener, String tag) {
		enqueue(API + "/Comp/savelabels", form("ids", ids), listener, null, tag);
	}

	public void saveLabels(String ids, String ufee, String type, String orderId, Response.Listener<String> listener,
			String tag) {
		enqueue(API + "/Star/savelabels", form("ids", ids, "ufee", ufee, "type", type, "order_id", orderId), listener,
				null, tag);
	}

	/** Order for paid labels, posted to url; the answer is read with parseOrderInfo. */
	public void requestOrder(String labelType, String money, String payType, String url,
			Response.Listener<String> listener, String tag) {
		enqueue(url, form("tps", labelType, "money", money, "ptype", payType), listener, null, tag);
	}

	public OrderInfo parseOrderInfo(String response) {
		return objectOf(response, OrderInfo.class);
	}

	public boolean parseResult(String response) {
		return checkResult(response);
	}

	/** The artist certification with its photo (multipart, part "photo"). */
	public Boolean submitAuthInfo(String gender, String citya, String cityb, String utype, String utype2,
			String invcode, String photoPath, String ufee) {
		Map<String, File> files = new HashMap<String, File>();
		if (photoPath != null)
			files.put("photo", new File(photoPath));
		return checkResult(upload(API + "/Userauth/addyiren", form("gender", gender, "citya", citya, "cityb", cityb,
				"utype", utype, "utype2", utype2, "invcode", invcode, "ufee", ufee), files));
	}

	/** The company certification (params of the form) with the licence photo: "2" accepted, else the refusal code. */
	public String uploadCertification(Map<String, Object> params, File photo) {
		Map<String, File> files = new HashMap<String, File>();
		files.put("photo", photo);
		Map<String, Object> form = new HashMap<String, Object>();
		for (Map.Entry<String, Object> e : params.entrySet())
			form.put(e.getKey(), e.getValue() == null ? "" : e.getValue().toString());
		return checkResult(upload(API + "/Comp/upcert", form, files)) ? "2" : String.valueOf(code);
	}

	/**
	 * Real-name certification: name, ID number and both ID card photos (parts "front", "back").
	 * Answers "2" when accepted, otherwise the refusal sub-code (401 name, 402 ID, 403 photo, 405 no
	 * phone bound, 406 already certified).
	 */
	public String submitRealname(String rname, String idcard, File front, File back) {
		Map<String, File> files = new HashMap<String, File>();
		files.put("front", front);
		files.put("back", back);
		return checkResult(upload(API + "/Userauth/realname", form("rname", rname, "idcard", idcard), files)) ? "2"
				: String.valueOf(code);
	}

	/** The certification state of the logged-in user (vrname 1 = certified); null on failure. */
	public AuthStatusBean getAuthStatus() {
		return objectOf(request(API + "/Userauth/getstatus", form()), AuthStatusBean.class);
	}

	/** Sends an SMS code for binding phone; sub-codes 401 bad number, 402 already bound, 404, 405 too often. */
	public Boolean requestCode(String phone) {
		return checkResult(request(API + "/Userxx/bindcode", form("phone", phone)));
	}

	public Boolean bindPhone(String phone, String code) {
		return checkResult(request(API + "/Userxx/bindphone", form("phone", phone, "code", code)));
	}

	/** Labels as categories: id = yitp2, name = tname, category = yitype. */
	public List<UserFenleiBean> toFenleiList(List<ActorLableBean> labels) {
		List<UserFenleiBean> list = new ArrayList<UserFenleiBean>();
		if (labels != null)
			for (ActorLableBean label : labels) {
				UserFenleiBean bean = new UserFenleiBean();
				bean.setId(label.getYitp2());
				bean.setName(label.getTname());
				bean.setCategory(label.getYitype());
				list.add(bean);
			}
		return list;
	}

	public List<UserFenleiBean> convertLabels(List<ActorLableBean> labels) {
		return toFenleiList(labels);
	}
}
