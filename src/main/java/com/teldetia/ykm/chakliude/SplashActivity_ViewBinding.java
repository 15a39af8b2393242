/*
 * Assigns SplashActivity's two Lottie views, its frame layout, and its name text and image views
 * from the layout, and nulls them on unbind.
 */
package com.teldetia.ykm.chakliude;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  /**
   * A missing id or wrong view type throws at bind time with the field's name, so
   * SplashActivity.onCreate fails before playAnimation is reached.
   */
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.mLottieAnimationView = Utils.findRequiredViewAsType(source, R.id.lottie_background, "field 'mLottieAnimationView'", LottieAnimationView.class);
    target.mLottieLoadingView = Utils.findRequiredViewAsType(source, R.id.lottie_loading, "field 'mLottieLoadingView'", LottieAnimationView.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.background_framelayout, "field 'mFrameLayout'", FrameLayout.class);
    target.mOrkaNameTextView = Utils.findRequiredViewAsType(source, R.id.orkaName, "field 'mOrkaNameTextView'", TextView.class);
    target.mOrkaImageView = Utils.findRequiredViewAsType(source, R.id.orkaImageview, "field 'mOrkaImageView'", ImageView.class);
  }

  /**
   * Works once; a second call throws because target was already cleared.
   */
  @Override
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLottieAnimationView = null;
    target.mLottieLoadingView = null;
    target.mFrameLayout = null;
    target.mOrkaNameTextView = null;
    target.mOrkaImageView = null;
  }
}
