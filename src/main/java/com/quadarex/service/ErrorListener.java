/*
 * Relays player errors to the service's current error listener when one is set, and always returns
 * true so that every error is reported as handled.
 */
package com.quadarex.service;

import io.vov.vitamio.MediaPlayer;

final class ErrorListener implements MediaPlayer.OnErrorListener {

	final VideoPlayerService service;
	
	ErrorListener(VideoPlayerService service) {
		this.service = service;
	}
	
	@Override
	public final boolean onError(MediaPlayer mp, int what, int extra) {
		if (service.errorListener != null) {
			service.errorListener.onError(mp, what, extra);
		}
		return true;
	}
}
