/*
 * Declares the itinerary backend calls: list a month's routes, save one, delete one. It also
 * declares getters for the codes and texts of the last answer.
 */
package com.lordaria.client.service;

import com.lordaria.client.bean.RouteBean;

import java.util.List;

/** Itinerary calls of the backend (implemented by RouteService). */
public interface RouteApi {

	List<RouteBean> getRoutes(String uid, String mon);

	int saveRoute(String uid, RouteBean bean);

	String deleteRoute(String uid, String xid);

	int getCode();

	int getVphoneFlag();

	String getFlagText();

	String getText();

	int getStatus();

	String getMessage();

	String getDetail();

	int getErrorCode();

	String getErrorMessage();

	String getErrorDetail();
}
