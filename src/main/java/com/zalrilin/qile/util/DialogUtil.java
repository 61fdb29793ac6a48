/*
 * Small helpers for dialogs. One makes a dialog impossible to dismiss by back press or outside
 * touch. One centres a dialog's window, asks for sensor landscape and sizes it as fractions of the
 * screen. One inflates a layout found by its resource name.
 */
package com.zalrilin.qile.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class DialogUtil {

    public static void dialogNoCancel(Dialog dialog){
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    public static void setWindowDialog(Activity activity, Dialog dialog, double width, double height){
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        lp.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        //窗口宽度为屏幕宽度的比例
        int mWidth = (int)(ScreenUtil.getInstance(activity).getScreenWidth()*width);
        //窗口高度为屏幕高度的比例
        int mHeight = (int)(ScreenUtil.getInstance(activity).getScreenHeight()*height);
        // The size is the fraction times the screen size, cut to an int. For example, a width of
        // 0.8 on a 1920-pixel-wide screen gives 1536.
        lp.width = mWidth;
        lp.height = mHeight;
        dialogWindow.setAttributes(lp);
    }

    public static View getView(Context mContext,String dialogLayout){
        // If no layout has this name, getResourceLayoutID returns 0, and inflating id 0 throws
        // Resources.NotFoundException.
        return View.inflate(mContext, GetResource.getResourceLayoutID(mContext,dialogLayout),null);
    }




}
