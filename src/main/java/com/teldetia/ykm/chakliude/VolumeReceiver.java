/*
 * Keeps the volume icons in step with the music stream. On each broadcast it reads the
 * STREAM_MUSIC volume into the static volumeLevel and sets one drawable on each of seven static
 * buttons that is non-null: SetupActivity's volume button and the three panel buttons of both
 * DefaultMode and TimeAttackMode. Level 0 maps to mute, 1 to 7 to belowmedium, 8 to 13 to medium,
 * and 14 or more to sound.
 */
package com.teldetia.ykm.chakliude;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.widget.Button;

public class VolumeReceiver extends BroadcastReceiver {

    /**
     * Holds the last music volume seen by a broadcast. It is 0 until the first one arrives, and
     * any class can read it because it is public and static.
     */
    public static int volumeLevel;

    /**
     * The intent is never inspected, so every broadcast this receiver gets refreshes the icons.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // The level uses the device's own STREAM_MUSIC scale. The fixed thresholds of 8 and 14
        // therefore fall at different fractions of full volume on devices with different maximums.
        volumeLevel = ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC);

        // Each button is null-checked because a static field is null until something assigns it.
        // The four branches differ only in which drawable they set.
        if (volumeLevel == 0) {
            if (SetupActivity.volumeButton != null) {
                // Resources.getDrawable(int) takes no theme, so each icon is loaded without the
                // activity's theme.
                SetupActivity.volumeButton.setBackground(context.getResources().getDrawable(R.drawable.mute));
            }
            if (DefaultMode.panel1Button != null) {
                DefaultMode.panel1Button.setBackground(context.getResources().getDrawable(R.drawable.mute));
            }
            if (DefaultMode.panel2Button != null) {
                DefaultMode.panel2Button.setBackground(context.getResources().getDrawable(R.drawable.mute));
            }
            if (DefaultMode.panel3Button != null) {
                DefaultMode.panel3Button.setBackground(context.getResources().getDrawable(R.drawable.mute));
            }
            // The DefaultMode and TimeAttackMode panels are updated together, each only when its
            // field is set.
            if (TimeAttackMode.panel1Button != null) {
                TimeAttackMode.panel1Button.setBackground(context.getResources().getDrawable(R.drawable.mute));
            }
            if (TimeAttackMode.panel2Button != null) {
                TimeAttackMode.panel2Button.setBackground(context.getResources().getDrawable(R.drawable.mute));
            }
            if (TimeAttackMode.panel3Button != null) {
                TimeAttackMode.panel3Button.setBackground(context.getResources().getDrawable(R.drawable.mute));
            }
        } else if (volumeLevel < 8) {
            if (SetupActivity.volumeButton != null) {
                SetupActivity.volumeButton.setBackground(context.getResources().getDrawable(R.drawable.belowmedium));
            }
            if (DefaultMode.panel1Button != null) {
                DefaultMode.panel1Button.setBackground(context.getResources().getDrawable(R.drawable.belowmedium));
            }
            if (DefaultMode.panel2Button != null) {
                DefaultMode.panel2Button.setBackground(context.getResources().getDrawable(R.drawable.belowmedium));
            }
            if (DefaultMode.panel3Button != null) {
                DefaultMode.panel3Button.setBackground(context.getResources().getDrawable(R.drawable.belowmedium));
            }
            if (TimeAttackMode.panel1Button != null) {
                TimeAttackMode.panel1Button.setBackground(context.getResources().getDrawable(R.drawable.belowmedium));
            }
            if (TimeAttackMode.panel2Button != null) {
                TimeAttackMode.panel2Button.setBackground(context.getResources().getDrawable(R.drawable.belowmedium));
            }
            if (TimeAttackMode.panel3Button != null) {
                TimeAttackMode.panel3Button.setBackground(context.getResources().getDrawable(R.drawable.belowmedium));
            }
        } else if (volumeLevel < 14) {
            if (SetupActivity.volumeButton != null) {
                SetupActivity.volumeButton.setBackground(context.getResources().getDrawable(R.drawable.medium));
            }
            if (DefaultMode.panel1Button != null) {
                DefaultMode.panel1Button.setBackground(context.getResources().getDrawable(R.drawable.medium));
            }
            if (DefaultMode.panel2Button != null) {
                DefaultMode.panel2Button.setBackground(context.getResources().getDrawable(R.drawable.medium));
            }
            if (DefaultMode.panel3Button != null) {
                DefaultMode.panel3Button.setBackground(context.getResources().getDrawable(R.drawable.medium));
            }
            if (TimeAttackMode.panel1Button != null) {
                TimeAttackMode.panel1Button.setBackground(context.getResources().getDrawable(R.drawable.medium));
            }
            if (TimeAttackMode.panel2Button != null) {
                TimeAttackMode.panel2Button.setBackground(context.getResources().getDrawable(R.drawable.medium));
            }
            if (TimeAttackMode.panel3Button != null) {
                TimeAttackMode.panel3Button.setBackground(context.getResources().getDrawable(R.drawable.medium));
            }
        } else {
            if (SetupActivity.volumeButton != null) {
                SetupActivity.volumeButton.setBackground(context.getResources().getDrawable(R.drawable.sound));
            }
            if (DefaultMode.panel1Button != null) {
                DefaultMode.panel1Button.setBackground(context.getResources().getDrawable(R.drawable.sound));
            }
            if (DefaultMode.panel2Button != null) {
                DefaultMode.panel2Button.setBackground(context.getResources().getDrawable(R.drawable.sound));
            }
            if (DefaultMode.panel3Button != null) {
                DefaultMode.panel3Button.setBackground(context.getResources().getDrawable(R.drawable.sound));
            }
            if (TimeAttackMode.panel1Button != null) {
                TimeAttackMode.panel1Button.setBackground(context.getResources().getDrawable(R.drawable.sound));
            }
            if (TimeAttackMode.panel2Button != null) {
                TimeAttackMode.panel2Button.setBackground(context.getResources().getDrawable(R.drawable.sound));
            }
            if (TimeAttackMode.panel3Button != null) {
                TimeAttackMode.panel3Button.setBackground(context.getResources().getDrawable(R.drawable.sound));
            }
        }

    }
}
