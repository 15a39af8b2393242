/*
 * Steps the music stream volume on each click, starting from the level VolumeReceiver last
 * recorded, and sets the matching icon on SetupActivity's shared volume button.
 */
package com.teldetia.ykm.chakliude;

import android.media.AudioManager;
import android.view.View;

class VolumeClickListener implements View.OnClickListener {
    final SetupActivity activity;
    final AudioManager audioManager;

    VolumeClickListener(SetupActivity activity, AudioManager audioManager) {
        this.activity = activity;
        this.audioManager = audioManager;
    }

    @Override
    public void onClick(View v) {
        // The next level comes from volumeLevel: 0 goes to 7, 1 to 7 go to 13, 8 to 13 go to 15,
        // and 14 or above go back to 0, which is mute. For example, a level of 10 becomes 15.
        int value = VolumeReceiver.volumeLevel;
        if (value == 0) {
            // Flags of 0 change the volume without showing the system volume UI or playing a
            // sound.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
            SetupActivity.volumeButton.setBackground(activity.getResources().getDrawable(R.drawable.belowmedium));
        } else if (value < 8) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 13, 0);
            SetupActivity.volumeButton.setBackground(activity.getResources().getDrawable(R.drawable.medium));
        } else if (value < 14) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 15, 0);
            SetupActivity.volumeButton.setBackground(activity.getResources().getDrawable(R.drawable.sound));
        } else {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
            SetupActivity.volumeButton.setBackground(activity.getResources().getDrawable(R.drawable.mute));
        }
    }
}
