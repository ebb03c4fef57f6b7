package com.valravio.library.callback;

/**
 * Told when a held action, such as pressing the talk button, starts and ends.
 */
public interface ActionCallback {

	/**
	 * When the action begins, such as the talk button going down.
	 */
	void onActionStart();

	/**
	 * When the held action is let go.
	 */
	void onActionEnd();
}
