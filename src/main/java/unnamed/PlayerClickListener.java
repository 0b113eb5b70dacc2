package unnamed;

import android.content.Context;
import android.view.View;

import app.radio.data.RadioPlayer;

import ru.zenremex.radio.ui.HomeFragment;

/**
 * Click handler for the player controls: kind 0 toggles play/pause, kind 1 stops playback.
 */
public final class PlayerClickListener implements View.OnClickListener {

    /**
     * The three objects are kept untyped and cast on each use, to HomeFragment, RadioPlayer and
     * the root View.
     */
    public PlayerClickListener(int i, Object obj, Object obj2, Object obj3) {
        this.kind = i;
        this.fragment = obj;
        this.player = obj2;
        this.root = obj3;
    }

    @Override
    public final void onClick(View view) {
        RadioPlayer.PlaybackState playbackState;
        int i = this.kind;
        if (i != 0) {
            if (i != 1) {
                throw null;
            }
            RadioPlayer radioPlayer = (RadioPlayer) this.player;
            // Stop acts only from PLAY or PAUSE. In any other state the click does nothing.
            if (radioPlayer.getState() == RadioPlayer.PlaybackState.PLAY || ((RadioPlayer) this.player).getState() == RadioPlayer.PlaybackState.PAUSE) {
                ((RadioPlayer) this.player).getMediaPlayer().reset();
                ((RadioPlayer) this.player).getMediaPlayer().release();
                ((RadioPlayer) this.player).setState(RadioPlayer.PlaybackState.RESET);
                // A released MediaPlayer cannot be used again, so RESET tells the next toggle
                // click to prepare before playing.
                HomeFragment.accessUpdateButtons((HomeFragment) this.fragment, (View) this.root, radioPlayer.getState());
                RadioPlayer radioPlayer2 = (RadioPlayer) this.player;
                Context context = ((View) this.root).getContext();
                radioPlayer2.setActive(context, false);
                return;
            }
            return;
        }
        RadioPlayer radioPlayer3 = (RadioPlayer) this.player;
        Context context2 = ((View) this.root).getContext();
        // The player is marked active before the state is checked, so even a click that changes
        // nothing leaves it active.
        radioPlayer3.setActive(context2, true);
        // PAUSE or READY starts playback, PLAY pauses, and RESET prepares again. Any other state,
        // such as NOTREADY, is ignored.
        if (((RadioPlayer) this.player).getState() != RadioPlayer.PlaybackState.PAUSE && ((RadioPlayer) this.player).getState() != RadioPlayer.PlaybackState.READY) {
            if (((RadioPlayer) this.player).getState() == RadioPlayer.PlaybackState.PLAY) {
                ((RadioPlayer) this.player).getMediaPlayer().pause();
                playbackState = RadioPlayer.PlaybackState.PAUSE;
            } else {
                if (((RadioPlayer) this.player).getState() != RadioPlayer.PlaybackState.RESET) {
                    return;
                }
                // Player was released: prepare it again and start once it is ready
                ((RadioPlayer) this.player).setState(RadioPlayer.PlaybackState.NOTREADY);
                ((RadioPlayer) this.player).prepare();
                HomeFragment.accessSetPreparedListener((HomeFragment) this.fragment, (View) this.root, (RadioPlayer) this.player, RadioPlayer.PlaybackState.PLAY);
                ((HomeFragment) this.fragment).updateButtons((View) this.root, ((RadioPlayer) this.player).getState());
                return;
            }
        } else {
            ((RadioPlayer) this.player).getMediaPlayer().start();
            playbackState = RadioPlayer.PlaybackState.PLAY;
        }
        ((RadioPlayer) this.player).setState(playbackState);
        HomeFragment.accessUpdateButtons((HomeFragment) this.fragment, (View) this.root, ((RadioPlayer) this.player).getState());
    }

    public final int kind;
    public final Object fragment;
    public final Object player;
    public final Object root;
}
