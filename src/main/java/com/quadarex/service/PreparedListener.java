/*
 * After preparation, notifies the client's prepared listener with the service's current player,
 * then starts playback; an exception in either step is swallowed and skips whatever follows it.
 */
package com.quadarex.service;

import io.vov.vitamio.MediaPlayer;

final class PreparedListener implements MediaPlayer.OnPreparedListener {

	final VideoPlayerService service;
	
	PreparedListener(VideoPlayerService service) {
		this.service = service;
	}

	@Override
	public final void onPrepared(MediaPlayer mp) {
		try {
			if (service.preparedListener != null) {
				service.preparedListener.onPrepared(service.mediaPlayer);
			}
			mp.start();
		} catch (Exception e) {}
	}
}
