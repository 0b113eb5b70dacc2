package app.radio.data;

import ru.zenremex.radio.R;

/**
 * The ids of the views that the screens look up.
 */
public final class ResourceIds {
	public static final int toolbar = R.id.toolbar;
	public static final int imageLogoFonHome = R.id.imageLogoFonHome;
	public static final int viewBorder = R.id.viewBorder;
	public static final int main_layout = R.id.main_layout;
	public static final int buttonLinearLayout = R.id.buttonLinearLayout;
	public static final int imagePlayButton = R.id.imagePlayButton;
	public static final int imageStopButton = R.id.imageStopButton;
	public static final int progressBar = R.id.progressBar;
	public static final int airRec = R.id.airRec;
	public static final int trackInfo = R.id.trackInfo;
	public static final int radioButtonURLApp = R.id.radioButtonURLApp;
	public static final int radioButtonInAPP = R.id.radioButtonInAPP;
	public static final int radioButtonInChrome = R.id.radioButtonInChrome;
}
