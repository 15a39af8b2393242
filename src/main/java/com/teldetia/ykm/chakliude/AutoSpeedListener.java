/*
 * Keeps the speed radio group and the stored "type" setting in step: choosing the auto option
 * disables the three fixed speeds and stores 0, while choosing any other option enables them and,
 * only when the saved type is still 0, checks the middle speed and stores 2.
 */
package com.teldetia.ykm.chakliude;

import android.content.SharedPreferences;
import android.widget.RadioGroup;

class AutoSpeedListener implements RadioGroup.OnCheckedChangeListener {
    final RadioGroup group;
    final SetupActivity activity;
    final SharedPreferences.Editor editor;

    AutoSpeedListener(SetupActivity activity, RadioGroup group, SharedPreferences.Editor editor) {
        this.activity = activity;
        this.group = group;
        this.editor = editor;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.autospeed) {
            this.group.findViewById(R.id.speed1).setEnabled(false);
            this.group.findViewById(R.id.speed2).setEnabled(false);
            this.group.findViewById(R.id.speed3).setEnabled(false);
            editor.putInt("type", 0);
        } else {
            this.group.findViewById(R.id.speed1).setEnabled(true);
            this.group.findViewById(R.id.speed2).setEnabled(true);
            this.group.findViewById(R.id.speed3).setEnabled(true);
            // A nonzero saved type means a fixed speed is already stored, so nothing is written.
            // Example: saved type 0 and the user leaves auto, so speed2 is checked and type
            // becomes 2.
            if (activity.settingsPrefs.getInt("type", 0) != 0) {
                return;
            }
            this.group.check(R.id.speed2);
            editor.putInt("type", 2);
        }
        editor.commit();
    }
}
