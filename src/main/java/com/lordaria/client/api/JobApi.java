/*
 * Wraps the remote job, application, invitation, rating and payment calls used by the app's
 * screens, in two styles. Most methods block until a reply arrives. They build a map whose "u"
 * entry is the parsed user params from RequestSigner, add request-specific keys, serialize it with
 * fastjson, send it through httpHelper.post, and unpack the "datas" field of a reply that
 * isSuccess accepts. The other methods hand a Volley request object to the shared queue and return
 * at once, leaving the reply to a listener. Several list parsers store the reply's time stamp in
 * the public responseTime field, so it reflects whichever of them ran last.
 */
package com.lordaria.client.api;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import com.google.gson.Gson;
import com.lordaria.client.bean.CategoryBean;
import com.lordaria.client.bean.InvitationBean;
import com.lordaria.client.bean.InvitationLetterBean;
import com.lordaria.client.bean.InvitationLetterListBean;
import com.lordaria.client.bean.JobImgPublicBean;
import com.lordaria.client.bean.JobOpportunityBean;
import com.lordaria.client.bean.JobOpportunityGroupBean;
import com.lordaria.client.bean.OrderInfo;
import com.lordaria.client.bean.PublicMyOpportunityBean;
import com.lordaria.client.bean.RecruitingBaomingUserBean;
import com.lordaria.client.bean.RecruitingFengmianImgBean;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.bean.YqhdBean;
import com.lordaria.client.http.HttpHelper;
import com.lordaria.client.net.RequestManager;
import com.lordaria.client.util.LogUtil;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every blocking method repeats the same pattern of building, posting and unpacking, so a new
 * endpoint can follow any of them. The queue-based methods instead pass this instance to their
 * request objects along with the listeners.
 */
public class JobApi extends BaseApi {
	/**
	 * Set from the "time" or "times" field of the most recently parsed list or status reply. It is
	 * left unchanged when a reply is empty, rejected or lacks those fields, so callers may read a
	 * value from an earlier call.
	 */
	public String responseTime = null;
	/**
	 * Every asynchronous method adds its request here after tagging it with the caller's tag, so
	 * the caller can cancel those requests through Volley by that tag.
	 */
	private com.android.volley.RequestQueue requestQueue = null;
	/**
	 * Carries every blocking JSON post except the image upload, which builds its own HttpClient.
	 */
	HttpHelper httpHelper;

	public JobApi(Context context) {
		super(context);
		httpHelper = new HttpHelper();
		// The queue comes from RequestManager.getInstance for this context rather than being
		// created per instance.
		requestQueue = RequestManager.getInstance(context).getRequestQueue();

	}

	/** The job screens read resultCode as the answer's sub-code (401..403), not as ret. */
	@Override
	public boolean checkResult(String result) {
		// The copy follows the super call, so resultCode receives code as it stands after this
		// result has been checked.
		boolean ok = super.checkResult(result);
		resultCode = code;
		return ok;
	}

	/**
	 * The two corner coordinates and both city filters go into a MapJobsRequest. The reply string
	 * reaches listener, which can turn it into beans with parseJobList, and failures go to the
	 * inherited errorListener. The 1 passed as the method is Volley's POST constant.
	 */
	public void loadJobsOnMap(double sLat, double sLng, double eLat,
							  double eLng, String cityA, String cityB, String tag,
							  com.android.volley.Response.Listener<String> listener) {
		com.android.volley.toolbox.StringRequest request = new MapJobsRequest(this, 1, "http://api.jobs.example/Jobxy/getmap",
				listener, errorListener, sLat, sLng, eLat, eLng, cityA, cityB);
		request.setTag(tag);
		requestQueue.add(request);

	}

	/**
	 * Expects a reply shaped as datas holding a time value and a list array. Returns null if
	 * isSuccess rejects the reply, if datas or list is empty or the text "null", or if a key is
	 * missing. The "null" comparisons exist because org.json's getString renders a JSON null as
	 * that text.
	 */
	public List<JobOpportunityBean> parseJobList(String response) {
		if (isSuccess(response)) {
			try {
				String result = new JSONObject(response).getString("datas");
				if (result != null && !result.equals("null")
						&& !result.equals("")) {
					LogUtil.log("datas", result);
					JSONObject obj = new JSONObject(result);
					// responseTime is written before list is examined, so a reply with a time but
					// an empty list still updates it.
					responseTime = obj.getString("time");
					String array = obj.getString("list");
					List<JobOpportunityBean> list = null;
					if (array != null && !array.equals("null")
							&& !array.equals("")) {
						list = JSON.parseArray(array,JobOpportunityBean.class);
					}
					return list;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return null;
	}

	/**
	 * Filter arguments that are null or equal to "-1" are left out of the body. For example, cityA
	 * "-1", cityB "5" and yiType null send only city_b besides page and pcount. Location is sent
	 * only when both lat and lng are non-empty, and the same test switches the endpoint from
	 * Jobs/getV2 to Jobxy/get, so the two checks must stay in step.
	 */
	public List<JobOpportunityBean> fetchJobList(String cityA, String cityB,
			String yiType, String sort, String page, String pcount, String yit2,
			String lat, String lng) {
		// The user params string is parsed into an object so that toJSONString nests it under "u"
		// as JSON instead of embedding it as a quoted string. Every blocking method here does the
		// same.
		Object object = JSON.parse(RequestSigner.getUserParams(context));
		Map<String, Object> v = new HashMap<String, Object>();
		v.put("u", object);
		v.put("page", page);
		v.put("pcount", pcount);
		if (cityA != null && !cityA.equals("-1")) {
			v.put("city_a", cityA);
		}
		if (cityB != null && !cityB.equals("-1")) {
			v.put("city_b", cityB);
		}
		if (yiType != null && !yiType.equals("-1")) {
			v.put("yitype", yiType);
		}
		if (sort != null && !sort.equals("-1")) {
			v.put("sort", sort);
		}
		if (yit2 != null && !yit2.equals("-1")) {
			v.put("yit2", yit2);
		}
		if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)) {
			v.put("lat", lat);
			v.put("lng", lng);
		}
		String data = JSON.toJSONString(v);
		String url = "http://api.jobs.example/Jobs/getV2";
		// A lat without a lng neither adds location to the body nor changes the endpoint.
		if(!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)){
			url = "http://api.jobs.example/Jobxy/get";
		}
		String response = httpHelper.post(url,data,1);

		// An empty reply returns null before any parsing. The parsing below mirrors parseJobList,
		// including the responseTime update.
		if (response.equals(""))
			return null;
		List<JobOpportunityBean> list = null;
		if (isSuccess(response)) {
			try {
				String result = new JSONObject(response).getString("datas");
				if (result != null && !result.equals("null")
						&& !result.equals("")) {
					LogUtil.log("datas", result);
					JSONObject obj = new JSONObject(result);
					responseTime = obj.getString("time");
					String array = obj.getString("list");
					if (array != null && !array.equals("null")
							&& !array.equals("")) {
						list = JSON.parseArray(array,JobOpportunityBean.class);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return list;
	}

	/**
	 * Only the "u" params are sent. datas is the category array itself, with no time or list
	 * wrapper, so responseTime is not touched.
	 */
	public List<CategoryBean> fetchCategories() {

		Object object = JSON.parse(RequestSigner.getUserParams(context));
		Map<String, Object> v = new HashMap<String, Object>();
		v.put("u", object);
		String data = JSON.toJSONString(v);
		String response = httpHelper.post("http://api.jobs.example/Jobs/getcategory", data,1);

		if (response.equals(""))
			return null;
		List<CategoryBean> list = null;
		if (isSuccess(response)) {
			try {
				String result = new JSONObject(response).getString("datas");
				if (result != null && !result.equals("null")
						&& !result.equals("")) {
					list = JSON.parseArray(result,CategoryBean.class);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return list;
	}

	/**
	 * datas holds an info object for the group and a list of its jobs. The group bean comes from
	 * info alone.
	 */
	public JobOpportunityGroupBean fetchGroup(String id) {
		Object object = JSON.parse(RequestSigner.getUserParams(context));
		Map<String, Object> v = new HashMap<String, Object>();
		v.put("u", object);
		v.put("groupid", id);
		String data = JSON.toJSONString(v);
		String response = httpHelper.post("http://api.jobs.example/Jobs/getgroup", data,1);

		if (response.equals(""))
			return null;
		JobOpportunityGroupBean bean = null;
		if (isSuccess(response)) {
			try {
				String result = new JSONObject(response).getString("datas");
				if (result != null && !result.equals("null")
						&& !result.equals("")) {
					JSONObject obj = new JSONObject(result);
					String infoString = obj.getString("info");
					String listString = obj.getString("list");
					bean = JSON.parseObject(infoString,
							JobOpportunityGroupBean.class);
					// The job list is attached only when non-empty; otherwise the group bean is
					// returned without jobs set.
					if (listString != null && !listString.equals("")
							&& !listString.equals("null")) {
						bean.setJobOpportunityBeans(JSON.parseArray(listString,JobOpportunityBean.class));
					}

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return bean;

	}

	/**
	 * Returns the raw reply without calling isSuccess, so the caller has to judge success itself.
	 * The reply is logged first.
	 */
	public String confirmInvitePay(String yqid) {
		Object object = JSON.parse(RequestSigner.getUserParams(context));
		Map<String, Object> v = new HashMap<String, Object>();
		v.put("u", object);
		v.put("yqid", yqid);
		String data = JSON.toJSONString(v);
		String response = httpHelper.post("http://api.jobs.example/Juan/shhbyq", data,1);
		LogUtil.log("确认支付返回值------:", response);
		return response;
	}

	/**
	 * TextUtils.isEmpty treats a null reply like an empty one, so either yields false without
	 * reaching isSuccess.
	 */
	public boolean payInvitation(String yqid, String yqlsid) {
		Object object = JSON.parse(RequestSigner.getUserParams(context));
		Map<String, Object> v = new HashMap<String, Object>();
		v.put("u", object);
		v.put("yqid", yqid);
		v.put("yqlsid", yqlsid);
		String data = JSON.toJSONString(v);
		String response = httpHelper.post("http://api.jobs.example/Jobex2/yqpaypay", data,1);
		LogUtil.log("确认支付返回值------:", response);
		if (!TextUtils.isEmpty(response)) {
			return isSuccess(response);
		} else {
			return false;
		}
	}

	/**
	 * Asynchronous counterpart of fetchJob on the same Jobs/getone endpoint. The reply goes to a
	 * JobDetailListener built around this instance rather than to a listener from the caller.
	 */
	public void loadJobDetail(String id, String tag) {
		com.android.volley.toolbox.StringRequest request = new JobDetailRequest(this, 1, "http://api.jobs.example/Jobs/getone",
				new JobDetailListener(this), errorListener, id);
		request.setTag(tag);
		requestQueue.add(request);
	}

	/**
	 * Parses datas as one job, then turns its imgurls text into image beans when that text is
	 * non-empty. fetchJob and fetchStarJob repeat these steps. An empty or rejected reply gives
	 * null.
	 */
	public JobOpportunityBean parseJobDetail(String response) {
		JobOpportunityBean bean = null;
		if (response.equals(""))
			return null;
		if (isSuccess(response)) {

			try {
				String result = new JSONObject(response).getString("datas");
				if (result != null && !result.equals("null")
						&& !result.equals("")) {
					bean = JSON.parseObject(result,
							JobOpportunityBean.class);
					String listString = bean.getImgurls();
					if (listString != null && !listString.equals("")) {
						bean.setJobImgPublicBeans(JSON.parseArray(listString,
								JobImgPublicBean.class));
					}

				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return bean;
	}

	/**
	 * Blocking form of loadJobDetail; the id is sent under the key jobid.
	 */
	public JobOpportunityBean fetchJob(String id) {
		Object object = JSON.parse(RequestSigner.getUserParams(context));
		Map<String, Object> v = new HashMap<String, Object>();
		v.put("u", object);
		v.put("jobid", id);
		String data = JSON.toJSONString(v);
		String response = httpHelper.post("http://api.jobs.example/Jobs/getone", data,1);

		if (response.equals(""))
			return null;
		JobOpportunityBean bean = null;
		if (isSuccess(response)) {

			try {
				String result = new JSONObject(response).getString("datas");
				if (result != null && !result.equals("null")
						&& !result.equals("")) {
					bean = JSON.parseObject(result,
							JobOpportunityBean.class);
					String listString = bean.getImgurls();
					if (listString != null && !listString.equals("")) {
						bean.setJobImgPublicBeans(JSON.parseArray(listString,
								JobImgPublicBean.class));
					}

				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return bean;
	}

	/**
	 * Returns the datas text unparsed and leaves its shape to the caller. Null stands for an empty
	 * reply, a rejected one and a "null" datas alike.
	 */
	public String fetchMyInfo() {
		Object object = JSON.parse(RequestSigner.getUserParams(context));
		Map<String, Object> v = new HashMap<String, Object>();
		v.put("u", object);
		String data = JSON.toJSONString(v);
		String response = httpHelper.post("http://api.jobs.example/Jobme/myinfo", data,1);

		if (response.equals(""))
			return null;
		String bean = null;
		if (isSuccess(response)) {
			try {
				String result = new JSONObject(response).getString("datas");
				if (result != null && !result.equals("null")
						&& !result.equals("")) {
					bean = result;
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return bean;
	}

	/**
	 * Success depends only on isSuccess; no datas is read.
	 */
	public boolean signUpJob(String jobid, String baoming) {
		Object object = JSON.parse(RequestSigner.getUserParams(context));
		Map<String, Object> v = new HashMap<String, Object>();
		v.put("u", object);
		v.put("jobid", jobid);
		v.put("bao", baoming);
		String data = JSON.toJSONString(v);
		String response = httpHelper.post("http://api.jobs.example/Jobme/baoming", data,1);
		if (response.equals("")) {
			return false;
		}
		return isSuccess(response);

	}

	/**
	 * Same time-and-list layout as parseJobList, so this call also overwrites responseTime.
	 */
	public List<JobOpportunityBean> fetchMyApplications(String page,
			String pcount) {
		Object object = JSON.parse(RequestSigner.getUserParams(context));
		Map<String, Object> v = new HashMap<String, Object>();
		v.put("u", object);
		v.put("page", page);
		v.put("pcount", pcount);
		String data = JSON.toJSONString(v);
		String response = httpHelper.post("http://api.jobs.example/Jobme/mybaomingV2", data,1);

		if (response.equals(""))
			return null;
		List<JobOpportunityBean> list = null;
		if (isSuccess(response)) {
			try {
				String result = new JSONObject(response).getString("datas");
				if (result != null && !result.equals("null")
						&& !result.equals("")) {
					JSONObject obj = new JSONObject(result);
					responseTime = obj.getString("time");
					String array = obj.getString("list");
					if (array != null && !array.equals("null")
							&& !array.equals("")) {
						list = JSON.parseArray(array,JobOpportunityBean.class);
					}

				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return list;
	}

	/**
	 * Here datas is the array itself, so responseTime is not updated. The datas text is logged
	 * before the null checks.
	 */
	public List<PublicMyOpportunityBean> fetchPendingInvites(String page,
			String pcount) {
		Object object = JSON.parse(RequestSigner.getUserParams(context));
		Map<String, Object> v = new HashMap<String, Object>();
		v.put("u", object);
		v.put("page", page);
		v.put("pcount", pcount);
		String data = JSON.toJSONString(v);
		String response = httpHelper.post("http://api.jobs.example/Jobme/myyqlist", data,1);

		if (response.equals(""))
			return null;
		List<PublicMyOpportunityBean> list = null;
		if (isSuccess(response)) {
			try {
				String result = new JSONObject(response).getString("datas");
				LogUtil.log("待处理邀请", result);
				if (result != null && !result.equals("null")
						&& !result.equals("")) {
					list = JSON.parseArray(result,PublicMyOpportunityBean.class);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return list;
	}

	/**
	 * Same flow as fetchPendingInvites, sent to Jobme/myyclist.
	 */
	public List<PublicMyOpportunityBean> fetchWaitingShows(String page,
			String pcount) {
		Object object = JSON.parse(RequestSigner.getUserParams(context));
		Map<String, Object> v = new HashMap<String, Object>();
		v.put("u", object);
		v.put("page", page);
		v.put("pcount", pcount);
		String data = JSON.toJSONString(v);
		String response = httpHelper.post("http://api.jobs.example/Jobme/myyclist", data,1);

		if (response.equals(""))
			return null;
		List<PublicMyOpportunityBean> list = null;
		if (isSuccess(response)) {
			try {
				String result = new JSONObject(response).getString("datas");
				LogUtil.log("等待的演出列表", result);
				if (result != null && !result.equals("null")
						&& !result.equals("")) {
					list = JSON.parseArray(result,PublicMyOpportunityBean.class);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return list;
	}

	/**
	 * Same flow as fetchPendingInvites, sent to Jobme/mycolselist.
	 */
	public List<PublicMyOpportunityBean> fetchCancelledShows(String page,
			String pcount) {
		Object object = JSON.parse(RequestSigner.getUserParams(context));
		Map<String, Object> v = new HashMap<String, Object>();
		v.put("u", object);
		v.put("page", page);
		v.put("pcount", pcount);
		String data = JSON.toJSONString(v);
		String response = httpHelper.post("http://api.jobs.example/Jobme/mycolselist", data,1);

		if (response.equals(""))
			return null;
		List<PublicMyOpportunityBean> list = null;
		if (isSuccess(response)) {
			try {
				String result = new JSONObject(response).getString("datas");
				LogUtil.log("取消的演出列表", result);
				if (result != null && !result.equals("null")
						&& !result.equals("")) {
					list = JSON.parseArray(result,PublicMyOpportunityBean.class);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return list;
	}

	/**
	 * Same flow as fetchPendingInvites, sent to Jobme/myshowlist.
	 */
	public List<PublicMyOpportunityBean> fetchCompletedShows(String page,
			String pcount) {
		Object object = JSON.parse(RequestSigner.getUserParams(context));
		Map<String, Object> v = new HashMap<String, Object>();
		v.put("u", object);
		v.put("page", page);
		v.put("pcount", pcount);
		String data = JSON.toJSONString(v);
		String response = httpHelper.post("http://api.jobs.example/Jobme/myshowlist", data,1);

		if (response.equals(""))
			return null;
		List<PublicMyOpportunityBean> list = null;
		if (isSuccess(response)) {
			try {
				String result = new JSONObject(response).getString("datas");
				LogUtil.log("完成的演出列表", result);
				if (result != null && !result.equals("null")
						&& !result.equals("")) {
					list = JSON.parseArray(result,PublicMyOpportunityBean.class);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return list;
	}

	/**
	 * datas is parsed directly into a single InvitationLetterListBean, without a wrapper object.
	 */
	public InvitationLetterListBean fetchClosedInvite(String joinid) {
		Object object = JSON.parse(RequestSigner.getUserParams(context));
		Map<String, Object> v = new HashMap<String, Object>();
		v.put("u", object);
		v.put("joinid", joinid);
		String data = JSON.toJSONString(v);
		String response = httpHelper.post("http://api.jobs.example/Jobme/mycolseinfo", data,1);

		if (response.equals(""))
			return null;
		InvitationLetterListBean bean = null;
		if (isSuccess(response)) {
			try {
				String result = new JSONObject(response).getString("datas");
				if (result != null && !result.equals("null")
						&& !result.equals("")) {
					bean = JSON.parseObject(result,
							InvitationLetterListBean.class);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return bean;
	}

	/**
	 * datas is parsed flat into the bean. fetchInviteDetail differs by reading the nested layout
	 * of the V2 endpoint.
	 */
	public InvitationLetterBean fetchInvite(String joinid) {
		Object object = JSON.parse(RequestSigner.getUserParams(context));
		Map<String, Object> v = new HashMap<String, Object>();
		v.put("u", object);
		v.put("joinid", joinid);
		String data = JSON.toJSONString(v);
		String response = httpHelper.post("http://api.jobs.example/Jobme/myione", data,1);

		if (response.equals(""))
			return null;
		InvitationLetterBean bean = null;
		if (isSuccess(response)) {
			try {
				String result = new JSONObject(response).getString("datas");
				if (result != null && !result.equals("null")
						&& !result.equals("")) {
					bean = JSON.parseObject(result,
							InvitationLetterBean.class);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return bean;
	}

	/**
	 * datas nests three objects: uyi and ugs become UserInfoBean values attached to the bean built
	 * from info. A missing key throws JSONException and leaves the result null.
	 */
	public InvitationLetterBean fetchInviteDetail(String joinid) {
		Object object = JSON.parse(RequestSigner.getUserParams(context));
		Map<String, Object> v = new HashMap<String, Object>();
		v.put("u", object);
		v.put("joinid", joinid);
		String data = JSON.toJSONString(v);
		String response = httpHelper.post("http://api.jobs.example/Jobme/myioneV2", data,1);

		if (response.equals(""))
			return null;
		InvitationLetterBean bean = null;
		if (isSuccess(response)) {
			try {
				String result = new JSONObject(response).getString("datas");
				LogUtil.log("新邀请函详情信息", result);
				if (result != null && !result.equals("null")
						&& !result.equals("")) {
					JSONObject obj = new JSONObject(result);
					String uyi = obj.getString("uyi");
					String ugs = obj.getString("ugs");
					String info = obj.getString("info");
					UserInfoBean uyiBean = JSON.parseObject(uyi,
							UserInfoBean.class);
					UserInfoBean ugsBean = JSON.parseObject(ugs,
							UserInfoBean.class);
					bean = JSON.parseObject(info,
							InvitationLetterBean.class);
					bean.setUyi(uyiBean);
					bean.setUgs(ugsBean);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return bean;
	}

	/**
	 * The time stamp is read from "times", not "time" as in the job lists. info is parsed only
	 * when non-empty, so a reply with times but no info still updates responseTime yet returns
	 * null.
	 */
	public InvitationLetterListBean fetchInviteStatus(String joinid) {
		Object object = JSON.parse(RequestSigner.getUserParams(context));
		Map<String, Object> v = new HashMap<String, Object>();
		v.put("u", object);
		v.put("joinid", joinid);
		String data = JSON.toJSONString(v);
		String response = httpHelper.post("http://api.jobs.example/Jobme/myists", data,1);

		if (response.equals(""))
			return null;
		InvitationLetterListBean bean = null;
		if (isSuccess(response)) {
			try {
				String result = new JSONObject(response).getString("datas");
				LogUtil.log("邀请函状态信息", result);
				if (result != null && !result.equals("null")
						&& !result.equals("")) {
					JSONObject obj = new JSONObject(result);
					responseTime = obj.getString("times");
					String info = obj.getString("info");
					if (info != null && !info.equals("null")
							&& !info.equals("")) {
						bean = JSON.parseObject(info,
								InvitationLetterListBean.class);
					}

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return bean;
	}

	/**
	 * Sends yao for the given joinid. The result is true only when isSuccess accepts a non-empty
	 * reply.
	 */
	public boolean sendInvite(String joinid, String yao) {
		Object object = JSON.parse(RequestSigner.getUserParams(context));
		Map<String, Object> v = new HashMap<String, Object>();
		v.put("u", object);
		v.put("joinid", joinid);
		v.put("yao", yao);
		String data = JSON.toJSONString(v);
		String response = httpHelper.post("http://api.jobs.example/Jobme/yaoqing", data,1);

		if (response.equals(""))
			return false;
		return isSuccess(response);
	}

	public boolean cancelInvite(String joinid, String yitxt,
			String isHuankuan) {
		Object object = JSON.parse(RequestSigner.getUserParams(context));
		Map<String, Object> v = new HashMap<String, Object>();
		v.put("u", object);
		v.put("joinid", joinid);
		// offtype is sent only when isHuankuan is non-null, and offtxt only when yitxt is
		// non-empty.
		if (isHuankuan != null) {
			v.put("offtype", isHuankuan);
		}
		if (!yitxt.equals("")) {
			v.put("offtxt", yitxt);
		}
		String data = JSON.toJSONString(v);
		String response = httpHelper.post("http://api.jobs.example/Jobme/yaoqingoff", data,1);

		if (response.equals(""))
			return false;
		return isSuccess(response);
	}

	/**
	 * Sends only joinid. An empty reply gives false; otherwise the result is isSuccess.
	 */
	public boolean endInvite(String joinid) {
		Object object = JSON.parse(RequestSigner.getUserParams(context));
		Map<String, Object> v = new HashMap<String, Object>();
		v.put("u", object);
		v.put("joinid", joinid);
		String data = JSON.toJSONString(v);
		String response = httpHelper.post("http://api.jobs.example/Jobme/ycend", data,1);

		if (response.equals(""))
			return false;
		return isSuccess(response);
	}

	/**
	 * rateInvite and rateTogether post to the same pingjia endpoint and differ only in the keys
	 * sent: pjscore here, the togs_ keys and pj_txt there.
	 */
	public boolean rateInvite(String joinid, String pjscore) {

		Object object = JSON.parse(RequestSigner.getUserParams(context));
		Map<String, Object> v = new HashMap<String, Object>();
		v.put("u", object);
		v.put("joinid", joinid);
		v.put("pjscore", pjscore);
		String data = JSON.toJSONString(v);
		String response = httpHelper.post("http://api.jobs.example/Jobme/pingjia", data,1);

		if (response.equals(""))
			return false;
		return isSuccess(response);
	}

	public boolean rateTogether(String joinid, String pj, String a, String b,
			String c, String txt) {
		Object object = JSON.parse(RequestSigner.getUserParams(context));
		Map<String, Object> v = new HashMap<String, Object>();
		v.put("u", object);
		v.put("joinid", joinid);
		v.put("togs_pj", pj);
		v.put("togs_a", a);
		v.put("togs_b", b);
		v.put("togs_c", c);
		v.put("pj_txt", txt);
		String data = JSON.toJSONString(v);
		String response = httpHelper.post("http://api.jobs.example/Jobme/pingjia", data,1);

		if (response.equals(""))
			return false;
		return isSuccess(response);
	}

	/**
	 * Same body shape as rateTogether but with toyi_ keys, sent to the pingjiaQy endpoint.
	 */
	public boolean rateCompany(String joinid, String pj, String a, String b,
			String c, String txt) {
		Object object = JSON.parse(RequestSigner.getUserParams(context));
		Map<String, Object> v = new HashMap<String, Object>();
		v.put("u", object);
		v.put("joinid", joinid);
		v.put("toyi_pj", pj);
		v.put("toyi_a", a);
		v.put("toyi_b", b);
		v.put("toyi_c", c);
		v.put("pj_txt", txt);
		String data = JSON.toJSONString(v);
		String response = httpHelper.post("http://api.jobs.example/Jobme/pingjiaQy", data,1);

		if (response.equals(""))
			return false;
		return isSuccess(response);
	}

	/**
	 * Sends a uid instead of a jobid, then unpacks the reply the same way as parseJobDetail.
	 */
	public JobOpportunityBean fetchStarJob(String uid) {
		Object object = JSON.parse(RequestSigner.getUserParams(context));
		Map<String, Object> v = new HashMap<String, Object>();
		v.put("u", object);
		v.put("uid", uid);
		String data = JSON.toJSONString(v);
		String response = httpHelper.post("http://api.jobs.example/Jobs/getstar", data,1);

		if (response.equals(""))
			return null;

		JobOpportunityBean bean = null;
		if (isSuccess(response)) {

			try {
				String result = new JSONObject(response).getString("datas");
				if (result != null && !result.equals("null")
						&& !result.equals("")) {
					bean = JSON.parseObject(result,
							JobOpportunityBean.class);
					String listString = bean.getImgurls();
					if (listString != null && !listString.equals("")) {
						bean.setJobImgPublicBeans(JSON.parseArray(listString,
								JobImgPublicBean.class));
					}

				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return bean;
	}

	/**
	 * bmid, touid and validity are put in only when non-empty, and juanid only when non-null. pay,
	 * both times, addr, showtxt, hjpay and nowpay are always put in the map. On success, datas is
	 * read as an object and its yqid is returned; null means an empty, rejected or malformed
	 * reply.
	 */
	public String sendInvitation(String bmid, String touid, String pay,
			String validity, String start_time, String end_time, String addr,
			String showtxt, String juanid, String hjpay, String nowpay) {
		Object object = JSON.parse(RequestSigner.getUserParams(context));
		Map<String, Object> v = new HashMap<String, Object>();
		v.put("u", object);
		if (!TextUtils.isEmpty(bmid)) {
			v.put("bmid", bmid);
		}
		if (!TextUtils.isEmpty(touid)) {
			v.put("touid", touid);
		}
		v.put("pay", pay);
		if (!TextUtils.isEmpty(validity)) {
			v.put("validity", validity);
		}
		v.put("start_time", start_time);
		v.put("end_time", end_time);
		v.put("addr", addr);
		v.put("showtxt", showtxt);
		if (juanid != null) {
			v.put("juanid", juanid);
		}
		v.put("hjpay", hjpay);
		v.put("nowpay", nowpay);
		String data = JSON.toJSONString(v);
		String response = httpHelper.post("http://api.jobs.example/Jobex2/yq",
				data,1);
		LogUtil.log("邀请函发送请求返回值:-------", response);
		if (response.equals(""))
			return null;
		String yqId = null;
		if (isSuccess(response)) {

			try {
				JSONObject mainObj = new JSONObject(response);
				// getJSONObject throws when datas is not an object, and the catch below then
				// leaves yqId null.
				JSONObject object2 = mainObj.getJSONObject("datas");
				yqId = object2.getString("yqid");
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return yqId;

	}

	/**
	 * Unlike the other fetches, the whole reply is handed to Gson with no empty or isSuccess
	 * check, so InvitationBean is filled from the full envelope rather than from datas.
	 */
	public InvitationBean fetchInvitation(String yqid) {
		LogUtil.log("邀请函信息:----", yqid);
		Object object = JSON.parse(RequestSigner.getUserParams(context));
		Map<String, Object> v = new HashMap<String, Object>();
		v.put("u", object);
		v.put("yqid", yqid);
		String data = JSON.toJSONString(v);
		String response = httpHelper.post("http://api.jobs.example/Jobex2/getyq", data,1);
		LogUtil.log("邀请函信息:----", response);
		Gson gson = new Gson();
		InvitationBean invitation = gson.fromJson(response,
				InvitationBean.class);
		return invitation;
	}

	public void payTip(Handler handler, String moneyValue, int tipUid,
			String selJid, int tipType, String tag) {
		// One pooled Message is shared by the success and error listeners together with handler,
		// so whichever listener fires delivers through the same object. The method returns before
		// any network work.
		Message message = Message.obtain();
		com.android.volley.toolbox.StringRequest request = new TipPayRequest(this, 1,
				"http://api.jobs.example/Tipex/tippay",
				new OrderResponseListener(this, message, handler),
				new OrderErrorListener(this, handler, message), moneyValue,
				tipUid, selJid, tipType);
		request.setTag(tag);
		requestQueue.add(request);
	}

	// 同步支付邀请函接口
	public OrderInfo payInvitationOrder(String yqId, String yqlsid,
			String yqhuiId, String yqPriceStr, String yqFeeStr, String yqhjStr,
			String ptype) {
		// Uses the https endpoint and hands datas to Gson as an OrderInfo. Returns null for a null
		// or empty reply, a rejected one, or a JSONException when datas is absent.
		LogUtil.log("支付邀请函接口信息:-----", yqId);
		Object object = JSON.parse(RequestSigner.getUserParams(context));
		Map<String, Object> v = new HashMap<String, Object>();
		v.put("u", object);
		v.put("yqid", yqId);
		v.put("yqlsid", yqlsid);
		v.put("yqprice", yqPriceStr);
		v.put("yqhuiid", yqhuiId);
		v.put("yqfee", yqFeeStr);
		v.put("yqhj", yqhjStr);
		v.put("ptype", ptype);
		String data = JSON.toJSONString(v);
		String response = httpHelper.post("https://api.jobs.example/Jobex2/yqpay",
				data,1);
		LogUtil.log("支付邀请函接口信息:-----", response);
		if (!TextUtils.isEmpty(response)) {
			if (isSuccess(response)) {
				try {
					String result = new JSONObject(response).getString("datas");
					Gson gson = new Gson();
					OrderInfo orderInfo = gson.fromJson(result,
							OrderInfo.class);
					return orderInfo;
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}

		return null;
	}

	// 异步发送支付邀请函请求
	public void postYqRequest(String yqid, final String yqlsid,
			String yqPriceStr, String yqHuiId,
			com.android.volley.Response.Listener<String> respListener,
			com.android.volley.Response.ErrorListener errorListener, String tag) {
		// Sent to the same https yqpay endpoint. The errorListener parameter shadows the inherited
		// field, so failures go to the caller's listener rather than the shared one.
		com.android.volley.toolbox.StringRequest postRequest = new InvitePayRequest(this, 1, "https://api.jobs.example/Jobex2/yqpay",respListener , errorListener, yqlsid,
				yqHuiId, yqid, yqPriceStr);
		postRequest.setTag(tag);
		requestQueue.add(postRequest);
	}

	// 异步支付邀请函给用户接口
	public void payInvitationToMe(String yqId, String yqlsId, String yqpay,
			String yqvalidity, com.android.volley.Response.Listener<String> respListener, String tag) {
		// The caller supplies only the success listener; failures go to the inherited
		// errorListener.
		com.android.volley.toolbox.StringRequest postRequest = new InvitePayToMeRequest(this, 1,
				"http://api.jobs.example/Jobex2/yqpay2me", respListener , errorListener, yqId, yqlsId,
				yqpay, yqvalidity);
		postRequest.setTag(tag);
		requestQueue.add(postRequest);
	}

	// 异步支付邀请函给巨 接口
	public void payInvitationToJu(String yqId, String yqlsId,
			com.android.volley.Response.Listener<String> respListener, String tag) {
		// Only the two ids are sent; failures go to the inherited errorListener as in
		// payInvitationToMe.
		com.android.volley.toolbox.StringRequest postRequest = new InvitePayToJuRequest(this, 1,
				"http://api.jobs.example/Jobex2/yqpay2ju", respListener , errorListener, yqId, yqlsId);
		postRequest.setTag(tag);
		requestQueue.add(postRequest);
	}

	// 异步余额支付接口: url is the https .../payyue of the order's kind; reg = hex of the encrypted {upass, x}
	public void payByBalance(String orderId, String url, String yqlsid, String reg,
			com.android.volley.Response.Listener<String> respListener,
			com.android.volley.Response.ErrorListener errorListener, String tag) {
		// Keys and values are passed to form alternately, so a new field needs its key and its
		// value added together as a pair.
		enqueue(url, form("order_id", orderId, "yqlsid", yqlsid, "reg", reg), respListener, errorListener, tag);
	}

	/**
	 * Reads times and list from datas. responseTime is updated even when list turns out empty.
	 */
	public List<InvitationLetterListBean> fetchReceivedInvites(String page,
			String pcount) {
		Object object = JSON.parse(RequestSigner.getUserParams(context));
		Map<String, Object> v = new HashMap<String, Object>();
		v.put("u", object);
		v.put("page", page);
		v.put("pcount", pcount);
		String data = JSON.toJSONString(v);
		String response = httpHelper.post("http://api.jobs.example/Jobme/myinvite", data,1);

		if (response.equals(""))
			return null;
		List<InvitationLetterListBean> list = null;
		if (isSuccess(response)) {
			try {
				String result = new JSONObject(response).getString("datas");
				LogUtil.log("收到的邀请函列表", result);
				if (result != null && !result.equals("null")
						&& !result.equals("")) {
					JSONObject obj = new JSONObject(result);
					responseTime = obj.getString("times");
					String array = obj.getString("list");
					if (array != null && !array.equals("null")
							&& !array.equals("")) {
						list = JSON.parseArray(array,
										InvitationLetterListBean.class);
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return list;
	}

	/**
	 * Same layout and responseTime handling as fetchReceivedInvites, sent to Jobme/toinvite.
	 */
	public List<InvitationLetterListBean> fetchSentInvites(String page,
			String pcount) {
		Object object = JSON.parse(RequestSigner.getUserParams(context));
		Map<String, Object> v = new HashMap<String, Object>();
		v.put("u", object);
		v.put("page", page);
		v.put("pcount", pcount);
		String data = JSON.toJSONString(v);
		String response = httpHelper.post("http://api.jobs.example/Jobme/toinvite", data,1);

		if (response.equals(""))
			return null;
		List<InvitationLetterListBean> list = null;
		if (isSuccess(response)) {
			try {
				String result = new JSONObject(response).getString("datas");
				LogUtil.log("我发出的邀请函列表", result);
				if (result != null && !result.equals("null")
						&& !result.equals("")) {
					JSONObject obj = new JSONObject(result);
					responseTime = obj.getString("times");
					String array = obj.getString("list");
					if (array != null && !array.equals("null")
							&& !array.equals("")) {
						list = JSON.parseArray(array,
										InvitationLetterListBean.class);
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return list;
	}

	/**
	 * A null or empty reply gives false; otherwise the result is isSuccess.
	 */
	public boolean acceptInvite(String yqId, String yqlsId) {

		Object object = JSON.parse(RequestSigner.getUserParams(context));
		Map<String, Object> v = new HashMap<String, Object>();
		v.put("u", object);
		v.put("yqid", yqId);
		v.put("yqlsid", yqlsId);
		String data = JSON.toJSONString(v);
		String response = httpHelper.post("http://api.jobs.example/Jobex2/yqjs", data,1);
		LogUtil.log("接受邀请函返回-------", response);
		if (!TextUtils.isEmpty(response)) {
			return isSuccess(response);
		} else {
			return false;
		}
	}

	/**
	 * Builds the same body as sendInvitation without bmid, touid and nowpay. yqlsid and choff are
	 * always put in, and yqid only when non-empty.
	 */
	public boolean changeInvite(String yqlsId, String choff, String yqid,
			String pay, String validity, String start_time, String end_time,
			String addr, String showtxt, String juanid, String hjpay) {
		Object object = JSON.parse(RequestSigner.getUserParams(context));
		Map<String, Object> v = new HashMap<String, Object>();
		v.put("u", object);
		if (!TextUtils.isEmpty(yqid)) {
			v.put("yqid", yqid);
		}
		v.put("pay", pay);
		if (!TextUtils.isEmpty(validity)) {
			v.put("validity", validity);
		}
		v.put("start_time", start_time);
		v.put("end_time", end_time);
		v.put("addr", addr);
		v.put("showtxt", showtxt);
		if (juanid != null) {
			v.put("juanid", juanid);
		}
		v.put("yqlsid", yqlsId);
		v.put("choff", choff);
		v.put("hjpay", hjpay);
		String data = JSON.toJSONString(v);
		String response = httpHelper.post("http://api.jobs.example/Jobex2/yqch",
				data,1);
		LogUtil.log("邀请函发送请求返回值:-------", response);
		if (response.equals(""))
			return false;
		return isSuccess(response);
	}

	/**
	 * Returns a status string rather than a boolean: "" for an empty reply, "2" when isSuccess
	 * accepts it, otherwise failCode as text. Callers therefore compare strings.
	 */
	public String cancelInviteWithText(String yqId, String yqlsId, String yitxt) {
		Object object = JSON.parse(RequestSigner.getUserParams(context));
		Map<String, Object> v = new HashMap<String, Object>();
		LogUtil.log("---", "yqid:" + yqId + ",yqlsid:" + yqlsId + ",offtxt:"
				+ yitxt);
		v.put("u", object);
		v.put("yqid", yqId);
		v.put("yqlsid", yqlsId);
		v.put("offtxt", yitxt);
		String data = JSON.toJSONString(v);
		String response = httpHelper.post("http://api.jobs.example/Jobex2/yqoff",
				data,1);
		LogUtil.log("---", response);
		if (response.equals("")) {
			return "";
		}
		if (isSuccess(response)) {
			return "2";
		}
		return failCode + "";
	}

	/**
	 * Unlike the other list fetches, datas is an object keyed by name, and each value becomes one
	 * bean. Returns null for an empty, rejected, "null" or malformed reply, but an empty list when
	 * datas is an object with no keys.
	 */
	public List<RecruitingFengmianImgBean> fetchCoverImages() {
		Object object = JSON.parse(RequestSigner.getUserParams(context));
		Map<String, Object> v = new HashMap<String, Object>();
		v.put("u", object);
		String data = JSON.toJSONString(v);
		String response = httpHelper.post("http://api.jobs.example/Jobup/getimgs", data,1);

		if (response.equals("")) {
			return null;
		}
		List<RecruitingFengmianImgBean> list = new ArrayList<RecruitingFengmianImgBean>();
		if (isSuccess(response)) {
			try {
				String result = new JSONObject(response).getString("datas");
				LogUtil.log("获取封面列表", result);
				if (result != null && !result.equals("null")
						&& !result.equals("")) {
					List<String> keys = new ArrayList<String>();
					JSONObject obj = new JSONObject(result);
					// The key names are gathered first, then each one is read back with getString
					// and parsed.
					Iterator it = obj.keys();
					while (it.hasNext()) {
						keys.add(it.next().toString());
					}
					for (int i = 0; i < keys.size(); i++) {
						String inner = obj.getString(keys.get(i));
						RecruitingFengmianImgBean bean = JSON.parseObject(
								inner, RecruitingFengmianImgBean.class);
						list.add(bean);
					}
				} else {
					return null;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}
		} else {
			return null;
		}
		return list;
	}

	/**
	 * Delegates to the eleven-parameter sendInvitation, passing juanid, hjpay and nowpay into
	 * their positions there.
	 */
	public String sendInvitation(String bmid, String touid, String pay,
			String validity, String start_time, String end_time, String addr,
			String showtxt, String juanid, String johb, String hjpay,
			String nowpay, String jobid) {

		return sendInvitation(bmid, touid, pay, validity, start_time, end_time, addr,
				showtxt, juanid, hjpay, nowpay);
	}

	public String saveJob(String jobid, String job_name, String show_date,
			String defaultcover, String category, String mass, String min_pay,
			String max_pay, String province, String city, String job_des,
			String isend, String ilat, String ilng) {
		Object object = JSON.parse(RequestSigner.getUserParams(context));
		Map<String, Object> v = new HashMap<String, Object>();
		v.put("u", object);
		// jobid is sent only when non-null; max_pay, job_des and isend only when non-empty. The
		// remaining fields are always put in the map.
		if (jobid != null) {
			v.put("jobid", jobid);
		}
		v.put("job_name", job_name);
		v.put("show_date", show_date);
		v.put("default_cover", defaultcover);
		v.put("category", category);
		v.put("mass", mass);
		v.put("min_pay", min_pay);
		if (!TextUtils.isEmpty(max_pay)) {
			v.put("max_pay", max_pay);
		}
		v.put("province", province);
		v.put("city", city);
		if (job_des != null && !job_des.equals("")) {
			v.put("job_des", job_des);
		}
		if (isend != null && !isend.equals("")) {
			v.put("isend", isend);
		}
		v.put("ilat", ilat);
		v.put("ilng", ilng);
		String data = JSON.toJSONString(v);
		String response = httpHelper.post("http://api.jobs.example/Jobup/upone", data,1);

		if (response.equals(""))
			return null;
		String id = null;
		if (isSuccess(response)) {
			try {
				String result = new JSONObject(response).getString("datas");
				if (result != null && !result.equals("null")
						&& !result.equals("")) {
					JSONObject object2 = new JSONObject(result);
					id = object2.getString("jobid");
					// A success reply with an empty jobid returns "" instead of null, which lets
					// callers tell it apart from an empty or failed reply.
					if (id == null || id.equals("")) {
						return "";
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return id;
	}

	// 上传演出图片
	public boolean uploadJobImage(String jobid, String isend, File imgFile) {
		// Posts a multipart body through a fresh DefaultHttpClient instead of httpHelper. The body
		// has an optional photo file part and an xml part holding the JSON params, signed with
		// getUserParamsForUrl against the upload URL. The result is true only for a 200 reply that
		// is non-empty and accepted by isSuccess.
		try {
			Object uo = JSON.parse(RequestSigner.getUserParamsForUrl(context,
					"http://api.jobs.example/Jobup/upimg"));
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("u", uo);
			if (jobid != null) {
				params.put("jobid", jobid);
			}
			params.put("isend", isend);
			String xml = JSON.toJSONString(params);
			HttpPost httpPost = new HttpPost("http://api.jobs.example/Jobup/upimg");
			HttpClient httpClient = new DefaultHttpClient();
			BasicHttpContext localContext = new BasicHttpContext();
			org.apache.http.entity.mime.MultipartEntity mpEntity = new org.apache.http.entity.mime.MultipartEntity(
					org.apache.http.entity.mime.HttpMultipartMode.BROWSER_COMPATIBLE);
			try {
				// Without a file only the xml part is sent, so params can still be posted with
				// imgFile null.
				if (imgFile != null) {
					mpEntity.addPart("photo", new org.apache.http.entity.mime.content.FileBody(imgFile));
				}
				// 不要忘了加上u
				mpEntity.addPart("xml", new org.apache.http.entity.mime.content.StringBody(xml, Charset
						.forName("UTF-8")));

				httpPost.setEntity(mpEntity);
				org.apache.http.HttpResponse mpResponse = httpClient.execute(
						httpPost, localContext);
				if (mpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					HttpEntity httpEntity = mpResponse.getEntity();
					String response = EntityUtils.toString(httpEntity);
					if (response.equals("")) {
						return false;
					}
					return isSuccess(response);
				} else {
					// A non-200 body is still read out, which consumes the entity before shutdown,
					// and the method then falls through to false.
					HttpEntity httpEntity = mpResponse.getEntity();
					EntityUtils.toString(httpEntity);
				}

			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// The client is created per call, so shutting down its connection manager here
				// releases its connections on every path, including exceptions.
				httpClient.getConnectionManager().shutdown();
			}
		} catch (Exception e) {
			// The outer catch turns any other failure, such as a user params string that does not
			// parse, into false.
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Same time-and-list layout as parseJobList, so this call also overwrites responseTime.
	 */
	public List<JobOpportunityBean> fetchPublishedJobs(String page,
			String pcount) {
		Object object = JSON.parse(RequestSigner.getUserParams(context));
		Map<String, Object> v = new HashMap<String, Object>();
		v.put("u", object);
		v.put("page", page);
		v.put("pcount", pcount);
		String data = JSON.toJSONString(v);
		String response = httpHelper.post("http://api.jobs.example/Jobbm/publist", data,1);

		if (response.equals(""))
			return null;
		List<JobOpportunityBean> list = null;
		if (isSuccess(response)) {
			try {
				String result = new JSONObject(response).getString("datas");
				LogUtil.log("已发布通告", result);
				if (result != null && !result.equals("null")
						&& !result.equals("")) {
					JSONObject obj = new JSONObject(result);
					responseTime = obj.getString("time");
					String array = obj.getString("list");
					if (array != null && !array.equals("null")
							&& !array.equals("")) {
						list = JSON.parseArray(array,JobOpportunityBean.class);
					}

				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return list;
	}

	/**
	 * datas is the user array itself, with no time wrapper. The reply is logged twice before the
	 * empty check.
	 */
	public List<RecruitingBaomingUserBean> fetchSignUpUsers(String page,
			String pcount, String jobid) {
		Object object = JSON.parse(RequestSigner.getUserParams(context));
		Map<String, Object> v = new HashMap<String, Object>();
		v.put("u", object);
		v.put("page", page);
		v.put("pcount", pcount);
		v.put("jobid", jobid);
		String data = JSON.toJSONString(v);
		String response = httpHelper.post("http://api.jobs.example/Jobbm/bmlist", data,1);
		LogUtil.log("---", response);
		LogUtil.log("jobid", response);
		if (response.equals(""))
			return null;
		List<RecruitingBaomingUserBean> list = null;
		if (isSuccess(response)) {
			try {
				String result = new JSONObject(response).getString("datas");
				if (result != null && !result.equals("null")
						&& !result.equals("")) {
					list = JSON.parseArray(result,
									RecruitingBaomingUserBean.class);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return list;
	}

	/**
	 * Only sends: an InviteActivityRequest carrying act_id is queued, and the reply string goes to
	 * respListener, which can pass it to parseInviteActivity. Failures go to the inherited
	 * errorListener.
	 */
	public void parseInviteActivityRequest(String act_id,
			com.android.volley.Response.Listener<String> respListener, String tag) {
		com.android.volley.toolbox.StringRequest postRequest = new InviteActivityRequest(this, 1,
				"http://api.jobs.example/Juan/getyqhd", respListener , errorListener, act_id);
		postRequest.setTag(tag);
		requestQueue.add(postRequest);
	}

	/**
	 * Skips the isSuccess check and reads datas straight through Gson. An empty input or a missing
	 * datas key yields null, and the JSONException is dropped without logging.
	 */
	public YqhdBean parseInviteActivity(String jsonString) {
		YqhdBean bean = null;
		if(!TextUtils.isEmpty(jsonString)){
			try {
				String result = new JSONObject(jsonString).getString("datas");
				Gson gson = new Gson();
				bean = gson.fromJson(result,YqhdBean.class);
			} catch (JSONException e) {
			}
		}
		return bean;
	}

}
