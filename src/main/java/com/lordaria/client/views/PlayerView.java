/*
 * Compound view that inflates the include_player layout into itself and hands out its timer text,
 * arc progress bar and image so callers can update them directly. Several getters return the same
 * views under different names.
 */
package com.lordaria.client.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yia.yiayule.R;

public class PlayerView extends LinearLayout {
    private LinearLayout playLayout;
    private TextView timerText;
    private ArcProgressbar progressBar;
    private ImageView imageView;

    public PlayerView(Context context) {
        // No layout is inflated here, so every getter returns null for a view built with this
        // constructor.
        super(context);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the inflated views to this LinearLayout, so
        // findViewById below can locate them.
        inflater.inflate(R.layout.include_player, this);

        this.playLayout = (LinearLayout) this.findViewById(R.id.include_player_linearlayout_play);
        this.timerText = (TextView) this.findViewById(R.id.include_player_textview_timeer);
        this.progressBar = (ArcProgressbar) this.findViewById(R.id.include_player_progressbar);
        this.imageView = (ImageView) this.findViewById(R.id.include_player_imageview);
    }

    public TextView getTimerText() {
        return timerText;
    }

    public ArcProgressbar getProgressBar() {
        return progressBar;
    }

    public ImageView getImageView() {
        return imageView;
    }

    /** getTimerText and getProgressBar under the names the record screen calls */
    public TextView getTimeView() {
        return timerText;
    }

    /**
     * Same TextView as getTimerText and getTimeView.
     */
    public TextView getTimeText() {
        return timerText;
    }

    public ArcProgressbar getProgressView() {
        return progressBar;
    }
}
