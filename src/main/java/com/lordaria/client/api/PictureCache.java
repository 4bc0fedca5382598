package com.lordaria.client.api;

import android.content.Context;

import com.lordaria.client.bean.Image;
import com.lordaria.client.bean.Tupian;

import java.util.List;

/**
 * Pictures (图片): a user's photo wall (Images/getall), the pictures of a category
 * (Images/getcate), one picture (Images/getone) and deleting an own picture (Images/delo).
 */
public class PictureCache extends BaseApi {

	static final String API = "http://api.example";

	public PictureCache(Context context) {
		super(context);
	}

	public List<Tupian> getPictures(String uid, String page, String pcount) {
		return listOf(request(API + "/Images/getall", form("uid", uid, "page", page, "pcount", pcount)), Tupian.class);
	}

	public List<Image> getImageList(String category, String subCategory, String page, String pcount) {
		return listOf(request(API + "/Images/getcate", form("category", category, "subcategory", subCategory, "page",
				page, "pcount", pcount)), Image.class);
	}

	public Image getImage(String imgid) {
		return objectOf(request(API + "/Images/getone", form("imgid", imgid)), Image.class);
	}

	public boolean deleteImage(String imgid) {
		return checkResult(request(API + "/Images/delo", form("imgid", imgid)));
	}
}
