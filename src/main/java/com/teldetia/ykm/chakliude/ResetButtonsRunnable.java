package com.teldetia.ykm.chakliude;

import com.teldetia.ykm.chakliude.settings.ViewSettings;

class ResetButtonsRunnable implements Runnable {

    final TimeAttackMode mode;

    ResetButtonsRunnable(TimeAttackMode mode) {
        this.mode = mode;
    }

    @Override
    public void run() {
        // Only sets active; score, answer state, out and ready state stay as they are.
        for (ViewSettings viewSettings : mode.players) {
            viewSettings.setActive(true);
        }
    }
}
