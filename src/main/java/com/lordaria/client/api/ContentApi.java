/*
 * Sends content actions for videos, comments, likes, reports and uploads, each as a JSON payload
 * with a RequestSigner signature under u. Most methods build a small map, serialize it with
 * fastjson and queue a matching Volley request class. That class posts the payload as the xml form
 * field, tagged with the caller's type string. deleteUpVideo instead calls HttpHelper and returns
 * a boolean, while uploadForm opens its own Apache HttpClient to send a multipart form with an
 * optional photo file. parseUploadInfo turns an upload reply into an UploadInfo via Gson.
 */
package com.lordaria.client.api;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lordaria.client.domain.UploadInfo;
import com.lordaria.client.http.HttpHelper;
import com.lordaria.client.net.RequestManager;
import com.lordaria.client.util.LogUtil;

import java.io.File;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 相关内容接口
 *
 */
public class ContentApi extends BaseApi {
    HttpHelper helper;
    com.android.volley.RequestQueue requestQueue;
    /**
     * Gson is used only in parseUploadInfo, and every request payload is written with fastjson.
     */
    Gson gson;

    public ContentApi(Context context) {
        super(context);
        helper = new HttpHelper();
        requestQueue = RequestManager.getInstance(context).getRequestQueue();
        gson = new Gson();
    }

    /* *
     * @param url 上传地址
     * @param fileKeyName 文件路径
     * @param params 需要的参数
     */
    public String uploadForm(String url, String fileKeyName,
                             Map<String, Object> params) {
        // Stays null unless the server answers HTTP 200. Any other status, or any exception while
        // building or sending, returns null.
        String result = null;
        String s = RequestSigner.buildUrlSign(mContext, url);
        Object u = com.alibaba.fastjson.JSON.toJSON(s);
        // The signature is added into the caller's own map, so params is changed by this call and
        // must be mutable.
        params.put("u", u);
        String jsonString = com.alibaba.fastjson.JSON.toJSONString(params);
        LogUtil.info(ContentApi.class.getSimpleName(), "jsonString:" + jsonString);
        HttpPost post = new HttpPost(url);
        // A fresh client is made per upload and its connection manager shut down in finally, so
        // connections do not outlive the call.
        HttpClient httpClient = new DefaultHttpClient();
        BasicHttpContext context = new BasicHttpContext();

        try {

            org.apache.http.entity.mime.MultipartEntity multipartEntity = new org.apache.http.entity.mime.MultipartEntity(
                    org.apache.http.entity.mime.HttpMultipartMode.BROWSER_COMPATIBLE);
            // With a null path the form carries only the xml part. Otherwise the file at that path
            // is attached under the field photo.
            if (fileKeyName != null) {
                File file = new File(fileKeyName);
                multipartEntity.addPart("photo", new org.apache.http.entity.mime.content.FileBody(file));
            }
            // The payload goes as UTF-8 text under xml, the same field name the queued requests
            // use.
            multipartEntity.addPart("xml", new org.apache.http.entity.mime.content.StringBody(jsonString,
                    Charset.forName("UTF-8")));

            post.setEntity(multipartEntity);
            HttpResponse response = httpClient.execute(post, context);
            int resultCode = response.getStatusLine().getStatusCode();
            if (resultCode == HttpStatus.SC_OK) {
                result = EntityUtils.toString(response.getEntity());

            }
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            httpClient.getConnectionManager().shutdown();
        }
        return result;
    }

    public UploadInfo parseUploadInfo(String result) {

        UploadInfo upVideo = null;
        try {
            // Unlike ActorApi.parseUserInfo there is no isSuccess check here, so any reply with a
            // datas key is mapped. A JSON error or a missing key returns null.
            JSONObject jsonO = new JSONObject(result);
            String input = jsonO.getString("datas");
            upVideo = gson.fromJson(input, UploadInfo.class);
        } catch (JSONException e) {
            e.printStackTrace();
            upVideo = null;
        }

        return upVideo;
    }

    /**
     * type is used only as the Volley tag. uid, page and pcount are posted as JSON values to
     * Video/getupvid.
     */
    public void fetchUpVideos(String uid, String type, int pageIndex,
                              int count, com.android.volley.Response.Listener<String> listener, com.android.volley.Response.ErrorListener errorListener) {
        String s = RequestSigner.buildUrlSign(mContext, "http://api.example/Video/getupvid");
        Map<String, Object> map = new HashMap<String, Object>();
        Object u = com.alibaba.fastjson.JSON.toJSON(s);
        map.put("u", u);
        map.put("uid", uid);
        map.put("page", pageIndex);
        map.put("pcount", count);
        final String json = com.alibaba.fastjson.JSON.toJSONString(map);
        VideoListRequest request = new VideoListRequest(this,
                1, "http://api.example/Video/getupvid",
                listener, errorListener, json);
        request.setTag(type);
        requestQueue.add(request);
    }

    /**
     * Fetches one video by vid, and type again only tags the queued request.
     */
    public void fetchVideo(String vid, String type,
                           com.android.volley.Response.Listener<String> listener, com.android.volley.Response.ErrorListener errorListener) {
        String s = RequestSigner.buildUrlSign(mContext, "http://api.example/Video/getupone");
        Map<String, Object> map = new HashMap<String, Object>();
        Object u = com.alibaba.fastjson.JSON.toJSON(s);
        map.put("u", u);
        map.put("vid", vid);
        final String json = com.alibaba.fastjson.JSON.toJSONString(map);
        VideoOneRequest request = new VideoOneRequest(this,
                1, "http://api.example/Video/getupone",
                listener, errorListener, json);
        request.setTag(type);
        requestQueue.add(request);
    }

    public void fetchComments(String pid, int page, int pcount, String type,
                              com.android.volley.Response.Listener<String> listener, com.android.volley.Response.ErrorListener errorListener) {
        String s = RequestSigner.buildUrlSign(mContext, "http://api.example/Comment/get");
        Map<String, Object> map = new HashMap<String, Object>();
        Object u = com.alibaba.fastjson.JSON.toJSON(s);
        map.put("u", u);
        map.put("pid", pid);
        // md is the fixed string 15 here and in the like calls. page and pcount are turned into
        // strings, so page 3 is sent as "3".
        map.put("md", "15");
        map.put("page", page + "");
        map.put("pcount", pcount + "");
        final String json = com.alibaba.fastjson.JSON.toJSONString(map);
        CommentRequest request = new CommentRequest(this, 1,
                "http://api.example/Comment/get", listener, errorListener, json);
        request.setTag(type);
        requestQueue.add(request);
    }

    /**
     * setGoods and unsetGoods send identical payloads and differ only in endpoint and request
     * class.
     */
    public void setGoods(String pid, String type,
                         com.android.volley.Response.Listener<String> listener, com.android.volley.Response.ErrorListener errorListener) {
        String s = RequestSigner.buildUrlSign(mContext, "http://api.example/Goods/setgoods");
        Map<String, Object> map = new HashMap<String, Object>();
        Object u = com.alibaba.fastjson.JSON.toJSON(s);
        map.put("u", u);
        map.put("pid", pid);
        map.put("md", "15");
        final String json = com.alibaba.fastjson.JSON.toJSONString(map);
        GoodsSetRequest request = new GoodsSetRequest(this,
                1, "http://api.example/Goods/setgoods",
                listener, errorListener, json);
        request.setTag(type);
        requestQueue.add(request);
    }

    public void unsetGoods(String pid, String type,
                           com.android.volley.Response.Listener<String> listener, com.android.volley.Response.ErrorListener errorListener) {
        String s = RequestSigner.buildUrlSign(mContext, "http://api.example/Goods/unsetgoods");
        Map<String, Object> map = new HashMap<String, Object>();
        Object u = com.alibaba.fastjson.JSON.toJSON(s);
        map.put("u", u);
        map.put("pid", pid);
        map.put("md", "15");
        final String json = com.alibaba.fastjson.JSON.toJSONString(map);
        GoodsUnsetRequest request = new GoodsUnsetRequest(this,
                1, "http://api.example/Goods/unsetgoods",
                listener, errorListener, json);
        request.setTag(type);
        requestQueue.add(request);
    }

    public boolean deleteUpVideo(String vid) {
        // An empty reply gives false without calling isSuccess. Any other reply returns isSuccess
        // unboxed, so the server's answer alone decides.
        boolean deleteBoolean = false;
        String s = RequestSigner.buildSign(mContext);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("vid", vid);
        Object u = com.alibaba.fastjson.JSON.toJSON(s);
        map.put("u", u);
        final String json = com.alibaba.fastjson.JSON.toJSONString(map);
        // Signed with buildSign and no URL, like the other calls that go through HttpHelper.
        String result = helper.request("http://api.example/Video/delupv", json, 1);
        if (result.equals("")) {
            return deleteBoolean;
        } else {
            deleteBoolean = isSuccess(result).booleanValue();
            return deleteBoolean;
        }
    }

    public void reportApp(String md, String pid, String logstype, String plunid, String type,
                          com.android.volley.Response.Listener<String> listener, com.android.volley.Response.ErrorListener errorListener) {
        String s = RequestSigner.buildUrlSign(mContext, "http://api.example/Apps/report");
        Map<String, Object> map = new HashMap<String, Object>();
        Object u = com.alibaba.fastjson.JSON.toJSON(s);
        map.put("u", u);
        map.put("md", md);
        map.put("pid", pid);
        map.put("logstype", logstype);
        // TextUtils.isEmpty is true for both null and empty, so plunid is left out of the payload
        // unless it has text.
        if (!TextUtils.isEmpty(plunid)) {
            map.put("plunid", plunid);
        }
        final String json = com.alibaba.fastjson.JSON.toJSONString(map);
        ReportRequest request = new ReportRequest(this, 1,
                "http://api.example/Apps/report", listener, errorListener, json);
        request.setTag(type);
        requestQueue.add(request);
    }

}
