/*
 * Shows a list of upload records as rows, in one of two layouts chosen by the adapter's fileType.
 * "mp4" gives video rows with title, transcoding and progress variants; any other type gives file
 * rows with start, pause and wait buttons. Row controls call the UploadActionListener with the
 * file path, then refreshUploads reloads the records from UploadDao and redraws the list. The
 * listener field is package-visible because the separate Start, Pause and Wait click listeners
 * read it, and each of them does nothing while it is null.
 */
package com.lordaria.yiaclient.activity.music;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.yia.yiayule.R;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.dao.UploadDao;
import com.lordaria.client.domain.UploadInfo;
import com.lordaria.client.util.LogUtil;

import java.util.Iterator;
import java.util.List;

public class UploadAdapter extends BaseAdapter {
    private Context context;
    /**
     * Drawable used as the progress bar's look in file rows; setPlaceholderState switches it
     * between the default and the error drawable.
     */
    private int placeholderRes = R.drawable.progress_default;
    /**
     * Backing list for the rows. setItems and refreshUploads may replace it with another list
     * object, so outside code should not keep a reference to it.
     */
    private List<UploadInfo> items;
    private UploadDao uploadDao;
    /**
     * Fixed for the adapter's lifetime. Because of that, a recycled row always has the layout that
     * getView expects for it.
     */
    private String fileType;
    UploadAdapter.UploadActionListener listener;

    public Object getItem(int position) {
        return this.getUploadInfo(position);
    }

    public UploadAdapter(Context context, List<UploadInfo> items, String fileType) {
        this.items = items;
        this.context = context;
        this.uploadDao = new UploadDao(context);
        this.fileType = fileType;
    }

    public void setListener(UploadAdapter.UploadActionListener listener) {
        this.listener = listener;
    }

    public int getCount() {
        return this.items.size();
    }

    public UploadInfo getUploadInfo(int position) {
        return this.items.get(position);
    }

    public long getItemId(int position) {
        return (long)position;
    }

    public View getView(int position, View view, ViewGroup viewGroup) {
        UploadInfo uploadInfo = this.items.get(position);
        UploadAdapter.ViewHolder viewHolder;
        // A new view gets one of two layouts, and only the holder fields of that layout are
        // filled; the others stay null.
        if (view == null) {
            viewHolder = new UploadAdapter.ViewHolder();
            // Anything other than exactly "mp4", including null or empty, falls back to the plain
            // file layout.
            if (TextUtils.isEmpty(this.fileType) || !"mp4".equals(this.fileType)) {
                view = View.inflate(this.context, R.layout.upfile_item, null);
                viewHolder.startButton = (Button)view.findViewById(R.id.btn_start);
                viewHolder.pauseButton = (Button)view.findViewById(R.id.btn_pause);
                viewHolder.waitButton = (Button)view.findViewById(R.id.btn_wait);
                viewHolder.nameView = (TextView)view.findViewById(R.id.tv_file_name);
                viewHolder.sizeView = (TextView)view.findViewById(R.id.tv_file_size);
                viewHolder.progressBar = (ProgressBar)view.findViewById(R.id.upload_progress);
                view.setTag(viewHolder);
            } else {
                view = View.inflate(this.context, R.layout.upfile_video_item, null);
                viewHolder.contentLayout = (RelativeLayout)view.findViewById(R.id.upfile_video_item_content_layout);
                viewHolder.headIcon = (SimpleDraweeView)view.findViewById(R.id.upfile_video_item_head_icon);
                viewHolder.buttonLayout = (LinearLayout)view.findViewById(R.id.upfile_video_item_btn_layout);
                viewHolder.headImage = (SimpleDraweeView)view.findViewById(R.id.upfile_video_item_head_image);
                viewHolder.headText = (TextView)view.findViewById(R.id.upfile_video_item_head_txt);
                viewHolder.nameView = (TextView)view.findViewById(R.id.upfile_video_item_name);
                viewHolder.sizeView = (TextView)view.findViewById(R.id.upfile_video_item_num_progress);
                viewHolder.progressBar = (ProgressBar)view.findViewById(R.id.upfile_video_item_progress);
                viewHolder.titleView = (TextView)view.findViewById(R.id.upfile_video_item_title);
                view.setTag(viewHolder);
            }
        } else {
            viewHolder = (UploadAdapter.ViewHolder)view.getTag();
        }

        String state = uploadInfo.state;
        long fileSize;
        // Same test as the layout choice above, so this branch only ever sees holders built from
        // the video layout.
        if (!TextUtils.isEmpty(this.fileType) && "mp4".equals(this.fileType)) {
            // A title row hides the whole content block and shows only its heading text.
            if (uploadInfo.title) {
                viewHolder.contentLayout.setVisibility(View.GONE);
                viewHolder.titleView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.contentLayout.setVisibility(View.VISIBLE);
                viewHolder.titleView.setVisibility(View.GONE);
                // Transcoding rows hide the progress bar and show the transcoding text in place of
                // a size. They get no click handler.
                if (uploadInfo.transcoding) {
                    viewHolder.progressBar.setVisibility(View.GONE);
                    this.bindTranscodingState(viewHolder.headImage, viewHolder.headText, uploadInfo);
                    viewHolder.nameView.setText(uploadInfo.des);
                    viewHolder.sizeView.setText(uploadInfo.transcodingWord);
                    // Image paths starting with "http" are loaded as remote URLs; any other path
                    // is treated as a local file.
                    if (uploadInfo.imagepath.startsWith("http")) {
                        viewHolder.headIcon.setImageURI(Uri.parse(uploadInfo.imagepath));
                    } else {
                        viewHolder.headIcon.setImageURI(Uri.parse("file://" + uploadInfo.imagepath));
                    }
                } else {
                    viewHolder.progressBar.setVisibility(View.VISIBLE);
                    this.bindActionButtons(viewHolder.buttonLayout, viewHolder.headImage, viewHolder.headText, uploadInfo);
                    viewHolder.nameView.setText(uploadInfo.des);
                    // Sizes are stored in kilobytes, so they are multiplied by 1024 before
                    // formatting. For example, 2048 becomes 2097152 bytes and formats to about 2
                    // MB.
                    String sizeText = Formatter.formatFileSize(this.context, uploadInfo.size * 1024);
                    // Bytes sent so far are taken as chunks done times chunk size in KB times
                    // 1024. For example, 3 chunks of 512 KB give 1572864 bytes, shown as about 1.5
                    // MB next to the total.
                    String progressText = Formatter.formatFileSize(this.context, uploadInfo.position * uploadInfo.max * 1024) + "/" + sizeText;
                    // A waiting upload shows only the total size, because it has sent nothing yet.
                    if ("wait".equals(state)) {
                        viewHolder.sizeView.setText(sizeText);
                    } else {
                        viewHolder.sizeView.setText(progressText);
                    }

                    // Progress is counted in chunks: bsum is the total chunk count and position is
                    // the number of chunks done.
                    viewHolder.progressBar.setMax(uploadInfo.bsum);
                    viewHolder.progressBar.setProgress(uploadInfo.position);
                    if (!TextUtils.isEmpty(uploadInfo.imagepath)) {
                        viewHolder.headIcon.setImageURI(Uri.parse("file://" + uploadInfo.imagepath));
                    }
                }
            }
        } else {
            // Rebound on every call so recycled rows act on their current item
            viewHolder.startButton.setOnClickListener(new StartClickListener(this, uploadInfo));
            viewHolder.pauseButton.setOnClickListener(new PauseClickListener(this, uploadInfo));
            viewHolder.waitButton.setOnClickListener(new WaitClickListener(this, uploadInfo));
            if ("pause".equals(state)) {
                viewHolder.pauseButton.setVisibility(View.GONE);
                viewHolder.startButton.setVisibility(View.VISIBLE);
                viewHolder.waitButton.setVisibility(View.GONE);
            } else if ("loading".equals(state)) {
                viewHolder.startButton.setVisibility(View.GONE);
                viewHolder.waitButton.setVisibility(View.GONE);
                viewHolder.pauseButton.setVisibility(View.VISIBLE);
            } else if ("wait".equals(state)) {
                viewHolder.waitButton.setVisibility(View.VISIBLE);
                viewHolder.startButton.setVisibility(View.GONE);
                viewHolder.pauseButton.setVisibility(View.GONE);
            }

            // File name after the last '/' (47)
            String fileName = uploadInfo.filepath.substring(uploadInfo.filepath.lastIndexOf(47) + 1, uploadInfo.filepath.length());
            viewHolder.nameView.setText(fileName);
            // Unlike the video row, the file row shows only the total size, widened to long before
            // being converted to bytes.
            fileSize = uploadInfo.size;
            String formattedSize = Formatter.formatFileSize(this.context, fileSize * 1024L);
            viewHolder.sizeView.setText(formattedSize);
            viewHolder.progressBar.setMax(uploadInfo.bsum);
            viewHolder.progressBar.setProgress(uploadInfo.position);
            // Applied on every bind, so a call to setPlaceholderState restyles all visible bars at
            // the next notifyDataSetChanged.
            viewHolder.progressBar.setProgressDrawable(this.context.getResources().getDrawable(this.placeholderRes));
        }

        return view;
    }

    // Reloads the uploads from the database and keeps the title and transcoding rows
    final void refreshUploads() {
        // Fetches the stored uploads for the current AppConfig.uid and this adapter's fileType.
        List uploadInfoList = this.uploadDao.findTypeList(AppConfig.uid, this.fileType);
        // If the database returns null or an empty list, the current rows stay as they are and
        // nothing is redrawn.
        if (uploadInfoList != null && uploadInfoList.size() > 0) {
            // Walks the old rows. The do-while skips ordinary rows, so only title and transcoding
            // rows, which are not stored records, get appended after the database rows.
            Iterator iterator = this.items.iterator();

            while(true) {
                UploadInfo info;
                do {
                    if (!iterator.hasNext()) {
                        // The merged list replaces the reference to the old list; it is not copied
                        // into it.
                        this.setItems(uploadInfoList, false);
                        this.notifyDataSetChanged();
                        return;
                    }

                    info = (UploadInfo)iterator.next();
                } while(!info.title && !info.transcoding);

                uploadInfoList.add(info);
            }
        }
    }

    /**
     * With append set, the new items are added to the current list, so that list must allow
     * changes. Otherwise the caller's list object becomes the backing list. Neither path redraws
     * the rows by itself.
     */
    public void setItems(List<UploadInfo> items, boolean append) {
        if (append) {
            this.items.addAll(items);
        } else {
            this.items = items;
        }
    }

    /**
     * true selects the default drawable and false the error drawable, then redraws the rows. A
     * null argument throws when it is unboxed.
     */
    public void setPlaceholderState(Boolean state) {
        if (state) {
            this.placeholderRes = R.drawable.progress_default;
        } else {
            this.placeholderRes = R.drawable.progress_error;
        }

        this.notifyDataSetChanged();
    }

    /**
     * Sets the head icon and label for the pause, loading or wait state, and makes the whole
     * button area one control whose action depends on the state.
     */
    private void bindActionButtons(LinearLayout buttonLayout, SimpleDraweeView headImage, TextView headText, UploadInfo uploadInfo) {
        LogUtil.log(UploadAdapter.class.getSimpleName(), "info.state:" + uploadInfo.state);
        if ("pause".equals(uploadInfo.state)) {
            headImage.setImageResource(R.drawable.btn_listis_updating_stop);
            headText.setText(R.string.upfile_video_item_pause);
        } else if ("loading".equals(uploadInfo.state)) {
            headImage.setImageResource(R.drawable.btn_listis_updating_updating);
            headText.setText(R.string.upfile_video_item_upload);
        } else if ("wait".equals(uploadInfo.state)) {
            headImage.setImageResource(R.drawable.btn_listis_updating_waiting);
            headText.setText(R.string.upfile_video_item_waiting);
        }

        buttonLayout.setOnClickListener(new UploadAdapter.ItemClickListener(uploadInfo));
    }

    private void bindTranscodingState(SimpleDraweeView headImage, TextView headText, UploadInfo uploadInfo) {
        headImage.setImageResource(R.drawable.btn_listis_updating_transcoding);
        headText.setText(R.string.upfile_video_item_transcoding);
    }

    /**
     * Caches the child views of a row. The file layout fills the three buttons and the video
     * layout fills the content, button, icon and title views. Name, size and progress views are
     * filled in both layouts.
     */
    class ViewHolder {
        Button startButton;
        Button pauseButton;
        Button waitButton;
        TextView nameView;
        TextView sizeView;
        ProgressBar progressBar;
        RelativeLayout contentLayout;
        LinearLayout buttonLayout;
        SimpleDraweeView headIcon;
        SimpleDraweeView headImage;
        TextView headText;
        TextView titleView;
    }

    /**
     * Each callback receives the file path that identifies the upload record.
     */
    public interface UploadActionListener {
        void startUpload(String filePath);
        void pauseUpload(String filePath);
        void cancelUpload(String filePath);
    }

    /**
     * Single state-driven control for video rows: pause calls start, loading calls pause, and wait
     * calls cancel. The rows are then reloaded. The state checked is the one held by the record it
     * was bound with.
     */
    public class ItemClickListener implements View.OnClickListener {
        private UploadInfo info;

        public ItemClickListener(UploadInfo info) {
            this.info = info;
        }

        public void onClick(View view) {
            if (UploadAdapter.this.listener != null) {
                LogUtil.log(ItemClickListener.class.getSimpleName(), "info.state:" + this.info.state);
                String state = this.info.state;
                if ("pause".equals(state)) {
                    UploadAdapter.this.listener.startUpload(this.info.filepath);
                } else if ("loading".equals(state)) {
                    UploadAdapter.this.listener.pauseUpload(this.info.filepath);
                } else if ("wait".equals(state)) {
                    UploadAdapter.this.listener.cancelUpload(this.info.filepath);
                }

                UploadAdapter.this.refreshUploads();
            }

        }
    }
}
