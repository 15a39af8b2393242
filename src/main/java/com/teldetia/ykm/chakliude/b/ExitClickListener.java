/*
 * Ends the whole process with System.exit(0) when the dialog's button is pressed.
 */
package com.teldetia.ykm.chakliude.b;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener {
    final DataLoadTask loader;

    ExitClickListener(DataLoadTask loader) {
        this.loader = loader;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        System.exit(0);
    }
}
