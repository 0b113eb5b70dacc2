/*
 * Applies a captured PlaybackState when the MediaPlayer finishes preparing: it stores the state in
 * the RadioPlayer, runs the fragment's logo animation and button refresh with it, and starts
 * playback only for PLAY. All four fields are fixed at construction.
 */
package ru.zenremex.radio.ui;

import android.media.MediaPlayer;
import android.view.View;

import app.radio.data.RadioPlayer;
import app.radio.data.RadioPlayer.PlaybackState;

public final class PreparedListener implements MediaPlayer.OnPreparedListener {
    public final HomeFragment fragment;
    public final RadioPlayer player;
    public final PlaybackState state;
    public final View view;

    public PreparedListener(HomeFragment fragment, RadioPlayer player, PlaybackState state,
                            View view) {
        this.fragment = fragment;
        this.player = player;
        this.state = state;
        this.view = view;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        this.player.setState(this.state);
        HomeFragment.accessAnimateLogo(fragment, this.view, this.player.getState());
        fragment.updateButtons(this.view, this.player.getState());
        // For READY or any other state, the player stays prepared but silent.
        if (state == PlaybackState.PLAY) {
            player.getMediaPlayer().start();
        }
    }
}
