package ru.zenremex.radio.ui;

import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.gson.converter.GsonConverterFactory;
import app.radio.data.RadioPlayer;
import app.radio.data.RadioPlayer.PlaybackState;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import retrofit2.Retrofit;
import ru.zenremex.radio.MainActivity;
import ru.zenremex.radio.R;
import stubs.StatusServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
	private Path titleFile;
	private HttpServer server;
	private ActivityController<MainActivity> controller;
	private HomeFragment home;
	private View root;

	@Before
	public void setUp() throws IOException {
		// The stream: an hour long, prepared 100 ms after it is asked for. The player is one for the
		// whole app, so each test starts it again.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RadioPlayer.STREAM_URL), new ShadowMediaPlayer.MediaInfo(3_600_000, 100));
		RadioPlayer.INSTANCE.prepare();
		RadioPlayer.INSTANCE.setState(PlaybackState.NOTREADY);
		RadioPlayer.INSTANCE.setActive(RuntimeEnvironment.getApplication(), false);
		titleFile = Files.createTempFile("title", ".txt");
		Files.write(titleFile, "First song".getBytes(StandardCharsets.UTF_8));
		server = StatusServer.start(8091, titleFile);
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		Fragment navHost = controller.get().getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
		home = (HomeFragment) navHost.getChildFragmentManager().getPrimaryNavigationFragment();
		root = home.getView();
	}

	@After
	public void tearDown() throws IOException {
		server.stop(0);
		Files.delete(titleFile);
	}

	private void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int tries = 0; tries < 200 && !condition.getAsBoolean(); tries++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private String trackInfo() {
		return ((TextView) root.findViewById(R.id.trackInfo)).getText().toString();
	}

	private int imageOf(int viewId) {
		return shadowOf(((ImageView) root.findViewById(viewId)).getDrawable()).getCreatedFromResId();
	}

	private void click(int viewId) {
		root.findViewById(viewId).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void homeShowsABackgroundPreparesTheStreamAndAnimatesTheLogo() {
		assertTrue(Arrays.asList(R.drawable.gegel, R.drawable.marx, R.drawable.engels, R.drawable.gegel2, R.drawable.lenin)
				.contains(imageOf(R.id.imageLogoFonHome)));
		assertEquals(LinearLayout.VERTICAL, ((LinearLayout) root.findViewById(R.id.main_layout)).getOrientation());
		assertEquals(LinearLayout.HORIZONTAL, ((LinearLayout) root.findViewById(R.id.buttonLinearLayout)).getOrientation());
		assertEquals(View.VISIBLE, root.findViewById(R.id.progressBar).getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(PlaybackState.READY, RadioPlayer.INSTANCE.getState());
		assertEquals(View.INVISIBLE, root.findViewById(R.id.progressBar).getVisibility());
		assertEquals(1.0f, root.findViewById(R.id.imagePlayButton).getAlpha(), 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(R.drawable.rpw_logo, imageOf(R.id.imageLogoFonHome));
	}

	@Test
	@Config(qualifiers = "land")
	public void landscapePutsTheScreenSideBySide() {
		assertEquals(LinearLayout.HORIZONTAL, ((LinearLayout) root.findViewById(R.id.main_layout)).getOrientation());
		assertEquals(LinearLayout.VERTICAL, ((LinearLayout) root.findViewById(R.id.buttonLinearLayout)).getOrientation());
		assertEquals(10, root.findViewById(R.id.viewBorder).getLayoutParams().width);
	}

	@Test
	public void playPausesAndPlaysAgain() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		click(R.id.imagePlayButton);
		assertEquals(PlaybackState.PLAY, RadioPlayer.INSTANCE.getState());
		assertTrue(RadioPlayer.INSTANCE.getMediaPlayer().isPlaying());
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		assertEquals(R.drawable.ic_pause_button, imageOf(R.id.imagePlayButton));
		click(R.id.imagePlayButton);
		assertEquals(PlaybackState.PAUSE, RadioPlayer.INSTANCE.getState());
		assertFalse(RadioPlayer.INSTANCE.getMediaPlayer().isPlaying());
		click(R.id.imagePlayButton);
		assertTrue(RadioPlayer.INSTANCE.getMediaPlayer().isPlaying());
	}

	@Test
	public void stopReleasesThePlayerAndPlayPreparesAFreshOne() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		click(R.id.imagePlayButton);
		MediaPlayer stopped = RadioPlayer.INSTANCE.getMediaPlayer();
		click(R.id.imageStopButton);
		assertEquals(PlaybackState.RESET, RadioPlayer.INSTANCE.getState());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(stopped).getState());
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		click(R.id.imagePlayButton);
		assertEquals(PlaybackState.NOTREADY, RadioPlayer.INSTANCE.getState());
		assertEquals(View.VISIBLE, root.findViewById(R.id.progressBar).getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(PlaybackState.PLAY, RadioPlayer.INSTANCE.getState());
		assertNotSame(stopped, RadioPlayer.INSTANCE.getMediaPlayer());
		assertTrue(RadioPlayer.INSTANCE.getMediaPlayer().isPlaying());
	}

	@Test
	public void clicksOutsideTheirStatesDoNothing() {
		click(R.id.imagePlayButton);
		assertEquals(PlaybackState.NOTREADY, RadioPlayer.INSTANCE.getState());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		click(R.id.imageStopButton);
		assertEquals(PlaybackState.READY, RadioPlayer.INSTANCE.getState());
		assertFalse(RadioPlayer.INSTANCE.getMediaPlayer().isPlaying());
	}

	@Test
	public void buttonsFollowEachStateAndAreRedrawnOnResume() {
		// alpha of the stop and play buttons, the play button's image, the progress bar, the air-rec note
		Object[][] expected = {
				{0.5f, 0.5f, R.drawable.ic_play_button, View.VISIBLE, ""},
				{0.5f, 1.0f, R.drawable.ic_play_button, View.INVISIBLE, ""},
				{1.0f, 1.0f, R.drawable.ic_pause_button, View.INVISIBLE, ""},
				{1.0f, 1.0f, R.drawable.ic_play_button, View.INVISIBLE, home.getString(R.string.air_rec)},
				{0.5f, 1.0f, R.drawable.ic_play_button, View.INVISIBLE, ""}};
		for (PlaybackState state : PlaybackState.values()) {
			home.updateButtons(root, state);
			Object[] shown = {root.findViewById(R.id.imageStopButton).getAlpha(), root.findViewById(R.id.imagePlayButton).getAlpha(),
					imageOf(R.id.imagePlayButton), root.findViewById(R.id.progressBar).getVisibility(),
					((TextView) root.findViewById(R.id.airRec)).getText().toString()};
			assertArrayEquals(state.name(), expected[state.ordinal()], shown);
		}
		RadioPlayer.INSTANCE.setState(PlaybackState.PLAY);
		controller.pause().resume();
		assertEquals(R.drawable.ic_pause_button, imageOf(R.id.imagePlayButton));
	}

	@Test
	public void nowPlayingShowsTheTitleAndRefreshesEveryTenSeconds() throws Exception {
		waitFor(() -> trackInfo().equals("     First song"));
		assertEquals("     First song", trackInfo());
		Files.write(titleFile, "Second song".getBytes(StandardCharsets.UTF_8));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		waitFor(() -> trackInfo().equals("     Second song"));
		assertEquals("     Second song", trackInfo());
	}

	@Test
	public void fetchSongKeepsTheLineOnOtherCodesAndShowsNothingOnAirAndErrors() throws Exception {
		waitFor(() -> trackInfo().equals("     First song"));
		home.fetchSong(retrofit(home.getString(R.string.stream_url) + "missing/"));
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("     First song", trackInfo());
		Files.write(titleFile, new byte[0]);
		home.fetchSong(retrofit(home.getString(R.string.stream_url)));
		waitFor(() -> trackInfo().equals(home.getString(R.string.technical_work)));
		assertEquals(home.getString(R.string.technical_work), trackInfo());
		server.stop(0);
		home.fetchSong(retrofit(home.getString(R.string.stream_url)));
		waitFor(() -> trackInfo().equals(home.getString(R.string.error_retrofit)));
		assertEquals(home.getString(R.string.error_retrofit), trackInfo());
	}

	private static Retrofit retrofit(String baseUrl) {
		return new Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create(new Gson())).build();
	}
}
