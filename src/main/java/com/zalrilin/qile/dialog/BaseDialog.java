/*
 * Provides a Dialog built from a style resource looked up by name and a ready-made content view,
 * with static helpers that show it and close it.
 */
package com.zalrilin.qile.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.zalrilin.qile.util.DialogUtil;
import com.zalrilin.qile.util.GetResource;

public class BaseDialog extends Dialog{

	@SuppressWarnings("unused")
	private Context mContext;
	
	public BaseDialog(Context context, int themeStyleResource, View view) {
		super(context, themeStyleResource);
		mContext = context;
		setContentView(view);
	}
	
	//展示BaseDialog
	public static BaseDialog showBaseDialog(Context context,String themeStyleResourceName,View view,double view_width_ratio,double view_height_ratio){
		int themeStyleResourceID = GetResource.getResourceStyleID(context, themeStyleResourceName);
		BaseDialog dialog = new BaseDialog(context,themeStyleResourceID,view);
		DialogUtil.dialogNoCancel(dialog);
		DialogUtil.setWindowDialog((Activity)context,dialog,view_width_ratio,view_height_ratio);
		dialog.show();
		return dialog;
	}
	
	//关闭BaseDialog
	public static void stopBaseDialog(BaseDialog dialog){
        // Accepts null and a dialog that is already hidden, so closing twice does nothing.
        if (dialog != null && dialog.isShowing()){  
        	dialog.dismiss();
        }  
	}
	
}
