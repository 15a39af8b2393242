/*
 * Closes the progress dialog it was given; LanguageSelectListener posts it with a 7000 ms delay to
 * end the loading message.
 */
package com.teldetia.ykm.chakliude;

import android.app.ProgressDialog;

class DismissDialogRunnable implements Runnable {
    final ProgressDialog dialog;
    final LanguageSelectListener languageListener;

    DismissDialogRunnable(LanguageSelectListener languageListener, ProgressDialog dialog) {
        this.languageListener = languageListener;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.dismiss();
    }
}
