/*
 * Forwards each click to the mode's setVolumeLevel with its stored AudioManager. Its body is the
 * same as SoundButtonListener's.
 */
package com.teldetia.ykm.chakliude;

import android.media.AudioManager;
import android.view.View;

class SoundIconListener implements View.OnClickListener {
    final AudioManager manager;
    final DefaultMode mode;

    SoundIconListener(DefaultMode defaultMode, AudioManager audioManager) {
        this.mode = defaultMode;
        this.manager = audioManager;
    }

    public void onClick(View view) {
        this.mode.setVolumeLevel(this.manager);
    }
}
