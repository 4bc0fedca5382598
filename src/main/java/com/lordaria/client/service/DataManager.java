package com.lordaria.client.service;

import com.lordaria.client.bean.VideoBean;

import java.util.List;

/**
 * The video lists (TV, film, show, other) and deleting an uploaded video (implemented by
 * VideoConfig). The error getters describe the last answer: getErrorCode/getResultCode = ret,
 * getErrorMsg = code, getErrorMessage/getResultMessage/getErrorDesc = msg,
 * getErrorDetail/getErrorExtra/getErrorData = extra; getRequestUrl/getResponseBody = the last
 * request's URL and answer.
 */
public interface DataManager {

	List<VideoBean> loadVideos(String route, String uid, String page, String pcount, int offset);

	List<VideoBean> getVideoList(String route, String uid, String page, String pcount, int offset);

	VideoBean getVideoInfo(String type, String vid, String source);

	Boolean delete(String vid, String source);

	int getErrorCode();

	int getErrorMsg();

	String getErrorMessage();

	String getErrorDesc();

	String getErrorDetail();

	String getErrorExtra();

	String getErrorData();

	int getResultCode();

	String getResultMessage();

	String getRequestUrl();

	String getResponseBody();
}
