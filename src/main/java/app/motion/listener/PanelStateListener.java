/*
 * Callbacks reporting changes to a panel's open, closed and lock state.
 */
package app.motion.listener;

public interface PanelStateListener {
	void onOpenChanged(boolean status);
	void onClosedChanged(boolean status);
	void onLockChanged(boolean status);
}
