package app.radio.data;

/**
 * Holds the fallback that is invoked when navigating up is not handled.
 */
public final class NavigationConfigWrapper implements b.p.w.c_2.b_2 {
	/**
	 * MainActivity casts this field to NavigateUpCondition, so only that type may be passed.
	 */
	public final d.i.a.a<Boolean> navigateUpCallback;

	public NavigationConfigWrapper(d.i.a.a<Boolean> navigateUpCallback) {
		this.navigateUpCallback = navigateUpCallback;
	}
}
