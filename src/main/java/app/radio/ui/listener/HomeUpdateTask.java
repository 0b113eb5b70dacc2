/*
 * Runnable that fetches the current song through HomeFragment.accessFetchSong and then posts
 * itself again on the same handler. Once it is posted it repeats until it is removed from that
 * handler.
 */
package app.radio.ui.listener;

import android.os.Handler;

import retrofit2.Retrofit;

import ru.zenremex.radio.ui.HomeFragment;

/**
 * Refreshes the air info of the home screen and schedules itself again.
 */
public final class HomeUpdateTask implements Runnable{
	public final HomeFragment fragment;
	public final Retrofit retrofit;
	public final Handler handler;
	public final long delayMillis;

	public HomeUpdateTask(HomeFragment fragment, Retrofit retrofit, Handler handler, long delayMillis) {
		this.fragment = fragment;
		this.retrofit = retrofit;
		this.handler = handler;
		this.delayMillis = delayMillis;
	}


	@Override
	public void run() {
		HomeFragment.accessFetchSong(fragment, retrofit);
		// The wait is ten times delayMillis, so a delayMillis of 1000 gives 10000 ms between
		// fetches.
		handler.postDelayed(this, delayMillis * 10);
	}
}
