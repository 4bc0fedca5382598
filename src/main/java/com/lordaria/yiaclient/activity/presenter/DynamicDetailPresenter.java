package com.lordaria.yiaclient.activity.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lordaria.client.api.BaseApi;
import com.lordaria.client.api.CommentApi;
import com.lordaria.client.api.ContentApi;
import com.lordaria.client.api.WeiboApi;
import com.lordaria.client.bean.DaShangBean;
import com.lordaria.client.bean.Music;
import com.lordaria.client.bean.VideoDetailBean;
import com.lordaria.client.views.ShareDialog;
import com.lordaria.yiaclient.activity.BaseActivity;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Does the network work of the detail screen of one post (photo 2, music 5, video 15, text 31)
 * off the main thread, and answers through the screen's handler: arg1 selects the reply (0 post
 * deleted, 1 comment deleted, 2 liked, 3 unliked, 4 text detail, 5 video detail, 6 comment page,
 * 7 comment sent, 8 music detail, 9 menu action, 10 reward page, 11 reward total), obj is the
 * result.
 */
public class DynamicDetailPresenter {
	private final Context context;
	private final int type;
	private final Handler handler;
	private final boolean isSelf;
	private final ShareDialog shareDialog;
	private final CommentApi commentApi;
	private ExecutorService executor = Executors.newSingleThreadExecutor();

	public DynamicDetailPresenter(BaseActivity activity, int type, Handler handler, RelativeLayout shareLayout,
			IWXAPI wxApi, boolean isSelf) {
		this.context = activity.getApplicationContext();
		this.type = type;
		this.handler = handler;
		this.isSelf = isSelf;
		this.commentApi = new CommentApi(context);
		this.shareDialog = new ShareDialog(activity, activity.getApplication(), shareLayout, activity, wxApi);
	}

	private void reply(int what, Object result) {
		Message message = handler.obtainMessage();
		message.arg1 = what;
		message.obj = result;
		handler.sendMessage(message);
	}

	private interface Work {
		Object run();
	}

	private void submit(final int what, final Work work) {
		if (executor == null) {
			return;
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				reply(what, work.run());
			}
		});
	}

	public void loadComments(final String page, final String pcount, final String pid, final String md) {
		submit(6, new Work() {
			public Object run() {
				return commentApi.fetchComments(page, pcount, pid, md, context);
			}
		});
	}

	/** A comment of the post's own box; repcid and repuid are "0" when it answers no comment. */
	public void sendComment(final String pid, final String md, final String txt, final String repcid,
			final String repuid) {
		submit(7, new Work() {
			public Object run() {
				return commentApi.postComment(pid, null, md, txt, null, null, context, repcid, repuid, "0");
			}
		});
	}

	public void deleteComment(final String cid, int commentNums) {
		submit(1, new Work() {
			public Object run() {
				return commentApi.deleteComment(cid);
			}
		});
	}

	/** Likes the post when like is true, otherwise takes the like back. */
	public void toggleSupport(final String pid, String tag, final boolean like) {
		submit(like ? 2 : 3, new Work() {
			public Object run() {
				return like ? commentApi.likeTrends(type + "", pid) : commentApi.unlikeTrends(type + "", pid);
			}
		});
	}

	public void loadWeiboDetail(final String pid) {
		submit(4, new Work() {
			public Object run() {
				return new WeiboApi(context).getWeiboDetail(pid);
			}
		});
	}

	public void loadVideoDetail(String vid) {
		new ContentApi(context).fetchVideo(vid, "DynamicDetailPresenter", new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				VideoDetailBean bean = null;
				try {
					JSONObject datas = JSON.parseObject(response).getJSONObject("datas");
					bean = datas == null ? null : datas.toJavaObject(VideoDetailBean.class);
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
				reply(5, bean);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				reply(5, null);
			}
		});
	}

	/** The music's detail (Music/getone, datas Music); null when the request failed. */
	public void loadMusicDetail(final String pid) {
		submit(8, new Work() {
			public Object run() {
				return commentApi.objectOf(commentApi.request("http://api.example/Music/getone",
						BaseApi.form("mcid", pid)), Music.class);
			}
		});
	}

	/** One page of the tips given to the post (Tipex/getlist); null when the request failed. */
	public void loadRewards(final String pid, final String md, final String page, final String pcount) {
		submit(10, new Work() {
			public Object run() {
				return commentApi.listOf(commentApi.request("http://api.example/Tipex/getlist",
						BaseApi.form("pid", pid, "md", md, "page", page, "pcount", pcount)), DaShangBean.class);
			}
		});
	}

	/** The sum of the post's tips (Tipex/gettotal datas.total); "null" when there is none. */
	public void loadRewardTotal(final String pid, final String md) {
		submit(11, new Work() {
			public Object run() {
				JSONObject datas = commentApi.objectOf(commentApi.request("http://api.example/Tipex/gettotal",
						BaseApi.form("pid", pid, "md", md)), JSONObject.class);
				return datas == null ? "null" : String.valueOf(datas.getString("total"));
			}
		});
	}

	/** Deletes the owner's own text post or uploaded video. */
	public void deleteDynamic(final String pid) {
		submit(0, new Work() {
			public Object run() {
				if (type == 31) {
					return new WeiboApi(context).removeWeibo(pid);
				} else if (type == 15) {
					return new ContentApi(context).deleteUpVideo(pid);
				}
				return false;
			}
		});
	}

	/** The share panel, with 删除 for the owner's post and 举报 for anyone else's (reply 9). */
	public void showShareDialog(String userId, String title, String content, String pid, String imageUrl) {
		shareDialog.showResponseDialog(new ShareDialog.OnResponseOrDelListener() {
			@Override
			public void onDismiss() {
				reply(9, null);
			}
		}, isSelf);
		shareDialog.show(title, content, "http://m.sharesite.example/p/" + userId + "/md/" + type + "/id/" + pid
				+ "?sfrom=app", null, type + "", pid, imageUrl);
	}

	public void release() {
		if (executor != null) {
			executor.shutdownNow();
			executor = null;
		}
	}
}
