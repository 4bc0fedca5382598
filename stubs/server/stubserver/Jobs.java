package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static stubserver.StubServer.*;
import static stubserver.Content.add;
import static stubserver.Content.list;

/**
 * Jobs (announcements) companies publish, artists' applications, invitations from a company to an
 * artist with their states as each party acts, ratings, coupons. An invitation ("yq") goes:
 * sent (yaosts 3) -> accepted (1) or refused/cancelled (2); paid (pay_times) by the inviter through
 * an order; the show confirmed (js_times), which pays the artist; then each side rates the other.
 * Every change gives the invitation a new version id yqlsid, which the next action must name.
 */
final class Jobs {
	private Jobs() {}

	static final String JOB = "jobid is_group job_name imgurl imgsys asname img imgext job_star is_join jobnums cctimes endtimes pay_min pay_max citys job_info imgurls jobcheck u_id ilng ilat baonums jtimes checktimes checkinfo";
	static final String YQ = "choff ch_uid to_uid yq_uid job_id yihuiid yihui cctimes togs_txt toyi_txt pay_times yaosts fs_times pjy_times pjq_times yq_times addr yqfee yqlsid showtxt js_times yq_endtimes show_a show_b yqprice yqhuiid yqhui";
	static final String LETTER_ITEM = "asname img imgext isfinish job_id joinid offtype pjy_times showoff yaosts yq_times yq_tout";
	static final String LETTER = "gs_uid u_id yq_tout show_a show_b mphone showtxt showprice job_name joinid job_id showtit showaddr imgurl imgsys";
	static final String MY_JOB = "jobid job_name imgurl imgsys gs_star joinid gs_uid";

	static void register() {
		ROUTES.put("/Jobs/getV2", r -> timed("time", page(openJobs(r, null, 0, null), r)));
		ROUTES.put("/Jobxy/get", r -> timed("time", page(openJobs(r, null, 0, null), r)));
		ROUTES.put("/Jobxy/getmap", r -> timed("time", openJobs(r, null, 200, null)));
		ROUTES.put("/Jobs/getcategory", r -> list(Content.categories("0"), "cid=id cname=name"));
		ROUTES.put("/Jobs/getone", r -> job(job(r.s("jobid")), r));
		ROUTES.put("/Jobs/getstar", r -> { List<JSONObject> l = openJobs(r, r.s("uid"), 1, null); if (l.isEmpty()) throw new Fail(4, 404, "暂无通告"); return l.get(0); });
		ROUTES.put("/Jobs/getgroup", Jobs::group);
		ROUTES.put("/Jobup/getimgs", r -> { JSONObject d = new JSONObject(true); for (Object o : seedList("jobimgs")) { JSONObject i = (JSONObject) o; d.put(i.getString("id"), pick(i, "id")); d.getJSONObject(i.getString("id")).put("url", "jobimg/" + i.getString("id") + ".png"); } return d; });
		ROUTES.put("/Jobup/upone", Jobs::saveJob);
		ROUTES.put("/Jobup/upimg", Jobs::jobImage);
		ROUTES.put("/Jobbm/publist", r -> timed("time", page(openJobs(r, r.uid(), 0, null, true), r)));
		ROUTES.put("/Jobbm/bmlist", Jobs::applicants);
		ROUTES.put("/Jobme/baoming", Jobs::apply);
		ROUTES.put("/Jobme/mybaomingV2", r -> { List<JSONObject> l = new ArrayList<>(); for (JSONObject a : where("apply", "u_id", r.uid())) l.add(job(job(a.getString("jobid")), r)); return timed("time", page(l, r)); });
		ROUTES.put("/Jobme/myinfo", Jobs::myInfo);
		ROUTES.put("/Jobex2/yq", Jobs::invite);
		ROUTES.put("/Jobex2/getyq", Jobs::invitation);
		ROUTES.put("/Jobex2/yqjs", r -> { JSONObject y = yq(r, "to_uid"); state(y, "3"); y.put("yaosts", "1"); y.put("fs_times", now()); changed(y, "邀请已接受", y.getString("yq_uid")); return null; });
		ROUTES.put("/Jobex2/yqoff", Jobs::refuse);
		ROUTES.put("/Jobex2/yqch", Jobs::change);
		ROUTES.put("/Jobex2/yqpay", r -> Wallet.invitationOrder(r, yq(r, "yq_uid")));
		ROUTES.put("/Jobex2/yqpaypay", r -> { if (!paid(yq(r, "yq_uid"))) throw new Fail(4, 404, "尚未支付"); return null; });
		ROUTES.put("/Jobex2/yqpay2me", Jobs::confirmShow);
		ROUTES.put("/Jobex2/yqpay2ju", Jobs::refund);
		ROUTES.put("/Juan/getyqhd", r -> { for (Object o : seedList("hongbao")) if (r.s("act_id").equals(((JSONObject) o).getString("id"))) return pick((JSONObject) o, "id t m x"); throw new Fail(4, 404, "活动不存在"); });
		ROUTES.put("/Juan/shhbyq", Jobs::shareForCoupon);
		ROUTES.put("/Juan/getlist", r -> list(page(where("coupon", "uid", r.uid()), r), "juanid=id useid=used jface=money jlimit jzonetxt=name endtimes"));
		ROUTES.put("/Jobex2/getyqkinds", r -> { List<JSONObject> l = new ArrayList<>(); for (int k = 0; k < KINDS.length; k++) { JSONObject d = new JSONObject(true); d.put("n", KINDS[k]); d.put("x", kind(r, k + 1).size()); l.add(d); } return l; });
		ROUTES.put("/Jobex2/getyqlist", r -> { List<JSONObject> l = new ArrayList<>(); for (JSONObject y : page(kind(r, r.i("type", 1)), r)) { JSONObject v = new JSONObject(true); v.putAll(y); v.putAll(card(y.getString(r.uid().equals(y.getString("yq_uid")) ? "to_uid" : "yq_uid"))); row(v, y, r.uid()); l.add(pick(v, "yq_uid job_id ch_uid to_uid pay_times u_id asname img imgext yqid yaosts yq_times yq_endtimes js_times show_a pjy_times pjq_times")); } return list(l); });
		ROUTES.put("/Jobex2/yqpj", r -> { JSONObject y = yq(r, null); if (r.s("pj_txt").length() > 200) throw new Fail(4, 402, "评价不能超过200字"); boolean company = r.uid().equals(y.getString("yq_uid")); r.p.put(company ? "toyi_pj" : "togs_pj", String.valueOf("abc".indexOf(r.s("pjscore")) + 1)); for (String k : new String[]{"a", "b", "c"}) r.p.put((company ? "toyi_" : "togs_") + k, r.s("pj_" + k)); r.p.put("joinid", y.getString("yqid")); try { return rate(r, company ? "yq_uid" : "to_uid", company ? "toyi" : "togs", company ? "pjy_times" : "pjq_times"); } catch (Fail f) { throw f.ret == 4 && f.code != 403 ? new Fail(4, 401, f.getMessage()) : f; } });
		ROUTES.put("/Jobme/myinvite", r -> timed("times", letters(r, "to_uid")));
		ROUTES.put("/Jobme/toinvite", r -> timed("times", letters(r, "yq_uid")));
		ROUTES.put("/Jobme/myyqlist", r -> list(myJobs(r, "3")));
		ROUTES.put("/Jobme/myyclist", r -> list(myJobs(r, "1")));
		ROUTES.put("/Jobme/mycolselist", r -> list(myJobs(r, "2")));
		ROUTES.put("/Jobme/myshowlist", r -> list(myJobs(r, "done")));
		ROUTES.put("/Jobme/mycolseinfo", r -> letterItem(letterYq(r), r.uid()));
		ROUTES.put("/Jobme/myists", r -> { JSONObject d = new JSONObject(); d.put("times", now()); d.put("info", letterItem(letterYq(r), r.uid())); return d; });
		ROUTES.put("/Jobme/myione", r -> letter(letterYq(r)));
		ROUTES.put("/Jobme/myioneV2", r -> { JSONObject y = letterYq(r), d = new JSONObject(); d.put("uyi", homeOf(r, y.getString("to_uid"))); d.put("ugs", homeOf(r, y.getString("yq_uid"))); d.put("info", letter(y)); return d; });
		ROUTES.put("/Jobme/yaoqing", r -> { JSONObject y = letterYq(r); if (!y.getString("to_uid").equals(r.uid())) throw new Fail(4, 403, "无权操作"); state(y, "3"); y.put("yaosts", "2".equals(r.s("yao")) ? "2" : "1"); y.put("fs_times", now()); changed(y, "1".equals(y.getString("yaosts")) ? "邀请已接受" : "邀请被拒绝", y.getString("yq_uid")); return null; });
		ROUTES.put("/Jobme/yaoqingoff", r -> { r.p.put("yqid", r.s("joinid")); r.p.put("yqlsid", letterYq(r).getString("yqlsid")); return refuse(r); });
		ROUTES.put("/Jobme/ycend", r -> { r.p.put("yqid", r.s("joinid")); r.p.put("yqlsid", letterYq(r).getString("yqlsid")); return confirmShow(r); });
		ROUTES.put("/Jobme/pingjia", r -> rate(r, "to_uid", "togs", "pjq_times"));
		ROUTES.put("/Jobme/pingjiaQy", r -> rate(r, "yq_uid", "toyi", "pjy_times"));
	}

	/** The kinds of invitation letters, by type 1..3: under way, shown, closed. */
	static final String[] KINDS = {"进行中", "已完成", "已关闭"};

	/** The viewer's invitations (sent when isgs is "1", else received) of one kind. */
	static List<JSONObject> kind(Req r, int type) {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject y : where("invitation", "1".equals(r.s("isgs")) ? "yq_uid" : "to_uid", r.uid())) {
			int k = !y.getString("js_times").isEmpty() ? 2 : "2".equals(y.getString("yaosts")) ? 3 : 1;
			if (k == type) out.add(y);
		}
		return out;
	}

	/** A letter row's state as the lists read it (1 to pay, 2 refused, 3 to answer, 11 paid, 12 shown and to rate, 13 called off after it was accepted), with when the viewer rated the other party ("0" not yet) in both rating fields. */
	static void row(JSONObject v, JSONObject y, String viewer) {
		v.put("yaosts", !y.getString("js_times").isEmpty() ? "12" : "1".equals(y.getString("calledoff")) ? "13" : paid(y) && "1".equals(y.getString("yaosts")) ? "11" : y.getString("yaosts"));
		String rated = y.getString(viewer.equals(y.getString("yq_uid")) ? "pjy_times" : "pjq_times");
		for (String t : new String[]{"pjy_times", "pjq_times"}) v.put(t, rated.isEmpty() ? "0" : rated);
	}

	static Object timed(String field, List<JSONObject> l) {
		JSONObject d = new JSONObject(true);
		d.put(field, now());
		d.put("list", l.isEmpty() ? null : l);
		return d;
	}

	// ------------------------------------------------ jobs

	static JSONObject job(String jobid) { return one("job", "jobid", jobid); }

	/** A job as JobOpportunityBean reads it, with its publisher, sign-up count and whether the viewer signed up. */
	static JSONObject job(JSONObject j, Req r) {
		JSONObject v = new JSONObject(true);
		v.putAll(j);
		v.putAll(card(j.getString("u_id")));
		int n = 0;
		boolean joined = false;
		for (JSONObject a : where("apply", "jobid", j.getString("jobid"))) { n++; joined |= r != null && r.viewer().equals(a.getString("u_id")); }
		v.put("baonums", String.valueOf(n));
		v.put("is_join", joined ? "1" : "0");
		boolean group = false; // the publisher has other open jobs: the card opens the group of them
		for (JSONObject o : where("job", "u_id", j.getString("u_id"))) group |= o != j && "1".equals(o.getString("jobcheck")) && o.getLongValue("job_star") >= Long.parseLong(now());
		v.put("is_group", group ? "1" : "0");
		v.put("imgurls", j.getJSONArray("imgs").isEmpty() ? "" : j.getJSONArray("imgs").toJSONString());
		return pick(v, JOB);
	}

	static List<JSONObject> openJobs(Req r, String uid, int n, String fields) { return openJobs(r, uid, n, fields, false); }

	/**
	 * Published jobs whose show date has not passed (all of the publisher's own with mine), filtered
	 * by the request's city_a/city_b, yitype/yit2 and map box (sLat..eLat, sLng..eLng), sorted by
	 * sort (2 = pay, else newest) or by distance from lat/lng; the first n when n > 0.
	 */
	static List<JSONObject> openJobs(Req r, String uid, int n, String fields, boolean mine) {
		List<JSONObject> out = new ArrayList<>();
		long t = Long.parseLong(now());
		double lat = r == null ? 0 : dbl(r, "lat"), lng = r == null ? 0 : dbl(r, "lng");
		for (JSONObject j : where("job", null, null)) {
			if (!mine && (!"1".equals(j.getString("jobcheck")) || j.getLongValue("job_star") < t)) continue;
			if (uid != null && !uid.equals(j.getString("u_id"))) continue;
			if (r != null && !mine) {
				if (!r.s("city_a").isEmpty() && !r.s("city_a").equals(j.getString("province"))) continue;
				if (!r.s("city_b").isEmpty() && !r.s("city_b").equals(j.getString("city"))) continue;
				if (!r.s("yitype").isEmpty() && !r.s("yitype").equals(j.getString("category")) && !r.s("yitype").equals(j.getString("pcategory"))) continue;
				if (!r.s("yit2").isEmpty() && !r.s("yit2").equals(j.getString("category"))) continue;
				if (r.p.containsKey("sLat") && !(between(j.getDoubleValue("ilat"), dbl(r, "sLat"), dbl(r, "eLat")) && between(j.getDoubleValue("ilng"), dbl(r, "sLng"), dbl(r, "eLng")))) continue;
			}
			out.add(j);
		}
		if (r != null && "2".equals(r.s("sort"))) out.sort((x, y) -> Double.compare(y.getDoubleValue("pay_max"), x.getDoubleValue("pay_max")));
		else if (lat != 0 || lng != 0) out.sort((x, y) -> Double.compare(dist(x, lat, lng), dist(y, lat, lng)));
		List<JSONObject> l = new ArrayList<>();
		for (JSONObject j : n > 0 ? Content.firstN(out, n) : out) {
			JSONObject v = job(j, r);
			v.put("fmext", "");
			l.add(fields == null ? v : pick(v, fields));
		}
		return l;
	}

	static double dbl(Req r, String k) { try { return Double.parseDouble(r.s(k)); } catch (NumberFormatException e) { return 0; } }

	static boolean between(double v, double a, double b) { return v >= Math.min(a, b) && v <= Math.max(a, b); }

	static double dist(JSONObject j, double lat, double lng) { return Math.hypot(j.getDoubleValue("ilat") - lat, j.getDoubleValue("ilng") - lng); }

	/** The job groupid with the publisher's open jobs, itself among them. */
	static Object group(Req r) {
		JSONObject j = job(r.s("groupid")), d = new JSONObject();
		d.put("info", pick(job(j, r), "jobid cctimes job_name imgurl imgsys job_info"));
		d.put("list", list(openJobs(r, j.getString("u_id"), 0, null)));
		return d;
	}

	/** A new job of a company, or its own job changed; isend "1" publishes it. */
	static Object saveJob(Req r) throws Exception {
		JSONObject me = r.me();
		if (!"1".equals(me.getString("utype"))) throw new Fail(4, 403, "仅企业用户可以发布通告");
		if (r.s("job_name").isEmpty()) throw new Fail(4, 401, "请填写通告名称");
		long show = Wallet.time(r.s("show_date"));
		if (show <= Long.parseLong(now())) throw new Fail(4, 402, "演出日期须晚于今天");
		double min = Double.parseDouble(r.s("min_pay").isEmpty() ? "0" : r.s("min_pay")), max = r.s("max_pay").isEmpty() ? min : Double.parseDouble(r.s("max_pay"));
		if (min <= 0 || max < min) throw new Fail(4, 403, "报酬填写有误");
		JSONObject j = r.s("jobid").isEmpty() ? add("job", "jobid", nextId(), "u_id", r.uid(), "cctimes", now(), "jobcheck", "0", "imgs", new JSONArray(), "imgurl", "", "imgsys", "0") : job(r.s("jobid"));
		if (!j.getString("u_id").equals(r.uid())) throw new Fail(4, 403, "无权修改");
		j.put("job_name", r.s("job_name"));
		j.put("job_star", String.valueOf(show));
		j.put("jtimes", String.valueOf(show));
		j.put("endtimes", String.valueOf(show));
		j.put("category", r.s("category"));
		for (Object o : seedList("categories")) if (r.s("category").equals(((JSONObject) o).getString("id"))) j.put("pcategory", ((JSONObject) o).getString("pid"));
		j.put("jobnums", r.s("mass"));
		j.put("pay_min", r.s("min_pay"));
		j.put("pay_max", r.s("max_pay").isEmpty() ? r.s("min_pay") : r.s("max_pay"));
		j.put("province", r.s("province"));
		j.put("city", r.s("city"));
		j.put("citys", (cityName(r.s("province")) + " " + cityName(r.s("city"))).trim());
		j.put("job_info", r.s("job_des"));
		j.put("ilat", dbl(r, "ilat"));
		j.put("ilng", dbl(r, "ilng"));
		if (!r.s("default_cover").isEmpty() && !r.s("default_cover").equals("0")) { j.put("imgurl", "jobimg/" + r.s("default_cover") + ".png"); j.put("imgsys", "1"); }
		if ("1".equals(r.s("isend"))) publish(j);
		JSONObject d = new JSONObject();
		d.put("jobid", j.getString("jobid"));
		return d;
	}

	static String cityName(String id) {
		for (Object o : seedList("cities")) if (id.equals(((JSONObject) o).getString("cityid"))) return ((JSONObject) o).getString("cityname");
		return "";
	}

	static void publish(JSONObject j) {
		if (j.getString("imgurl").isEmpty()) throw new Fail(4, 404, "请选择封面");
		j.put("jobcheck", "1");
		j.put("checktimes", now());
		j.put("checkinfo", "已发布");
	}

	/** A picture of the job (part photo): the first one is the cover when none was chosen; isend "1" publishes. */
	static Object jobImage(Req r) {
		JSONObject j = job(r.s("jobid"));
		if (!j.getString("u_id").equals(r.uid())) throw new Fail(4, 403, "无权修改");
		Part p = r.files.get("photo");
		if (p != null) {
			String[] f = store("job", p);
			JSONObject img = new JSONObject(true);
			img.put("imgurl", f[0] + f[1]);
			img.put("imgratio", Home.ratio(p.data));
			j.getJSONArray("imgs").add(img);
			if (j.getString("imgurl").isEmpty()) j.put("imgurl", f[0] + f[1]);
		}
		if ("1".equals(r.s("isend"))) publish(j);
		return null;
	}

	/** An artist signs up for a job (bao "1"; "0" takes the sign-up back). */
	static Object apply(Req r) {
		JSONObject me = r.me(), j = job(r.s("jobid"));
		if (!"2".equals(me.getString("utype"))) throw new Fail(4, 403, "仅艺人可以报名");
		if (!"1".equals(j.getString("jobcheck")) || j.getLongValue("job_star") < Long.parseLong(now())) throw new Fail(4, 401, "报名已截止");
		JSONObject mine = null;
		for (JSONObject a : where("apply", "jobid", j.getString("jobid"))) if (a.getString("u_id").equals(me.getString("u_id"))) mine = a;
		if ("0".equals(r.s("bao"))) { if (mine == null) throw new Fail(4, 404, "尚未报名"); rows("apply").remove(mine); return null; }
		if (mine != null) throw new Fail(4, 402, "已经报过名了");
		add("apply", "joinid", nextId(), "jobid", j.getString("jobid"), "u_id", me.getString("u_id"), "cctimes", now());
		Media.notice(j.getString("u_id"), "新的报名", me.getString("asname") + "报名了通告" + j.getString("job_name"));
		return null;
	}

	/** The applicants of the viewer's job, with their ratings and whether they were invited. */
	static Object applicants(Req r) {
		JSONObject j = job(r.s("jobid"));
		if (!j.getString("u_id").equals(r.uid())) throw new Fail(4, 403, "无权查看");
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject a : page(where("apply", "jobid", j.getString("jobid")), r)) {
			JSONObject c = card(a.getString("u_id"));
			int[] pj = ratings(a.getString("u_id"));
			c.put("pj_hao", String.valueOf(pj[0]));
			c.put("pj_zhong", String.valueOf(pj[1]));
			c.put("pj_cha", String.valueOf(pj[2]));
			c.put("joinid", a.getString("joinid"));
			c.put("yq_times", "");
			c.put("isyq", "0");
			for (JSONObject y : where("invitation", "bmid", a.getString("joinid"))) { c.put("isyq", "1"); c.put("yq_times", y.getString("yq_times")); }
			out.add(c);
		}
		return list(out);
	}

	/** Good, middling and bad ratings (score 1, 2, 3) a company gave the artist. */
	static int[] ratings(String uid) {
		int[] n = new int[3];
		for (JSONObject y : where("invitation", "to_uid", uid)) { int s = y.getIntValue("toyi_pj"); if (s >= 1 && s <= 3) n[s - 1]++; }
		return n;
	}

	/** Completed shows of an artist (for the lists' cards). */
	static int shows(String uid) {
		int n = 0;
		for (JSONObject y : where("invitation", "to_uid", uid)) if (!y.getString("js_times").isEmpty()) n++;
		return n;
	}

	/** 我的演出's counts: invitations to answer, shows to come, shown, called off (as myJobs lists them), applications, ratings received. */
	static Object myInfo(Req r) {
		String me = r.uid();
		JSONObject d = new JSONObject(true);
		r.p.put("pcount", String.valueOf(Integer.MAX_VALUE)); // whole lists
		for (String[] k : new String[][]{{"yao", "3"}, {"showw", "1"}, {"showed", "done"}, {"showc", "2"}}) d.put(k[0], String.valueOf(myJobs(r, k[1]).size()));
		d.put("bao", String.valueOf(where("apply", "u_id", me).size()));
		int[] pj = ratings(me);
		d.put("jobstar", String.valueOf(pj[0] + pj[1] + pj[2]));
		return d;
	}

	// ------------------------------------------------ invitations

	/** A company invites an artist (touid, or the applicant of bmid) to a show. */
	static Object invite(Req r) {
		JSONObject me = r.me();
		String to = r.s("touid"), jobid = "";
		if (!r.s("bmid").isEmpty()) {
			JSONObject a = one("apply", "joinid", r.s("bmid"));
			JSONObject j = job(a.getString("jobid"));
			if (!j.getString("u_id").equals(me.getString("u_id"))) throw new Fail(4, 403, "无权邀请");
			to = a.getString("u_id");
			jobid = j.getString("jobid");
		}
		if (!users.containsKey(to) || to.equals(me.getString("u_id"))) throw new Fail(4, 404, "用户不存在");
		JSONObject y = add("invitation", "yqid", nextId(), "yq_uid", me.getString("u_id"), "to_uid", to, "ch_uid", me.getString("u_id"), "job_id", jobid, "bmid", r.s("bmid"),
				"cctimes", now(), "yq_times", now(), "yaosts", "3", "pay_times", "", "js_times", "", "fs_times", "", "pjy_times", "", "pjq_times", "", "togs_txt", "", "toyi_txt", "", "read", false);
		terms(r, y);
		JSONArray hb = seedList("hongbao");
		y.put("yihuiid", hb.isEmpty() ? "" : hb.getJSONObject(0).getString("id"));
		y.put("yihui", hb.isEmpty() ? "" : hb.getJSONObject(0).getString("t"));
		Media.notice(to, "新的邀约", me.getString("asname") + "向你发出了演出邀请");
		JSONObject d = new JSONObject();
		d.put("yqid", y.getString("yqid"));
		return d;
	}

	/** Price, times, place, text, coupon of an invitation (new or changed); a new version id. */
	static void terms(Req r, JSONObject y) {
		long cents = Wallet.cents(r.s("pay")), start = Wallet.time(r.s("start_time"));
		if (cents <= 0) throw new Fail(4, 401, "请填写演出费用");
		if (start <= Long.parseLong(now())) throw new Fail(4, 402, "演出时间须晚于现在");
		long end = r.s("end_time").isEmpty() ? start + Math.max(3600, y.getLongValue("show_b") - y.getLongValue("show_a")) : Wallet.time(r.s("end_time"));
		if (end < start) throw new Fail(4, 402, "结束时间须晚于开始时间");
		long coupon = 0;
		String juan = r.s("juanid");
		if (!juan.isEmpty() && !juan.equals("0")) {
			JSONObject c = one("coupon", "id", juan);
			if (!c.getString("uid").equals(r.uid()) || "1".equals(c.getString("used"))) throw new Fail(4, 403, "优惠券不可用");
			coupon = Wallet.cents(c.getString("money"));
		}
		int days = Math.max(1, r.i("validity", 15)); // the letter form shows 15 days and sends none
		y.put("yqprice", Wallet.yuan(cents));
		y.put("yqfee", Wallet.yuan(Math.round(cents * seed.getDoubleValue("yqfeerate"))));
		y.put("yqhuiid", coupon > 0 ? juan : "");
		y.put("yqhui", Wallet.yuan(coupon));
		y.put("show_a", String.valueOf(start));
		y.put("show_b", String.valueOf(end));
		y.put("yq_endtimes", String.valueOf(Long.parseLong(now()) + days * 86400L));
		y.put("addr", r.s("addr"));
		y.put("showtxt", r.s("showtxt"));
		y.put("choff", r.s("choff").isEmpty() ? "0" : r.s("choff"));
		y.put("yqlsid", nextId());
	}

	/** The invitation of the request's yqid; the viewer must be its party in field who (or either party when null), and yqlsid its current version when sent. */
	static JSONObject yq(Req r, String who) {
		JSONObject y = one("invitation", "yqid", r.s("yqid"));
		String me = r.uid();
		if (who == null ? !me.equals(y.getString("yq_uid")) && !me.equals(y.getString("to_uid")) : !me.equals(y.getString(who))) throw new Fail(4, 403, "无权操作");
		if (r.p.containsKey("yqlsid") && !r.s("yqlsid").equals(y.getString("yqlsid"))) throw new Fail(4, 409, "邀约已变更，请刷新");
		return y;
	}

	static void state(JSONObject y, String yaosts) {
		if (!y.getString("js_times").isEmpty()) throw new Fail(4, 406, "演出已完成");
		if (!yaosts.equals(y.getString("yaosts"))) throw new Fail(4, 405, "3".equals(yaosts) ? "邀约已处理" : "邀约未被接受");
	}

	static boolean paid(JSONObject y) { return !y.getString("pay_times").isEmpty(); }

	/** After a change: a new version id and a notice to the other party. */
	static void changed(JSONObject y, String title, String to) {
		y.put("yqlsid", nextId());
		Media.notice(to, title, card(y.getString(to.equals(y.getString("to_uid")) ? "yq_uid" : "to_uid")).getString("asname") + "：" + title);
	}

	/** The whole body: {ret, time, datas: {yq, yu: the other party}}. */
	static Object invitation(Req r) {
		JSONObject y = yq(r, null), d = new JSONObject(true);
		if (r.uid().equals(y.getString("to_uid"))) y.put("read", true);
		d.put("yq", pick(y, YQ));
		d.put("yu", card(y.getString(r.uid().equals(y.getString("yq_uid")) ? "to_uid" : "yq_uid")));
		Body b = new Body(d);
		b.put("time", now());
		return b;
	}

	/** The artist refuses, or the inviter cancels, an invitation not yet shown; a paid one is refunded. */
	static Object refuse(Req r) {
		JSONObject y = yq(r, null);
		if (!y.getString("js_times").isEmpty() || "2".equals(y.getString("yaosts"))) throw new Fail(4, 405, "邀约已结束");
		boolean artist = r.uid().equals(y.getString("to_uid"));
		if ("1".equals(y.getString("yaosts"))) y.put("calledoff", "1");
		y.put("yaosts", "2");
		y.put("offtype", r.s("offtype").matches("[12][12]") ? r.s("offtype") : artist ? "22" : "12"); // the cancel screen's option: 1x inviter, 2x artist; without one, x2 "cannot take part / hold it"
		y.put("offtxt", r.s("offtxt"));
		y.put("showoff", r.s("offtxt")); // the reason as the letter views read it
		y.put("offtimes", now());
		if (paid(y)) Wallet.refund(y);
		changed(y, artist ? "邀请被拒绝" : "邀请已取消", y.getString(artist ? "yq_uid" : "to_uid"));
		return null;
	}

	/** The inviter changes an unpaid invitation; it waits for the artist's answer again. */
	static Object change(Req r) {
		JSONObject y = yq(r, "yq_uid");
		if (paid(y) || "2".equals(y.getString("yaosts"))) throw new Fail(4, 405, "邀约已不能修改");
		terms(r, y);
		y.put("yaosts", "3");
		changed(y, "邀请函已修改", y.getString("to_uid"));
		return null;
	}

	/** The inviter confirms the show: the price goes to the artist, and the reward activity pays the inviter. */
	static Object confirmShow(Req r) {
		JSONObject y = yq(r, "yq_uid");
		state(y, "1");
		if (!paid(y)) throw new Fail(4, 404, "尚未支付");
		y.put("js_times", now());
		Wallet.credit(y.getString("to_uid"), Wallet.cents(y.getString("yqprice")), y.getString("yq_uid"), "演出收入");
		for (Object o : seedList("hongbao")) {
			JSONObject hd = (JSONObject) o;
			if (!hd.getString("id").equals(y.getString("yihuiid"))) continue;
			long reward = hd.getIntValue("x") == 1 ? hd.getLongValue("m") * 100 : Math.round(Wallet.cents(y.getString("yqfee")) * hd.getDoubleValue("m"));
			if (reward > 0) Wallet.credit(y.getString("yq_uid"), reward, "0", "平台奖励");
		}
		changed(y, "演出已确认", y.getString("to_uid"));
		return null;
	}

	/** A paid invitation that ended without a show (refused, or past its end) goes back to the inviter. */
	static Object refund(Req r) {
		JSONObject y = yq(r, "yq_uid");
		if (!paid(y) || !y.getString("js_times").isEmpty() || "refunded".equals(y.getString("payback"))) throw new Fail(4, 404, "没有可退的款项");
		if (!"2".equals(y.getString("yaosts")) && y.getLongValue("show_b") > Long.parseLong(now())) throw new Fail(4, 405, "演出尚未结束");
		Wallet.refund(y);
		return null;
	}

	/** Sharing a completed show earns the inviter a coupon, once per invitation; datas = the share text. */
	static Object shareForCoupon(Req r) {
		JSONObject y = yq(r, null);
		if (y.getString("js_times").isEmpty()) { Body b = new Body(null); b.put("ret", 4); b.put("code", 405); b.put("txt", "演出完成后才能分享领券"); return b; }
		JSONArray hb = seedList("hongbao");
		if (!hb.isEmpty() && where("coupon", "yqid", y.getString("yqid")).stream().noneMatch(c -> r.uid().equals(c.getString("uid"))))
			add("coupon", "id", nextId(), "uid", r.uid(), "yqid", y.getString("yqid"), "name", "邀约可用", "money", hb.getJSONObject(0).getString("m"), "jlimit", "0", "endtimes", String.valueOf(Long.parseLong(now()) + 30 * 86400L), "used", "0");
		JSONObject d = new JSONObject(true);
		d.put("url", "http://m.invite.example//Apps/downyyb");
		d.put("tit", "我完成了一场演出");
		d.put("txt", card(y.getString("to_uid")).getString("asname") + "的演出已圆满完成");
		return d;
	}

	// ------------------------------------------------ invitation letters (the Jobme views; joinid = yqid)

	static JSONObject letterYq(Req r) {
		r.p.put("yqid", r.s("joinid"));
		r.p.remove("yqlsid");
		return yq(r, null);
	}

	static JSONObject letterItem(JSONObject y, String viewer) {
		JSONObject v = new JSONObject(true);
		v.putAll(y);
		v.putAll(card(y.getString(viewer.equals(y.getString("yq_uid")) ? "to_uid" : "yq_uid")));
		v.put("joinid", y.getString("yqid"));
		v.put("isfinish", !y.getString("js_times").isEmpty() ? "1" : "1".equals(y.getString("calledoff")) ? "2" : "0"); // 2: called off after it was accepted
		String rated = y.getString(viewer.equals(y.getString("yq_uid")) ? "pjy_times" : "pjq_times");
		v.put("pjy_times", rated.isEmpty() ? "0" : rated); // when the viewer rated the other party
		v.put("yq_tout", String.valueOf((y.getLongValue("yq_endtimes") - y.getLongValue("yq_times") + 86399) / 86400)); // the answer window in days
		return pick(v, LETTER_ITEM);
	}

	static JSONObject letter(JSONObject y) {
		JSONObject v = new JSONObject(true);
		v.putAll(y);
		v.put("gs_uid", y.getString("yq_uid"));
		v.put("u_id", y.getString("to_uid"));
		v.put("yq_tout", String.valueOf((y.getLongValue("yq_endtimes") - y.getLongValue("yq_times") + 86399) / 86400)); // the answer window in days
		v.put("mphone", paid(y) ? users.get(y.getString("yq_uid")).getString("phone") : "");
		v.put("showprice", y.getString("yqprice"));
		v.put("showaddr", y.getString("addr"));
		v.put("joinid", y.getString("yqid"));
		if (!y.getString("job_id").isEmpty()) {
			JSONObject j = job(y.getString("job_id"));
			v.put("job_name", j.getString("job_name"));
			v.put("showtit", j.getString("job_name"));
			v.put("imgurl", j.getString("imgurl"));
			v.put("imgsys", j.getString("imgsys"));
		}
		return pick(v, LETTER);
	}

	static JSONObject homeOf(Req r, String uid) {
		r.p.put("uid", uid);
		return (JSONObject) Account.home(r);
	}

	/** Invitations where the viewer is in field who, newest first. */
	static List<JSONObject> letters(Req r, String who) {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject y : page(where("invitation", who, r.uid()), r)) out.add(letterItem(y, r.uid()));
		return out;
	}

	/** The artist's invitations by state: 3 waiting for an answer, 1 accepted and not shown, 2 off, done = shown. */
	static List<JSONObject> myJobs(Req r, String state) {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject y : where("invitation", "to_uid", r.uid())) {
			boolean done = !y.getString("js_times").isEmpty();
			if (state.equals("done") ? !done : done || !state.equals(y.getString("yaosts"))) continue;
			JSONObject v = pick(letter(y), "job_name imgurl imgsys joinid gs_uid");
			v.put("jobid", y.getString("job_id"));
			v.put("gs_star", y.getIntValue("togs_pj") > 0 ? y.getString("togs_pj") : "0"); // the artist's rating of the company for this show; "0" not rated yet
			out.add(v);
		}
		return page(out, r);
	}

	/** A party rates the other after the show (score field prefix: togs = artist rates company, toyi = company rates artist). */
	static Object rate(Req r, String who, String prefix, String timeField) {
		r.p.put("yqid", r.s("joinid"));
		r.p.remove("yqlsid");
		JSONObject y = yq(r, who);
		if (y.getString("js_times").isEmpty()) throw new Fail(4, 405, "演出完成后才能评价");
		if (!y.getString(timeField).isEmpty()) throw new Fail(4, 402, "已经评价过了");
		String score = r.s(prefix + "_pj").isEmpty() ? r.s("pjscore") : r.s(prefix + "_pj");
		if (score.matches("[abc]")) score = String.valueOf("abc".indexOf(score) + 1); // the rating screen's good / middling / bad
		if (!score.matches("[123]")) throw new Fail(4, 401, "请选择评价");
		y.put(prefix + "_pj", score);
		for (String k : new String[]{"a", "b", "c"}) y.put(prefix + "_" + k, r.s(prefix + "_" + k));
		y.put(prefix + "_txt", r.s("pj_txt"));
		y.put(timeField, now());
		return null;
	}
}
