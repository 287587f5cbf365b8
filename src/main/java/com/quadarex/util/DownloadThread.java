/*
 * Copies the response in 1 KB chunks into a temp file named after the APK, updating the percent
 * and posting message 1 after every read. At end of stream it renames the temp file to the .apk,
 * optionally logs the download, and posts message 2 so the installer opens. A cancel ends the loop
 * and leaves the partial file, which the next download call deletes.
 */
package com.quadarex.util;

import com.quadarex.storage.BitmapUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;

final class DownloadThread extends Thread {
	
	final ApkDownloader owner;
	
	DownloadThread(ApkDownloader owner) {
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		try {
			URL url = new URL(owner.downloadUrl);			
			HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.connect();			
			int total = urlConnection.getContentLength();
			InputStream inputStream = urlConnection.getInputStream();
			File apkDirFile = new File(owner.apkDir);
			if (!apkDirFile.exists()) {
				apkDirFile.mkdir();
				apkDirFile.setReadable(true, false);
				apkDirFile.setExecutable(true, false);
			}
			File tempFile = new File(owner.apkDir, owner.apkName.trim());
			FileOutputStream fileOutputStream = new FileOutputStream(tempFile);
			byte[] buffer = new byte[1024];
			int len, downloaded = 0;
			do {
				len = inputStream.read(buffer);
				downloaded += len;				
				// Share of Content-Length: with a total of 2048, the first 1024-byte chunk gives
				// 50.
				owner.progress = (int)(((float) downloaded / total) * 100);
				owner.handler.sendEmptyMessage(1);
				if (len <= 0) {
					// Download finished: the temporary file becomes the .apk
					File apkFile = new File(owner.apkDir, owner.apkName.trim() + ".apk");
					tempFile.renameTo(apkFile);
					apkFile.setReadable(true, false);
					if (owner.recordEnabled) {
						// Each record line is the APK name and the time, comma-separated; a new
						// record file is first created and set to mode 777.
						File recordFile = new File(owner.context.getFilesDir().toString(), "appsalilive.txt");
						Calendar c = Calendar.getInstance();
						SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						String time = df.format(c.getTime());
						if (recordFile.exists()) {
		    				BitmapUtil.appendLine(recordFile.getAbsolutePath(), owner.apkName + "," + time);
		    			} else {
		    				try {
		    					recordFile.createNewFile();
		    					ShellUtil.chmod(recordFile.getAbsolutePath()); 
		    					BitmapUtil.appendLine(recordFile.getAbsolutePath(), owner.apkName + "," + time);
		    				} catch (IOException e) {
								e.printStackTrace();
							}
		    			} 
					}
					owner.handler.sendEmptyMessage(2);
					break;
				} else {
					fileOutputStream.write(buffer, 0, len);
				}
			} while (!owner.cancelled);
			fileOutputStream.close();
			inputStream.close();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Reached after completion, after a cancel or after a caught I/O error.
		owner.progressDialog.dismiss();
	}
}
