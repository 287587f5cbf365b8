/*
 * Relays player info events to the service's current info listener when one is set, and always
 * returns true so that each event is marked as handled.
 */
package com.quadarex.service;

import io.vov.vitamio.MediaPlayer;

final class InfoListener implements MediaPlayer.OnInfoListener {

	final VideoPlayerService service;
	
	InfoListener(VideoPlayerService service) {
		this.service = service;
	}

	@Override
	public final boolean onInfo(MediaPlayer mp, int what, int extra) {
		if (service.infoListener != null) {
			service.infoListener.onInfo(mp, what, extra);
		}
		return true;
	}
}
