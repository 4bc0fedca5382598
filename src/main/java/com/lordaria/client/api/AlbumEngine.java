/*
 * Talks to the album endpoints of the remote service. Each call serializes the user object from
 * requestSigner under "u", adds its own fields, and sends the result one of two ways: listing and
 * looking up albums go through HttpHelper.post, while photo upload builds a multipart request on
 * Apache HttpClient. Every reply is checked for an empty string, then passed to the inherited
 * checkResult, and only then is its "datas" member read.
 */
package com.lordaria.client.api;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lordaria.client.bean.AlbumBean;
import com.lordaria.client.http.HttpHelper;
import com.lordaria.client.service.DataService;
import com.lordaria.client.util.LogUtil;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class AlbumEngine extends BaseApi implements DataService{
	private Context context;
	HttpHelper http;
	public AlbumEngine(Context c){
		super(c);
		context = c;
		http = new HttpHelper();
	}
	/**
	 * Returns the albums parsed with fastjson as an array of AlbumBean from the reply's datas
	 * field. An empty reply or a failed checkResult gives null rather than an empty list.
	 */
	@Override
	public List<AlbumBean> getAlbums(){
		// 序列化用户参数
		String u_str = JSON.toJSONString(requestSigner.buildUser(context));
		
		// 将各个参数序列化为json字符串
		Map<String, String> data = new HashMap<String, String>();
		// The user object is serialized twice, first to its own JSON string and then as a string
		// value in the outer map. The server therefore receives u as an escaped JSON string, not
		// as a nested object.
		data.put("u", u_str);
		String body = JSON.toJSONString(data);
		
		// 发送请求并获取返回值
		String result = http.post("http://service.example/Images/getmyxce", body, 1);
		
		if(!result.equals("")){
			// 判断返回结果是否正确
			Boolean success = checkResult(result);
			if (success) {
				String datas = JSON.parseObject(result).getString("datas");
				return JSON.parseArray(datas, AlbumBean.class);
			}
		}
		return null;
	}
	/**
	 * Sends the album name as xcename and fills a new AlbumBean with only xceid and xcename from
	 * the datas object; any other bean fields keep their defaults.
	 */
	@Override
	public AlbumBean getAlbum(String xcename) {
		AlbumBean album = new AlbumBean();
		// 序列化用户参数
		String u_str = JSON.toJSONString(requestSigner.buildUser(context));
		
		// 将各个参数序列化为json字符串
		Map<String, String> data = new HashMap<String, String>();
		data.put("u", u_str);
		data.put("xcename", xcename);
		String body = JSON.toJSONString(data);
		
		// 发送请求并获取返回值
		String result = http.post("http://service.example/Images/xcenew", body, 1);
		
		if(!result.equals("")){
			// 判断返回结果是否正确
			Boolean success = checkResult(result);
			if (success) {
				String datas = JSON.parseObject(result).getString("datas");
				try {
					// org.json getString throws when either key is missing. That exception is
					// caught and makes the whole lookup return null instead of a half-filled bean.
					JSONObject tulu = new JSONObject(datas);
					album.setXceid(tulu.getString("xceid"));
					album.setXcename(tulu.getString("xcename"));
				} catch (JSONException e) {
					e.printStackTrace();
					return null;
				}
				return album;
			}
		}
		return null;
	}

	/**
	 * Returns true only for HTTP 200 with a non-empty body that passes checkResult; any other
	 * status, an empty body or an exception gives false. The user here comes from buildSignedUser,
	 * which is given the same upload URL the request is posted to.
	 */
	@SuppressWarnings("resource")
	@Override
	public boolean uploadPhotos(List<File> photos, String xceid, String txt) {
		
		LogUtil.debug("HTTP POST MultipartEntity", photos.size() + "," + xceid + "," + txt);
		try {
			String u_str = JSON.toJSONString(requestSigner.buildSignedUser(context, "http://service.example/Images/imgup"));
			
			// 将各个参数序列化为json字符串
			Map<String, String> data = new HashMap<String, String>();
			data.put("u", u_str);
			data.put("xceid", xceid);
			data.put("txt", txt);
			String body = JSON.toJSONString(data);
			
			HttpPost httpPost = new HttpPost("http://service.example/Images/imgup");
			// A new client is made for each call. The finally block shuts down its connection
			// manager on every path out of the inner try, including the early returns.
			HttpClient httpClient = new DefaultHttpClient();
			BasicHttpContext httpContext = new BasicHttpContext();

			MultipartEntity multipartEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
			
			try {
				// 把文件加入到multipartEntity
				if (photos != null) {
					if (photos.size() > 0)
						for (int i = 0; i < photos.size(); i++) {
							File file = photos.get(i);
							// Parts are named by list position. With three files they are
							// photo[0], photo[1] and photo[2]; a null or empty list sends only the
							// xml part.
							multipartEntity.addPart("photo[" + i + "]", new FileBody(file));
						}
				}
				// 加入json串到multipartEntity
				multipartEntity.addPart("xml", new StringBody(body,
						Charset.forName("UTF-8")));
				
				httpPost.setEntity(multipartEntity);
				HttpResponse response = httpClient.execute(httpPost,
						httpContext);
				if (response.getStatusLine().getStatusCode() == 200) {
					String result = EntityUtils.toString(response.getEntity());
					
					LogUtil.debug("HTTP POST MultipartEntity", result);
					
					if (result.equals(""))
						return false;
					//判断返回结果
					boolean ret = checkResult(result);
					
					return ret;
				} else {
					String error = EntityUtils.toString(response.getEntity());
					LogUtil.debug("getStatusCode", response.getStatusLine().getStatusCode()+"[]");
					LogUtil.debug("error", error);
					return false;
				}

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				httpClient.getConnectionManager().shutdown();
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * These four getters return BaseApi's retCode, resultCode, resultMessage and resultData
	 * unchanged. Nothing in this class assigns them, so callers get whatever BaseApi holds at call
	 * time.
	 */
	@Override
	public int getUploadLimit() {
		return retCode;
	}

	@Override
	public int getMaxPhotos() {
		return resultCode;
	}
	@Override
	public String getUploadUrl() {
		return resultMessage;
	}
	@Override
	public String getUploadField() {
		return resultData;
	}
	
}
