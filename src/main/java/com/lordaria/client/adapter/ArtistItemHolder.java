/*
 * Builds and binds one row of the recommended-artist list: a portrait, a name and a subscribe
 * button. The constructor inflates and binds the row at once, update rebinds it when a list view
 * is recycled, and showPortrait and hidePortrait let the adapter defer portrait loading. Lifting a
 * finger from the button starts SubscribeTask or UnsubscribeTask. Those tasks read this holder's
 * package-private artist, context, position, service and button fields and update them when they
 * finish. The button state comes from the artist flag and from the shared
 * AppConfig.subscribedPositions collection of row positions.
 */
package com.lordaria.client.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yia.yiayule.R;
import com.lordaria.client.api.ArtistService;
import com.lordaria.client.bean.RecomArtistBean;
import com.lordaria.client.common.AppConfig;

public class ArtistItemHolder implements View.OnTouchListener {

    private ImageView portraitView;
    private TextView nameView;
    /**
     * Package-private, like itemLayout, artist, context, position and service, so the subscribe
     * tasks in this package can reach them.
     */
    Button subscribeButton;
    LinearLayout itemLayout;
    private LayoutInflater inflater;

    /**
     * Uses the default portrait while loading and for empty or failed images, caches on disk,
     * decodes as RGB_565 and rounds the corners by 5.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder().showStubImage(R.drawable.lordaria_defualt_portrait)
            .showImageForEmptyUri(R.drawable.lordaria_defualt_portrait).showImageOnFail(R.drawable.lordaria_defualt_portrait)
            .cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(5)).build();
    RecomArtistBean artist;
    Context context;
    int position;
    ArtistService service;

    public ArtistItemHolder(RecomArtistBean artist, Context content, int position) {
        this.artist = artist;
        this.context = content;
        this.position = position;
        inflater = LayoutInflater.from(context);
        // With a null artist or context nothing is inflated, and getItemView then returns null.
        if (artist != null && context != null) {
            initViews();
            refresh();
        }
    }

    private void initViews() {
        itemLayout = (LinearLayout) inflater.inflate(R.layout.register_two_item, null);
        portraitView = (ImageView) itemLayout.findViewById(R.id.img_aritst_icon);
        nameView = (TextView) itemLayout.findViewById(R.id.artist_name);
        subscribeButton = (Button) itemLayout.findViewById(R.id.btn_dingyue);

        // One ArtistService per holder; the subscribe and unsubscribe tasks call it.
        service = new ArtistService(context);

        subscribeButton.setOnTouchListener(this);
    }

    private void refresh() {
        bindData();
        itemLayout.requestLayout();
        itemLayout.invalidate();
    }

    private void bindData() {
        nameView.setText(artist.getAsname());
        // Flag 1 means subscribed and shows a gray subscribed label; any other value shows the
        // green subscribe label.
        if (artist.getFlag() == 1) {
            subscribeButton.setText("已订阅");
            subscribeButton.setTextColor(context.getResources().getColor(R.color.dingyue_color_gray));
        } else {
            subscribeButton.setText("订阅");
            subscribeButton.setTextColor(context.getResources().getColor(R.color.dingyue_color_green));
        }

        // A position recorded in AppConfig.subscribedPositions overrides the flag and shows the
        // subscribed label.
        if (AppConfig.subscribedPositions.contains(position)) {
            subscribeButton.setText("已订阅");
            subscribeButton.setTextColor(context.getResources().getColor(R.color.dingyue_color_gray));
        }
    }

    public void hidePortrait() {
        portraitView.setVisibility(View.INVISIBLE);
    }

    public void showPortrait() {
        portraitView.setVisibility(View.VISIBLE);
        // The portrait URL is the fixed image host followed by the artist's image name and
        // extension.
        String url = "http://images.example/" + artist.getImg() + artist.getImgext();
        ImageLoader.getInstance().displayImage(url, portraitView, options);
    }

    public void update(RecomArtistBean artist, int position) {
        // A null artist keeps the previous artist, but the position is still replaced and the row
        // is rebound.
        if (artist != null) {
            this.artist = artist;
        }
        this.position = position;
        refresh();
    }

    public LinearLayout getItemView() {
        return itemLayout;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the finger lift acts. The button's current label picks the action: the subscribe
        // label subscribes, and any other label unsubscribes.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                if ("订阅".equals(subscribeButton.getText())) {
                    subscribe();
                } else {
                    unsubscribe();
                }
                break;
            case MotionEvent.ACTION_DOWN:
            default:
                break;
        }
        // Returning false leaves the event unconsumed, so the button still gets its normal touch
        // handling.
        return false;
    }

    private void subscribe() {
        new SubscribeTask(this).executeProxy(context, new Void[0]);
    }

    private void unsubscribe() {
        new UnsubscribeTask(this).executeProxy(context, new Void[0]);
    }
}
