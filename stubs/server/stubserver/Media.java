package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import static stubserver.StubServer.*;
import static stubserver.Content.*;

/** Music and uploads, comments, likes, shares, rewards lists, private messages. */
final class Media {
	private Media() {}

	static final String MUSIC = "albumid mcpath mcname pid singer mcid=pid u_id cctimes cmnums playnums zannums asname zan";
	static final String MV = "mvid=pid mvname mvimg mvimgext url cmnums playnums shnums md pid";
	static final String ALL_MUSIC = "mcid=pid mcname mcpath singer playnums cmnums u_id";
	static final String COMMENT = "id gender mctimes mcpath img buid imgext asname cctimes u_id txt pid md isdel repcid repuid repasname";

	static void register() {
		ROUTES.put("/Music/getlist", r -> list(playable(posts(r.s("uid"), "5", r, 0, ALL_MUSIC))));
		ROUTES.put("/Music/getamlist", r -> { List<JSONObject> l = new ArrayList<>(); for (JSONObject m : posts(r.s("uid"), "5", r, 0, ALL_MUSIC + " albumid")) if (r.s("subtitle").equals(m.getString("albumid"))) l.add(m); return list(playable(l)); });
		ROUTES.put("/Music/getone", r -> pick(view(post("5", r.s("mcid").isEmpty() ? r.s("pid") : r.s("mcid")), r, true), MUSIC));
		ROUTES.put("/Music/delo", r -> deletePost(r, "5", r.s("mcid").isEmpty() ? r.s("pid") : r.s("mcid")));
		ROUTES.put("/Music/getbgimg", r -> { JSONObject a = Home.person(r), d = new JSONObject(); boolean bg = a.getString("bgimg") != null; d.put("img", a.getString(bg ? "bgimg" : "img")); d.put("imgext", a.getString(bg ? "bgext" : "imgext")); return d; });
		ROUTES.put("/Music/getalbums", r -> list(page(where("album", "u_id", "music:" + r.s("uid")), r)));
		ROUTES.put("/Music/getamimg", r -> pick(one("album", "amid", r.s("amid")), "amimg amimgext"));
		ROUTES.put("/Music/collect", r -> { one("album", "amid", r.s("amid")); return null; });
		ROUTES.put("/Music/collectmusic", r -> { String me = r.uid(); post("5", r.s("mcid")); for (JSONObject c : where("collect", "uid", me)) if (r.s("mcid").equals(c.getString("mcid"))) throw new Fail(4, 401, "已经收藏过了"); add("collect", "uid", me, "mcid", r.s("mcid"), "cctimes", now()); return null; });
		ROUTES.put("/Music/getnums", r -> { JSONObject d = new JSONObject(); d.put("music", String.valueOf(posts(r.s("uid"), "5", r, Integer.MAX_VALUE, null).size())); d.put("albums", String.valueOf(where("album", "u_id", "music:" + r.s("uid")).size())); d.put("mv", String.valueOf(posts(r.s("uid"), "4", r, Integer.MAX_VALUE, null).size())); return d; });
		ROUTES.put("/Comment/getbyme", r -> commentList(r, where("comment", "u_id", r.uid())));
		ROUTES.put("/Comment/gettome", r -> { List<JSONObject> l = new ArrayList<>(); for (JSONObject c : where("comment", "touid", r.uid())) { if (!c.getString("u_id").equals(r.uid())) { c.put("read", true); l.add(c); } } return commentList(r, l); });
		ROUTES.put("/Goods/getgoods", r -> { JSONObject d = new JSONObject(); d.put("goodsid", ""); for (JSONObject g : rows("goods")) if (r.s("pid").equals(g.getString("pid")) && r.s("md").equals(g.getString("md")) && r.viewer().equals(g.getString("uid"))) d.put("goodsid", g.getString("goodsid")); return d; });
		ROUTES.put("/Comment/rdplay", r -> { for (JSONObject p : rows("post")) if (r.s("pid").equals(p.getString("pid"))) { p.put("playnums", p.getIntValue("playnums") + 1); return null; } owner(r.s("md"), r.s("pid")); return null; });
		ROUTES.put("/Music/getmv", r -> list(posts(r.s("uid"), "4", r, 0, MV)));
		ROUTES.put("/Music/getonemv", r -> pick(view(post("4", r.s("mvid")), r, true), MV));
		ROUTES.put("/Music/delmv", r -> deletePost(r, "4", r.s("mvid")));
		ROUTES.put("/Apps/addmedia", Media::addMedia);
		OPEN.add("/Apps/addmedia");
		ROUTES.put("/Upload/newmusic", Media::newUpload);
		ROUTES.put("/Upload/chunk", Media::chunk);
		ROUTES.put("/Comment/get", Media::comments);
		ROUTES.put("/Comment/newone", Media::newComment);
		ROUTES.put("/Comment/delo", Media::deleteComment);
		ROUTES.put("/Goods/setgoods", r -> like(r, true));
		ROUTES.put("/Goods/unsetgoods", r -> like(r, false));
		ROUTES.put("/Comment/rdshare", Media::share);
		ROUTES.put("/Tipex/getlist", r -> list(page(tips(r), r)));
		ROUTES.put("/Tipex/gettotal", Media::tipTotal);
		ROUTES.put("/Msg/send", Media::send);
		ROUTES.put("/Msg/getlist", Media::inbox);
		ROUTES.put("/Msg/getmsg", Media::conversation);
	}

	/** The artist's track lists (AllMusic) hand mcpath to the players as it is: the full URL on the music host. */
	static List<JSONObject> playable(List<JSONObject> l) {
		for (JSONObject m : l) if (m.getString("mcpath") != null && !m.getString("mcpath").startsWith("http")) m.put("mcpath", "http://music.example/" + m.getString("mcpath"));
		return l;
	}

	/** Writes a notice to a user (the notice centre, Notice/get). */
	static void notice(String uid, String title, String text) {
		if (users.containsKey(uid)) add("notice", "uid", uid, "title", title, "text", text, "cctimes", now(), "isread", "0");
	}

	/** The owner of a piece of content (a post, or a news item: nobody). */
	static String owner(String md, String pid) {
		for (JSONObject p : rows("post")) if (pid.equals(p.getString("pid")) && (md == null || md.isEmpty() || md.equals(p.getString("md")) || "42".equals(md) && "41".equals(p.getString("md")))) return p.getString("u_id"); // 42: a comment's fan-bar post
		for (JSONObject n : news()) if ("6".equals(md) && pid.equals(n.getString("nid"))) return "";
		for (JSONObject c : rows("comment")) if ("c".equals(md) && pid.equals(c.getString("id"))) return c.getString("u_id");
		throw new Fail(4, 404, "内容不存在");
	}

	/** The operator puts the seed's MVs (md 4), film/TV/show/other videos (md 11-14) and music albums (holding the artist's songs) on artist uid's pages (nothing in the app sends it). */
	static Object addMedia(Req r) {
		String uid = r.s("uid");
		if (!users.containsKey(uid)) throw new Fail(4, 404, "用户不存在");
		for (Object o : seedList("media")) {
			JSONObject m = (JSONObject) o, p = add("post", "pid", nextId(), "md", m.getString("md"), "u_id", uid, "cctimes", now(), "playnums", 0);
			String f = "media/" + m.getString("id");
			boolean mv = "4".equals(m.getString("md"));
			p.putAll(pick(m, "mvname vname txt vrole"));
			p.put(mv ? "mvimg" : "vimg", f);
			p.put(mv ? "mvimgext" : "vimgext", ".png");
			p.put(mv ? "url" : "vurl", f + ".mp4");
		}
		for (Object o : seedList("albums")) {
			JSONObject a = add("album", "amid", nextId(), "u_id", "music:" + uid, "amname", ((JSONObject) o).getString("amname"), "amimg", "album/" + ((JSONObject) o).getString("id"), "amimgext", ".png", "mcnums", "0", "imgtime", now());
			for (JSONObject p : posts(uid, "5", r, Integer.MAX_VALUE, null)) p.put("albumid", a.getString("amid"));
		}
		return null;
	}

	// ------------------------------------------------ uploads in chunks

	/** Opens an upload (size and max in KB; md5 = md5(fid + size + uid)); one already complete answers upok "1". */
	static Object newUpload(Req r) {
		String uid = r.uid();
		if (!md5(r.s("fid") + r.s("size") + uid).equals(r.s("md5"))) throw new Fail(4, 401, "文件校验失败");
		if (r.s("mcname").isEmpty()) throw new Fail(4, 402, "请填写歌曲名称");
		for (JSONObject u : where("upload", "uid", uid))
			if (r.s("md5").equals(u.getString("md5"))) return pick(u, "uid upid type position bsum size max upok state");
		int size = Math.max(1, r.i("size", 1)), max = 256;
		JSONObject u = add("upload", "uid", uid, "upid", nextId(), "md5", r.s("md5"), "type", r.s("ext").isEmpty() ? "mp3" : r.s("ext"),
				"position", 0, "bsum", (size + max - 1) / max, "size", size, "max", max, "upok", "0", "state", "loading", "fields", pick(r.p, "category language style mcname lyricist composer singer"), "chunks", new ArrayList<byte[]>());
		return pick(u, "uid upid type position bsum size max upok state");
	}

	/** Chunk num (from 1) of sum; the last one completes the file: a music post (a video post for video types). */
	@SuppressWarnings("unchecked")
	static Object chunk(Req r) throws Exception {
		JSONObject u = one("upload", "upid", r.s("upid"));
		if (!u.getString("uid").equals(r.uid())) throw new Fail(4, 403, "无权上传");
		if ("1".equals(u.getString("upok"))) return pick(u, "upid position bsum upok");
		List<byte[]> chunks = (List<byte[]>) u.get("chunks");
		int num = r.i("num", 0), sum = r.i("sum", u.getIntValue("bsum"));
		if (num <= chunks.size()) return pick(u, "upid position bsum upok"); // sent before (a resumed upload): the answer tells where to go on
		if (num != chunks.size() + 1) throw new Fail(4, 402, "分片顺序错误");
		chunks.add(Base64.getDecoder().decode(r.s("data").replaceAll("\\s", "")));
		u.put("position", chunks.size());
		if (chunks.size() >= sum) {
			ByteArrayOutputStream all = new ByteArrayOutputStream();
			for (byte[] c : chunks) all.write(c);
			boolean video = u.getString("type").matches("mp4|3gp|mov|avi|flv");
			String[] f = store(video ? "video" : "music", new Part("x." + u.getString("type"), all.toByteArray()));
			JSONObject fields = u.getJSONObject("fields"), p = newPost(r, video ? "15" : "5");
			p.putAll(fields);
			if (video) { p.put("vurl", f[0] + f[1]); p.put("txt", fields.getString("mcname")); p.put("state", "1"); }
			else p.put("mcpath", f[0] + f[1]);
			u.put("upok", "1");
			u.put("state", "finish");
			chunks.clear();
		}
		return pick(u, "upid position bsum upok");
	}

	// ------------------------------------------------ comments, likes, shares

	static Object comments(Req r) {
		String pid = r.s("pid"), md = r.s("md");
		owner(md, pid);
		List<JSONObject> all = new ArrayList<>();
		for (JSONObject c : where("comment", "pid", pid)) if (md.isEmpty() || md.equals(c.getString("md"))) all.add(c);
		return commentList(r, all);
	}

	/** A page of comments as CommentBean: the commenter, the post's owner (buid), whether its post was deleted (isdel), whom it answers. */
	static Object commentList(Req r, List<JSONObject> all) {
		String viewer = r.viewer();
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject c : page(all, r)) {
			String owner = c.getString("touid");
			JSONObject v = new JSONObject(true);
			v.putAll(c);
			JSONObject a = users.get(c.getString("u_id"));
			v.putAll(card(c.getString("u_id")));
			v.put("gender", a == null ? "0" : a.getString("gender"));
			v.put("buid", owner);
			try { owner(c.getString("md"), c.getString("pid")); v.put("isdel", "0"); } catch (Fail gone) { v.put("isdel", "1"); } // the post was deleted
			v.put("repasname", c.getString("repuid") == null || c.getString("repuid").isEmpty() ? "" : card(c.getString("repuid")).getString("asname"));
			if (viewer.equals(owner)) c.put("read", true);
			out.add(pick(v, COMMENT));
		}
		return list(out);
	}

	/** A comment (text, or with a picture part photo, or a recording part mp3 of mctimes seconds), answering repcid when isreply is "1". */
	static Object newComment(Req r) {
		String pid = r.s("pid"), md = r.s("md"), owner = owner(md, pid), me = r.uid();
		if (r.s("txt").isEmpty() && r.files.isEmpty()) throw new Fail(4, 410, "评论内容不能为空");
		if (r.s("txt").length() > 500) throw new Fail(4, 410, "评论内容过长");
		JSONObject c = add("comment", "id", nextId(), "pid", pid, "md", md, "u_id", me, "touid", owner, "txt", r.s("txt"), "cctimes", now(), "read", me.equals(owner), "repcid", "0", "repuid", "0"); // "0": answers nobody
		if ("1".equals(r.s("isreply")) && !r.s("repcid").isEmpty()) {
			JSONObject to = one("comment", "id", r.s("repcid"));
			c.put("repcid", to.getString("id"));
			c.put("repuid", to.getString("u_id"));
			notice(to.getString("u_id"), "评论回复", card(me).getString("asname") + "回复了你的评论");
		}
		Part mp3 = r.files.get("mp3"), photo = r.files.get("photo");
		if (mp3 != null) { String[] f = store("comment", mp3); c.put("mcpath", f[0] + f[1]); c.put("mctimes", r.s("mctimes")); }
		if (photo != null) { String[] f = store("comment", photo); c.put("imgpath", f[0]); c.put("imgext", f[1]); }
		JSONObject d = new JSONObject();
		d.put("id", c.getString("id"));
		return d;
	}

	/** The commenter or the owner of the post deletes a comment. */
	static Object deleteComment(Req r) {
		String cid = r.s("cid").isEmpty() ? r.s("id") : r.s("cid"), me = r.uid();
		JSONObject c = where("comment", "id", cid).isEmpty() && !r.s("md").isEmpty() ? one("comment", "id", r.s("md")) : one("comment", "id", cid); // screens send (cid, pid, md) or (pid, md, cid)
		if (!me.equals(c.getString("u_id")) && !me.equals(c.getString("touid"))) throw new Fail(4, 403, "无权删除");
		rows("comment").remove(c);
		return null;
	}

	/** Likes (on) or takes back a like of content md/pid (a comment: md "c"); 401 when already so. */
	static Object like(Req r, boolean on) {
		String pid = r.s("pid"), md = r.s("md"), me = r.uid();
		owner(md, pid);
		JSONObject mine = null;
		for (JSONObject g : rows("goods")) if (pid.equals(g.getString("pid")) && md.equals(g.getString("md")) && me.equals(g.getString("uid"))) mine = g;
		if (on == (mine != null)) throw new Fail(4, 401, on ? "已经赞过了" : "还没有赞过");
		if (on) add("goods", "goodsid", nextId(), "uid", me, "md", md, "pid", pid, "cctimes", now());
		else rows("goods").remove(mine);
		return null;
	}

	/** Counts a share of md/pid to a platform (to); datas = the new share count. */
	static Object share(Req r) {
		String pid = r.s("pid"), md = r.s("md");
		owner(md, pid);
		add("share", "uid", r.uid(), "md", md, "pid", pid, "to", r.s("to"), "cctimes", now());
		JSONObject d = new JSONObject();
		d.put("shnums", String.valueOf(count("share", md, pid)));
		return d;
	}

	// ------------------------------------------------ rewards of a post (paid ones only)

	static List<JSONObject> tips(Req r) {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject o : where("order", "kind", "tip"))
			if ("1".equals(o.getString("paid")) && r.s("pid").equals(o.getString("pid")) && r.s("md").equals(o.getString("md"))) {
				JSONObject c = card(o.getString("uid"));
				c.put("tips", o.getString("amount"));
				c.put("cctimes", o.getString("paytimes"));
				out.add(c);
			}
		return out;
	}

	static Object tipTotal(Req r) {
		long cents = 0;
		List<JSONObject> t = tips(r);
		for (JSONObject o : t) cents += Wallet.cents(o.getString("tips"));
		JSONObject d = new JSONObject();
		d.put("total", Wallet.yuan(cents));
		d.put("nums", String.valueOf(t.size()));
		return d;
	}

	// ------------------------------------------------ private messages

	/** 410 bad content, 411 the recipient takes messages only from those it follows (setting sixin "1"). */
	static Object send(Req r) {
		String me = r.uid(), to = r.s("touid"), msg = r.s("msg");
		JSONObject a = users.get(to);
		if (a == null || to.equals(me)) throw new Fail(4, 404, "用户不存在");
		if (msg.isEmpty() || msg.length() > 500) throw new Fail(4, 410, "私信内容不能为空或超过500字");
		boolean follows = false;
		for (JSONObject f : rows("follow")) follows |= to.equals(f.getString("uid")) && me.equals(f.getString("touid"));
		if ("1".equals(a.getString("sixin")) && !follows) throw new Fail(4, 411, "对方拒绝接收私信");
		add("message", "id", nextId(), "uid", me, "touid", to, "msg", msg, "cctimes", now(), "read", false);
		return null;
	}

	static JSONObject sixin(JSONObject m, String other) {
		JSONObject c = card(other), d = new JSONObject(true);
		d.put("u_id", m.getString("uid"));
		d.put("suid", other);
		d.put("asname", c.getString("asname"));
		d.put("imgUrl", c.getString("img").isEmpty() ? "" : "http://avatar.example/" + c.getString("img") + c.getString("imgext"));
		d.put("msg", m.getString("msg"));
		d.put("cctimes", m.getString("cctimes"));
		return d;
	}

	/** One row per conversation: the last message, the other party (suid), unread count (nread). */
	static Object inbox(Req r) {
		String me = r.uid();
		List<String> seen = new ArrayList<>();
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject m : where("message", null, null)) {
			String other = me.equals(m.getString("uid")) ? m.getString("touid") : me.equals(m.getString("touid")) ? m.getString("uid") : null;
			if (other == null || seen.contains(other)) continue;
			seen.add(other);
			int unread = 0;
			for (JSONObject x : rows("message")) if (other.equals(x.getString("uid")) && me.equals(x.getString("touid")) && !x.getBooleanValue("read")) unread++;
			JSONObject d = sixin(m, other);
			d.put("nread", String.valueOf(unread));
			out.add(d);
		}
		return list(page(out, r));
	}

	/** The messages from touid not yet fetched, oldest first (the app keeps the conversation itself); they are read now. */
	static Object conversation(Req r) {
		String me = r.uid(), other = r.s("touid");
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject m : rows("message"))
			if (other.equals(m.getString("uid")) && me.equals(m.getString("touid")) && !m.getBooleanValue("read")) {
				m.put("read", true);
				out.add(sixin(m, other));
			}
		return list(page(out, r));
	}
}
