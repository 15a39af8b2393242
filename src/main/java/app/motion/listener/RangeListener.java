/*
 * Callbacks reporting a changed time range, reverse flag or enabled flag.
 */
package app.motion.listener;

public interface RangeListener {
	void onRangeChanged(long startTime, long endTime, boolean reverse);
	void onReversedChanged(boolean reverse);
	void onEnabledChanged(boolean enabled);
}
