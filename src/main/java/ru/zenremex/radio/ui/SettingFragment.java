/*
 * Shows the setting for how URLs are opened and restores its saved choice. onCreateView inflates
 * the layout, hands radio group changes to an OpenUrlModeListener, then reads the AppForOpenURL
 * preference and checks the matching button for APP or CHROME. savePreference, reached through the
 * static accessor, stores a string under a key in a private preferences file named by that same
 * key.
 */
package ru.zenremex.radio.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import app.radio.data.ResourceIds;
import app.radio.ui.listener.OpenUrlModeListener;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class SettingFragment extends Fragment {
    public HashMap viewCache;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        View root = inflater.inflate(ru.zenremex.radio.R.layout.fragment_setting, container, false);
        Intrinsics.checkExpressionValueIsNotNull(root, "root");
        ((RadioGroup) root.findViewById(ResourceIds.radioButtonURLApp)).setOnCheckedChangeListener(new OpenUrlModeListener(this, root));
        Context context = root.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "root.context");
        // File and key are both "AppForOpenURL", matching savePreference, which uses the key as
        // the file name. The default "NULL" matches no case, so no button is checked.
        String modeOpenURL = context.getSharedPreferences("AppForOpenURL", Context.MODE_PRIVATE).getString("AppForOpenURL", "NULL");
        if (modeOpenURL != null) {
            // The switch compares hash codes first and each case confirms with equals, so any
            // other stored string falls through with no button checked.
            switch (modeOpenURL.hashCode()) {
                case 65025:
                    if (modeOpenURL.equals("APP")) {
                        RadioButton radioButtonInAPP = (RadioButton) root.findViewById(ResourceIds.radioButtonInAPP);
                        Intrinsics.checkExpressionValueIsNotNull(radioButtonInAPP, "root.radioButtonInAPP");
                        radioButtonInAPP.setChecked(true);
                        break;
                    }
                    break;
                case 1987167866:
                    if (modeOpenURL.equals("CHROME")) {
                        RadioButton radioButtonInChrome = (RadioButton) root.findViewById(ResourceIds.radioButtonInChrome);
                        Intrinsics.checkExpressionValueIsNotNull(radioButtonInChrome, "root.radioButtonInChrome");
                        radioButtonInChrome.setChecked(true);
                        break;
                    }
                    break;
            }
        }
        return root;
    }

    /**
     * Static accessor that forwards to savePreference.
     */
    public static final void accessSavePreference(SettingFragment fragment, Context context, String key, String value) {
        fragment.savePreference(context, key, value);
    }

    public final void savePreference(Context context, String key, String value) {
        // The key also names the preferences file, so each key lives in its own file; for example,
        // key AppForOpenURL is written to file AppForOpenURL.
        SharedPreferences sharedPref = context.getSharedPreferences(key, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(key, value);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // without reporting failures.
        editor.apply();
    }

    /**
     * Null-safe clear of the view cache, run from onDestroyView.
     */
    public void clearViewCache() {
        HashMap viewCache = this.viewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }
}
