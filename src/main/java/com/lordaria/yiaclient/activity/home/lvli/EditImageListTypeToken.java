/*
 * Captures the generic type List<LvLiImageBean>, so Gson's getType can turn an image JSON array
 * into that list.
 */
package com.lordaria.yiaclient.activity.home.lvli;

import com.google.gson.reflect.TypeToken;
import com.lordaria.client.bean.LvLiImageBean;

import java.util.List;

class EditImageListTypeToken extends TypeToken<List<LvLiImageBean>>{
		LvLiEditActivity activity;
		EditImageListTypeToken(LvLiEditActivity activity){
			super();
			this.activity=activity;
		}
}
