package com.lordaria.client.service;

import com.lordaria.client.bean.AlbumBean;

import java.io.File;
import java.util.List;

/** Album calls of the backend (implemented by AlbumEngine). */
public interface DataService {

	List<AlbumBean> getAlbums();

	AlbumBean getAlbum(String xcename);

	boolean uploadPhotos(List<File> files, String xceid, String txt);

	/** uploadPhotos under the name UploadPhotoTask calls */
	default boolean upload(List<File> files, String xceid, String txt) {
		return uploadPhotos(files, xceid, txt);
	}

	/** ret, code, msg and extra of the last answer (BaseApi) */
	int getErrorType();

	int getErrorCode();

	String getErrorMessage();

	String getErrorData();

	int getUploadLimit();

	int getMaxPhotos();

	String getUploadUrl();

	String getUploadField();
}
