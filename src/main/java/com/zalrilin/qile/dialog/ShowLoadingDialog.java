/*
 * Shows and hides a full-screen loading dialog with a rotating image. Only the latest dialog is
 * kept in the static field, so stop closes that one alone.
 */
package com.zalrilin.qile.dialog;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.zalrilin.qile.util.DialogUtil;
import com.zalrilin.qile.util.GetResource;

public class ShowLoadingDialog {

	private static BaseDialog dialog;

	//展示加载中loading
	public static void showLoadingDialog(Context context){
		String loadingResourse = "qfgn_loading";
		View v = DialogUtil.getView(context,loadingResourse);//获取布局
		
		ImageView loading_image = v.findViewById(GetResource.getResourceID(context, "loading_image"));//获取id
		//获取补间动画资源
		RotateAnimation am = (RotateAnimation)AnimationUtils.loadAnimation(context, GetResource.getResourceAnimID(context,loadingResourse));
		loading_image.setAnimation(am);
		
		dialog = BaseDialog.showBaseDialog(context,"qileDialog",v,1D,1D);
	}
	
	//隐藏加载中loading
	public static void stopLoadingDialog(){
		BaseDialog.stopBaseDialog(dialog);
	}
	
}
