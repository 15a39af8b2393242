/*
 * Walks the app from its setup screen into DefaultMode and TimeAttackMode under Robolectric. It
 * then sets the music stream volume to values on both sides of each band edge. After each change
 * and a volume-changed broadcast, it checks that every volume icon's background comes from the
 * drawable for that band.
 */
package com.teldetia.ykm.chakliude;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VolumeReceiverTest {

    @Test
    public void volumeBroadcastSetsEveryVolumeIconToTheBandOfTheMusicVolume() throws Exception {
        Device.freshStart();
        Device.mediaKnown();
        SetupActivity menu = Robolectric.buildActivity(SetupActivity.class, Device.loadQuestions()).setup().get();
        Device.touch(menu.mIncrementButton, MotionEvent.ACTION_DOWN);
        Device.idle(50);
        Device.touch(menu.mIncrementButton, MotionEvent.ACTION_UP);
        Device.touch(menu.mDefaultButton, MotionEvent.ACTION_DOWN);
        Device.idle(50);
        Device.touch(menu.mDefaultButton, MotionEvent.ACTION_UP);
        // Each mode is built from the intent the menu just started, so its static panel buttons
        // exist before they are gathered into icons.
        Robolectric.buildActivity(DefaultMode.class, shadowOf(menu).getNextStartedActivity()).setup();
        menu.mTimeAttackButton.performClick();
        Robolectric.buildActivity(TimeAttackMode.class, shadowOf(menu).getNextStartedActivity()).setup();
        View[] icons = {SetupActivity.volumeButton, DefaultMode.panel1Button, DefaultMode.panel2Button,
                DefaultMode.panel3Button, TimeAttackMode.panel1Button, TimeAttackMode.panel2Button,
                TimeAttackMode.panel3Button};
        AudioManager audio = (AudioManager) menu.getSystemService(Context.AUDIO_SERVICE);
        // Each pair is a volume and its expected drawable, taken at both ends of a band: 8 must
        // still give medium while 7 already gives belowmedium.
        int[][] bands = {{14, R.drawable.sound}, {13, R.drawable.medium}, {8, R.drawable.medium},
                {7, R.drawable.belowmedium}, {1, R.drawable.belowmedium}, {0, R.drawable.mute}};

        for (int[] band : bands) {
            audio.setStreamVolume(AudioManager.STREAM_MUSIC, band[0], 0);
            menu.sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION"));
            Device.idle(10);
            for (View icon : icons) {
                // getCreatedFromResId gives the resource id the background was loaded from, so the
                // check compares ids rather than images.
                assertEquals("volume " + band[0], band[1], shadowOf(icon.getBackground()).getCreatedFromResId());
            }
        }
    }
}
