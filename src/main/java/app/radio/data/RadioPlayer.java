package app.radio.data;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.PowerManager;

import java.io.IOException;

/**
 * The one player of the app: the stream's MediaPlayer and the state that the screens draw.
 */
public final class RadioPlayer {
	/**
	 * The stream, on this machine; under Robolectric, ShadowMediaPlayer stands for the device's
	 * player and is told of this address.
	 */
	public static final String STREAM_URL = "http://localhost:8091/stream";

	/**
	 * The home screen's buttons start from NOTREADY: the progress bar shows while the stream
	 * prepares.
	 */
	public static final PlaybackState INITIAL_STATE = PlaybackState.NOTREADY;

	/**
	 * Starts preparing the stream when it is created.
	 */
	public static final RadioPlayer INSTANCE = new RadioPlayer();

	public enum PlaybackState {
		NOTREADY, READY, PLAY, PAUSE, RESET
	}

	private PlaybackState state = INITIAL_STATE;
	private MediaPlayer mediaPlayer;
	private PowerManager.WakeLock wakeLock;

	private RadioPlayer() {
		prepare();
	}

	public PlaybackState getState() {
		return state;
	}

	public void setState(PlaybackState state) {
		this.state = state;
	}

	public MediaPlayer getMediaPlayer() {
		return mediaPlayer;
	}

	/**
	 * A fresh MediaPlayer for the stream, prepared asynchronously; the one before it was released
	 * when playback stopped.
	 */
	public void prepare() {
		mediaPlayer = new MediaPlayer();
		try {
			mediaPlayer.setDataSource(STREAM_URL);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		mediaPlayer.prepareAsync();
	}

	/**
	 * While active, a partial wake lock keeps the stream playing with the screen off.
	 */
	public void setActive(Context context, boolean active) {
		if (active && wakeLock == null) {
			PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
			wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "radio:player");
			wakeLock.acquire();
		} else if (!active && wakeLock != null) {
			wakeLock.release();
			wakeLock = null;
		}
	}

	public boolean isPlaying() {
		return state == PlaybackState.PLAY;
	}

	public void pause() {
		if (state == PlaybackState.PLAY) {
			mediaPlayer.pause();
			state = PlaybackState.PAUSE;
		}
	}

	public void play() {
		if (state == PlaybackState.READY || state == PlaybackState.PAUSE) {
			mediaPlayer.start();
			state = PlaybackState.PLAY;
		}
	}

	/**
	 * A stopped player was released, so only a live one takes the volume.
	 */
	public void setVolume(float volume) {
		if (state != PlaybackState.RESET) {
			mediaPlayer.setVolume(volume, volume);
		}
	}
}
