package com.lordaria.client.common;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import android.os.AsyncTask;

import com.lordaria.client.net.RequestManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

/**
 * The application under Robolectric (robolectric.properties): one sandbox, and so one copy of the app's static
 * state, serves every test class. Each test starts as the app would after a fresh launch: the static fields of the
 * classes below back at their start values (collections emptied, beans new), no EventBus subscribers, the Volley
 * queue, the image loader and AsyncTask's serial
 * executor made anew for this application.
 */
public class TestMyApplication extends MyApplication {
	static final String[] STATEFUL = { "com.lordaria.client.common.AppConfig", "com.lordaria.client.util.ActivityStack",
			"com.lordaria.client.util.ToastUtil", "com.lordaria.client.util.WheelDialogUtil", "com.lordaria.client.multiplepicture.PhotoSelection",
			"com.lordaria.client.service.PlayerService", "com.lordaria.client.views.ShareDialog", "com.lordaria.client.views.videoview.MyVideoView",
			"com.lordaria.yiaclient.activity.YinyueActivity", "com.lordaria.yiaclient.activity.YinyueAllFragment",
			"com.lordaria.yiaclient.fragement.NewYinyueFragment", "com.lordaria.yiaclient.activity.ActorSendSixinActivity",
			"com.lordaria.yiaclient.fragement.ActorPhotoFragment", "com.lordaria.client.util.ImageLoadUtil" };
	static final List<Object[]> START = new ArrayList<Object[]>(); // field, value at the first test's start

	@Override
	public void onCreate() {
		try {
			reset();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		super.onCreate();
	}

	static void reset() throws Exception {
		if (START.isEmpty())
			for (String name : STATEFUL)
				for (Field f : Class.forName(name).getDeclaredFields())
					if (Modifier.isStatic(f.getModifiers()) && !f.isSynthetic()) {
						f.setAccessible(true);
						START.add(new Object[] { f, f.get(null) });
					}
		Field requests = field(RequestManager.class, "instance");
		if (requests.get(null) != null)
			((RequestManager) requests.get(null)).getRequestQueue().stop(); // requests of earlier tests answer no more
		requests.set(null, null);
		for (Object[] s : START) {
			Field f = (Field) s[0];
			Object v = s[1];
			if (v instanceof Collection || v instanceof Map) {
				if (Modifier.isFinal(f.getModifiers())) {
					if (v instanceof Map) ((Map<?, ?>) v).clear(); else ((Collection<?>) v).clear();
					continue;
				}
				v = fresh(v);
			} else if (v != null && v.getClass().getName().startsWith("com.lordaria."))
				v = fresh(v);
			if (!Modifier.isFinal(f.getModifiers()))
				f.set(null, v);
		}
		AppConfig.serverTime = AppConfig.currentTime = System.currentTimeMillis() / 1000;
		field(EventBus.class, "defaultInstance").set(null, null);
		if (ImageLoader.getInstance().isInited())
			ImageLoader.getInstance().destroy();
		field(AsyncTask.class, "sDefaultExecutor").set(null, fresh(AsyncTask.SERIAL_EXECUTOR)); // no wait behind tasks left running
	}

	static Object fresh(Object v) throws Exception {
		java.lang.reflect.Constructor<?> c = v.getClass().getDeclaredConstructor();
		c.setAccessible(true);
		return c.newInstance();
	}

	static Field field(Class<?> c, String name) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}
}
