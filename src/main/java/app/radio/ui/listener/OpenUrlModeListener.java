/*
 * Saves the link-opening mode whenever the radio group's selection changes. The in-app button
 * stores "APP" and the Chrome button stores "CHROME", both under the "AppForOpenURL" key, through
 * SettingFragment.accessSavePreference and the root view's context.
 */
package app.radio.ui.listener;

import android.content.Context;
import android.view.View;
import android.widget.RadioGroup;

import ru.zenremex.radio.R;
import ru.zenremex.radio.ui.SettingFragment;

import kotlin.jvm.internal.Intrinsics;

public final class OpenUrlModeListener implements RadioGroup.OnCheckedChangeListener {

	public final SettingFragment fragment;
	public final View rootView;

	public OpenUrlModeListener(SettingFragment fragment, View root) {
		this.fragment = fragment;
		this.rootView = root;
	}

	@Override
	public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
		String value = null;
		switch (checkedId) {
			case R.id.radioButtonInAPP:
				value = "APP";
				break;
			case R.id.radioButtonInChrome:
				value = "CHROME";
				break;
		}

		// Any other checked id, including -1 when the group is cleared, leaves value null, so
		// nothing is saved.
		if (value != null) {
			Context context = rootView.getContext();
			Intrinsics.checkExpressionValueIsNotNull(context, "root.context");
			SettingFragment.accessSavePreference(fragment, context, "AppForOpenURL", value);
		}
	}
}
