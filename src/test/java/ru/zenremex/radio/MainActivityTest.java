package ru.zenremex.radio;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigation;
import androidx.navigation.ui.NavigationUI;

import app.radio.data.RadioPlayer;
import app.radio.data.RadioPlayer.PlaybackState;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private MainActivity activity;
	private NavController navController;

	@Before
	public void setUp() {
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RadioPlayer.STREAM_URL), new ShadowMediaPlayer.MediaInfo());
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		navController = Navigation.findNavController(activity, R.id.nav_host_fragment);
	}

	private void open(int itemId) {
		NavigationView navigationView = activity.findViewById(R.id.nav_view);
		navigationView.getMenu().performIdentifierAction(itemId, 0);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startShowsHomeInTheDrawerActivityAndAsksForPhoneState() {
		assertEquals(R.style.AppTheme_NoActionBar, activity.getThemeResId());
		Toolbar toolbar = activity.findViewById(R.id.toolbar);
		assertEquals(activity.getString(R.string.menu_home), toolbar.getTitle().toString());
		assertEquals(R.id.nav_home, navController.getCurrentDestination().getId());
		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		assertEquals(1, request.requestCode);
		assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE}, request.requestedPermissions);
	}

	@Test
	public void drawerItemsOpenSettingsAndAboutAndMarkThem() {
		NavigationView navigationView = activity.findViewById(R.id.nav_view);
		Toolbar toolbar = activity.findViewById(R.id.toolbar);
		open(R.id.nav_settings);
		assertEquals(R.id.nav_settings, navController.getCurrentDestination().getId());
		assertTrue(navigationView.getMenu().findItem(R.id.nav_settings).isChecked());
		assertEquals(activity.getString(R.string.menu_settings), toolbar.getTitle().toString());
		open(R.id.nav_about);
		assertTrue(navigationView.getMenu().findItem(R.id.nav_about).isChecked());
		assertEquals(activity.getString(R.string.menu_about), toolbar.getTitle().toString());
		TextView about = (TextView) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
				.getChildFragmentManager().getPrimaryNavigationFragment().getView();
		assertEquals(activity.getString(R.string.about_text), about.getText().toString());
	}

	@Test
	public void upOpensTheDrawerOnHomeAndGoesUpElsewhere() {
		DrawerLayout drawerLayout = activity.findViewById(R.id.drawer_layout);
		assertTrue(activity.onSupportNavigateUp());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		drawerLayout.computeScroll(); // the frame that ends the drawer's slide
		assertTrue(drawerLayout.isDrawerVisible(8388611));
		open(R.id.nav_settings);
		assertTrue(activity.onSupportNavigateUp());
		assertEquals(R.id.nav_home, navController.getCurrentDestination().getId());
		// Nothing to go up to: the fallback answers for the app bar configuration.
		assertFalse(NavigationUI.navigateUp(new NavController(activity), activity.appBarConfiguration));
	}

	@Test
	public void upFromTheOnlyEntryRebuildsTheTaskWithADeepLinkToItsGraph() {
		navController.navigate(R.id.nav_settings, null, new NavOptions.Builder().setPopUpTo(R.id.nav_home, true).build());
		assertTrue(activity.onSupportNavigateUp());
		assertTrue(activity.isFinishing());
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertArrayEquals(new int[]{R.id.mobile_navigation}, started.getIntArrayExtra("android-support-nav:controller:deepLinkIds"));
	}

	@Test
	public void shareOpensAChooserForTheStoreLink() {
		Toolbar toolbar = activity.findViewById(R.id.toolbar);
		assertTrue(toolbar.getMenu().findItem(R.id.action_share) != null);
		shadowOf(activity).clickMenuItem(R.id.action_share);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals(activity.getString(R.string.menu_nav_radio), send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(activity.getString(R.string.share_text) + " http://play.google.com/store/apps/details?id=ru.zenremex.radio",
				send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void headsetButtonTogglesPlayback() {
		shadowOf(Looper.getMainLooper()).idle();
		RadioPlayer.INSTANCE.setState(PlaybackState.READY);
		activity.onKeyDown(KeyEvent.KEYCODE_HEADSETHOOK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK));
		assertEquals(PlaybackState.PLAY, RadioPlayer.INSTANCE.getState());
		assertTrue(RadioPlayer.INSTANCE.getMediaPlayer().isPlaying());
		activity.onKeyDown(KeyEvent.KEYCODE_HEADSETHOOK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK));
		assertEquals(PlaybackState.PAUSE, RadioPlayer.INSTANCE.getState());
		assertFalse(RadioPlayer.INSTANCE.getMediaPlayer().isPlaying());
	}
}
