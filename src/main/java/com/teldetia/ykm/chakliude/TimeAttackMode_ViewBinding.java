/*
 * Binds TimeAttackMode's views from its layout: buttons btn1 to btn6, two button-pair layouts,
 * three status text views, two part views, the score view, two panels, three LinearTimerView bars
 * and two remaining-time text views. Unbind nulls them all and can run only once. GameTimer.onTick
 * writes the whole seconds left into both remaining-time views on every tick, so those views need
 * to stay bound while a GameTimer runs.
 */
package com.teldetia.ykm.chakliude;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.github.krtkush.lineartimer.LinearTimerView;

public class TimeAttackMode_ViewBinding implements Unbinder {
  private TimeAttackMode target;

  /**
   * Each id must be present in source with the stated type, or binding throws an
   * IllegalStateException naming the field.
   */
  public TimeAttackMode_ViewBinding(TimeAttackMode target, View source) {
    this.target = target;

    target.btn1 = Utils.findRequiredViewAsType(source, R.id.btn1, "field 'btn1'", Button.class);
    target.btn2 = Utils.findRequiredViewAsType(source, R.id.btn2, "field 'btn2'", Button.class);
    target.btn3 = Utils.findRequiredViewAsType(source, R.id.btn3, "field 'btn3'", Button.class);
    target.btn4 = Utils.findRequiredViewAsType(source, R.id.btn4, "field 'btn4'", Button.class);
    target.btn5 = Utils.findRequiredViewAsType(source, R.id.btn5, "field 'btn5'", Button.class);
    target.btn6 = Utils.findRequiredViewAsType(source, R.id.btn6, "field 'btn6'", Button.class);
    target.mButtonPair1LinearLayout = Utils.findRequiredViewAsType(source, R.id.button_pair1, "field 'mButtonPair1LinearLayout'", LinearLayout.class);
    target.mButtonPair2LinearLayout = Utils.findRequiredViewAsType(source, R.id.button_pair2, "field 'mButtonPair2LinearLayout'", LinearLayout.class);
    target.mStatusTextView1 = Utils.findRequiredViewAsType(source, R.id.status_textview, "field 'mStatusTextView1'", TextView.class);
    target.mStatusTextView2 = Utils.findRequiredViewAsType(source, R.id.status_textview2, "field 'mStatusTextView2'", TextView.class);
    target.mStatusTextView3 = Utils.findRequiredViewAsType(source, R.id.status_textview3, "field 'mStatusTextView3'", TextView.class);
    target.mPart2TextView = Utils.findRequiredViewAsType(source, R.id.part2, "field 'mPart2TextView'", TextView.class);
    target.mPart3TextView = Utils.findRequiredViewAsType(source, R.id.part3, "field 'mPart3TextView'", TextView.class);
    target.mScoreTextView = Utils.findRequiredViewAsType(source, R.id.score_textview, "field 'mScoreTextView'", TextView.class);
    // mPanel1CardView and mPanel2CardView are bound as LinearLayout, so their layout entries must
    // be LinearLayout or a subclass of it.
    target.mPanel1CardView = Utils.findRequiredViewAsType(source, R.id.panel1, "field 'mPanel1CardView'", LinearLayout.class);
    target.mPanel2CardView = Utils.findRequiredViewAsType(source, R.id.panel2, "field 'mPanel2CardView'", LinearLayout.class);
    // The three timer bars are LinearTimerView instances from the lineartimer library.
    target.mLinearTimerView1 = Utils.findRequiredViewAsType(source, R.id.linearTimer1, "field 'mLinearTimerView1'", LinearTimerView.class);
    target.mLinearTimerView2 = Utils.findRequiredViewAsType(source, R.id.linearTimer2, "field 'mLinearTimerView2'", LinearTimerView.class);
    target.mLinearTimerView3 = Utils.findRequiredViewAsType(source, R.id.linearTimer3, "field 'mLinearTimerView3'", LinearTimerView.class);
    // Both views receive the same text from GameTimer.onTick, e.g. "45" for 45200 ms left.
    target.mTimeAttackTextView = Utils.findRequiredViewAsType(source, R.id.timeattacktimer, "field 'mTimeAttackTextView'", TextView.class);
    target.mTimeAttackTextView2 = Utils.findRequiredViewAsType(source, R.id.timeattacktimer2, "field 'mTimeAttackTextView2'", TextView.class);
  }

  /**
   * Drops the target first, so a second call throws, then nulls every field; any GameTimer
   * therefore has to be cancelled before this runs, since its onTick writes to two of these
   * fields.
   */
  @Override
  public void unbind() {
    TimeAttackMode target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn1 = null;
    target.btn2 = null;
    target.btn3 = null;
    target.btn4 = null;
    target.btn5 = null;
    target.btn6 = null;
    target.mButtonPair1LinearLayout = null;
    target.mButtonPair2LinearLayout = null;
    target.mStatusTextView1 = null;
    target.mStatusTextView2 = null;
    target.mStatusTextView3 = null;
    target.mPart2TextView = null;
    target.mPart3TextView = null;
    target.mScoreTextView = null;
    target.mPanel1CardView = null;
    target.mPanel2CardView = null;
    target.mLinearTimerView1 = null;
    target.mLinearTimerView2 = null;
    target.mLinearTimerView3 = null;
    target.mTimeAttackTextView = null;
    target.mTimeAttackTextView2 = null;
  }
}
