/*
 * Handles PHONE_STATE broadcasts by reading the "state" extra and driving the shared RadioPlayer.
 * A null intent, another action, missing extras or a missing state are ignored. Volume goes back
 * to full only on IDLE.
 */
package ru.zenremex.radio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

import app.radio.data.RadioPlayer;

/**
 * Lowers the volume while the phone rings, pauses during a call and restores the volume when idle.
 */
public final class RingReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null && Intrinsics.areEqual(intent.getAction(), "android.intent.action.PHONE_STATE")) {
			String state = null;
			Bundle extras = intent.getExtras();
			if (extras != null) {
				state = extras.getString("state");
			}

			if (state != null) {
				// Each case's number is matched first, then equals confirms the exact state
				// string, so any other value, even one with the same number, does nothing.
				switch(state.hashCode()) {
					case -830742798:
						if (state.equals("OFFHOOK")) {
							RadioPlayer.INSTANCE.pause();
						}
						break;
					case 2242516:
						if (state.equals("IDLE")) {
							RadioPlayer.INSTANCE.setVolume(1.0F);
						}
						break;
					case 1925008274:
						if (state.equals("RINGING")) {
							RadioPlayer.INSTANCE.setVolume(0.4F);
						}
				}
			}
		}
	}
}
