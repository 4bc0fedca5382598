package com.lordaria.yiaclient.activity.album.model;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;

public class AlbumBucket implements Serializable {

    public static int DEFAULT_COLUMNS = 4;

    public int id;
    public String name;
    public int photoCount;
    /**
     * Upper bound on selectedCount, enforced when photos are toggled in PhotoGridAdapter.
     */
    public int maxSelectable=4;
    /**
     * Kept in step with the selected flags of photos by PhotoGridAdapter.
     */
    public int selectedCount;
    public int loadedCount;
    public List<Photo> photos;
    public LinkedHashMap<String,List<Photo>> photosByFolder;
    public List<Photo> selectedPhotos;
    /** Index of the photo a preview opens at, and the request code the preview answers to. */
    public int position, requestCode;
}
