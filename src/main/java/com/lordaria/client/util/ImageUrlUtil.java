package com.lordaria.client.util;

public class ImageUrlUtil {
	/** host + "/" + image name + extension; the name may already start with "/". */
	public static String buildUrl(String host, String img, String ext) {
		if (img == null) {
			return host;
		}
		return host + (img.startsWith("/") ? "" : "/") + img + (ext == null ? "" : ext);
	}
}
