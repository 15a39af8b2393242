/*
 * Tracks one scroll's offset, velocity, friction, target, direction code and mode code. From these
 * it derives whether the motion runs inverted and a ratio of velocity to a density-scaled limit.
 * Each setOffset call compares the new offset with the last one to set inverted, recomputes the
 * ratio from the velocity set before the call, and clears target.
 */
package app.gesture;

import android.content.Context;

class ScrollMetrics {
	
	protected boolean finished = false;
	
	private boolean inverted;
	
	private float scaledLimit;
	private float ratio;
	private float offset;
	private float velocity;
	private float friction;
	private float target;
	private float density;
	
	private int direction;
	private int mode;
	
	protected ScrollMetrics(float offset, int direction, int mode,Context context) {
		setOffset(offset);
		setDirection(direction);
		setRatio(1f);
		setInverted(true);
		setMode(mode);
		setFriction(0);
		setVelocity(0);
		setTarget(0);
		// Density must be stored before setScaledLimit, which multiplies by it, so a limit of 5
		// becomes 10 pixels at density 2.
		this.density=context.getResources().getDisplayMetrics().density;
		this.setScaledLimit(5.0f);
	}
	protected ScrollMetrics(int direction, int mode,Context context) {
		this(0,direction, mode,context);
	}
	protected float getOffset() {
		return offset;
	}
	protected void setOffset(float offset) {
		// Directions 4 and 16 count an offset that holds or grows as inverted, and 2 and 8 count
		// one that holds or shrinks; any other code leaves inverted as it was.
		if (this.direction == 4|| this.direction == 16) {
			if (this.offset<=offset) {
				inverted = true;
			}else {
				inverted=false;
			}
		}else if(this.direction==2||this.direction==8) {
			if (this.offset>=offset) {
				inverted=true;
			}else {
				inverted=false;
			}
		}
		updateRatio();
		this.offset = offset;
		setTarget(0);
	}
	protected void setDirection(int direction) {
		this.direction = direction;
	}
	protected void setInverted(boolean inverted) {
		this.inverted = inverted;
	}
	protected float getFriction() {
		return friction;
	}
	protected void setFriction(float friction) {
		this.friction = friction;
	}
	protected void setMode(int mode) {
		// Collapses the given mode into one of three groups: 6, 24 or 1
		if (mode==6 || mode==4 || mode ==2) {
			this.mode = 6;
		}else if (mode==24|| mode==8 || mode ==16) {
			this.mode = 24;
		}else {
			this.mode = 1;
		}
	}
	protected float getVelocity() {
		return velocity;
	}
	protected void setVelocity(float velocity) {
		this.velocity = velocity;
	}
	protected float getTarget() {
		return target;
	}
	protected void setTarget(float target) {
		this.target = target;
	}
	protected int getSign() {
		return this.ratio!=0.0f?this.direction:1;
	}
	protected void adjustTarget(float velocity) {
		// A velocity on the same side as target and at least as large adds to it, and any other
		// velocity replaces it: target 3 with velocity 5 becomes 8, with velocity 2 becomes 2, and
		// target -3 with velocity -4 becomes -7.
		if ((target<0 && velocity<=target)|| (target>=0 && velocity>=target)) {
			this.target+=velocity;
		}else {
			this.target=velocity;
		}
	}
	protected int getDirection() {
		return direction;
	}
	protected void setRatio(float ratio) {
		this.ratio = ratio;
	}
	protected float getRatio() {
		return ratio;
	}
	protected void setScaledLimit(float scaledLimit) {
		this.scaledLimit = scaledLimit*this.density;
	}
	protected void updateRatio() {
		// Velocity over the limit, both in pixels: velocity 20 at density 2 with limit 5 (stored
		// as 10) gives 20/10 = 2.
		this.ratio=Math.abs(velocity/scaledLimit);
	}
	protected boolean isInverted() {
		return inverted;
	}
	protected int getMode() {
		return mode;
	}
}
