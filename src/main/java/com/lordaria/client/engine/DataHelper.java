/*
 * Declares the account calls a backend engine offers: registration, star registration with
 * category, region, gender and cellphone, phone login with a code, third-party login, avatar
 * upload, password change, paged recommended artists, and checks on an asname with email and on a
 * phone.
 */
package com.lordaria.client.engine;

import com.lordaria.client.bean.LoginForThreeBean;
import com.lordaria.client.bean.RecomArtistBean;
import com.lordaria.client.bean.RegisterBean;

import java.io.File;
import java.util.List;

/** The user account calls of the backend (implemented by UserEngine). */
public interface DataHelper {

	String register(RegisterBean bean);

	String registerStar(RegisterBean bean, String category, String sheng, String shi, String gender, String cellphone);

	String login(String phone, String upass, String code);

	LoginForThreeBean loginThird(String tags, String oaType);

	boolean uploadAvatar(File photoFile);

	boolean updatePassword(String oldPass, String newPass);

	List<RecomArtistBean> getRecommendArtists(int page, int pageSize);

	boolean checkAsname(String asname, String email);

	boolean checkPhone(String phone);

	String registerUserImage(String asname, String photoPath);

	/**
	 * These getters take no arguments and report on an answer already received, so a caller makes
	 * its call first and reads them after it.
	 */
	int getResultCode();

	String getResultMessage();

	String getResultData();

	int getResultCount();

	/** ret of the last answer */
	int getVersion();

	/** code (sub-code) of the last answer */
	int getTypeId();

	String getTitle();

	String getSubtitle();
}
