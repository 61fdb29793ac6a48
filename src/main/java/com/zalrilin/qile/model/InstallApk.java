package com.zalrilin.qile.model;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.zalrilin.qile.bean.PackageBean;
import com.zalrilin.qile.util.LogUtil;

import java.io.File;
import java.io.IOException;

public class InstallApk {

    private static final String TAG = InstallApk.class.getSimpleName();
    private static Context mContext;

    public static void installApk(Context context, String apkPath) {
        mContext = context;
        File file = new File(apkPath);
        // If the file is missing, the method returns without starting the installer or killing the
        // process.
        if (!file.exists()) {
            return;
        }
        chmod("644", apkPath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //如果版本大于N，开始使用fileProvider进行安装
            LogUtil.i(TAG, "版本大于 N ，开始使用 fileProvider 进行安装");
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The authority is the package name plus ".fileprovider"; for example,
            // com.example.game gives com.example.game.fileprovider. A provider with that authority
            // must be declared, or getUriForFile throws.
            Uri contentUri = FileProvider.getUriForFile(
                    mContext
                    , PackageBean.getInstance(mContext).getPackageName() + ".fileprovider"
                    , file);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            LogUtil.i(TAG, "版本不大于 N,正常进行安装");
            intent.setDataAndType(Uri.parse("file://" + file.toString()), "application/vnd.android.package-archive");
        }
        // startActivity returns at once, so the kill below runs straight after the installer is
        // requested.
        mContext.startActivity(intent);
        // 杀死该应用进程
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Starts chmod as a separate process without waiting for it or checking its exit code. Only a
     * failure to start it is caught.
     */
    public static void chmod(String permission, String path) {
        try {
            String[] command = {"chmod", permission, path};
            Runtime runtime = Runtime.getRuntime();
            runtime.exec(command);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


}
