/*
 * Base for one timed piece of a LongArrayAnimator run: it holds a start time, an end time, an
 * enabled flag and named values, and subclasses turn the current animated time into effects in
 * applyValues. The animator interpolates the times of all its keyframes together as one list, and
 * index picks this keyframe's element from it.
 */
package app.motion.values;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("NewApi")
public abstract class Keyframe implements Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener{
	
	private Animator.AnimatorListener listener;
	long startTime;
	long endTime;
	boolean enabled;
	HashMap<String,Object> values;
	/**
	 * Position in the animator's shared time list; addKeyframe sets it to the keyframe's order of
	 * addition.
	 */
	public int index;
	private int repeatCount;
	
	public abstract void applyValues(long currentTime,HashMap<String,Object> values);
	
	public Keyframe() {
		startTime = 0;
		endTime = 0;
		enabled = true;
		values = new HashMap<String, Object>();
		index = 0;
		repeatCount = 1;
	}
	
	public Keyframe setRange(long startTime,long endTime) {
		this.startTime=startTime;
		this.endTime=endTime;
		return this;
	}
	
	public Keyframe putValue(String name, Object value) {
		this.values.put(name,value);
		return this;
	}
	
	public Keyframe setEnabled(boolean enabled) {
		this.enabled=enabled;
		return this;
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
		// The animated value is the whole list shared by every keyframe, so the element at index
		// is this keyframe's current time.
		ArrayList<Long> animatedValues = (ArrayList<Long>)animation.getAnimatedValue();
		
		long animatedValue = animatedValues.get(index);
		
		applyValues(animatedValue, this.values);
	}


}
