/*
 * Callback that receives a SwipeAnimation once it has been attached.
 */
package app.motion.listener;

import app.gesture.SwipeAnimation;

public interface AttachListener {
	
	void onAttached(SwipeAnimation animation);
	
}
