/*
 * Maps the three fixed-speed radio ids to stored type values 1, 2 and 3 and commits the change.
 */
package com.teldetia.ykm.chakliude;

import android.content.SharedPreferences;
import android.widget.RadioGroup;

class SpeedTypeListener implements RadioGroup.OnCheckedChangeListener {
    final SetupActivity activity;
    final SharedPreferences.Editor editor;

    SpeedTypeListener(SetupActivity activity, SharedPreferences.Editor editor) {
        this.activity = activity;
        this.editor = editor;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.speed1) {
            editor.putInt("type", 1);
        } else if (checkedId == R.id.speed2) {
            editor.putInt("type", 2);
        } else if (checkedId == R.id.speed3) {
            editor.putInt("type", 3);
        } else {
            // Other ids, including the auto option that AutoSpeedListener stores as 0, return here
            // without writing or committing.
            return;
        }
        editor.commit();
    }
}
