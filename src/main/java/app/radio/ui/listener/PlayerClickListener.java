/*
 * Handles taps on a player control by reading the RadioPlayer's state, driving its MediaPlayer,
 * storing the new state and asking HomeFragment to redraw the buttons for it. Each instance serves
 * one control, chosen by kind.
 */
package app.radio.ui.listener;

import android.view.View;

import app.radio.data.RadioPlayer;

import ru.zenremex.radio.ui.HomeFragment;

/**
 * Click handler for the player controls: kind 0 toggles play/pause, kind 1 stops playback.
 */
public final class PlayerClickListener implements View.OnClickListener {

    /**
     * A kind of 0 means play/pause and 1 means stop. The root view supplies the context and the
     * buttons to update.
     */
    public PlayerClickListener(int kind, HomeFragment fragment, RadioPlayer player, View root) {
        this.kind = kind;
        this.fragment = fragment;
        this.player = player;
        this.root = root;
    }

    @Override
    public final void onClick(View view) {
        RadioPlayer.PlaybackState playbackState;
        if (this.kind != 0) {
            if (this.kind != 1) {
                throw null;
            }
            // Stop acts only while playing or paused. From READY, NOTREADY or RESET the tap does
            // nothing. Setting RESET here is what later lets the play branch rebuild the player.
            if (this.player.getState() == RadioPlayer.PlaybackState.PLAY || this.player.getState() == RadioPlayer.PlaybackState.PAUSE) {
                this.player.getMediaPlayer().reset();
                this.player.getMediaPlayer().release();
                this.player.setState(RadioPlayer.PlaybackState.RESET);
                HomeFragment.accessUpdateButtons(this.fragment, this.root, this.player.getState());
                this.player.setActive(this.root.getContext(), false);
                return;
            }
            return;
        }
        // Marks the player active before any change, even when no branch below then applies.
        this.player.setActive(this.root.getContext(), true);
        // For example, READY or PAUSE starts playback and becomes PLAY, PLAY pauses and becomes
        // PAUSE, and NOTREADY returns at once.
        if (this.player.getState() != RadioPlayer.PlaybackState.PAUSE && this.player.getState() != RadioPlayer.PlaybackState.READY) {
            if (this.player.getState() == RadioPlayer.PlaybackState.PLAY) {
                this.player.getMediaPlayer().pause();
                playbackState = RadioPlayer.PlaybackState.PAUSE;
            } else {
                if (this.player.getState() != RadioPlayer.PlaybackState.RESET) {
                    return;
                }
                // Player was released: prepare it again and start once it is ready
                this.player.setState(RadioPlayer.PlaybackState.NOTREADY);
                this.player.prepare();
                HomeFragment.accessSetPreparedListener(this.fragment, this.root, this.player, RadioPlayer.PlaybackState.PLAY);
                this.fragment.updateButtons(this.root, this.player.getState());
                return;
            }
        } else {
            this.player.getMediaPlayer().start();
            playbackState = RadioPlayer.PlaybackState.PLAY;
        }
        // Both resolved transitions share this step, so the buttons show the state that was just
        // set.
        this.player.setState(playbackState);
        HomeFragment.accessUpdateButtons(this.fragment, this.root, this.player.getState());
    }

    public final int kind;
    public final HomeFragment fragment;
    public final RadioPlayer player;
    public final View root;
}
