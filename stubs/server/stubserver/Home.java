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

	static final String PROFILE = "asname birthday bloodtype citya=sheng cityb=shi company fullname gender intro jobs major marry mycom qq school uemail=email uphone=phone weibo";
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
		ROUTES.put("/Member/up9x", Home::uploadModule);
		ROUTES.put("/Images/getall", r -> list(images(r)));
		ROUTES.put("/Images/getmyxce", r -> list(albums(r.uid())));
		ROUTES.put("/Images/xcenew", r -> album(r.uid(), r.s("xcename")));
		ROUTES.put("/Images/imgup", Home::uploadPhotos);
		ROUTES.put("/Voice/getone", r -> pick(view(post("21", r.s("pid")), r, true), VOICE));
		ROUTES.put("/Voice/getlist", r -> withUser(r, posts(r.s("uid"), "21", r, 0, VOICE)));
		ROUTES.put("/Voice/delo", r -> deletePost(r, "21", r.s("vid")));
		ROUTES.put("/Voice/onew", r -> { JSONObject p = newPost(r, "21", "mcpath", audio(r), "mctimes", r.s("mctimes"), "txt", r.s("txt")); photo(r, p, "voice"); return null; });
		ROUTES.put("/Weibo/getlist", r -> list(posts(r.s("uid"), "31", r, 0, WEIBO)));
		ROUTES.put("/Weibo/getone", r -> pick(view(post("31", r.s("tid")), r, true), WEIBO));
		ROUTES.put("/Weibo/delo", r -> deletePost(r, "31", r.s("tid")));
		ROUTES.put("/Weibo/newone", Home::newWeibo);
		ROUTES.put("/Bfans/getone", r -> pick(view(post("41", r.s("uid").isEmpty() ? r.s("bid") : r.s("uid")), r, true), LIAOBA));
		ROUTES.put("/Bfans/getlist", r -> list(bar(r.s("uid"), null, r)));
		ROUTES.put("/Bfans/getmylist", r -> { JSONObject d = new JSONObject(); d.put("u", card(r.uid())); d.put("list", list(bar(null, r.uid(), r))); return d; });
		ROUTES.put("/Bfans/delo", Home::deleteBarPost);
		ROUTES.put("/Bfans/newone", Home::newBarPost);
		ROUTES.put("/Xing/xinglist", Home::routes);
		ROUTES.put("/Xing/save", Home::saveRoute);
		ROUTES.put("/Xing/delo", r -> deletePost(r, "51", r.s("xid")));
		ROUTES.put("/Fans/follow", Home::follow);
		ROUTES.put("/Fans/unfollow", r -> { String me = r.uid(); if (!rows("follow").removeIf(f -> me.equals(f.getString("uid")) && r.s("touid").equals(f.getString("touid")))) throw new Fail(4, 411, "尚未关注"); return null; });
		ROUTES.put("/Fans/getlist", Home::fans);
		ROUTES.put("/Comp/saveinfo", Home::saveCompany);
		ROUTES.put("/Comp/getinfo", r -> pick(person(r), "u_id asname intro=aboutme addr phone=uphone sheng shi web=weburl"));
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
			if (r.p.containsKey(kv[0]) && !kv[0].equals("uemail") && !kv[0].equals("uphone"))
				me.put(kv[kv.length - 1], kv[0].equals("asname") ? Account.checkAsname(r.s("asname"), me) : r.s(kv[0]));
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
		if (old != null) for (Object o : JSON.parseArray(old)) if (keep.contains(((JSONObject) o).getString("id"))) imgs.add(o);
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

	/** The nine module images of the viewer's home (itemimg: a JSON string, channel -> image path). */
	static Object modules(Req r) {
		JSONObject me = r.me(), items = me.getJSONObject("items");
		if (items == null) return null;
		JSONObject d = new JSONObject();
		d.put("itemimg", items.toJSONString());
		return d;
	}

	static final String CHANNELS = "wenben shyin tupian huati shipin yinyue fensi xcheng jianli";

	static Object uploadModule(Req r) {
		JSONObject me = r.me();
		if (!(" " + CHANNELS + " ").contains(" " + r.s("channel") + " ")) throw new Fail(4, 400, "模块不存在");
		String[] f = store("module", part(r, "photo"));
		JSONObject items = me.getJSONObject("items");
		if (items == null) me.put("items", items = new JSONObject(true));
		items.put(r.s("channel"), f[0] + f[1]);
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

	/** Several pictures (photo, photo[0..n]): the first as imgpath, all as imgs = [{imgUrl, imgMidUrl, imgratio}]. */
	static void pictures(Req r, JSONObject post, String folder) {
		JSONArray imgs = new JSONArray();
		for (Part p : r.files.values()) {
			if (p.filename.toLowerCase().matches(".*\\.(mp3|amr|aac)")) continue;
			String[] f = store(folder, p);
			if (imgs.isEmpty()) { post.put("imgpath", f[0]); post.put("imgext", f[1]); post.put("imgratio", ratio(p.data)); }
			JSONObject i = new JSONObject(true);
			i.put("imgUrl", f[0] + f[1]);
			i.put("imgMidUrl", f[0] + "mid" + f[1]);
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
		return null;
	}

	// ------------------------------------------------ follows

	static Object follow(Req r) {
		String me = r.uid();
		for (String to : r.s("touid").split(",")) {
			to = to.trim();
			if (!users.containsKey(to)) throw new Fail(4, 404, "用户不存在");
			if (to.equals(me)) throw new Fail(4, 411, "不能关注自己");
			for (JSONObject f : rows("follow")) if (me.equals(f.getString("uid")) && to.equals(f.getString("touid"))) throw new Fail(4, 411, "已关注");
			add("follow", "uid", me, "touid", to, "cctimes", now(), "read", false);
		}
		return null;
	}

	/** The user's fans (type fans) or those the user follows, newest first, with the viewer's relation. */
	static Object fans(Req r) {
		String uid = person(r).getString("u_id"), viewer = r.viewer();
		boolean fans = !"follow".equals(r.s("type"));
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject f : page(where("follow", fans ? "touid" : "uid", uid), r)) {
			String other = f.getString(fans ? "uid" : "touid");
			if (fans && uid.equals(viewer)) f.put("read", true);
			JSONObject c = card(other);
			c.put("cctimes", f.getString("cctimes"));
			boolean isfw = false, gzme = false;
			for (JSONObject g : rows("follow")) {
				isfw |= viewer.equals(g.getString("uid")) && other.equals(g.getString("touid"));
				gzme |= other.equals(g.getString("uid")) && viewer.equals(g.getString("touid"));
			}
			c.put("isfw", isfw ? "1" : "0");
			c.put("gzme", gzme ? "1" : "0");
			out.add(c);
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
