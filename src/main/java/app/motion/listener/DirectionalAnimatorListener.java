/*
 * Adapts an Animator listener so that start and end events reach either the forward or the reverse
 * callbacks, chosen by a flag that setForward changes. Cancel and repeat events are ignored.
 */
package app.motion.listener;

import android.animation.Animator;

public abstract class DirectionalAnimatorListener implements Animator.AnimatorListener {
	
	private boolean forward = true;
	
	public abstract void onForwardStart(Animator animation);
	public abstract void onForwardEnd(Animator animation);
	public abstract void onReverseStart(Animator animation);
	public abstract void onReverseEnd(Animator animation);
	
	public void setForward(boolean value) {
		this.forward=value;
	}
	
	@Override
	public void onAnimationCancel(Animator animation) {
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// The flag is read at each event, so flipping it during a run sends the end to the other
		// pair.
		if (forward) { onForwardEnd(animation); }
		else { onReverseEnd(animation); }
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}

	@Override
	public void onAnimationStart(Animator animation) {
		if (forward) { onForwardStart(animation); }
		else { onReverseStart(animation); }
	}
	
}
