/*
 * Screen where the user chooses an MP3, picks category, language and style, enters a name and
 * optional credits, and submits. The file comes from the system chooser or from a MusicInfo posted
 * on EventBus, and the three choices come back from MusicCategoryAcitivity as MusicCategoryBean
 * events. That is why registration happens in initViews and is undone in onDestroy. Every change
 * reruns hasRequiredFields, which copies the text fields into the upload strings and decides
 * whether the upload button can be clicked. Submitting derives a file id, signs it with the size
 * and user id, and hands everything to ActionApi.
 */
package com.lordaria.yiaclient.activity.music;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.Formatter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.yia.yiayule.R;
import com.lordaria.client.api.ActionApi;
import com.lordaria.client.bean.MusicCategoryBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.util.FileChunkUtil;
import com.lordaria.client.util.LogUtil;
import com.lordaria.client.util.MusicLoader.MusicInfo;
import com.lordaria.client.util.ToastUtil;
import com.lordaria.yiaclient.activity.BaseActivity;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 
 * Description: 上传音频界面
 */
public class UploadMusicActivity extends BaseActivity {

	@ViewInject(R.id.iv_upload)
	private SimpleDraweeView uploadImage;
	@ViewInject(R.id.btn_music_category)
	private Button categoryButton;
	@ViewInject(R.id.btn_music_language)
	private Button languageButton;
	@ViewInject(R.id.btn_music_style)
	private Button styleButton;
	@ViewInject(R.id.rl_back)
	private RelativeLayout backLayout;
	@ViewInject(R.id.btn_upload)
	private Button uploadButton;
	@ViewInject(R.id.tv_music_size)
	private TextView sizeText;
	@ViewInject(R.id.tv_music_name)
	private TextView nameText;
	@ViewInject(R.id.et_music_name)
	EditText musicNameEdit;

	/**
	 * Filled in one of two ways: the chooser sets only path and size, while a posted event
	 * replaces the whole object. uploadMusic reads its path and size.
	 */
	MusicInfo musicInfo;
	@ViewInject(R.id.et_zuoci)
	EditText lyricistEdit;
	@ViewInject(R.id.et_zuoqu)
	EditText composerEdit;
	@ViewInject(R.id.et_singer)
	EditText singerEdit;
	/**
	 * Starts as "1", so the category check in hasRequiredFields passes before any pick. Language
	 * and style start null and must arrive through category events.
	 */
	private String categoryId = "1";
	private String languageId;
	private String styleId;
	private String musicName;
	private String lyricistName = "";
	private String composerName = "";
	/**
	 * Default singer, taken from AppConfig.userInfo.getAsname() when the activity is constructed,
	 * so userInfo must already be set by then.
	 */
	private String singerName = AppConfig.userInfo.getAsname();

	@Override
	public void initViews() {
		setContentView(R.layout.uploadmusic);
		musicInfo = new MusicInfo();
		// Injection must follow setContentView so the annotated ids are found in the inflated
		// layout.
		ViewUtils.inject(this);
		// Registering here lets category and music events posted by the picker screens reach this
		// screen while it waits underneath them.
		EventBus.getDefault().register(this);
	}

	@Override
	public void bindListeners() {
		uploadImage.setOnClickListener(this);
		categoryButton.setOnClickListener(this);
		languageButton.setOnClickListener(this);
		styleButton.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		uploadButton.setOnClickListener(this);
		musicNameEdit.addTextChangedListener(new ButtonStateWatcher());
		musicNameEdit.addTextChangedListener(new TitleTextWatcher(this));
		lyricistEdit.addTextChangedListener(new SingerTextWatcher(this));
		composerEdit.addTextChangedListener(new AlbumTextWatcher(this));
		singerEdit.addTextChangedListener(new DescriptionTextWatcher(this));
		// Applies the initial disabled look, since language, style, name and file all start empty.
		updateSubmitButton();
	}

	/**
	 * Returns str with every match of the character class removed; a null str fails when the
	 * matcher is created.
	 */
	public static String removeSpecialChars(String str) {
		// 清除掉所有特殊字符
		String regEx = "[`~!@#$^&*()=|{}':;',\\\\[\\\\].<>/?~！@#￥……&*（）——|{}【】‘；：”“'。，、？]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		return m.replaceAll("");
	}

	/**
	 * One handler serves every view registered in bindListeners. The three picker buttons open the
	 * same screen, and the mt extra ("1" category, "2" language, "3" style) selects the list,
	 * matching the cases in onEvent(MusicCategoryBean).
	 */
	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.rl_back:
			confirmExit();
			break;
		case R.id.btn_upload:
			uploadMusic();
			break;
		case R.id.iv_upload:
			pickAudioFile();
			break;
		case R.id.btn_music_category:
			intent = new Intent(this, MusicCategoryAcitivity.class);
			intent.putExtra("mt", "1");
			startActivity(intent);
			break;
		case R.id.btn_music_language:
			intent = new Intent(this, MusicCategoryAcitivity.class);
			intent.putExtra("mt", "2");
			startActivity(intent);
			break;
		case R.id.btn_music_style:
			intent = new Intent(this, MusicCategoryAcitivity.class);
			intent.putExtra("mt", "3");
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/** 选择音频文件 */
	private void pickAudioFile() {
		// Asks a chooser for any openable, local-only audio item. Request code 100 is the one
		// onActivityResult matches.
		Intent getAlbum = new Intent(Intent.ACTION_GET_CONTENT);
		getAlbum.setType("audio/*");
		getAlbum.addCategory(Intent.CATEGORY_OPENABLE);
		getAlbum.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
		try {
			startActivityForResult(
					Intent.createChooser(getAlbum, "文件选择"), 100);
		} catch (android.content.ActivityNotFoundException ex) {
			// If no app can handle the chooser, the exception becomes a toast instead of a crash.
			Toast.makeText(this, "请安装文件管理器", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 100:
			if (resultCode == BaseActivity.RESULT_OK) {
				// The returned URI is turned into a filesystem path; a null path leaves the screen
				// unchanged.
				String audioFilePath = com.ipaulpro.afilechooser.utils.FileUtils.getPath(this, data.getData());
				LogUtil.log("音乐文件路径", "------->" + audioFilePath);
				if (audioFilePath != null) {
					// Only paths ending in lowercase ".mp3" are accepted, so "song.MP3" is
					// rejected. The reject branch clears nameText, which makes hasRequiredFields
					// fail.
					if (audioFilePath.endsWith(".mp3")) {
						nameText.setVisibility(View.VISIBLE);
						sizeText.setVisibility(View.VISIBLE);
						long size = new File(audioFilePath).length();
						musicInfo.setSize(size);
						musicInfo.setPath(audioFilePath);
						sizeText.setText(Formatter.formatFileSize(
								getApplicationContext(), size));
						// Keeps the text after the last slash, so "/sdcard/a/song.mp3" shows
						// "song.mp3". A non-empty nameText is what hasRequiredFields treats as a
						// chosen file.
						nameText.setText(audioFilePath.substring(
								audioFilePath.lastIndexOf('/') + 1,
								audioFilePath.length()));
						uploadImage.setBackgroundResource(R.drawable.music_album);
					} else {
						ToastUtil.showToast(MyApplication.getAppContext(), "所选文件格式不符");
						sizeText.setVisibility(View.GONE);
						nameText.setVisibility(View.GONE);
						sizeText.setText("");
						nameText.setText("");
						uploadImage.setBackgroundResource(R.drawable.upload_music);
					}
				}
			}
			// Runs even when the chooser is cancelled, so the button always reflects the current
			// fields.
			updateSubmitButton();
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		// Back is consumed and routed through the same confirmation as the back layout.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ret = true;
			confirmExit();
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	private void confirmExit() {
		// The user is asked to confirm leaving only when the form is complete; otherwise the
		// screen finishes at once with the back transition.
		if (hasRequiredFields()) {
			ToastUtil.showConfirmDialog(this, "您是否取消上传", "确定", "取消",
                    new ExitConfirmListener(this), new DismissDialogListener(this));
		} else {
			finish();
			overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
		}
	}

	/** 更新按钮状态 */
	final void updateSubmitButton() {
		// The disabled state is setClickable(false) with grey text, so the button still receives
		// touches but ignores clicks.
		if (hasRequiredFields()) {
			uploadButton.setClickable(true);
			uploadButton.setTextColor(getResources().getColor(
					R.color.table_text_color_input));
		} else {
			uploadButton.setClickable(false);
			uploadButton.setTextColor(Color.rgb(153, 153, 153));
		}
	}

	/**
	 * Refreshes the upload button after every edit to the name field; only afterTextChanged does
	 * anything.
	 */
	class ButtonStateWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			updateSubmitButton();
		}

	}

	/**
	 * Has side effects besides the check. It copies the trimmed name, lyricist and composer into
	 * the upload strings, and it replaces singerName only when the singer field is non-empty. So
	 * after typing "X" and then clearing the field, "X" is still sent. Lyricist, composer and
	 * singer are optional.
	 */
	private boolean hasRequiredFields() {
		boolean flag = false;
		musicName = musicNameEdit.getText().toString().trim();
		lyricistName = lyricistEdit.getText().toString().trim();
		composerName = composerEdit.getText().toString().trim();
		String singer = singerEdit.getText().toString().trim();
		if (!TextUtils.isEmpty(singer)) {
			singerName = singer;
		}
		if (!TextUtils.isEmpty(categoryId) && !TextUtils.isEmpty(languageId)
				&& !TextUtils.isEmpty(styleId)
				&& !TextUtils.isEmpty(musicName)
				&& !TextUtils.isEmpty(nameText.getText().toString().trim())) {
			flag = true;
		}
		return flag;
	}

	/** 文件上传 */
	private void uploadMusic() {
		ActionApi upload = new ActionApi(MyApplication.getAppContext());
		// getFileId reads the file at musicInfo's path, and an empty id is taken to mean the file
		// is missing.
		String fid = FileChunkUtil.getFileId(new File(
				musicInfo.getPath()));
		if (TextUtils.isEmpty(fid)) {
			ToastUtil
					.showToast(MyApplication.getAppContext(), "您所选择的文件不存在");
		} else {
			// Size in whole kilobytes, rounded up: 1500 bytes is 1.46 KB and becomes 2, while 2048
			// bytes is exactly 2.
			int mediaSize = (int) Math.ceil(musicInfo.getSize() / 1024d);
			String key = AppConfig.uid;
			// md5 hex of the file id, kilobyte count and user id joined as text: file id "f", size
			// 2 and user id "7" hash the string "f27".
			String md5 = org.apache.commons.codec.digest.DigestUtils.md5Hex(fid + mediaSize + key);
			// The response listener gets the same ActionApi, key and size. The last argument is a
			// tag naming this screen.
			upload.uploadMusic(
					fid,
					mediaSize + "",
					md5,
					"mp3",
					categoryId,
					languageId,
					styleId,
					musicName,
					lyricistName,
					composerName,
					singerName,
                    new UploadResponseListener(this, upload, key, mediaSize),
                    new UploadErrorListener(this), "UploadMusicActivity");
		}
	}

	/** 接收音乐分类变化的广播 */
	@Subscribe
	public void onEvent(MusicCategoryBean categoryBean) {
		if (categoryBean != null) {
			// mt is parsed with Integer.valueOf, so a non-numeric mt throws. Values outside 1 to 3
			// change nothing, but the button is still refreshed.
			switch (Integer.valueOf(categoryBean.mt)) {
			case 1:
				categoryButton.setText(categoryBean.map.get("name"));
				categoryButton
						.setBackgroundResource(R.drawable.round_rect_shape_black);
				categoryButton.setTextColor(getResources().getColor(
						R.color.table_text_color_input));
				// The row's id is what gets uploaded; its name only labels the button.
				categoryId = categoryBean.map.get("id");
				break;
			case 2:
				languageButton.setText(categoryBean.map.get("name"));
				languageButton
						.setBackgroundResource(R.drawable.round_rect_shape_black);
				languageButton.setTextColor(getResources().getColor(
						R.color.table_text_color_input));
				languageId = categoryBean.map.get("id");
				break;
			case 3:
				styleButton.setText(categoryBean.map.get("name"));
				styleButton
						.setBackgroundResource(R.drawable.round_rect_shape_black);
				styleButton.setTextColor(getResources().getColor(
						R.color.table_text_color_input));
				styleId = categoryBean.map.get("id");
				break;
			}
			updateSubmitButton();
		}
	}

	/** 接收音频信息的广播 */
	@Subscribe
	public void onEvent(MusicInfo musicInfo) {
		// Replaces any earlier selection entirely, including one made through the chooser. The
		// track title is shown, and it is what marks a file as chosen.
		this.musicInfo = musicInfo;
		long size = this.musicInfo.getSize();
		nameText.setVisibility(View.VISIBLE);
		sizeText.setVisibility(View.VISIBLE);
		sizeText.setText(Formatter.formatFileSize(
				getApplicationContext(), size));
		nameText.setText(this.musicInfo.getTitle());
		String imagePath = this.musicInfo.getAlbumArtPath();
		if (!TextUtils.isEmpty(imagePath)) {
			// Art is set as a file URI; without art only the background changes.
			uploadImage.setImageURI(Uri.parse("file://" + imagePath));
		} else {
			uploadImage.setBackgroundResource(R.drawable.music_album);
		}
		updateSubmitButton();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the register call in initViews so the bus stops delivering to this destroyed
		// screen.
		EventBus.getDefault().unregister(this);
	}

}
