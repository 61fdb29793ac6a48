/*
 * Shows and hides a full-screen launch dialog whose background is the "logo" drawable. Only the
 * most recent dialog is kept in the static field, so stop closes that one alone.
 */
package com.zalrilin.qile.dialog;

import android.content.Context;
import android.view.View;

import com.zalrilin.qile.util.DialogUtil;
import com.zalrilin.qile.util.GetResource;

public class ShowGameLogoDialog {

	private static BaseDialog dialog;

	//展示启动页面
	public static void showGameLogoDialog(Context context){
		String resourName = "qfgn_logo";
		View v = DialogUtil.getView(context,resourName);
		int logoRID = GetResource.getResourceDrawableID(context, "logo");// 游戏logo资源标识
		v.setBackgroundResource(logoRID);
		// Ratios of 1 and 1 ask for a window the full width and height of the screen.
		dialog = BaseDialog.showBaseDialog(context,"qileDialog",v,1D,1D);
	}
	
	//隐藏启动页面
	public static void stopGameLogoDialog(){
		BaseDialog.stopBaseDialog(dialog);
	}
	
}
