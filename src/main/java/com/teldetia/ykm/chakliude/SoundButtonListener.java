/*
 * Click handler that passes the AudioManager given at construction to the mode's setVolumeLevel.
 * The clicked view is never used.
 */
package com.teldetia.ykm.chakliude;

import android.media.AudioManager;
import android.view.View;

class SoundButtonListener implements View.OnClickListener {
    final AudioManager manager;
    final DefaultMode mode;

    SoundButtonListener(DefaultMode defaultMode, AudioManager audioManager) {
        this.mode = defaultMode;
        this.manager = audioManager;
    }

    public void onClick(View view) {
        this.mode.setVolumeLevel(this.manager);
    }
}
