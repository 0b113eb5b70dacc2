package ru.zenremex.radio;

import android.content.Intent;
import android.os.Looper;

import app.radio.data.RadioPlayer;
import app.radio.data.RadioPlayer.PlaybackState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RingReceiverTest {
	private ShadowMediaPlayer mediaPlayer;

	@Before
	public void setUp() {
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RadioPlayer.STREAM_URL), new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
		RadioPlayer.INSTANCE.prepare();
		shadowOf(Looper.getMainLooper()).idle();
		RadioPlayer.INSTANCE.setState(PlaybackState.READY);
		RadioPlayer.INSTANCE.play();
		mediaPlayer = shadowOf(RadioPlayer.INSTANCE.getMediaPlayer());
	}

	private static Intent phoneState(String state) {
		return new Intent("android.intent.action.PHONE_STATE").putExtra("state", state);
	}

	private void broadcast(String state) {
		RuntimeEnvironment.getApplication().sendBroadcast(phoneState(state));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void ringingLowersTheVolumeACallPausesAndIdleRestoresIt() {
		broadcast("RINGING");
		assertEquals(0.4f, mediaPlayer.getLeftVolume(), 0);
		assertEquals(0.4f, mediaPlayer.getRightVolume(), 0);
		broadcast("OFFHOOK");
		assertEquals(PlaybackState.PAUSE, RadioPlayer.INSTANCE.getState());
		assertFalse(RadioPlayer.INSTANCE.getMediaPlayer().isPlaying());
		broadcast("IDLE");
		assertEquals(1.0f, mediaPlayer.getLeftVolume(), 0);
		assertEquals(PlaybackState.PAUSE, RadioPlayer.INSTANCE.getState());
	}

	@Test
	public void otherActionsAndAMissingStateAreIgnored() {
		float volume = mediaPlayer.getLeftVolume();
		RingReceiver receiver = new RingReceiver();
		receiver.onReceive(RuntimeEnvironment.getApplication(), phoneState("RINGING").setAction("android.intent.action.NEW_OUTGOING_CALL"));
		receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent("android.intent.action.PHONE_STATE"));
		receiver.onReceive(RuntimeEnvironment.getApplication(), null);
		assertEquals(volume, mediaPlayer.getLeftVolume(), 0);
		assertEquals(PlaybackState.PLAY, RadioPlayer.INSTANCE.getState());
	}
}
