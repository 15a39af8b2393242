/*
 * Callbacks marking a transition's start, each progress step and its reset.
 */
package app.motion.listener;

public interface TransitionCallback {	
	
	void onStarted();
	
	void onProgress(int state, long time, long duration);
	
	void onReset();

}
