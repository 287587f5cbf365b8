/*
 * Applies DownloadThread's messages on the handler's thread: 1 copies the stored percent into the
 * dialog, 2 launches installation, and other codes are ignored.
 */
package com.quadarex.util;

import android.os.Handler;
import android.os.Message;

final class InstallHandler extends Handler {

	final ApkDownloader owner;
	
	InstallHandler(ApkDownloader owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				owner.progressDialog.setProgress(owner.progress);
				break;
			case 2:
				owner.installApk();
				break;
			default:
				break;
		}
		
	}
}
