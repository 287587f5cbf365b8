/*
 * Handles one play request on the executor thread. Under the service lock, it replaces any
 * existing player with a new one wired to the service's forwarding callbacks, then starts
 * preparing the URI asynchronously. It posts message 1 at the end whatever happened, which lets
 * the handler run the queued request or mark the service idle.
 */
package com.quadarex.service;

import android.net.Uri;

import io.vov.vitamio.MediaPlayer;

import java.io.IOException;
import java.net.MalformedURLException;

final class PlayThread extends Thread {
	
	final VideoPlayerService service;
	
	private final Uri uri;

	PlayThread(VideoPlayerService service, Uri uri) {
		this.service = service;
		this.uri = uri;
	}
	
	@Override
	public final void run() {
		service.idle = false;
		service.lock.lock();
		if (service.mediaPlayer != null) {
			try {
				service.mediaPlayer.reset();
				service.mediaPlayer.release();
				service.mediaPlayer = null;
			} catch (Exception e) {}
		}
		try {
			service.mediaPlayer = new MediaPlayer(service);
			service.mediaPlayer.setOnPreparedListener(service.preparedCallback);
			service.mediaPlayer.setOnErrorListener(service.errorCallback);
			service.mediaPlayer.setOnInfoListener(service.infoCallback);
			service.mediaPlayer.setOnCompletionListener(service.completionCallback);
			try {
				service.mediaPlayer.setDataSource(service, uri);
				service.mediaPlayer.prepareAsync();
				service.lock.unlock();
			} catch (IllegalStateException e) {
				service.lock.unlock();
			} catch (MalformedURLException e) {
				service.lock.unlock();
			}
		}
		catch (IOException e) {
			// Failures are reported to the client as what=1, extra=0; a player that was created
			// stays in mediaPlayer and is released by the next request.
			service.errorCallback.onError(service.mediaPlayer, 1, 0);
			e.printStackTrace();
			service.lock.unlock();
		}
		catch (RuntimeException e) {
			service.errorCallback.onError(service.mediaPlayer, 1, 0);
			e.printStackTrace();
			service.lock.unlock();
		}
		service.handler.sendEmptyMessage(1);
	}
}
