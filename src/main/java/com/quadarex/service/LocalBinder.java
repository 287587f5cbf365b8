/*
 * Binder returned by the service's onBind; getService gives the owning service so a client can
 * call it directly.
 */
package com.quadarex.service;

import android.os.Binder;

public final class LocalBinder extends Binder {
	
	final VideoPlayerService service;

	public LocalBinder(VideoPlayerService service) {
		this.service = service;
	}
	
	public final VideoPlayerService getService() {
		return service;
	}
}
