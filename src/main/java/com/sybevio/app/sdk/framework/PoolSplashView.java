/*
 * Covers the activity with a full-screen overlay window that shows each image in the app's
 * poolsdk_splash asset folder for two seconds, then removes the overlay and calls the listener's
 * onFinish. showSplashView lists the assets, decodes the first image and adds the layout to the
 * activity's WindowManager. It then hands the rest to a main-looper Handler that shares the
 * assetPaths array and the count field with it. count holds the number of images still to show;
 * each delayed message lowers it and either loads the next image or removes the window.
 */
package com.sybevio.app.sdk.framework;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.io.InputStream;

public class PoolSplashView {

    /**
     * Starts as an empty array, so if listing the assets throws, the length is zero and the splash
     * ends at once.
     */
    private String[] assetPaths = new String[0];

    private int count = 0;//闪屏数量


    public void showSplashView(final Activity activity,final PoolSplashListener poolSplashListener) {
        count = 0;
        final RelativeLayout splashLayout = new RelativeLayout(activity);
        splashLayout.setBackgroundColor(Color.TRANSPARENT);
        final ImageView splashIv = new ImageView(activity);
        splashIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        splashLayout.addView(splashIv, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        try {
            assetPaths = activity.getAssets().list("poolsdk_splash");
        } catch (IOException e) {
            PoolSdkLog.logError("load assets splash error",e);
        }
        PoolSdkLog.logInfo("assetsPaths size "+assetPaths.length);
        // count starts at the image count; the handler counts it down to zero.
        count = assetPaths.length;
        if (assetPaths.length > 0) {
            // A decode or open failure is only printed; the overlay stays up, blank, for the full
            // delay.
            try (InputStream image = activity.getAssets().open("poolsdk_splash/"+assetPaths[0])) {
                splashIv.setImageBitmap(BitmapFactory.decodeStream(image));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        final WindowManager windowManager = activity.getWindowManager();
        windowManager.addView(splashLayout,createWMParames());
        Handler handler = new Handler(activity.getMainLooper()){
            public void handleMessage(Message msg) {
                count--;
                if(count > 0) {
                    // With three images, the first message drops count from 3 to 2 and loads index
                    // 3-2=1, the next loads 3-1=2, and the third reaches 0 and removes the
                    // overlay.
                    try (InputStream image = activity.getAssets().open(
                            "poolsdk_splash/"+assetPaths[assetPaths.length-count])) {
                        splashIv.setImageBitmap(BitmapFactory.decodeStream(image));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // The what value is just the current count; handleMessage ignores it and reads
                    // the count field instead.
                    sendEmptyMessageDelayed(count,2000);//每两秒换一张开屏
                }
                else{
                    windowManager.removeView(splashLayout);
                    poolSplashListener.onFinish();//当显示完成时将调用接口中的方法完成之后的操作
                }
            }
        };
        // With no images, the overlay added above is removed straight away and onFinish runs
        // synchronously, before showSplashView returns.
        if (count > 0) {
            handler.sendEmptyMessageDelayed(count,2000);//第一张闪屏停留2秒
        } else {
            windowManager.removeView(splashLayout);
            poolSplashListener.onFinish();
        }

    }
    private ViewGroup.LayoutParams createWMParames() {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.format = PixelFormat.TRANSLUCENT;
        // FLAG_NOT_FOCUSABLE sends key input to the activity window underneath while the overlay
        // covers it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.x = 0;
        return layoutParams;
    }
}
