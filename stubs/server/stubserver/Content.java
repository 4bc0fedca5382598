package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static stubserver.StubServer.*;

/**
 * Home screen, discovery lists, trends, news, search, categories, cities, notices, recommended apps.
 * Users' posts live in the table "post", one row per piece of content with its type md (2 photo,
 * 4 MV, 5 music, 11-14 film/TV/show/other, 15 uploaded video, 21 voice, 31 text, 41 fan-bar post,
 * 51 itinerary, 61 company work) and its id pid.
 */
final class Content {
	private Content() {}

	static void register() {
		ROUTES.put("/Yia/homeauto", r -> list(banners()));
		ROUTES.put("/Jobs/gethome", r -> { Body b = new Body(list(Jobs.openJobs(null, null, 3, "fmimg=imgurl fmext jobid job_name jtimes endtimes cctimes jobnums citys"))); b.put("t", now()); return b; });
		ROUTES.put("/Video/gethome", r -> list(posts(null, "15", r, 4, VIDEO_NEWS)));
		ROUTES.put("/Yia/gettalent", r -> list(page(people("2", null, r), r), TEACHER));
		ROUTES.put("/Yia/getteacher", r -> list(firstN(people("2", "71", r), 4), TEACHER)); // 71: 培训, the type ArtistListFragment sends for training
		// the home screen's two training slots: two companies or none
		ROUTES.put("/Yia/getinstitution", r -> { List<JSONObject> l = people("1", null, r); return l.size() < 2 ? null : list(firstN(l, 2), "u_id asname fmimg fmext datas"); });
		ROUTES.put("/Yia/getinstitutionlist", r -> list(page(people("1", null, r), r), TEACHER));
		ROUTES.put("/Yia/showlist", r -> list(page(people("2", r.s("yitype"), r), r), "u_id asname img imgext job_user tonggao bgimg bgext"));
		ROUTES.put("/Yia/showall", r -> list(page(people("2", null, r), r), "u_id asname img imgext"));
		ROUTES.put("/Star/showreg", r -> list(page(people("2", null, r), r), "u_id asname img imgext"));
		ROUTES.put("/Yia/search", r -> list(page(people(null, null, r), r), "u_id asname img imgext"));
		ROUTES.put("/Music/gethome", r -> list(withArtist(posts(null, "5", r, 6, MUSIC_HOME))));
		ROUTES.put("/Music/getrecommend", r -> list(withArtist(posts(null, "5", r, 0, MUSIC_HOME))));
		ROUTES.put("/Video/getupvid", r -> list(posts(r.s("uid"), "15", r, 0, VIDEO_NEWS)));
		ROUTES.put("/Video/getzhuanma", r -> list(transcoding(r)));
		ROUTES.put("/Video/getupone", r -> pick(view(post("15", r.s("vid")), r, true), "asname img=uimg imgext=uimgext zan zannums cctimes vurl vimg vimgext vinfos=txt playsec vid=pid cmnums playnums shnums u_id"));
		ROUTES.put("/Video/delupv", r -> deletePost(r, "15", r.s("vid")));
		for (String[] v : new String[][]{{"/Video/getfilm", "11"}, {"/Video/gettv", "12"}, {"/Video/getshow", "13"}, {"/Video/getother", "14"}})
			ROUTES.put(v[0], r -> list(posts(r.s("uid"), v[1], r, 0, VIDEO)));
		ROUTES.put("/Video/getcates", r -> { List<String> l = new ArrayList<>(); for (JSONObject p : where("post", "u_id", r.s("uid"))) if (p.getString("md").matches("1[1-4]") && !l.contains(p.getString("md"))) l.add(p.getString("md")); return l.isEmpty() ? null : l; });
		for (String v : new String[]{"film", "tv", "show", "other"}) { ROUTES.put("/Video/" + v + "/id/", Content::videoPage); OPEN.add("/Video/" + v + "/id/"); }
		ROUTES.put("/Music/mv/id/", Content::videoPage);
		OPEN.add("/Music/mv/id/");
		ROUTES.put("/Apps/yimarketA", r -> { StringBuilder b = new StringBuilder(); for (Object o : seedList("hotapps")) b.append("<p><a href=\"").append(((JSONObject) o).getString("url")).append("\">").append(((JSONObject) o).getString("name")).append("</a></p>"); return new Page(html("应用推荐", b.toString())); });
		OPEN.add("/Apps/yimarketA");
		ROUTES.put("/Apps/downyyb", r -> { JSONObject v = (JSONObject) Account.version(r); return new Page(html("下载客户端", "<p>最新版本 " + v.getString("ver") + "</p><p><a href=\"" + v.getString("url") + "\">下载</a></p>")); });
		OPEN.add("/Apps/downyyb");
		// the web pages behind the share links the app hands to outside apps (m.*.example/p/..., jobdetail, newsdetail)
		ROUTES.put("/p/", Content::sharePage);
		ROUTES.put("/jobs/jobdetail/id/", r -> { JSONObject j = null; for (JSONObject x : rows("job")) if ("1".equals(x.getString("jobcheck")) && r.uri.endsWith("/" + x.getString("jobid"))) j = x; if (j == null) return new Page(html("通告", "<p>通告不存在</p>")); return new Page(html(j.getString("job_name"), "<p>" + card(j.getString("u_id")).getString("asname") + " " + j.getString("citys") + "</p><p>" + j.getString("pay_min") + " - " + j.getString("pay_max") + "</p><p>" + esc(j.getString("job_info")) + "</p>")); });
		ROUTES.put("/news/newsdetail/id/", r -> ROUTES.get("/News/news/id/").handle(r));
		for (String s : new String[]{"/p/", "/jobs/jobdetail/id/", "/news/newsdetail/id/"}) OPEN.add(s);
		ROUTES.put("/Video/getone", r -> pick(view(post(null, r.s("vid")), r, true), VIDEO));
		ROUTES.put("/Trends/getlist", r -> list(trends(null, r)));
		ROUTES.put("/Trends/getuser", r -> list(trends(r.s("uid"), r)));
		ROUTES.put("/News/gethome", r -> list(firstN(news(), 5), NEWS));
		ROUTES.put("/News/getlist", r -> list(page(news(), r), NEWS));
		ROUTES.put("/News/getbanner", r -> list(firstN(news(), 3), NEWS));
		ROUTES.put("/News/getone", r -> newsOne(r.s("nid"), r));
		ROUTES.put("/News/news/id/", r -> { JSONObject n = newsOne(r.uri.substring(r.uri.lastIndexOf('/') + 1), r); return new Page(html(n.getString("title"), "<p>" + n.getString("source") + " " + n.getString("author") + "</p><p>" + n.getString("txt") + "</p>")); });
		OPEN.add("/News/news/id/");
		ROUTES.put("/Star/yitypeyi", r -> list(categories(r.s("tp2").isEmpty() ? "0" : r.s("tp2"))));
		ROUTES.put("/Star/yitypeyiAll", Content::categoriesAll);
		ROUTES.put("/Star/yitfeezone", r -> numbered(seedList("feezones")));
		ROUTES.put("/Music/getcategory", r -> numbered(seed.getJSONObject("musiccategories").getJSONArray(r.s("type"))));
		ROUTES.put("/Common/getcity", r -> list(seedList("cities"), "cityid cityname pid"));
		ROUTES.put("/Notice/get", r -> { List<JSONObject> l = page(where("notice", "uid", r.uid()), r); Object d = list(l, "title text cctimes isread"); for (JSONObject n : l) n.put("isread", "1"); return d; });
		ROUTES.put("/Apps/hotappA", r -> { List<JSONObject> l = new ArrayList<>(); for (Object o : seedList("hotapps")) { JSONObject a = pick((JSONObject) o, "name"); a.put("img", "app/" + ((JSONObject) o).getString("id") + ".png"); l.add(a); } return list(l); });
		ROUTES.put("/Apps/getversion", Account::version);
		ROUTES.put("/Pub/setcid", r -> { r.me().put("cid", r.s("cid")); return null; });
		ROUTES.put("/Apps/feedback", r -> { if (r.s("txt").isEmpty()) throw new Fail(4, 401, "请填写内容"); add("feedback", "uid", r.uid(), "txt", r.s("txt"), "cctimes", now()); return null; });
		ROUTES.put("/Apps/report", r -> { add("report", "uid", r.viewer(), "md", r.s("md"), "pid", r.s("pid"), "logstype", r.s("logstype"), "plunid", r.s("plunid"), "cctimes", now()); return null; });
		// the map service (apis.map.qq.com) the place search stand-in and GeocoderEngine ask: the seed's places by the typed words, or the nearest to a position
		ROUTES.put("/ws/place/v1/suggestion", r -> { List<JSONObject> l = new ArrayList<>(); for (Object o : seedList("places")) if (matches(place((JSONObject) o), r.s("keyword"))) l.add(place((JSONObject) o)); return mapAnswer("data", l); });
		ROUTES.put("/ws/geocoder/v1", Content::geocoder);
		OPEN.add("/ws/place/v1/suggestion");
		OPEN.add("/ws/geocoder/v1");
	}

	static final String VIDEO_NEWS = "vid=pid u_id vUrl=vurl vimg vimgext info=txt vinfo=txt cmnums playnums zannums shnums vinfos=txt";
	static final String VIDEO = "vinfo=txt md position vitem vname vimg vimgext vurl cmnums playnums shnums cctimes vrole vmaker vtype playdate pid tvtype vid=pid u_id";
	static final String MUSIC_HOME = "u_id asname img=uimg imgext=uimgext mcid=pid mcname mcpath singer cctimes";

	/** The music rows' artist and singer as a JSON text in datas (the lists parse it into hmi: asname, img, singer). */
	static List<JSONObject> withArtist(List<JSONObject> l) {
		for (JSONObject m : l) m.put("datas", pick(m, "u_id asname img imgext singer mcname mcid mcpath").toJSONString());
		return l;
	}
	static final String TEACHER = "u_id asname img imgext bgimg bgext sheng addr addrx datas";
	static final String NEWS = "nid title fmimg fmimgext source author newtimes cmnums playnums shnums u_id cctimes txt md";
	/** The nested bean of a trend by md: its name in TrendsDatas and the fields that bean reads. */
	static final String[][] NESTED = {
		{"2", "photo", "imgid=pid u_id imgpath photon imgext txt cmnums shnums imgratio md pid cctimes xceid xcename asname uimg uimgext xcetype tjnums"},
		{"4", "mv", "mvid=pid mvname mvimg mvimgext url cmnums playnums shnums md pid"},
		{"5", "music", "albumid mcpath mcname pid singer mcid=pid u_id cctimes cmnums playnums zannums asname zan"},
		{"11", "vfilm", VIDEO}, {"12", "vtv", VIDEO}, {"13", "vshow", VIDEO}, {"14", "vother", VIDEO}, {"15", "vup", VIDEO},
		{"21", "voice", "pid md uimgext uimg mctimes shnums cmnums u_id asname cctimes imgratio imgpath imgext playnums mcpath vid=pid commtxt=txt"},
		{"31", "text", "cmnums zannums zan shnums txt imgs imgpath imgext imgratio commtxt=txt md uimg uimgext pid asname u_id cctimes tid=pid"},
		{"51", "xcheng", "addr pid timea timeb title venue xid=pid xtimes"},
		{"61", "item", "pid tid=pid txt uimg uimgext asname cmnums shnums imgratio imgpath imgext commtxt=txt cctimes u_id md imgs"}};

	// ------------------------------------------------ rows

	/** Adds a row of name/value pairs to a table; returns it. */
	static JSONObject add(String table, Object... kv) {
		JSONObject row = new JSONObject(true);
		for (int i = 0; i < kv.length; i += 2) row.put((String) kv[i], kv[i + 1]);
		rows(table).add(row);
		return row;
	}

	/** A new post of type md by the logged-in user. */
	static JSONObject newPost(Req r, String md, Object... kv) {
		JSONObject p = add("post", "pid", nextId(), "md", md, "u_id", r.uid(), "cctimes", now(), "playnums", 0);
		for (int i = 0; i < kv.length; i += 2) p.put((String) kv[i], kv[i + 1]);
		return p;
	}

	static JSONObject post(String md, String pid) {
		JSONObject p = one("post", "pid", pid);
		if (md != null && !md.equals(p.getString("md"))) throw new Fail(4, 404, "内容不存在");
		return p;
	}

	/** Deletes the viewer's own post with its comments, likes and shares. */
	static Object deletePost(Req r, String md, String pid) {
		JSONObject p = post(md, pid);
		if (!p.getString("u_id").equals(r.uid())) throw new Fail(4, 403, "无权删除");
		rows("post").remove(p);
		for (String t : new String[]{"comment", "goods", "share"}) rows(t).removeIf(x -> pid.equals(x.getString("pid")));
		return null;
	}

	/** The post as shown: its own fields, its author's name and avatar, and counts of comments, likes, shares. */
	static JSONObject view(JSONObject p, Req r, boolean played) {
		if (played) p.put("playnums", p.getIntValue("playnums") + 1);
		JSONObject v = new JSONObject(true);
		v.putAll(p);
		JSONObject c = card(p.getString("u_id"));
		v.put("asname", c.getString("asname"));
		v.put("uimg", c.getString("img"));
		v.put("uimgext", c.getString("imgext"));
		String pid = p.getString("pid");
		v.put("cmnums", String.valueOf(count("comment", null, pid)));
		v.put("zannums", String.valueOf(count("goods", null, pid)));
		v.put("shnums", String.valueOf(count("share", null, pid)));
		v.put("playnums", p.getString("playnums"));
		boolean zan = false;
		for (JSONObject g : rows("goods")) zan |= pid.equals(g.getString("pid")) && r.viewer().equals(g.getString("uid"));
		v.put("zan", zan ? "1" : "0");
		return v;
	}

	/** Posts of type md (all types when null) by uid (everyone when null or empty), newest first: the first n, or the asked page when n is 0. */
	static List<JSONObject> posts(String uid, String md, Req r, int n, String fields) {
		List<JSONObject> all = new ArrayList<>();
		for (JSONObject p : where("post", null, null))
			if ((md == null || md.equals(p.getString("md"))) && (uid == null || uid.isEmpty() || uid.equals(p.getString("u_id")))) all.add(p);
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject p : n > 0 ? firstN(all, n) : page(all, r)) out.add(fields == null ? p : pick(view(p, r, false), fields));
		return out;
	}

	/** The viewer's uploaded videos still being converted (none stay so here: uploads are served as sent). */
	static List<JSONObject> transcoding(Req r) {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject p : where("post", "u_id", r.uid())) if ("15".equals(p.getString("md")) && "0".equals(p.getString("state"))) out.add(pick(view(p, r, false), VIDEO_NEWS));
		return out;
	}

	/** Trends: every post (of uid when given) with its type bean nested under datas. */
	static List<JSONObject> trends(String uid, Req r) {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject p : posts(uid, null, r, 0, null)) {
			JSONObject v = view(p, r, false), t = pick(v, "url id=pid u_id asname cctimes uimg uimgext imgpath imgext imgratio cmnums shnums pid txt xceid xcename venue timea timeb addr xtimes mctimes mcpath zannums mcname title mvname mvimg mvimgext albumid vitem vimg vimgext");
			t.put("mtype", v.getIntValue("md"));
			JSONObject d = new JSONObject();
			for (String[] n : NESTED) if (n[0].equals(v.getString("md"))) d.put(n[1], pick(v, n[2]));
			t.put("datas", d);
			out.add(t);
		}
		return out;
	}

	/** The web page of a video or MV post (…/id/<pid>): its title, text and player. */
	/** A shared link /p/{uid}[/...{pid}]: the post whose id ends the link, else the user's page with the newest posts. */
	static Object sharePage(Req r) {
		String[] s = r.uri.split("/");
		JSONObject a = users.get(s.length > 2 ? s[2] : "");
		if (a == null) return new Page(html("分享", "<p>用户不存在</p>"));
		String rest = r.uri.substring(3 + s[2].length()), pid = rest.replaceAll(".*?(\\d+)$", "$1");
		List<JSONObject> shown = new ArrayList<>();
		for (JSONObject p : where("post", "u_id", a.getString("u_id"))) if (rest.matches(".*\\d") ? p.getString("pid").equals(pid) : shown.size() < 10) shown.add(p);
		StringBuilder b = new StringBuilder();
		for (JSONObject p : shown) {
			b.append("<p>").append(esc(p.getString(p.containsKey("mcname") ? "mcname" : p.containsKey("mvname") ? "mvname" : "txt"))).append("</p>");
			if (p.getString("imgpath") != null && !p.getString("imgpath").isEmpty()) b.append("<img src=\"http://images.example/").append(p.getString("imgpath")).append(p.getString("imgext")).append("\">");
		}
		return new Page(html(a.getString("asname"), shown.isEmpty() ? "<p>内容不存在</p>" : b.toString()));
	}

	static String esc(String s) { return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;"); }

	static Object videoPage(Req r) {
		String pid = r.uri.substring(r.uri.lastIndexOf('/') + 1);
		for (JSONObject p : rows("post"))
			if (p.getString("pid").equals(pid)) {
				String url = p.getString(p.containsKey("vurl") ? "vurl" : "url");
				return new Page(html(String.valueOf(p.getString(p.containsKey("mvname") ? "mvname" : "txt")), "<p>" + card(p.getString("u_id")).getString("asname") + "</p>"
						+ (url == null ? "" : "<video controls src=\"http://video.example/" + url + "\"></video>")));
			}
		return new Page(html("视频", "<p>视频不存在</p>"));
	}

	// ------------------------------------------------ people

	/**
	 * Users of a type (2 artists, 1 companies; all when null) in the request's province/city
	 * (city_a/city_b), gender and category (t1 or category, t2 or yit2; cat narrows to a top category), found by
	 * keyword in their name; each with its profile fields for the list cards.
	 */
	static List<JSONObject> people(String utype, String cat, Req r) {
		String kw = r.s("keyword"), t1 = cat != null ? cat : r.s("t1").isEmpty() ? r.s("category") : r.s("t1"), t2 = r.s("t2").isEmpty() ? r.s("yit2") : r.s("t2");
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject a : users.values()) {
			if (utype != null && !utype.equals(a.getString("utype"))) continue;
			if (!r.s("city_a").isEmpty() && !r.s("city_a").equals(a.getString("sheng"))) continue;
			if (!r.s("city_b").isEmpty() && !r.s("city_b").equals(a.getString("shi"))) continue;
			if (!kw.isEmpty() && !String.valueOf(a.getString("asname")).contains(kw)) continue;
			if (!r.s("gender").matches("|0|-1") && !r.s("gender").equals(a.getString("gender"))) continue; // 0, -1: 不限
			StringBuilder ids = new StringBuilder(), names = new StringBuilder();
			boolean in1 = t1.matches("|-1|100"), in2 = t2.matches("|0|-1|100"); // 不限
			for (Object o : a.getJSONArray("tps")) {
				JSONObject tp = (JSONObject) o;
				in1 |= t1.equals(tp.getString("yitype"));
				in2 |= t2.equals(tp.getString("yitp2"));
				ids.append(ids.length() > 0 ? "," : "").append(tp.getString("yitp2") == null || tp.getString("yitp2").isEmpty() ? tp.getString("yitype") : tp.getString("yitp2"));
				names.append(names.length() > 0 ? "/" : "").append(tp.getString("tname"));
			}
			if (!in1 || !in2) continue;
			JSONObject c = new JSONObject(true);
			c.putAll(a);
			c.put("datas", ids.toString());
			c.put("job_user", names.toString());
			c.put("tonggao", String.valueOf(Jobs.shows(a.getString("u_id"))));
			boolean bg = a.getString("bgimg") != null;
			c.put("fmimg", a.getString(bg ? "bgimg" : "img"));
			c.put("fmext", a.getString(bg ? "bgext" : "imgext"));
			out.add(c);
		}
		out.sort((x, y) -> Long.compare(y.getLongValue("u_id"), x.getLongValue("u_id")));
		return out;
	}

	// ------------------------------------------------ operator data

	static List<JSONObject> banners() {
		List<JSONObject> out = new ArrayList<>();
		for (Object o : seedList("banners")) {
			JSONObject b = (JSONObject) o, d = new JSONObject(true);
			d.put("u_id", "");
			d.put("asname", b.getString("title"));
			d.put("fmimg", "banner/" + b.getString("id"));
			d.put("fmext", ".png");
			d.put("datas", b.getString("title"));
			out.add(d);
		}
		return out;
	}

	/** The seeded news, newest first, with their comment/share counts. */
	static List<JSONObject> news() {
		List<JSONObject> out = new ArrayList<>();
		for (Object o : seedList("news")) {
			JSONObject n = new JSONObject(true);
			n.putAll((JSONObject) o);
			n.put("fmimg", "news/" + n.getString("nid"));
			n.put("fmimgext", ".png");
			n.put("md", "6");
			n.put("cmnums", String.valueOf(count("comment", "6", n.getString("nid"))));
			n.put("shnums", String.valueOf(count("share", "6", n.getString("nid"))));
			n.put("playnums", String.valueOf(count("newsread", null, n.getString("nid"))));
			out.add(n);
		}
		out.sort((x, y) -> Long.compare(y.getLongValue("newtimes"), x.getLongValue("newtimes")));
		return out;
	}

	static JSONObject newsOne(String nid, Req r) {
		for (JSONObject n : news())
			if (n.getString("nid").equals(nid)) {
				add("newsread", "pid", nid, "uid", r.key == null ? "0" : r.viewer());
				return pick(n, NEWS);
			}
		throw new Fail(4, 404, "资讯不存在");
	}

	static List<JSONObject> categories(String pid) {
		List<JSONObject> out = new ArrayList<>();
		for (Object o : seedList("categories")) if (pid.equals(((JSONObject) o).getString("pid"))) out.add(pick((JSONObject) o, "id name"));
		return out;
	}

	/** [count, level-1 categories, {parent id: its sub-categories}]. */
	static Object categoriesAll(Req r) {
		JSONArray d = new JSONArray();
		List<JSONObject> top = categories("0");
		JSONObject subs = new JSONObject(true);
		for (JSONObject t : top) subs.put(t.getString("id"), categories(t.getString("id")));
		d.add(seedList("categories").size());
		d.add(top);
		d.add(subs);
		return d;
	}

	/** A list as an object keyed "1".."n" (fee zones, music categories). */
	static Object numbered(JSONArray a) {
		if (a == null) throw new Fail(4, 404, "类别不存在");
		JSONObject d = new JSONObject(true);
		for (int i = 0; i < a.size(); i++) d.put(String.valueOf(i + 1), a.get(i));
		return d;
	}

	// ------------------------------------------------ places (the map service)

	/** A place of the seed as the map service gives it: title, address, province, city and district names, location. */
	static JSONObject place(JSONObject p) {
		JSONObject d = new JSONObject(true), at = new JSONObject(true);
		d.put("title", p.getString("name"));
		d.put("address", p.getString("address"));
		d.put("province", Jobs.cityName(p.getString("province")));
		d.put("city", Jobs.cityName(p.getString("city")));
		d.put("district", "");
		at.put("lat", p.getDoubleValue("lat"));
		at.put("lng", p.getDoubleValue("lng"));
		d.put("location", at);
		return d;
	}

	/** Whether every word typed is in the place's name, address, province or city. */
	static boolean matches(JSONObject place, String words) {
		String text = place.getString("title") + place.getString("address") + place.getString("province") + place.getString("city");
		for (String w : words.split("\\s+")) if (!text.contains(w)) return false;
		return !words.isEmpty();
	}

	/** The place nearest to location=lat,lng, as the reverse geocoder answers it. */
	static Object geocoder(Req r) {
		String[] at = r.s("location").split(",");
		double lat = Double.parseDouble(at[0]), lng = Double.parseDouble(at[1]), best = Double.MAX_VALUE;
		JSONObject near = null;
		for (Object o : seedList("places")) {
			double d = Math.hypot(((JSONObject) o).getDoubleValue("lat") - lat, ((JSONObject) o).getDoubleValue("lng") - lng);
			if (d < best) { best = d; near = place((JSONObject) o); }
		}
		JSONObject res = new JSONObject(true), names = new JSONObject(true);
		names.put("recommend", near.getString("title"));
		names.put("rough", near.getString("address"));
		res.put("address", near.getString("address"));
		res.put("formatted_addresses", names);
		res.put("address_component", pick(near, "province city district"));
		res.put("location", near.get("location"));
		return mapAnswer("result", res);
	}

	/** The map service's answer: status 0 and the value under its name. */
	static Body mapAnswer(String name, Object value) {
		Body b = new Body(null);
		b.put("status", 0);
		b.put(name, value);
		return b;
	}

	// ------------------------------------------------ lists

	static <T> List<T> firstN(List<T> l, int n) { return new ArrayList<>(l.subList(0, Math.min(n, l.size()))); }

	/** A list as datas: null when empty (the app's "no data"). */
	static Object list(List<JSONObject> l) { return l.isEmpty() ? null : l; }

	static Object list(List<?> l, String fields) {
		List<JSONObject> out = new ArrayList<>();
		for (Object o : l) out.add(pick((JSONObject) o, fields));
		return list(out);
	}
}
