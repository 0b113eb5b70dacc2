package app.radio.data;

import androidx.navigation.ui.AppBarConfiguration;

import kotlin.jvm.functions.Function0;

/**
 * Holds the fallback that is invoked when navigating up is not handled.
 */
public final class NavigationConfigWrapper implements AppBarConfiguration.OnNavigateUpListener {
	public final Function0<Boolean> navigateUpCallback;

	public NavigationConfigWrapper(Function0<Boolean> navigateUpCallback) {
		this.navigateUpCallback = navigateUpCallback;
	}

	@Override
	public boolean onNavigateUp() {
		return navigateUpCallback.invoke();
	}
}
