package com.lordaria.client.service;

import com.lordaria.client.bean.AlbumBean;

import java.io.File;
import java.util.List;

/** Album calls of the backend (implemented by AlbumEngine). */
public interface DataService {

	List<AlbumBean> getAlbums();

	AlbumBean getAlbum(String xcename);

	boolean uploadPhotos(List<File> files, String xceid, String txt);

	int getUploadLimit();

	int getMaxPhotos();

	String getUploadUrl();

	String getUploadField();
}
