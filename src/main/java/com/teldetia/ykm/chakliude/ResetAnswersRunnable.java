package com.teldetia.ykm.chakliude;

import com.teldetia.ykm.chakliude.settings.ViewSettings;

class ResetAnswersRunnable implements Runnable {
    final DefaultMode mode;

    ResetAnswersRunnable(DefaultMode defaultMode) {
        this.mode = defaultMode;
    }

    /**
     * Marks every entry active and changes nothing else. An empty list does nothing.
     */
    public void run() {
        for (ViewSettings viewSettings : this.mode.players) {
            viewSettings.setActive(true);
        }
    }
}
