package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static stubserver.StubServer.*;
import static stubserver.Content.*;

/**
 * A user's home page and its modules: profile and résumé, background and module images, photos and
 * albums, voice posts, microblog, fan chat bar, itinerary, follows and fans, company introduction.
 */
final class Home {
	private Home() {}

	static final String PROFILE = "asname birthday bloodtype citya=sheng cityb=shi company fullname gender intro=aboutme jobs major marry mycom qq school uemail=email uphone=phone weibo";
	static final String IMAGE = "imgid=pid u_id imgpath photon imgext txt cmnums shnums imgratio md pid cctimes xceid xcename asname uimg uimgext xcetype tjnums";
	static final String VOICE = "pid md uimgext uimg mctimes shnums cmnums u_id asname cctimes imgratio imgpath imgext playnums mcpath vid=pid commtxt=txt";
	static final String WEIBO = "cmnums zannums zan shnums txt imgs imgpath imgext imgratio commtxt=txt md uimg uimgext pid asname u_id cctimes tid=pid";
	static final String LIAOBA = "imgratio imgext asname bid=pid buid cctimes cmnums imgpath imgs mcpath mctimes md playnums shnums txt u_id uimg uimgext";
	static final String ROUTE = "addr pid timea timeb title venue xid=pid xtimes";

	static void register() {
		ROUTES.put("/Pers/getall", r -> pick(person(r), PROFILE));
		ROUTES.put("/Pers/saveall", Home::saveAll);
		ROUTES.put("/Pers/getzl", r -> pick(person(r), "u_id asname img imgext fullname gender bodyw bodyh bwh shoes expdes expimg sheng shi"));
		ROUTES.put("/Pers/setzl", Home::saveResume);
		ROUTES.put("/Pers/setinfo", r -> { JSONObject me = r.me(); if (!r.s("todo").equals("sixin")) throw new Fail(4, 400, "未知设置"); me.put("sixin", "1".equals(me.getString("sixin")) ? "0" : "1"); return null; });
		ROUTES.put("/Pub/tudeinfo", r -> { JSONObject d = new JSONObject(); d.put("tudeoff", r.me().getIntValue("tudeoff")); return d; });
		ROUTES.put("/Pub/tudeonoff", r -> { r.me().put("tudeoff", r.i("tudeoff", 0)); return null; });
		ROUTES.put("/Member/getbgimg", r -> background(r.uid()));
		ROUTES.put("/Actor/getbgimg", r -> background(person(r).getString("u_id")));
		ROUTES.put("/Member/upbgimg", r -> { JSONObject me = r.me(); String[] f = store("bg", part(r, "photo")); me.put("bgimg", f[0]); me.put("bgext", f[1]); return null; });
		ROUTES.put("/Member/get9x", Home::modules);
		ROUTES.put("/Member/getmods", Home::moduleImages);
		ROUTES.put("/Member/setmods", Home::saveModules);
		ROUTES.put("/Yiaxy/setxy", r -> { JSONObject me = users.get(r.viewer()); if (me != null) { me.put("ilat", Jobs.dbl(r, "lat")); me.put("ilng", Jobs.dbl(r, "lng")); } return null; }); // a guest's position is not kept
		ROUTES.put("/Yiaxy/get", r -> list(page(nearby(r), r)));
		ROUTES.put("/Yiaxy/getmap", r -> nearby(r));
		ROUTES.put("/Comp/getitems", r -> list(posts(person(r).getString("u_id"), "61", r, 0, "tid=pid u_id md pid txt imgpath imgext cctimes cmnums shnums asname uimg uimgext")));
		ROUTES.put("/Comp/getactors", Home::companyArtists);
		ROUTES.put("/Team/quit", r -> { String me = r.uid(); if (!rows("fancity").removeIf(m -> me.equals(m.getString("fan")) && r.s("fsid").equals(m.getString("fsid")))) throw new Fail(4, 404, "未加入该粉丝团"); return null; });
		ROUTES.put("/Member/up9x", Home::uploadModule);
		ROUTES.put("/Images/getall", r -> list(images(r)));
		ROUTES.put("/Images/getmyxce", r -> list(albums(r.uid())));
		ROUTES.put("/Images/xcenew", r -> album(r.uid(), r.s("xcename")));
		ROUTES.put("/Images/imgup", Home::uploadPhotos);
		ROUTES.put("/Images/getone", r -> pick(view(post("2", r.s("imgid")), r, true), IMAGE));
		ROUTES.put("/Images/delo", r -> deletePost(r, "2", r.s("imgid")));
		ROUTES.put("/Images/getcate", Home::imagesByCategory);
		ROUTES.put("/Images/gettj", Home::recommendedImages);
		ROUTES.put("/Voice/getone", r -> pick(view(post("21", r.s("pid")), r, true), VOICE));
		ROUTES.put("/Voice/getlist", r -> withUser(r, posts(r.s("uid"), "21", r, 0, VOICE)));
		ROUTES.put("/Voice/delo", r -> deletePost(r, "21", r.s("vid")));
		ROUTES.put("/Voice/onew", r -> { JSONObject p = newPost(r, "21", "mcpath", audio(r), "mctimes", r.s("mctimes"), "txt", r.s("txt")); photo(r, p, "voice"); return null; });
		ROUTES.put("/Weibo/getlist", r -> withUser(r, posts(r.s("uid"), "31", r, 0, WEIBO)));
		ROUTES.put("/Weibo/getone", r -> pick(view(post("31", r.s("pid").isEmpty() ? r.s("tid") : r.s("pid")), r, true), WEIBO));
		ROUTES.put("/Weibo/delo", r -> deletePost(r, "31", r.s("pid").isEmpty() ? r.s("tid") : r.s("pid")));
		ROUTES.put("/Weibo/newone", Home::newWeibo);
		ROUTES.put("/Bfans/getone", r -> pick(view(post("41", r.s("uid").isEmpty() ? r.s("bid") : r.s("uid")), r, true), LIAOBA));
		ROUTES.put("/Bfans/getlist", r -> list(bar(r.s("uid"), null, r)));
		ROUTES.put("/Bfans/getmylist", r -> { JSONObject d = new JSONObject(); d.put("u", card(r.uid())); d.put("list", list(bar(null, r.uid(), r))); return d; });
		ROUTES.put("/Bfans/delo", Home::deleteBarPost);
		ROUTES.put("/Bfans/newone", Home::newBarPost);
		ROUTES.put("/Xing/xinglist", Home::routes);
		ROUTES.put("/Xing/save", Home::saveRoute);
		ROUTES.put("/Xing/delo", r -> deletePost(r, "51", r.s("xid")));
		ROUTES.put("/Star/dingyue", Home::follow);
		ROUTES.put("/Star/undingyue", r -> { String me = r.uid(); if (!rows("follow").removeIf(f -> me.equals(f.getString("uid")) && r.s("uid").equals(f.getString("touid")))) throw new Fail(4, 411, "尚未订阅"); return null; });
		ROUTES.put("/Star/dylist", r -> subscriptions(r, false));
		ROUTES.put("/Star/fslist", r -> subscriptions(r, true));
		ROUTES.put("/Pers/getinvcode", r -> { JSONObject me = r.me(), d = new JSONObject(); if (me.getString("invcode") == null) me.put("invcode", Long.toString(Long.parseLong(me.getString("u_id")) * 7919 + 100000, 36).toUpperCase()); d.put("invcode", me.getString("invcode")); d.put("code", me.getString("invcode")); long n = users.values().stream().filter(u -> me.getString("u_id").equals(u.getString("inviter"))).count(); d.put("title", "已邀请" + n + "位好友认证艺人"); d.put("money", seed.getString("invmoney")); return d; }); // code, title, money (the reward, operator data): as InvitationCodeActivity reads them
		ROUTES.put("/Pers/getvideo", r -> { JSONArray on = r.me().getJSONArray("videoopts"); return on == null || on.isEmpty() ? null : on; });
		ROUTES.put("/Pers/setvideo", Home::toggleVideoOption);
		ROUTES.put("/Fanscity/join", Home::joinFanCity);
		ROUTES.put("/Fanscity/myinfo", r -> { for (JSONObject m : where("fancity", "uid", person(r).getString("u_id"))) if (m.getString("fan").equals(r.uid())) return fanCity(m); return null; });
		ROUTES.put("/Fanscity/getlist", r -> list(fanCities(r), "cityid cityname"));
		ROUTES.put("/Fanscity/getfans", Home::fanCityMembers);
		ROUTES.put("/Fanscity/getareas", r -> list(fanCities(r), "areaid=cityid areaname=cityname img imgext fansnums=nums"));
		ROUTES.put("/Team/getjoin", Home::teams);
		ROUTES.put("/Comp/saveinfo", Home::saveCompany);
		ROUTES.put("/Comp/getinfo", r -> { JSONObject a = person(r), d = pick(a, "aboutme img asname addr u_id uphone gender imgext shi sheng fullname"); d.put("shengshi", (Jobs.cityName(String.valueOf(a.getString("sheng"))) + " " + Jobs.cityName(String.valueOf(a.getString("shi")))).trim()); d.put("yitype", a.getJSONArray("tps").isEmpty() ? "" : a.getJSONArray("tps").getJSONObject(0).getString("yitype")); return d; });
		ROUTES.put("/Comp/getjlH", Home::resumePage);
		OPEN.add("/Comp/getjlH");
	}

	/** The user named by uid, or the viewer when none is named. */
	static JSONObject person(Req r) {
		String uid = r.s("uid");
		JSONObject a = users.get(uid.isEmpty() || uid.equals("0") ? r.viewer() : uid);
		if (a == null) throw new Fail(4, 404, "用户不存在");
		return a;
	}

	/** {u: the user's home info, list} (Voice/getlist, as UserInfoBean reads u). */
	static Object withUser(Req r, List<JSONObject> list) {
		JSONObject d = new JSONObject();
		d.put("u", Account.home(r));
		d.put("list", list(list));
		return d;
	}

	static Object saveAll(Req r) {
		JSONObject me = r.me();
		for (String f : PROFILE.split(" ")) {
			String[] kv = f.split("=");
			String k = r.p.containsKey(kv[0]) ? kv[0] : kv[kv.length - 1]; // the field's name in Pers/getall, or the stored one (aboutme)
			if (r.p.containsKey(k) && !kv[0].equals("uemail") && !kv[0].equals("uphone"))
				me.put(kv[kv.length - 1], kv[0].equals("asname") ? Account.checkAsname(r.s("asname"), me) : r.s(k));
		}
		return null;
	}

	/** Résumé: the fields typed, the images kept (ids in old) and the new ones (photo[0..n]) as the JSON list expimg. */
	static Object saveResume(Req r) throws Exception {
		JSONObject me = r.me();
		for (String f : "fullname gender sheng shi bodyh bodyw bwh shoes expdes".split(" ")) if (r.p.containsKey(f)) me.put(f, r.s(f));
		List<String> keep = java.util.Arrays.asList(r.s("old").split(","));
		JSONArray imgs = new JSONArray();
		String old = me.getString("expimg");
		if (old != null && !old.isEmpty()) for (Object o : JSON.parseArray(old)) if (keep.contains(((JSONObject) o).getString("id"))) imgs.add(o);
		for (Part p : r.files.values()) {
			String[] f = store("resume", p);
			JSONObject img = new JSONObject(true);
			img.put("id", nextId());
			img.put("imgurl", "/" + f[0] + f[1]);
			img.put("imgratio", ratio(p.data));
			img.put("size", String.valueOf(p.data.length));
			img.put("cctimes", now());
			imgs.add(img);
		}
		me.put("expimg", imgs.isEmpty() ? "" : imgs.toJSONString());
		return null;
	}

	/** Width / height of an image, "1" when it cannot be read. */
	static String ratio(byte[] data) {
		try {
			java.awt.image.BufferedImage i = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(data));
			return String.format("%.2f", i.getWidth() / (double) i.getHeight());
		} catch (Exception e) {
			return "1";
		}
	}

	static Object background(String uid) {
		JSONObject a = users.get(uid);
		if (a == null || a.getString("bgimg") == null) return null;
		return pick(a, "bgimg bgext");
	}

	/** The home modules (id, name; type "1"): artists and companies have their own sets. */
	/** id, name, the user types having it, the channel of its picture. */
	static final String[][] MODULES = {{"1", "微博", "12", "wenben"}, {"2", "声音", "2", "shyin"}, {"3", "图片", "12", "tupian"}, {"4", "音乐", "2", "yinyue"},
		{"5", "视频", "12", "shipin"}, {"6", "聊吧", "2", "huati"}, {"7", "行程", "2", "xcheng"}, {"8", "订阅", "02", "fensi"}, {"10", "公司作品", "1", ""},
		{"11", "公司艺人", "1", ""}, {"13", "网页", "1", ""}, {"14", "履历", "2", "jianli"}};

	/**
	 * A user's home page (uid): itemimg = a JSON string of ActorMainBean: the nine module images
	 * (channel -> {id, img, imgext}), fans count, whether the viewer follows, the modules of the
	 * user's type and the newest video's address (modurl).
	 */
	static Object modules(Req r) {
		JSONObject a = person(r), main = new JSONObject(true), items = a.getJSONObject("items");
		if (items != null) main.putAll(items);
		for (String c : CHANNELS.split(" ")) if (!main.containsKey(c)) { JSONObject e = new JSONObject(true); e.put("img", ""); e.put("imgext", ""); main.put(c, e); }
		String uid = a.getString("u_id");
		main.put("fwnums", String.valueOf(where("follow", "touid", uid).size()));
		boolean isfw = false;
		for (JSONObject f : where("follow", "touid", uid)) isfw |= r.viewer().equals(f.getString("uid"));
		main.put("isfw", isfw ? "1" : "0");
		JSONArray mods = new JSONArray();
		JSONObject off = a.getJSONObject("mods");
		for (String[] m : MODULES)
			if (m[2].contains(String.valueOf(a.getString("utype"))) && (off == null || !"0".equals(off.getString(m[0])))) {
				JSONObject mod = new JSONObject(true);
				mod.put("id", m[0]);
				mod.put("name", m[1]);
				mod.put("type", "1");
				mod.put("url", "");
				mods.add(mod);
			}
		main.put("modules", mods);
		for (JSONObject p : where("post", "u_id", uid)) if ("15".equals(p.getString("md"))) { main.put("modurl", "http://video.example/" + p.getString("vurl")); break; }
		JSONObject d = new JSONObject();
		d.put("itemimg", main.toJSONString());
		return d;
	}

	/** The modules the user shows (module id, with its channel picture), all of its type unless switched off; mall "1" when none is off. */
	static Object moduleImages(Req r) {
		JSONObject a = person(r), items = a.getJSONObject("items"), mods = a.getJSONObject("mods"), d = new JSONObject();
		JSONArray l = new JSONArray();
		for (String[] m : MODULES)
			if (m[2].contains(String.valueOf(a.getString("utype"))) && (mods == null || !"0".equals(mods.getString(m[0])))) {
				JSONObject i = new JSONObject(true), pic = items == null ? null : items.getJSONObject(m[3]);
				i.put("id", m[0]);
				i.put("img", pic == null ? "" : pic.getString("img"));
				i.put("imgext", pic == null ? "" : pic.getString("imgext"));
				l.add(i);
			}
		d.put("mall", mods == null || !mods.containsValue("0") ? "1" : "0");
		d.put("list", l);
		return d;
	}

	/** mods = JSON [{module id: "1" on / "0" off}, ...]. */
	static Object saveModules(Req r) {
		JSONObject me = r.me(), mods = me.getJSONObject("mods");
		if (mods == null) me.put("mods", mods = new JSONObject(true));
		for (Object o : JSON.parseArray(r.s("mods"))) for (java.util.Map.Entry<String, Object> e : ((JSONObject) o).entrySet()) mods.put(e.getKey(), "0".equals(String.valueOf(e.getValue())) ? "0" : "1");
		return null;
	}

	static final String CHANNELS = "wenben shyin tupian huati shipin yinyue fensi xcheng jianli";

	static Object uploadModule(Req r) {
		JSONObject me = r.me();
		if (!(" " + CHANNELS + " ").contains(" " + r.s("channel") + " ")) throw new Fail(4, 400, "模块不存在");
		String[] f = store("module", part(r, "photo"));
		JSONObject items = me.getJSONObject("items"), i = new JSONObject(true);
		if (items == null) me.put("items", items = new JSONObject(true));
		i.put("id", r.s("channel"));
		i.put("img", f[0]);
		i.put("imgext", f[1]);
		items.put(r.s("channel"), i);
		return null;
	}

	/** Switches one of the home video options (11, 12, 13) on or off. */
	static Object toggleVideoOption(Req r) {
		JSONObject me = r.me();
		if (!r.s("opt").matches("1[123]")) throw new Fail(4, 400, "选项错误");
		JSONArray on = me.getJSONArray("videoopts");
		if (on == null) me.put("videoopts", on = new JSONArray());
		if (!on.remove(r.s("opt"))) on.add(r.s("opt"));
		return null;
	}

	// ------------------------------------------------ photos and albums

	static List<JSONObject> images(Req r) {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject p : posts(r.s("uid"), "2", r, 0, IMAGE)) if (r.s("xceid").isEmpty() || r.s("xceid").equals(p.getString("xceid"))) out.add(p);
		return out;
	}

	/** The user's albums, each with its newest photo as cover (imgname/imgext). */
	static List<JSONObject> albums(String uid) {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject a : where("album", "u_id", uid)) {
			JSONObject d = pick(a, "xceid xcename");
			for (JSONObject p : where("post", "xceid", a.getString("xceid"))) { d.put("imgname", p.getString("imgpath")); d.put("imgext", p.getString("imgext")); break; }
			out.add(d);
		}
		return out;
	}

	/** The user's album of that name, made when missing. */
	static JSONObject album(String uid, String name) {
		if (name.isEmpty()) throw new Fail(4, 401, "请填写相册名称");
		for (JSONObject a : where("album", "u_id", uid)) if (name.equals(a.getString("xcename"))) return pick(a, "xceid xcename");
		return pick(add("album", "xceid", nextId(), "xcename", name, "u_id", uid), "xceid xcename");
	}

	static Object uploadPhotos(Req r) {
		String uid = r.uid();
		JSONObject a = null;
		for (JSONObject x : where("album", "u_id", uid)) if (x.getString("xceid").equals(r.s("xceid"))) a = x;
		if (a == null) a = one("album", "xceid", album(uid, "默认相册").getString("xceid"));
		if (r.files.isEmpty()) throw new Fail(4, 401, "请选择图片");
		for (Part part : r.files.values()) {
			String[] f = store("photo", part);
			newPost(r, "2", "imgpath", f[0], "imgext", f[1], "imgratio", ratio(part.data), "txt", r.s("txt"), "xceid", a.getString("xceid"), "xcename", a.getString("xcename"), "photon", "1");
		}
		return null;
	}

	/** The post's optional picture (part photo) as imgpath/imgext/imgratio. */
	static void photo(Req r, JSONObject post, String folder) {
		Part p = r.files.get("photo");
		if (p == null) return;
		String[] f = store(folder, p);
		post.put("imgpath", f[0]);
		post.put("imgext", f[1]);
		post.put("imgratio", ratio(p.data));
	}

	/** The recording (part mp3), stored; its path with extension (mcpath). */
	static String audio(Req r) {
		String[] f = store("voice", part(r, "mp3"));
		return f[0] + f[1];
	}

	// ------------------------------------------------ microblog and fan chat bar

	/** Several pictures (photo, photo[0..n]): the first as imgpath, all as imgs = JSON string [{imgUrl, imgMidUrl (full addresses), imgratio}]. */
	static void pictures(Req r, JSONObject post, String folder) {
		JSONArray imgs = new JSONArray();
		for (Part p : r.files.values()) {
			if (p.filename.toLowerCase().matches(".*\\.(mp3|amr|aac)")) continue;
			String[] f = store(folder, p);
			if (imgs.isEmpty()) { post.put("imgpath", f[0]); post.put("imgext", f[1]); post.put("imgratio", ratio(p.data)); }
			JSONObject i = new JSONObject(true);
			i.put("imgUrl", "http://images.example/" + f[0] + f[1]); // shown as they are (PhotoViewActivity)
			i.put("imgMidUrl", "http://images.example/" + f[0] + "mid" + f[1]);
			i.put("imgratio", ratio(p.data));
			imgs.add(i);
		}
		post.put("imgs", imgs.isEmpty() ? "" : imgs.toJSONString());
	}

	static Object newWeibo(Req r) {
		if (r.s("txt").isEmpty() && r.files.isEmpty()) throw new Fail(4, 410, "内容不能为空");
		JSONObject p = newPost(r, "31", "txt", r.s("txt"));
		pictures(r, p, "weibo");
		JSONObject d = new JSONObject();
		d.put("tid", p.getString("pid"));
		return d;
	}

	/** Fan-bar posts on owner's bar, or those poster wrote. */
	static List<JSONObject> bar(String owner, String poster, Req r) {
		List<JSONObject> all = new ArrayList<>();
		for (JSONObject p : where("post", "md", "41"))
			if ((owner == null || owner.equals(p.getString("buid"))) && (poster == null || poster.equals(p.getString("u_id")))) all.add(pick(view(p, r, false), LIAOBA));
		return page(all, r);
	}

	static Object newBarPost(Req r) {
		if (!users.containsKey(r.s("uid"))) throw new Fail(4, 404, "用户不存在");
		if (r.s("txt").isEmpty() && r.files.isEmpty()) throw new Fail(4, 410, "内容不能为空");
		JSONObject p = newPost(r, "41", "buid", r.s("uid"), "txt", r.s("txt"));
		if (r.files.containsKey("mp3")) { p.put("mcpath", audio(r)); p.put("mctimes", r.s("mctimes")); }
		pictures(r, p, "bfans");
		return null;
	}

	/** The poster, or the owner of the bar, may delete a fan-bar post. */
	static Object deleteBarPost(Req r) {
		JSONObject p = post("41", r.s("bid"));
		if (r.uid().equals(p.getString("buid"))) p.put("u_id", r.uid());
		return deletePost(r, "41", r.s("bid"));
	}

	// ------------------------------------------------ itinerary

	/** The user's itinerary in month mon (yyyyMM), by time. */
	static Object routes(Req r) {
		List<JSONObject> out = new ArrayList<>();
		Calendar c = Calendar.getInstance();
		for (JSONObject p : where("post", "md", "51")) {
			if (!p.getString("u_id").equals(person(r).getString("u_id"))) continue;
			c.setTimeInMillis(p.getLongValue("xtimes") * 1000);
			if (r.s("mon").isEmpty() || r.s("mon").equals(String.format("%04d%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1))) out.add(pick(p, ROUTE));
		}
		out.sort((x, y) -> Long.compare(x.getLongValue("xtimes"), y.getLongValue("xtimes")));
		return list(out);
	}

	/** A new route, or the viewer's route xid changed. */
	static Object saveRoute(Req r) {
		if (r.s("title").isEmpty() || !r.s("xtimes").matches("\\d+")) throw new Fail(4, 401, "请填写行程标题和日期");
		JSONObject p = r.s("xid").isEmpty() ? newPost(r, "51") : post("51", r.s("xid"));
		if (!p.getString("u_id").equals(r.uid())) throw new Fail(4, 403, "无权修改");
		for (String f : "title venue addr xtimes timea timeb".split(" ")) p.put(f, r.s(f));
		for (String f : new String[]{"timea", "timeb"}) if (!p.getString(f).matches("\\d+")) p.put(f, r.s("xtimes")); // no hours chosen: the day itself
		return null;
	}

	/** Photos of artists in a category (category = top, subcategory = sub), newest first. */
	static Object imagesByCategory(Req r) {
		List<JSONObject> all = new ArrayList<>();
		for (JSONObject p : where("post", "md", "2")) {
			JSONObject a = users.get(p.getString("u_id"));
			boolean in = r.s("category").isEmpty() && r.s("subcategory").isEmpty();
			for (Object o : a.getJSONArray("tps")) {
				JSONObject t = (JSONObject) o;
				in |= (r.s("category").isEmpty() || r.s("category").equals(t.getString("yitype"))) && (r.s("subcategory").isEmpty() || r.s("subcategory").equals(t.getString("yitp2")));
			}
			if (in) all.add(pick(view(p, r, false), IMAGE));
		}
		return list(page(all, r));
	}

	/** The photos of uid most liked and commented, best first (tjnums = likes + comments). */
	static Object recommendedImages(Req r) {
		List<JSONObject> all = new ArrayList<>();
		for (JSONObject p : where("post", "u_id", person(r).getString("u_id")))
			if ("2".equals(p.getString("md"))) {
				JSONObject v = view(p, r, false);
				v.put("tjnums", String.valueOf(v.getIntValue("zannums") + v.getIntValue("cmnums")));
				if (v.getIntValue("tjnums") > 0) all.add(pick(v, IMAGE));
			}
		all.sort((x, y) -> y.getIntValue("tjnums") - x.getIntValue("tjnums"));
		return list(page(all, r));
	}

	// ------------------------------------------------ follows

	static Object follow(Req r) {
		String me = r.uid();
		for (String to : (r.s("uid").isEmpty() ? r.s("touid") : r.s("uid")).split(",")) {
			to = to.trim();
			if (!users.containsKey(to)) throw new Fail(4, 404, "用户不存在");
			if (to.equals(me)) throw new Fail(4, 411, "不能关注自己");
			for (JSONObject f : rows("follow")) if (me.equals(f.getString("uid")) && to.equals(f.getString("touid"))) throw new Fail(4, 411, "已关注");
			add("follow", "uid", me, "touid", to, "cctimes", now(), "read", false);
		}
		return null;
	}

	/** Those uid subscribes to, or (fans) those who subscribe to uid (Subscribe: muid uid, suid the other, isite "1" when both follow each other). */
	static Object subscriptions(Req r, boolean fans) {
		String uid = person(r).getString("u_id");
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject f : page(where("follow", fans ? "touid" : "uid", uid), r)) {
			String other = f.getString(fans ? "uid" : "touid");
			JSONObject c = card(other), d = new JSONObject(true);
			d.put("muid", uid);
			d.put("suid", other);
			d.put("asname", c.getString("asname"));
			d.put("img", c.getString("img"));
			d.put("imgext", c.getString("imgext"));
			boolean back = false;
			for (JSONObject g : rows("follow")) back |= (fans ? uid : other).equals(g.getString("uid")) && (fans ? other : uid).equals(g.getString("touid"));
			d.put("isite", back ? "1" : "0");
			out.add(d);
		}
		return list(out);
	}

	// ------------------------------------------------ fan groups by city

	/** A fan joins the group of artist uid in a city (one city per artist); exp grows with the fan's comments on the artist's posts. */
	static Object joinFanCity(Req r) {
		String artist = person(r).getString("u_id"), me = r.uid();
		if (artist.equals(me)) throw new Fail(4, 403, "不能加入自己的粉丝团");
		if (Jobs.cityName(r.s("cityid")).isEmpty()) throw new Fail(4, 404, "城市不存在");
		rows("fancity").removeIf(m -> artist.equals(m.getString("uid")) && me.equals(m.getString("fan")));
		add("fancity", "fsid", nextId(), "uid", artist, "fan", me, "cityid", r.s("cityid"), "time_lg", now());
		return null;
	}

	static JSONObject fanCity(JSONObject m) {
		JSONObject d = pick(m, "fsid cityid time_lg");
		d.put("cityname", Jobs.cityName(m.getString("cityid")));
		d.put("exp", String.valueOf(exp(m)));
		return d;
	}

	static int exp(JSONObject m) {
		int n = 0;
		for (JSONObject c : where("comment", "u_id", m.getString("fan"))) if (m.getString("uid").equals(c.getString("touid"))) n += 10;
		return n;
	}

	/** The places with fans of uid: with no cityid (or "0"), 全部 then the provinces; under province cityid, its cities; with their member counts and the artist's picture. */
	static List<JSONObject> fanCities(Req r) {
		String artist = person(r).getString("u_id"), in = r.s("cityid").equals("0") ? "" : r.s("cityid");
		JSONObject byCity = new JSONObject(true);
		List<JSONObject> members = where("fancity", "uid", artist);
		for (JSONObject m : members) {
			String city = m.getString("cityid"), top = parentCity(city).matches("0?") ? city : parentCity(city), key = in.isEmpty() ? top : city;
			if (!in.isEmpty() && !in.equals(city) && !in.equals(top)) continue;
			if (in.isEmpty() && byCity.isEmpty()) byCity.put("0", place(artist, "0", "全部", members.size()));
			if (!byCity.containsKey(key)) byCity.put(key, place(artist, key, Jobs.cityName(key), 0));
			byCity.getJSONObject(key).put("nums", byCity.getJSONObject(key).getIntValue("nums") + 1);
		}
		List<JSONObject> out = new ArrayList<>();
		for (Object o : byCity.values()) out.add((JSONObject) o);
		return page(out, r);
	}

	static JSONObject place(String artist, String cityid, String name, int nums) {
		JSONObject c = card(artist);
		c.put("cityid", cityid);
		c.put("cityname", name);
		c.put("nums", nums);
		return c;
	}

	/** Artists with a position (Yiaxy/setxy) near lat/lng or inside the box sLat..eLat, sLng..eLng, by yitype/yit2/gender; dist in km. */
	static List<JSONObject> nearby(Req r) {
		double lat = Jobs.dbl(r, "lat"), lng = Jobs.dbl(r, "lng");
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject a : people("2", r.s("yitype"), r)) { // category, sub-category (yit2) and gender as the artist lists
			if (!a.containsKey("ilat")) continue;
			if (r.p.containsKey("sLat") && !(Jobs.between(a.getDoubleValue("ilat"), Jobs.dbl(r, "sLat"), Jobs.dbl(r, "eLat")) && Jobs.between(a.getDoubleValue("ilng"), Jobs.dbl(r, "sLng"), Jobs.dbl(r, "eLng")))) continue;
			JSONObject d = pick(a, "u_id asname img imgext ilng ilat");
			double p1 = Math.toRadians(lat), p2 = Math.toRadians(a.getDoubleValue("ilat")), dl = Math.toRadians(a.getDoubleValue("ilng") - lng);
			d.put("dist", String.format("%.1f", 6371 * Math.acos(Math.min(1, Math.sin(p1) * Math.sin(p2) + Math.cos(p1) * Math.cos(p2) * Math.cos(dl)))));
			out.add(d);
		}
		out.sort((x, y) -> Double.compare(x.getDoubleValue("dist"), y.getDoubleValue("dist")));
		return out;
	}

	/** The artists who performed for company uid (a confirmed invitation). */
	static Object companyArtists(Req r) {
		List<String> seen = new ArrayList<>();
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject y : where("invitation", "yq_uid", person(r).getString("u_id")))
			if (!y.getString("js_times").isEmpty() && !seen.contains(y.getString("to_uid"))) {
				seen.add(y.getString("to_uid"));
				out.add(pick(users.get(y.getString("to_uid")), "u_id asname bgimg bgext"));
			}
		return list(page(out, r));
	}

	static String parentCity(String id) {
		for (Object o : seedList("cities")) if (id.equals(((JSONObject) o).getString("cityid"))) return ((JSONObject) o).getString("pid");
		return "";
	}

	/** The fans of uid in city cityid, by experience. */
	static Object fanCityMembers(Req r) {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject m : where("fancity", "uid", person(r).getString("u_id")))
			if (r.s("cityid").matches("0?") || r.s("cityid").equals(m.getString("cityid")) || r.s("cityid").equals(parentCity(m.getString("cityid")))) {
				JSONObject c = card(m.getString("fan")), d = new JSONObject(true);
				d.put("suid", m.getString("fan"));
				d.put("asname", c.getString("asname"));
				d.put("img", c.getString("img"));
				d.put("imgext", c.getString("imgext"));
				d.put("exp", String.valueOf(exp(m)));
				d.put("time_lg", m.getString("time_lg"));
				out.add(d);
			}
		out.sort((x, y) -> y.getIntValue("exp") - x.getIntValue("exp"));
		return list(page(out, r));
	}

	/** The fan groups uid joined: each artist with its member count and uid's experience there. */
	static Object teams(Req r) {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject m : page(where("fancity", "fan", person(r).getString("u_id")), r)) {
			JSONObject a = users.get(m.getString("uid")), d = pick(a, "u_id fullname asname img imgext sheng shi");
			d.put("isvip", "1".equals(a.getString("vrname")) ? "1" : "0");
			d.put("fsnums", String.valueOf(where("fancity", "uid", m.getString("uid")).size()));
			d.put("cctimes", m.getString("time_lg"));
			d.put("fsid", m.getString("fsid"));
			d.put("exp", String.valueOf(exp(m)));
			out.add(d);
		}
		return list(out);
	}

	// ------------------------------------------------ company

	static Object saveCompany(Req r) {
		JSONObject me = r.me();
		for (String f : "uphone addr sheng shi aboutme".split(" ")) if (r.p.containsKey(f)) me.put(f, r.s(f));
		return pick(me, "u_id uphone addr sheng shi aboutme");
	}

	/** The résumé page (Comp/getjlH?uid=): the profile and the résumé fields as HTML. */
	static Object resumePage(Req r) {
		JSONObject a = users.get(r.s("uid"));
		if (a == null) return new Page(html("个人简历", "<p>用户不存在</p>"));
		StringBuilder b = new StringBuilder("<table>");
		String[][] rows = {{"昵称", "asname"}, {"姓名", "fullname"}, {"身高(cm)", "bodyh"}, {"体重(kg)", "bodyw"}, {"三围", "bwh"}, {"鞋码", "shoes"}, {"经历", "expdes"}, {"简介", "aboutme"}};
		for (String[] row : rows) if (a.getString(row[1]) != null && !a.getString(row[1]).isEmpty())
			b.append("<tr><td>").append(row[0]).append("</td><td>").append(a.getString(row[1]).replace("<", "&lt;")).append("</td></tr>");
		return new Page(html("个人简历", b.append("</table>").toString()));
	}
}
