/*
 * Handles the setup screen's time-attack start button. The touch side plays the fourth helper's
 * press and release animation. The click side opens TimeAttackMode with the player count only when
 * more than one player is chosen, and otherwise shows a toast.
 */
package com.teldetia.ykm.chakliude;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

class TimeAttackStartListener implements View.OnClickListener, View.OnTouchListener {
    final SetupActivity activity;

    TimeAttackStartListener(SetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // For example, a count of 1 gets the toast, while 2 or more starts the mode.
        if (activity.playerCount > 1) {
            Intent i = new Intent(activity, TimeAttackMode.class);
            i.putExtra("player_count",activity.playerCount);
            activity.startActivity(i);
        } else {
            Toast.makeText(activity, "Minimum two players for this mode !", Toast.LENGTH_SHORT).show();
        }
    }

    /** Runs the button's press animation (helpers.get(3)); the click still follows. */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.helpers.get(3).quaternaryAnim.rewindBack();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            activity.helpers.get(3).quaternaryAnim.rewind();
        }
        return false;
    }
}
