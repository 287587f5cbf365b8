/*
 * Callback that receives the interpolated time of every Flip3DAnimation frame.
 */
package com.quadarex.util;

public interface FlipListener {
	public void onProgress(float interpolatedTime);
}
