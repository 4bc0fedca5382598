/*
 * Serializable record of one picture: ids, folder, uri, path, name, folder count and selection
 * flag.
 */
package com.lordaria.yiaclient.activity.album.model;

import java.io.Serializable;

public class Photo implements Serializable {

    public String id;
    public String folderName;
    public String uri;
    public String displayName;
    public String path;
    public int folderPhotoCount;//每个文件夹的图片数量
    public boolean selected=false;
}
