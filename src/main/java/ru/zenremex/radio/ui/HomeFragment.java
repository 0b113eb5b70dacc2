/*
 * Builds and drives the radio home screen around the shared RadioPlayer singleton. onCreateView
 * inflates the layout, picks a random background, arranges the layout for the screen orientation,
 * installs a prepared listener on the player's MediaPlayer, wires the play and stop buttons, and
 * starts a HomeUpdateTask with a Retrofit client for the stream status. Listener classes call back
 * through the static access methods to animate the logo, swap the prepared listener, refresh the
 * buttons and fetch the current song. updateButtons maps each PlaybackState to button alpha, icon,
 * progress bar and air label, while fetchSong writes the song title or an error message into the
 * track info line.
 */
package ru.zenremex.radio.ui;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import app.gson.converter.GsonConverterFactory;

import app.radio.data.RadioApi;
import app.radio.data.RadioPlayer;
import app.radio.data.RadioPlayer.PlaybackState;
import app.radio.data.ResourceIds;
import app.radio.data.Song;
import app.radio.ui.listener.HomeUpdateTask;
import app.radio.ui.listener.PlayerClickListener;

import java.util.HashMap;
import java.util.Random;

public final class HomeFragment extends Fragment {
    /**
     * Only cleared here, and clearViewCache tolerates it being null.
     */
    public HashMap viewCache;

    /**
     * Shows a string resource in the track info line, and does nothing once the fragment has no
     * view: getView() is null before onCreateView returns and after onDestroyView, so callbacks
     * arriving then change nothing.
     */
    public static final void setTrackInfoResource(HomeFragment fragment, int resId) {
        View fragmentView = fragment.getView();
        if (fragmentView != null) {
            TextView trackInfo = (TextView) fragmentView.findViewById(ResourceIds.trackInfo);
            if (trackInfo != null) {
                String text = fragment.getString(resId);
                // Writing and selecting only on change leaves the view alone when the same text
                // arrives again; selecting a TextView is what lets a marquee-ellipsized label
                // scroll.
                if (!Intrinsics.areEqual(text, trackInfo.getText())) {
                    trackInfo.setText(text);
                    trackInfo.setSelected(true);
                }
            }
        }
    }

    /**
     * Same as setTrackInfoResource but with literal text, which is how fetchSong passes the song
     * title.
     */
    public static final void setTrackInfoText(HomeFragment fragment, String text) {
        View fragmentView = fragment.getView();
        if (fragmentView != null) {
            TextView trackInfo = (TextView) fragmentView.findViewById(ResourceIds.trackInfo);
            if (trackInfo != null && !Intrinsics.areEqual(text, trackInfo.getText())) {
                trackInfo.setText(text);
                trackInfo.setSelected(true);
            }
        }
    }

    /**
     * These static accessors let the listener classes reach the fragment's instance methods; each
     * one only forwards its arguments.
     */
    public static final void accessAnimateLogo(HomeFragment fragment, View root, PlaybackState state) {
        fragment.animateLogo(root, state);
    }

    public static final void accessSetPreparedListener(HomeFragment fragment, View root, RadioPlayer player, PlaybackState state) {
        fragment.setPreparedListener(root, player, state);
    }

    public static final void accessFetchSong(HomeFragment fragment, Retrofit retrofit) {
        fragment.fetchSong(retrofit);
    }

    public static final void accessUpdateButtons(HomeFragment fragment, View root, PlaybackState state) {
        fragment.updateButtons(root, state);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        // Inflated unattached, because the fragment manager adds the returned view to container
        // itself.
        View root = inflater.inflate(ru.zenremex.radio.R.layout.fragment_home, container, false);
        Intrinsics.checkExpressionValueIsNotNull(root, "root");
        // One of five backgrounds is chosen each time the view is created: nextInt(5) yields 0 to
        // 4, so a draw of 3 selects gegel2.
        Integer[] arrayFon = {ru.zenremex.radio.R.drawable.gegel, ru.zenremex.radio.R.drawable.marx, ru.zenremex.radio.R.drawable.engels, ru.zenremex.radio.R.drawable.gegel2, ru.zenremex.radio.R.drawable.lenin};
        Random random = new Random();
        int randomNumber = random.nextInt(arrayFon.length);
        int idFon = arrayFon[randomNumber];
        Drawable d = AppCompatResources.getDrawable(root.getContext(), idFon);
        // If the drawable cannot be loaded, the ImageView keeps whatever image the layout gave it.
        if (d != null) {
            ((ImageView)root.findViewById(ResourceIds.imageLogoFonHome)).setImageDrawable(d);
        }
        // This state is read before the listeners below are installed, and here it drives only the
        // initial logo animation.
        RadioPlayer player = RadioPlayer.INSTANCE;
        PlaybackState state = player.getState();
        View view = root.findViewById(ResourceIds.viewBorder);
        Intrinsics.checkExpressionValueIsNotNull(view, "root.viewBorder");
        // params is the border view's own LayoutParams object, so the width and height set below
        // change it in place.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        Resources res = getResources();
        Intrinsics.checkExpressionValueIsNotNull(res, "resources");
        Configuration conf = res.getConfiguration();
        // In landscape, content goes side by side and buttons are stacked. The border becomes a
        // 10 px wide divider as tall as its parent.
        if (conf.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            LinearLayout layout = (LinearLayout)root.findViewById(ResourceIds.main_layout);
            Intrinsics.checkExpressionValueIsNotNull(layout, "root.main_layout");
            layout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout buttonLayout = (LinearLayout)root.findViewById(ResourceIds.buttonLinearLayout);
            Intrinsics.checkExpressionValueIsNotNull(buttonLayout, "root.buttonLinearLayout");
            buttonLayout.setOrientation(LinearLayout.VERTICAL);
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            params.width = 10;
        } else {
            LinearLayout layout2 = (LinearLayout)root.findViewById(ResourceIds.main_layout);
            Intrinsics.checkExpressionValueIsNotNull(layout2, "root.main_layout");
            layout2.setOrientation(LinearLayout.VERTICAL);
            LinearLayout buttonLayout2 = (LinearLayout)root.findViewById(ResourceIds.buttonLinearLayout);
            Intrinsics.checkExpressionValueIsNotNull(buttonLayout2, "root.buttonLinearLayout");
            buttonLayout2.setOrientation(LinearLayout.HORIZONTAL);
            params.height = 10;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        // animateLogo does nothing while the state is NOTREADY.
        animateLogo(root, state);
        // With READY captured, preparation only marks the player ready and refreshes the UI
        // without starting playback; setPreparedListener can replace this with a listener that
        // captures another state.
        player.getMediaPlayer().setOnPreparedListener(new PreparedListener(HomeFragment.this, RadioPlayer.INSTANCE, PlaybackState.READY, root));
        // Buttons start from RadioPlayer.INITIAL_STATE, not the state read above; onResume later
        // applies the player's current state. During this call getView() is still null, so the air
        // label is not touched.
        updateButtons(root, RadioPlayer.INITIAL_STATE);
        ((ImageButton) root.findViewById(ResourceIds.imagePlayButton)).setOnClickListener((new PlayerClickListener(0, this, player, root)));

        ((ImageButton) root.findViewById(ResourceIds.imageStopButton)).setOnClickListener((new PlayerClickListener(1, this, player, root)));
        // The base URL comes from the stream_url string resource, and responses are parsed with
        // Gson into Song objects.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(getString(ru.zenremex.radio.R.string.stream_url)).addConverterFactory(GsonConverterFactory.create(new Gson())).build();
        // The no-argument Handler binds to the looper of the thread running onCreateView, which is
        // the main thread.
        Handler handler = new Handler();
        // The task's first run happens here, synchronously, before the view is returned.
        new HomeUpdateTask(HomeFragment.this, retrofit, handler, 1000L).run();
        return root;
    }

    // Fades the background out, then shows the logo and fades it back in
    public final void animateLogo(View root, PlaybackState state) {
        // NOTREADY skips the animation, so the randomly chosen background stays in place.
        if (state != PlaybackState.NOTREADY) {
            // fadeIn is handed to LogoAnimationListener, which starts it after fadeOut ends and
            // the logo image has been set.
            Animation fadeIn = AnimationUtils.loadAnimation(root.getContext(), ru.zenremex.radio.R.anim.logo_transp_up);
            Animation fadeOut = AnimationUtils.loadAnimation(root.getContext(), ru.zenremex.radio.R.anim.logo_transp_down);
            ((ImageView) root.findViewById(ResourceIds.imageLogoFonHome)).startAnimation(fadeOut);
            fadeOut.setAnimationListener(new LogoAnimationListener(root, fadeIn));
            ((ImageView) root.findViewById(ResourceIds.imageLogoFonHome)).startAnimation(fadeOut);
        }
    }

    /**
     * Replaces the MediaPlayer's prepared listener with one that captures state; when the player
     * next reports prepared, that state is applied, and playback starts only if it is PLAY.
     */
    public final void setPreparedListener(View root, RadioPlayer player, PlaybackState state) {
        player.getMediaPlayer().setOnPreparedListener(new PreparedListener(HomeFragment.this, player, state, root));
    }

    /**
     * Each call builds a RadioApi proxy and queues one asynchronous status request.
     */
    public final void fetchSong(Retrofit retrofit) {
        retrofit.create(RadioApi.class).getStatus().enqueue(new Callback<Song>() {
            @Override
            public void onFailure(Call<Song> call, Throwable t) {
                // A network or parsing failure shows the error_retrofit message.
                HomeFragment.setTrackInfoResource(HomeFragment.this, ru.zenremex.radio.R.string.error_retrofit);
            }

            @Override
            public void onResponse(Call<Song> call, Response<Song> response) {
                // Responses other than 200 leave the track line as it is.
                if (response.code() == 200) {
                    Song song = response.body();
                    if (song == null) {
                        // A 200 whose body is null shows the technical_work message instead of a
                        // title.
                        HomeFragment.setTrackInfoResource(HomeFragment.this, ru.zenremex.radio.R.string.technical_work);
                    } else {
                        // Five leading spaces pad the title, so a title "X" is shown as "     X".
                        HomeFragment.setTrackInfoText(HomeFragment.this, "     " + song.title);
                    }
                }
            }
        });
    }

    /**
     * Each state sets the stop button's alpha, the play icon, the progress bar's visibility and
     * the air label, with 0.5 alpha marking a button as dimmed. A null state throws when the
     * switch reads it, and any state without a case changes nothing.
     */
    public final void updateButtons(View root, PlaybackState state) {
        switch (state) {
            // Not ready: both buttons are dimmed and the progress spinner is shown.
            case NOTREADY:
                ImageButton imageStopButton = (ImageButton) root.findViewById(ResourceIds.imageStopButton);
                Intrinsics.checkExpressionValueIsNotNull(imageStopButton, "root.imageStopButton");
                imageStopButton.setAlpha(0.5f);
                ImageButton imagePlayButton = (ImageButton) root.findViewById(ResourceIds.imagePlayButton);
                Intrinsics.checkExpressionValueIsNotNull(imagePlayButton, "root.imagePlayButton");
                imagePlayButton.setAlpha(0.5f);
                ImageButton imagePlayButton1 = (ImageButton) root.findViewById(ResourceIds.imagePlayButton);
                imagePlayButton1.setImageResource(ru.zenremex.radio.R.drawable.ic_play_button);
                ProgressBar progressBar = (ProgressBar) root.findViewById(ResourceIds.progressBar);
                Intrinsics.checkExpressionValueIsNotNull(progressBar, "root.progressBar");
                progressBar.setVisibility(View.VISIBLE);
                setAirRecText("");
                break;
            // Ready: only play is at full strength, and the spinner is hidden.
            case READY:
                ImageButton imageStopButton2 = (ImageButton) root.findViewById(ResourceIds.imageStopButton);
                Intrinsics.checkExpressionValueIsNotNull(imageStopButton2, "root.imageStopButton");
                imageStopButton2.setAlpha(0.5f);
                ImageButton imagePlayButton2 = (ImageButton) root.findViewById(ResourceIds.imagePlayButton);
                Intrinsics.checkExpressionValueIsNotNull(imagePlayButton2, "root.imagePlayButton");
                imagePlayButton2.setAlpha(1.0f);
                ImageButton imagePlayButton3 = (ImageButton) root.findViewById(ResourceIds.imagePlayButton);
                imagePlayButton3.setImageResource(ru.zenremex.radio.R.drawable.ic_play_button);
                ProgressBar progressBar2 = (ProgressBar) root.findViewById(ResourceIds.progressBar);
                Intrinsics.checkExpressionValueIsNotNull(progressBar2, "root.progressBar");
                progressBar2.setVisibility(View.INVISIBLE);
                setAirRecText("");
                break;
            // Playing: both buttons are at full strength, and the play button shows the pause
            // icon.
            case PLAY:
                ImageButton imageStopButton3 = (ImageButton) root.findViewById(ResourceIds.imageStopButton);
                Intrinsics.checkExpressionValueIsNotNull(imageStopButton3, "root.imageStopButton");
                imageStopButton3.setAlpha(1.0f);
                ImageButton imagePlayButton4 = (ImageButton) root.findViewById(ResourceIds.imagePlayButton);
                Intrinsics.checkExpressionValueIsNotNull(imagePlayButton4, "root.imagePlayButton");
                imagePlayButton4.setAlpha(1.0f);
                ImageButton imagePlayButton5 = (ImageButton) root.findViewById(ResourceIds.imagePlayButton);
                imagePlayButton5.setImageResource(ru.zenremex.radio.R.drawable.ic_pause_button);
                ProgressBar progressBar3 = (ProgressBar) root.findViewById(ResourceIds.progressBar);
                Intrinsics.checkExpressionValueIsNotNull(progressBar3, "root.progressBar");
                progressBar3.setVisibility(View.INVISIBLE);
                setAirRecText("");
                break;
            // Paused: like PLAY but with the play icon, plus the air_rec string in the air label;
            // no other state fills that label.
            case PAUSE:
                ImageButton imageStopButton4 = (ImageButton) root.findViewById(ResourceIds.imageStopButton);
                Intrinsics.checkExpressionValueIsNotNull(imageStopButton4, "root.imageStopButton");
                imageStopButton4.setAlpha(1.0f);
                ImageButton imagePlayButton6 = (ImageButton) root.findViewById(ResourceIds.imagePlayButton);
                Intrinsics.checkExpressionValueIsNotNull(imagePlayButton6, "root.imagePlayButton");
                imagePlayButton6.setAlpha(1.0f);
                ImageButton imagePlayButton7 = (ImageButton) root.findViewById(ResourceIds.imagePlayButton);
                imagePlayButton7.setImageResource(ru.zenremex.radio.R.drawable.ic_play_button);
                ProgressBar progressBar4 = (ProgressBar) root.findViewById(ResourceIds.progressBar);
                Intrinsics.checkExpressionValueIsNotNull(progressBar4, "root.progressBar");
                progressBar4.setVisibility(View.INVISIBLE);
                String airRec = this.getString(ru.zenremex.radio.R.string.air_rec);
                Intrinsics.checkExpressionValueIsNotNull(airRec, "getString(R.string.air_rec)");
                setAirRecText(airRec);
                break;
            // Reset dims stop and restores the play icon, but leaves the play button's alpha as
            // the previous state set it.
            case RESET:
                ImageButton imageStopButton5 = (ImageButton) root.findViewById(ResourceIds.imageStopButton);
                Intrinsics.checkExpressionValueIsNotNull(imageStopButton5, "root.imageStopButton");
                imageStopButton5.setAlpha(0.5f);
                ImageButton imagePlayButton8 = (ImageButton) root.findViewById(ResourceIds.imagePlayButton);
                imagePlayButton8.setImageResource(ru.zenremex.radio.R.drawable.ic_play_button);
                ProgressBar progressBar5 = (ProgressBar) root.findViewById(ResourceIds.progressBar);
                Intrinsics.checkExpressionValueIsNotNull(progressBar5, "root.progressBar");
                progressBar5.setVisibility(View.INVISIBLE);
                setAirRecText("");
                break;
        }
    }

    /**
     * Looks the label up through getView() rather than a passed root, so it does nothing until
     * onCreateView has returned; equal text is not rewritten.
     */
    public final void setAirRecText(String text) {
        View fragmentView = getView();
        if (fragmentView != null) {
            TextView view = (TextView) fragmentView.findViewById(ResourceIds.airRec);
            if (view != null) {
                if (!Intrinsics.areEqual(text, view.getText())) {
                    view.setText(text);
                }
            }
        }
    }

    public void clearViewCache() {
        HashMap viewCache = this.viewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public void onResume() {
        // Re-syncs the buttons with the singleton's current state on every resume, since
        // onCreateView applies only INITIAL_STATE.
        View view = getView();
        if (view != null) {
            Intrinsics.checkExpressionValueIsNotNull(view, "it");
            updateButtons(view, RadioPlayer.INSTANCE.getState());
        }
        super.onResume();
    }

}
