package ru.zenremex.radio;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.radio.data.RadioPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start on this machine, where Robolectric is the host (not part of the default test
 * run): it tells ShadowMediaPlayer of the stream, as the device would know it, creates
 * MainActivity, runs the main looper until the stream is prepared and the status has come back
 * (20 s at the most) and prints what the home screen shows. The README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws InterruptedException {
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RadioPlayer.STREAM_URL), new ShadowMediaPlayer.MediaInfo());
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		TextView trackInfo = activity.findViewById(R.id.trackInfo);
		long end = System.currentTimeMillis() + 20_000;
		while ((RadioPlayer.INSTANCE.getState() == RadioPlayer.PlaybackState.NOTREADY || trackInfo.length() == 0)
				&& System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		System.out.println("Title: " + activity.getSupportActionBar().getTitle());
		System.out.println("Now playing: " + trackInfo.getText().toString().trim());
		System.out.println("Player: " + RadioPlayer.INSTANCE.getState()
				+ ", play button alpha " + activity.findViewById(R.id.imagePlayButton).getAlpha()
				+ ", stop button alpha " + activity.findViewById(R.id.imageStopButton).getAlpha()
				+ ", progress bar " + (activity.findViewById(R.id.progressBar).getVisibility() == View.VISIBLE ? "shown" : "hidden"));
	}
}
