/*
 * Interpolates two lists of long times element by element, so one ValueAnimator can drive many
 * keyframe ranges at once.
 */
package app.motion.values;

import android.animation.TypeEvaluator;

import java.util.ArrayList;

class ListEvaluator implements TypeEvaluator{
	
	final LongArrayAnimator owner;
	
	ListEvaluator(LongArrayAnimator owner) {
		this.owner = owner;
	}
	
	public ArrayList<Long> interpolateLongs(float fraction,ArrayList<Long> startValue,ArrayList<Long> endValue) {
		
		ArrayList<Long> interpolateValues = new ArrayList<Long>();
		
		for (int index = 0; index < startValue.size(); index++) {
			
			long startNumber = startValue.get(index);
			long endNumber = endValue.get(index);
			
			// The product is truncated toward zero: start 100 and end 300 at fraction 0.25 give
			// 150, and at 0.333 give 100 + 66 = 166.
			long newValue = startNumber+(long)((endNumber-startNumber)*fraction);
			
			interpolateValues.add(newValue);
		}
		
		return interpolateValues;
	}

	@Override
	public Object evaluate(float fraction, Object startValue, Object endValue) {
		return interpolateLongs(fraction,(ArrayList<Long>)startValue,(ArrayList<Long>)endValue);
	}

}
