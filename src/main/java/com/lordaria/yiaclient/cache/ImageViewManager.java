/*
 * Keeps one process-wide map from task id to the ImageViews shown for that task, so a caller can
 * later free those views' bitmaps together. Views are registered with addImageView. releaseImages
 * recycles their bitmaps but keeps the registrations, while clearImages recycles them and forgets
 * them.
 */
package com.lordaria.yiaclient.cache;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.lordaria.client.util.LogUtil;

import java.util.HashMap;
import java.util.LinkedList;

public class ImageViewManager {

    private HashMap<String, LinkedList<ImageView>> imageViewMap;
    /**
     * Created lazily on the first getInstance call, with no locking.
     */
    private static ImageViewManager instance = null;

    private ImageViewManager() {
        this.imageViewMap = new HashMap<String, LinkedList<ImageView>>();
    }

    public static ImageViewManager getInstance() {
        if (instance == null) {
            instance = new ImageViewManager();
        }
        return instance;
    }

    public void addImageView(String taskId, ImageView imageView) {
        LogUtil.info(taskId, taskId+"添加ImageView");
        if (imageViewMap.get(taskId) == null) {
            LinkedList<ImageView> imageViewList = new LinkedList<ImageView>();
            imageViewMap.put(taskId, imageViewList);
        }
        // Views are appended, so registering the same view twice puts it in the list twice;
        // recycleImageView's isRecycled check keeps the second pass harmless.
        imageViewMap.get(taskId).add(imageView);
    }

    public void clearImages(String taskId) {
        LogUtil.info(taskId, taskId+"清除ImageView");
        LinkedList<ImageView> imageViewList = imageViewMap.get(String.valueOf(taskId));
        if (null != imageViewList) {
            while (imageViewList.size() > 0) {
                recycleImageView(imageViewList.get(0));
                imageViewList.remove(0);
            }
            // The key is mapped to null rather than removed; addImageView treats a null entry as
            // absent and starts a new list.
            imageViewMap.put(taskId, null);
            System.gc();
        }
    }

    /**
     * Detaches the drawable before recycling its bitmap, so the view no longer points at a
     * recycled bitmap. Drawables that are not BitmapDrawable are detached but left as they are.
     */
    public void recycleImageView(ImageView imageView) {
        Drawable oldDrawable = imageView.getDrawable();
        imageView.setImageBitmap(null);
        if (oldDrawable != null &&  oldDrawable instanceof BitmapDrawable) {
            Bitmap bmp = ((BitmapDrawable)oldDrawable).getBitmap();
            if (null != bmp && !bmp.isRecycled()) {
                    bmp.recycle();
            }
        }
    }
    /**
     * Unlike clearImages, the list is kept, so the same views can be released again or cleared
     * later.
     */
    public void releaseImages(String taskId){
        LinkedList<ImageView> imageViewList = imageViewMap.get(String.valueOf(taskId));
        if(null != imageViewList){
            for (ImageView view : imageViewList){
                recycleImageView(view);
            }
            System.gc();
        }
    }

}
