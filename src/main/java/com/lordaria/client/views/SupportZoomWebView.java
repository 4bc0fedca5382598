/*
 * WebView that allows pinch and double-tap zoom without showing the on-screen zoom buttons. From
 * Honeycomb on it uses the WebSettings switches; on older versions it gets the WebView's hidden
 * ZoomButtonsController by reflection and hides it on every touch.
 */
package com.lordaria.client.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.ZoomButtonsController;

import java.lang.reflect.Method;

public class SupportZoomWebView extends WebView {

    private ZoomButtonsController zoomController = null;

    public SupportZoomWebView(Context context) {
        super(context);
        initZoom();
    }

    public SupportZoomWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initZoom();
    }

    public SupportZoomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initZoom();
    }

    @SuppressLint("NewApi")
    private void initZoom() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // 去除没有意义的放大缩小按钮，支持双击缩放和手指缩放
            getSettings().setBuiltInZoomControls(true);
            getSettings().setDisplayZoomControls(false); // 去掉没有意义的+ -浮框
        } else {
            initZoomButtonsController();
        }
    }

    // 利用反射机制得到隐藏的缩放控制器，存放在zoomController
    private void initZoomButtonsController() {
        try {
            Class<?> classType = Class.forName("android.webkit.WebView");
            Method m = classType.getMethod("getZoomButtonsController");
            // Any failure is printed and leaves zoomController null, and onTouchEvent then skips
            // hiding the buttons.
            zoomController = (ZoomButtonsController) m.invoke(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // super runs first, because it may show the zoom buttons, which are hidden straight after.
        super.onTouchEvent(event);
        // 禁掉放大缩小按钮，不影响手指缩放
        if (this.zoomController != null) {
            zoomController.setVisible(false);
        }
        // Always reports the event as consumed, whatever super returned.
        return true;
    }

}
