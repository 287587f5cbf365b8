/*
 * Downloads an APK into the app's files directory and opens the system installer on it. download
 * removes a leftover temp file and installs at once if the .apk already exists. Otherwise it shows
 * a cancellable progress dialog and starts DownloadThread, which reports back through
 * InstallHandler. The package-private fields are the state those helper classes share.
 */
package com.quadarex.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.quadarex.wedgit.ProgressDialog;

import java.io.File;

import kantv.radio.R;

public final class ApkDownloader {
	
	int progress;
	
	String apkDir;
	
	ProgressDialog progressDialog;
	
	/**
	 * Set by CancelListener; DownloadThread stops after the chunk it is working on.
	 */
	boolean cancelled = false;
	
	String downloadUrl, apkName;
	
	Context context;
	
	Handler handler = new InstallHandler(this);
	
	boolean recordEnabled;
	
	/**
	 * Returns true only if the child chmod process exits with status 0; any exception gives false.
	 */
	public static boolean chmod(String absPath) {
		boolean ret = false;
		Process process = null;
        String cmd = "chmod 777 " + absPath;
        try {
            process = Runtime.getRuntime().exec(cmd);
            int status = process.waitFor();
            if (status == 0) {
                ret = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
	
	public ApkDownloader(Context context, String apkName, String downloadUrl) {
		this.context = context;
		this.apkName = apkName;
		this.downloadUrl = downloadUrl;
		this.recordEnabled = false;
    }
	
	final void installApk() {
		// Does nothing when the .apk is missing, so a failed download opens nothing.
		File file = new File(apkDir, apkName.trim() + ".apk");
		if (file.exists()) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse("file://" + file.toString()), "application/vnd.android.package-archive");
			context.startActivity(intent);
		}
	}
	
	public final void download() {
		File destination = context.getFilesDir();
		// Files live in the files directory plus qipotv; DownloadThread creates that folder when
		// it is missing.
		apkDir = destination.toString() + "/" ;
		apkDir = apkDir + "qipotv";
		final File apkFile = new File(apkDir, apkName.trim() + ".apk");
		// Leftover of an unfinished download
		File tempFile = new File(apkDir, apkName.trim());
		if (tempFile.exists()) {
			tempFile.delete();
		}
        if (apkFile.exists()) {
        	installApk();
        } else {
        	progressDialog = new ProgressDialog(context);
        	progressDialog.setCancelListener(new CancelListener(this));
            progressDialog.setMessage(context.getString(kantv.radio.R.string.downloading_now));
            progressDialog.show();
            Window window = progressDialog.getWindow();
    		WindowManager.LayoutParams params = window.getAttributes();
    		// Sized against a 1920x1080 reference: a 1280x720 screen gives 486 by 281 px.
    		params.width = (int) (730 * (AliliveApplication.screenWidth / 1920f));
    		params.height = (int) (422 * (AliliveApplication.screenHeight / 1080f));
    		progressDialog.getWindow().setAttributes(params);
            Thread downloadThread = new DownloadThread(this);
            downloadThread.start();   
        }
	}
}
