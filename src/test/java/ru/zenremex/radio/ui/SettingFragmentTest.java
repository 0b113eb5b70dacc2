package ru.zenremex.radio.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.navigation.Navigation;

import app.radio.data.RadioPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import ru.zenremex.radio.MainActivity;
import ru.zenremex.radio.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {
	private SharedPreferences preferences;

	@Before
	public void setUp() {
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RadioPlayer.STREAM_URL), new ShadowMediaPlayer.MediaInfo());
		preferences = RuntimeEnvironment.getApplication().getSharedPreferences("AppForOpenURL", Context.MODE_PRIVATE);
	}

	private RadioGroup openSettings() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		Navigation.findNavController(activity, R.id.nav_host_fragment).navigate(R.id.nav_settings);
		shadowOf(Looper.getMainLooper()).idle();
		return activity.findViewById(R.id.radioButtonURLApp);
	}

	@Test
	public void theChosenAppIsSavedAndShownCheckedAgain() {
		openSettings().findViewById(R.id.radioButtonInChrome).performClick();
		assertEquals("CHROME", preferences.getString("AppForOpenURL", null));
		assertTrue(((RadioButton) openSettings().findViewById(R.id.radioButtonInChrome)).isChecked());
		openSettings().findViewById(R.id.radioButtonInAPP).performClick();
		assertEquals("APP", preferences.getString("AppForOpenURL", null));
	}

	@Test
	public void unknownValuesCheckNothingAndAClearedGroupSavesNothing() {
		preferences.edit().putString("AppForOpenURL", "OPERA").commit();
		RadioGroup group = openSettings();
		assertEquals(-1, group.getCheckedRadioButtonId());
		group.clearCheck();
		assertEquals("OPERA", preferences.getString("AppForOpenURL", null));
	}
}
