/*
 * On click, calls setVolumeLevel on the mode with the AudioManager it was built with. The view
 * argument plays no part.
 */
package com.teldetia.ykm.chakliude;

import android.media.AudioManager;
import android.view.View;

class SoundLevelListener implements View.OnClickListener {
    final AudioManager manager;
    final DefaultMode mode;

    SoundLevelListener(DefaultMode defaultMode, AudioManager audioManager) {
        this.mode = defaultMode;
        this.manager = audioManager;
    }

    public void onClick(View view) {
        this.mode.setVolumeLevel(this.manager);
    }
}
