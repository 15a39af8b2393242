/*
 * Runs many keyframes off one ValueAnimator. Start builds a list of start times and a list of end
 * times in keyframe order, ListEvaluator interpolates between the two lists, and each update hands
 * every keyframe the element at its own position. The dirty flag, which addKeyframe clears, makes
 * start rebuild those lists only after the set of keyframes has changed. The listener given to
 * setListener is registered on the underlying animator at start.
 */
package app.motion.values;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class LongArrayAnimator implements Animator.AnimatorListener,ValueAnimator.AnimatorUpdateListener{
	
	private ArrayList<Keyframe> keyframes;
	
	private Animator.AnimatorListener listener;
	
	private ValueAnimator animator;
	
	private boolean dirty = false;
	
	public LongArrayAnimator() {
		keyframes = new ArrayList<Keyframe>();
		animator = new ValueAnimator();
	}
	
	private void attachEvaluator() {
		ListEvaluator evaluator = new ListEvaluator(this);
		animator.setEvaluator(evaluator);
		// Removed first, so a rebuild after addKeyframe does not add it a second time.
		animator.removeUpdateListener(this);
		animator.addUpdateListener(this);
	}
	
	public void start() {
		
		// With no keyframes, start does nothing at all, and the listener does not fire.
		if (keyframes.size()>0) {
			
			if (!dirty) {
				ArrayList<Long> startValues = new ArrayList<Long>();
				ArrayList<Long> endValues = new ArrayList<Long>();
				
				for(int index = 0; index<keyframes.size();index++) {
					startValues.add(keyframes.get(index).startTime);
					endValues.add(keyframes.get(index).endTime);
				}
				
				// The two object values make the animator run from the start-time list to the
				// end-time list.
				animator.setObjectValues(startValues,endValues);	
				
				attachEvaluator();
				dirty = true;
				
			}
			
			// Removed first, so a second start does not fire the listener twice.
			if (listener!=null) animator.removeListener(listener);
			if (listener!=null) animator.addListener(listener);
			
			animator.start();
		}
		
	}
	
	public void setDuration(long value) {
		animator.setDuration(value);
	}
	
	public void setListener(Animator.AnimatorListener listener) {
		this.listener=listener;
	}
	
	
	
	public void addKeyframe(Keyframe keyframe) {
		dirty = false;
		// The index equals the keyframe's position in the list, which matches the order start uses
		// to build the value lists.
		keyframe.index = keyframes.size();
		keyframes.add(keyframe);
	}
	@Override
	public void onAnimationCancel(Animator animation) {
		if (listener!=null) listener.onAnimationCancel(animation);
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		if (listener!=null) listener.onAnimationEnd(animation);
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
		if (listener!=null) listener.onAnimationRepeat(animation);
	}

	@Override
	public void onAnimationStart(Animator animation) {
		if (listener!=null) listener.onAnimationStart(animation);
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {

		ArrayList<Long> animatedValues = (ArrayList<Long>)animation.getAnimatedValue();
		
		// Element i of the animated list belongs to keyframe i, since both follow the order of
		// addition.
		for (int index = 0 ; index < keyframes.size(); index++) {
			keyframes.get(index).applyValues(animatedValues.get(index),keyframes.get(index).values);
		}
	
	}

}
