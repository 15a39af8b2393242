/*
 * Fills SetupActivity's view fields from the inflated layout and clears them again on unbind.
 * ButterKnife.bind in SetupActivity.onCreate finds this class by the target's name and passes the
 * activity with its window's decor view as source, so the fields are set right after
 * setContentView. volumeButton is not among them and is looked up by id in onCreate instead.
 */
package com.teldetia.ykm.chakliude;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SetupActivity_ViewBinding implements Unbinder {
  private SetupActivity target;

  /**
   * Each lookup throws an IllegalStateException naming the field when the id is absent from
   * source, and fails on a view of another type, so a layout mismatch shows up at bind time rather
   * than at first use.
   */
  public SetupActivity_ViewBinding(SetupActivity target, View source) {
    this.target = target;

    target.mDecrementButton = Utils.findRequiredViewAsType(source, R.id.decrement_button, "field 'mDecrementButton'", ImageButton.class);
    target.mIncrementButton = Utils.findRequiredViewAsType(source, R.id.increment_button, "field 'mIncrementButton'", ImageButton.class);
    target.mPlayerCountTextView = Utils.findRequiredViewAsType(source, R.id.player_count_textview, "field 'mPlayerCountTextView'", TextView.class);
    target.mDefaultButton = Utils.findRequiredViewAsType(source, R.id.start_button, "field 'mDefaultButton'", Button.class);
    target.mGameTitleLinearLayout = Utils.findRequiredViewAsType(source, R.id.gameTitle, "field 'mGameTitleLinearLayout'", LinearLayout.class);
    target.mHowToPlayTextView = Utils.findRequiredViewAsType(source, R.id.howtoplay, "field 'mHowToPlayTextView'", TextView.class);
    target.mIncrementDecrementLinearlayout = Utils.findRequiredViewAsType(source, R.id.buttonLinearLayout, "field 'mIncrementDecrementLinearlayout'", LinearLayout.class);
    target.mChaklidUdeImageView = Utils.findRequiredViewAsType(source, R.id.chakliude, "field 'mChaklidUdeImageView'", ImageView.class);
    target.mSelectNumberOfPlayers = Utils.findRequiredViewAsType(source, R.id.selectnumberofplayers, "field 'mSelectNumberOfPlayers'", TextView.class);
    target.mHighScoreTextView = Utils.findRequiredViewAsType(source, R.id.highscore, "field 'mHighScoreTextView'", TextView.class);
    target.mSettingsButton = Utils.findRequiredViewAsType(source, R.id.settings, "field 'mSettingsButton'", Button.class);
    target.mTimeAttackButton = Utils.findRequiredViewAsType(source, R.id.start_timeattack_button, "field 'mTimeAttackButton'", Button.class);
  }

  /**
   * Works once: the first call drops the target and nulls every bound field, and a second call
   * throws because target is already null. The activity's view fields cannot be used afterwards.
   */
  @Override
  public void unbind() {
    SetupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDecrementButton = null;
    target.mIncrementButton = null;
    target.mPlayerCountTextView = null;
    target.mDefaultButton = null;
    target.mGameTitleLinearLayout = null;
    target.mHowToPlayTextView = null;
    target.mIncrementDecrementLinearlayout = null;
    target.mChaklidUdeImageView = null;
    target.mSelectNumberOfPlayers = null;
    target.mHighScoreTextView = null;
    target.mSettingsButton = null;
    target.mTimeAttackButton = null;
  }
}
