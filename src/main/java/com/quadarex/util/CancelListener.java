/*
 * Dismisses the download dialog and sets the downloader's cancelled flag, which DownloadThread
 * checks after each chunk.
 */
package com.quadarex.util;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnClickListener {
	
	final ApkDownloader owner;

	CancelListener(ApkDownloader owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.cancelled = true;
	}
}
