/*
 * Edits a text description and a grid of attached photos, then hands both back to the calling
 * activity. initVariables takes any "text" and "imageInfoItem" AlbumBucket from the intent.
 * loadData then fills the editor, shows a rounded character count, deletes a leftover camera file
 * and binds the photo list to an AlbumGridAdapter. Photos arrive through onActivityResult from the
 * camera, from request 12 or from request 13, and refreshState reruns after each result to update
 * the hint and the save button. Saving is enabled only by non-empty text and returns result code 1
 * with the text and photos; leaving through finishWithResult returns code 15.
 */
package com.lordaria.yiaclient.activity.job;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yia.yiayule.R;
import com.lordaria.client.adapter.AlbumGridAdapter;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.DensityUtil2;
import com.lordaria.client.util.TimeFormatter;
import com.lordaria.client.util.ToastUtil;
import com.lordaria.yiaclient.activity.NewBaseActivity;
import com.lordaria.yiaclient.activity.album.model.AlbumBucket;
import com.lordaria.yiaclient.activity.album.model.Photo;
import com.lordaria.yiaclient.activity.album.util.AlbumUtils;
import com.lordaria.yiaclient.activity.personalpage.announcement.AnnouncementActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SendRecruitingWorkDetailActivity extends NewBaseActivity {

	/***************************** 布局 *********************************/
	EditText contentEdit;
	TextView textCountView;
	GridView gridView ;

	/***************************** 自定义组件 *********************************/
	private AlbumGridAdapter adapter;
	/**
	 * The adapter and the AlbumBucket written on save receive this same list object, so photos are
	 * added to or cleared from it in place.
	 */
	List<Photo> images;

	/***************************** 参数 *********************************/
	private File photoFile;
	AlbumBucket imageInfo;
	private Context context;
	private MyApplication app;
	private Bundle extras;
	
	private String tempText="";
	private String text = null;
	
	/**
	 * Mirrors whether the editor has text; it is set only by updateSaveButton and checked before
	 * saving.
	 */
	private boolean canSave = false;

	private TextView addUpToText;

	@Override
	public int getLayoutId() {
		return R.layout.activity_send_recruiting_work_detail;
	}

	@Override
	public void initBundle(Bundle bundle) {
		
	}

	@Override
	public void initVariables() {
		extras = getIntent().getExtras();
		if (extras != null) {
			imageInfo = (AlbumBucket) extras.getSerializable("imageInfoItem");
			text = extras.getString("text");
			
		}else{
			extras = new Bundle();
			imageInfo = new AlbumBucket();
			// With no extras, an empty bundle and bucket are created so the save path can still
			// write to them. The static DEFAULT_COLUMNS is set to 8, which affects every
			// AlbumBucket user in the process and later feeds maxSelectable.
			AlbumBucket.DEFAULT_COLUMNS = 8;
		}
	}

	@Override
	public void initViews() {
		contentEdit = (EditText)findViewById(R.id.edittext);
		textCountView = (TextView)findViewById(R.id.textview_textcount);
		gridView = (GridView)findViewById(R.id.noScrollgridview);
		gridView.setVisibility(View.VISIBLE);
		addUpToText=(TextView)findViewById(R.id.add_pictures_add_up_to);
	}

	@Override
	public void initListeners() {
		contentEdit.setOnClickListener(this);
		contentEdit.addTextChangedListener(new WorkDetailTextWatcher(this));
	}

	@Override
	public void loadData() {
		titleText.setText(getResString(R.string.details_btn));
		titleFunction.setText(getResString(R.string.save_str));
		titleFunction.setTextColor(getColorValue(R.color.descriptive_text_color));
		titleFunction.setVisibility(View.VISIBLE);
		
		context = getApplicationContext();
		app = (MyApplication) context;
		
		if (text != null && !text.equals("")) {
			contentEdit.setText(text);
		}
		if(text!= null && !text.equals("")){
			// Rounds the length from TimeFormatter.getTextLength up at a half. 12.5 becomes
			// "12.5", the ".5" is cut and 13 is shown; 12.0 becomes "12" and 12 is shown.
			double sBOBJ = TimeFormatter.getTextLength(""+text);
			String sBSTR = ""+sBOBJ;
			int sBEND = sBSTR.indexOf(".5");
			if(sBEND!=-1){//小数为.5时进一
				sBSTR = sBSTR.replace(".5", "");
				textCountView.setText("" + (Integer.parseInt(sBSTR) + 1));
			}else{
				sBSTR = sBSTR.replace(".0", "");
				textCountView.setText("" + Integer.parseInt(sBSTR));
			}
		}
		
		// An earlier capture at /1A/sendphoto/<uid>_image.jpg on external storage is deleted.
		// photoFile stays null when no such file exists.
		if (app.isFileExists("/1A/sendphoto/"
				+ AppConfig.uid + "_image.jpg")) {
			photoFile = new File(Environment.getExternalStorageDirectory(),
					"/1A/sendphoto/"
							+ AppConfig.uid + "_image.jpg");
			app.removeFile(photoFile);
		}
		// The incoming bucket's list is used as is, not copied, so edits here also change that
		// bucket's list.
		if (imageInfo != null && imageInfo.selectedPhotos != null) {
			images = imageInfo.selectedPhotos;
		} else {
			images = new ArrayList<Photo>();
		}
		
		// A transparent selector removes the grid's default pressed highlight.
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));// 去掉默认的点击背景
		adapter = new AlbumGridAdapter(this, images);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new WorkDetailItemClickListener(this));
		
		// layoutAddUpTo needs context, which is assigned earlier in this method.
		layoutAddUpTo();
		
		refreshState();
	}

	@Override
	public void afterInit() {
		
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.new_title_back_layout:
			handleBack();
			break;
		case R.id.new_title_function:
			hideKeyboard();
			// Without text, the tap only hides the keyboard.
			if(canSave){
				// The intent names AnnouncementActivity but is only passed to setResult. extras is
				// the incoming bundle, so keys the caller sent come back alongside the edited
				// "text", "type" and photos.
				Intent intent = new Intent(this,AnnouncementActivity.class);
				extras.putBoolean("isRefresh", true);
				extras.putString("type", "detail");
				extras.putString("text", contentEdit.getText().toString());
				imageInfo.selectedPhotos = images;
				extras.putSerializable("imageInfoItem", imageInfo);
				intent.putExtras(extras);
				setResult(1,intent);
				ActivityStack.getInstance().finishActivity(this);
				overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
			}
			break;
		}
	}
	
	/**
	 * 隐藏输入法
	 */
	private void hideKeyboard(){
		// peekDecorView returns null when the window has no decor view yet, and then there is no
		// keyboard to hide.
		View view = getWindow().peekDecorView();
		if(view != null){
			InputMethodManager inputmanger = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
			inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
	
	/**
	 * 回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Only RESULT_OK reaches the camera branch. Results for requests 12 and 13 are read in the
		// else-if chain, so they are handled only when resultCode is not RESULT_OK.
		if (resultCode == Activity.RESULT_OK) {
			// A camera result carries no data URI. Its "data" extra holds the small bitmap that
			// ACTION_IMAGE_CAPTURE returns when no output file is requested, and applyOrientation
			// requests none.
			if(intent.getData()==null){//进入相机
				Bundle extras = intent.getExtras();
				if (extras != null) {
					Bitmap imageBitmap = (Bitmap) extras.get("data");
					Photo p = new Photo();
					p.uri = AlbumUtils.saveBitmap(imageBitmap, SendRecruitingWorkDetailActivity.this);
					p.path = Uri.parse(p.uri).getPath(); // the upload reads the file path
					images.add(p);
					// Remaining slots equal DEFAULT_COLUMNS minus the photos held, for example 8 -
					// 3 = 5. The adapter is then rebuilt with the application context instead of
					// being notified.
					imageInfo.maxSelectable = AlbumBucket.DEFAULT_COLUMNS-images.size();
					adapter=new AlbumGridAdapter(getApplicationContext(), images);
					gridView.setAdapter(adapter);
				}
			}
		}else if(requestCode==12){//相册选择
			if(intent!=null){
				Bundle extras = intent.getExtras();
				if ( extras != null) {
					imageInfo = (AlbumBucket) extras.getSerializable("imageInfoItem");
					if(imageInfo!=null){
						// Photos from request 12 are appended to the existing ones, so earlier
						// camera shots stay.
						List<Photo> tempPhotos=AlbumUtils.getSelectedPhotos(imageInfo);
						images.addAll(tempPhotos);

						adapter=new AlbumGridAdapter(getApplicationContext(), images);
						gridView.setAdapter(adapter);
					}
				}
			}
		}else if(requestCode==13){
			if(intent!=null){
				Bundle extras = intent.getExtras();
				if ( extras != null) {
					imageInfo = (AlbumBucket) extras.getSerializable("imageInfoItem");
					if(imageInfo!=null){
						// A non-empty result replaces the list contents in place, keeping the same
						// list object, so notifyDataSetChanged on the current adapter is enough.
						if(imageInfo.selectedPhotos!=null && imageInfo.selectedPhotos.size()>0){
							images.clear();
							images.addAll(imageInfo.selectedPhotos);
							adapter.notifyDataSetChanged();
						}else{
							// An empty result resets the bucket's selected count to 0 and its
							// remaining slots to DEFAULT_COLUMNS.
							images.clear();
							imageInfo.selectedCount = 0;
							imageInfo.maxSelectable = AlbumBucket.DEFAULT_COLUMNS;
							adapter = new AlbumGridAdapter(getApplicationContext(), images);
							gridView.setAdapter(adapter);
						}
					}
				}
			}
		}
		// Runs for every result, including unmatched ones, so the hint and save state always
		// follow the current list and text.
		refreshState();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Back goes through the same handleBack as the title back button; other keys return false
		// without calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handled = true;
			handleBack();
		}
		return handled;
	}
	
	//弹出底部选择框
	public class PhotoPickerPopup extends PopupWindow {
		final SendRecruitingWorkDetailActivity activity = SendRecruitingWorkDetailActivity.this;

		/**
		 * Constructing the popup shows it at once, anchored to the bottom of parent, so callers
		 * only need to create it.
		 */
		@SuppressWarnings("deprecation")
		public PhotoPickerPopup(Context context, View parent) {
			
			View view = View.inflate(context, R.layout.multiple_item_popupwindows, null);// 弹出框视图
			view.startAnimation(AnimationUtils.loadAnimation(context,R.anim.fade_in));  //渐变动画
			LinearLayout ly_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
			ly_popup.startAnimation(AnimationUtils.loadAnimation(context,R.anim.push_bottom_in_2));  //底部上移动画
			
			this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
			this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
			// A non-null background together with focusable and outside-touchable lets the popup
			// react to touches outside it.
			this.setBackgroundDrawable(new BitmapDrawable());
			this.setFocusable(true);
			this.setOutsideTouchable(true);
			this.setContentView(view);
			this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			this.update();

			Button camerabtn = (Button) view.findViewById(R.id.item_popupwindows_camera);
			Button photobtn = (Button) view.findViewById(R.id.item_popupwindows_Photo);
			Button cancelbtn = (Button) view.findViewById(R.id.item_popupwindows_cancel);
			// Each button listener receives both this popup and the activity.
			camerabtn.setOnClickListener(new PickDialogActionListener(this,SendRecruitingWorkDetailActivity.this));
			photobtn.setOnClickListener(new PickDialogAlbumListener(this,SendRecruitingWorkDetailActivity.this));
			cancelbtn.setOnClickListener(new PickDialogCancelListener(this,SendRecruitingWorkDetailActivity.this));
		}

	}
	
	/**
	 * 调用系统照相
	 */
	public void applyOrientation() {
		// The previous capture file is removed first. The camera starts with request code 0 only
		// when external storage is mounted; otherwise nothing happens.
		app.removeFile(photoFile);
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			startActivityForResult(intent, 0);
		}
	}
	
	/**
	 * 检查文本框是否有内容，或者图片大于0
	 */
	private boolean hasContent(){
		// True when the editor has text or at least one photo is attached. With neither, back
		// exits without the confirm dialog.
		return (!TextUtils.isEmpty(contentEdit.getText())
				&& images != null && images.size() > 0)
				|| (!TextUtils.isEmpty(contentEdit.getText()))
				|| (images != null && images.size() > 0);
	}
	
	/**
	 * 返回动作
	 */
	private void handleBack(){
		
		if (hasContent()) {// 存在内容 需要提醒是否保存
			ToastUtil.showConfirmDialog(this, -1,R.string.quit_the_editor,R.string.confirm_str, 
						new WorkDetailConfirmListener(this), R.string.cancel_str);
		} else {
			finishWithResult();
		}
	}
	
	/**
	 * 关闭activity，回传结果
	 */
	final void finishWithResult() {

		// Result code 15 and "isRefresh" false differ from the save path's code 1 and true, so the
		// caller can tell the two apart.
		Intent intent = new Intent();
		intent.putExtra("isRefresh", false);
		setResult(15, intent);
		finish();
		overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
	}
	
	final void refreshState() {//刷新按钮状态
		// The hint beside the grid shows only while no photo is attached.
		if(images != null && images.size()>=1){
			addUpToText.setVisibility(View.GONE);
		}else{
			addUpToText.setVisibility(View.VISIBLE);
		}
		// Only the text decides the save state; photos alone leave saving disabled.
		if (TextUtils.isEmpty(contentEdit.getText())) {
			updateSaveButton(false);
		} else {
			updateSaveButton(true);
		}
	}
	
	/**
	 * 更改保存状态
	 */
	private void updateSaveButton(boolean enabled) {
		canSave = enabled;
		if (canSave) {
			titleFunction.setTextColor(getColorValue(R.color.all_photos_fragment_selected_color));
		} else {
			titleFunction.setTextColor(getColorValue(R.color.descriptive_text_color));
		}	
	}
	
	/**
	 * 初始化添加至文字的宽高边距
	 */
	private void layoutAddUpTo(){
		int margin_w1 = DensityUtil2.dip2px(context,22.4f);//dip转像素
		int margin_w2 = DensityUtil2.dip2px(context,15f);
		// Suppose a 720px wide screen where the two margins convert to 45px and 30px. Each column
		// is then (720-45-30)/4 = 161px. The hint starts one column width plus 11.2dp from the
		// left and is one column plus 2.24dp tall.
		int width = (AppConfig.screenWidth-margin_w1-margin_w2)/4;//根据手机屏幕宽度得出图片应该有得宽度（这里是4列图片）
		int margin = DensityUtil2.dip2px(context,11.2f)+width;
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, width+DensityUtil2.dip2px(context,2.24f));
		layoutParams.setMargins(margin, 0, 0, 0);  
		addUpToText.setGravity(Gravity.CENTER_VERTICAL);
		addUpToText.setLayoutParams(layoutParams);
	}
}
