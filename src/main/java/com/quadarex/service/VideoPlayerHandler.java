/*
 * Handles each PlayThread's finish message: if a request is queued, submits it and clears it,
 * otherwise marks the service idle so the next play call submits directly.
 */
package com.quadarex.service;

import android.os.Handler;
import android.os.Message;

final class VideoPlayerHandler extends Handler {

	final VideoPlayerService service;
	
	VideoPlayerHandler(VideoPlayerService service) {
		this.service = service;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		if (service.pendingTask != null) {
			service.executor.execute(service.pendingTask);
			service.pendingTask = null;
		} else {
			service.idle = true;
		}
	}
}
