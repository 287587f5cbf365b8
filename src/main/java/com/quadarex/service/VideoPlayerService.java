/*
 * Bound service that owns one video player and serialises play requests. When idle, play hands a
 * PlayThread to a one-thread executor; otherwise it overwrites pendingTask, so only the newest
 * waiting URI survives, and VideoPlayerHandler submits it when the running request finishes. Each
 * player reports to fixed forwarding callbacks, which pass events on to whichever client listeners
 * are set at that moment.
 */
package com.quadarex.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;

import io.vov.vitamio.MediaPlayer;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class VideoPlayerService extends Service {

	private LocalBinder binder = new LocalBinder(this);
	
	MediaPlayer mediaPlayer;
	
	/**
	 * A single worker, so PlayThreads run one after another even though each one is a Thread
	 * object.
	 */
	ExecutorService executor = Executors.newSingleThreadExecutor();
	
	boolean idle = true;
	
	/**
	 * Fair lock held by PlayThread while it tears down and rebuilds the player.
	 */
	final Lock lock = new ReentrantLock(true);
	
	Handler handler = new VideoPlayerHandler(this);
	
	MediaPlayer.OnPreparedListener preparedListener;
	MediaPlayer.OnCompletionListener completionListener;
	MediaPlayer.OnErrorListener errorListener;
	MediaPlayer.OnInfoListener infoListener;
	
	MediaPlayer.OnPreparedListener preparedCallback = new PreparedListener(this);
	MediaPlayer.OnCompletionListener completionCallback = new CompletionListener(this);
	MediaPlayer.OnErrorListener errorCallback = new ErrorListener(this);
	MediaPlayer.OnInfoListener infoCallback = new InfoListener(this);

    @Override
	public void onDestroy() {
		super.onDestroy();
		executor.shutdown();
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
	
	public final void setPreparedListener(MediaPlayer.OnPreparedListener listener) {
		this.preparedListener = listener;
	}
	
	public final void setErrorListener(MediaPlayer.OnErrorListener listener) {
		this.errorListener = listener;
	}
	
	Thread pendingTask;
	
	// While a play request is running, only the latest new request is kept and run afterwards
	public final void play(Uri uri) {
		if (idle) { 
	    	pendingTask = null;
	    	executor.execute(new PlayThread(this, uri));
		} else {
	    	pendingTask = new PlayThread(this, uri);
		}
	}
}
