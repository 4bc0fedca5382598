/*
 * Screen that reads a video path and length from its intent, builds a thumbnail as the cover, and
 * on upload asks the server to open an upload. If the server says the file is already there, the
 * screen just ends. Otherwise the returned record is filled in, stored locally as loading or
 * waiting, and the upload list opens. The cover jpg is written beside the video only at that
 * point.
 */
package com.lordaria.yiaclient.activity.video;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.yia.yiayule.R;
import com.android.volley.Response;
import com.lordaria.client.api.ActionApi;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.dao.UploadDao;
import com.lordaria.client.domain.UploadInfo;
import com.lordaria.client.util.FileChunkUtil;
import com.lordaria.client.util.ToastUtil;
import com.lordaria.yiaclient.activity.BaseActivity;
import com.lordaria.yiaclient.activity.music.UploadListActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * 上传视频: shows the recorded or picked video's cover, takes a description and puts the video into
 * the upload queue, then opens the upload list.
 */
public class VideoUploadActivity extends BaseActivity {
	String videoPath;
	int duration;
	ImageView coverImage;
	EditText descEdit;
	Button uploadButton;
	Bitmap cover;

	@Override
	public void initViews() {
		setContentView(R.layout.activity_video_upload);
		showTitle("上传视频");
		videoPath = getIntent().getStringExtra("path");
		duration = getIntent().getIntExtra("duration", 0);
		coverImage = (ImageView) findViewById(R.id.video_upload_imageview_cover);
		descEdit = (EditText) findViewById(R.id.video_upload_edittext_des);
		uploadButton = (Button) findViewById(R.id.video_upload_button_upload);
		if (videoPath != null) {
			// The thumbnail is made once here and reused both for the preview and for the saved
			// cover.
			cover = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.MINI_KIND);
			coverImage.setImageBitmap(cover);
		}
	}

	@Override
	public void bindListeners() {
		uploadButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The base class handles its own views first; only the upload button continues past this
		// check.
		super.onClick(v);
		if (v != uploadButton) {
			return;
		}
		File video = videoPath == null ? null : new File(videoPath);
		if (video == null || !video.exists()) {
			ToastUtil.showToast(this, "您所选择的文件不存在");
			return;
		}
		// The server opens the upload (id, chunk size); as with music, the same file already sent answers upok "1".
		final String fid = FileChunkUtil.getFileId(video);
		// Size in kilobytes, rounded up: 1500000 bytes is 1464.84 KB, sent as 1465.
		final int size = (int) Math.ceil(video.length() / 1024d);
		final ActionApi api = new ActionApi(MyApplication.getAppContext());
		// The signature is the md5 hex of file id, size and user id joined as text, and the same
		// size string is sent in the request.
		api.uploadMusic(fid, "" + size, DigestUtils.md5Hex(fid + size + AppConfig.uid), "mp4", "", "", "",
				descEdit.getText().toString().trim(), "", "", "", new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				UploadInfo info = api.parseUploadInfo(response);
				if (info == null) {
					// With no upload record, a reply that counts as success or has no message
					// shows the generic failure text; otherwise the server's message is shown.
					ToastUtil.showToast(VideoUploadActivity.this, api.isSuccess(response) || api.message == null ? "上传失败" : api.message);
					return;
				}
				if ("1".equals(info.upok)) {
					ToastUtil.showToast(VideoUploadActivity.this, "视频上传成功");
					finish();
					return;
				}
				queue(info, size);
			}
		}, null, "VideoUploadActivity");
	}

	private void queue(UploadInfo info, int size) {
		info.uid = AppConfig.uid;
		info.type = "mp4";
		info.des = descEdit.getText().toString().trim();
		info.filepath = videoPath;
		info.imagepath = saveCover();
		info.size = size;
		// A new upload starts at chunk position 0.
		info.position = 0;
		// The chunk count comes from the kilobyte size and the max value in the server reply.
		info.bsum = FileChunkUtil.countChunks(size, info.max);
		UploadDao dao = new UploadDao(MyApplication.getAppContext());
		// Only one upload runs at a time; the others wait their turn.
		info.state = dao.findLoading(AppConfig.uid) == null ? "loading" : "wait";
		dao.insert(info);
		Intent intent = new Intent(this, UploadListActivity.class);
		intent.putExtra("type", "mp4");
		intent.putExtra("from", VideoUploadActivity.class.getSimpleName());
		startActivity(intent);
		finish();
	}

	/** The cover is kept next to the video as a jpg; null when there is none. */
	private String saveCover() {
		if (cover == null || TextUtils.isEmpty(videoPath)) {
			return null;
		}
		// A video at a/b.mp4 gets its cover at a/b.mp4.jpg.
		String path = videoPath + ".jpg";
		try {
			FileOutputStream out = new FileOutputStream(path);
			cover.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
			return path;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
