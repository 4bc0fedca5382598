/*
 * Uploads the current user's queued files, whole or in chunks, with their state kept by UploadDao.
 * A bound client gets the UploadEventListener as its IBinder. uploadNext takes the record the DAO
 * reports as loading and either sends the whole file in one request or calls uploadChunk, which
 * sends the chunk at the record's position with a 1-based number. When active is false,
 * uploadChunk marks the file paused and moves on to another loading or waiting record. EventBus
 * registration lasts from onCreate to onDestroy.
 */
package com.lordaria.client.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;

import com.yia.yiayule.ServiceCallbacks;
import com.lordaria.client.api.ActionApi;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.dao.UploadDao;
import com.lordaria.client.domain.UploadInfo;
import com.lordaria.client.util.FileChunkUtil;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

/**
 * 文件上传服务，可以在Activity中通过bindService绑定
 */
public class UploadFileService extends Service {
	/**
	 * 为false时不再继续上传下一个分块
	 */
	private Boolean active;

	//在onCreate中初始化
	ActionApi uploadApi;
	private com.lidroid.xutils.http.HttpHandler<String> uploadTask;
	UploadDao uploadDao;
	UploadInfo currentUpload;
	/**
	 * Keeps uploadNext from starting a second upload; only the whole-file path sets it, while
	 * pause, cancel and the inactive branch clear it.
	 */
	Boolean uploading=false;
	private int retryCount = 1;

	public UploadFileService() {
	}

	private ServiceCallbacks.UploadCallback serviceCallback=new UploadEventListener(this);

	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		return serviceCallback;
	}

	public void uploadNext(){
		active=true;
		if(!uploading){
			currentUpload=uploadDao.findLoading(AppConfig.uid);
			if(currentUpload!=null){
				// A bsum of 1 sends the entire file as chunk "1" of "1".
				if(currentUpload.bsum==1){//直接上传整个文件
					uploading=true;
					uploadTask=uploadApi.upload(currentUpload.upid, "1", "1",
							currentUpload.filepath, currentUpload.type,new UploadStartCallback(this));
				}else{
					uploadChunk();
				}
			}
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		active=true;
		uploadApi=new ActionApi(getApplicationContext());
		uploadDao=new UploadDao(MyApplication.getAppContext());
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	final void uploadChunk(){
		String file_chunk_data=FileChunkUtil.readChunk(currentUpload.filepath,
				currentUpload.position, currentUpload.max, currentUpload.type);
		if(active){
			if(file_chunk_data!=null){
				// Chunk numbers are sent 1-based: position 0 of a 4-chunk file goes up as "1" of
				// "4".
				uploadTask=uploadApi.upload(currentUpload.upid, ""+(currentUpload.position+1), ""+currentUpload.bsum,
						file_chunk_data, currentUpload.type,new UploadProgressCallback(this));
			}
		}else{
			uploadDao.update(AppConfig.uid, currentUpload.filepath, "pause");
			uploading=false;
            //如果有loading任务，那么恢复任务
            if(uploadDao.findLoading(AppConfig.uid)!=null){
                active=true;
                uploadNext();
            }else {
                String nextFilePath=uploadDao.updateWait2Loading(AppConfig.uid);
                if(nextFilePath!=null){
                    active=true;
                    uploadDao.update(AppConfig.uid, nextFilePath, "loading");
                    uploadNext();
                }
            }
		}
	}

	public void pauseUpload(){
		if(uploadDao!=null&&currentUpload!=null){
			uploadDao.update(AppConfig.uid, currentUpload.filepath, "pause");
			active=false;
			uploading=false;
			if(uploadTask!=null){
				uploadTask.cancel();
			}
		}
	}

	public void cancelUpload(){
		// Requires currentUpload to be set; the record is paused, then deleted, and the running
		// request is cancelled.
		uploadDao.update(AppConfig.uid, currentUpload.filepath, "pause");
		uploadDao.delete(AppConfig.uid, currentUpload.filepath);
		active=false;
		uploading=false;
		if(uploadTask!=null){
			uploadTask.cancel();
		}
	}

	@Subscribe
	public void onEvent(Message msg) {
        String filename=(String)msg.obj;
		// Events for files the DAO does not know are ignored.
		if(uploadDao==null||uploadDao.find(AppConfig.uid,filename)==null){
			return;
		}
		switch(msg.what) {
			default:
				break;
		}
	}
}
