/*
 * Relays the player's end-of-playback event to the completion listener the service holds at that
 * moment, and does nothing if that listener is null.
 */
package com.quadarex.service;

import io.vov.vitamio.MediaPlayer;

final class CompletionListener implements MediaPlayer.OnCompletionListener {

	final VideoPlayerService service;
	
	CompletionListener(VideoPlayerService service) {
		this.service = service;
	}

	@Override
	public final void onCompletion(MediaPlayer mp) {
		if (service.completionListener != null) {
			service.completionListener.onCompletion(mp);
		}
	}
}
