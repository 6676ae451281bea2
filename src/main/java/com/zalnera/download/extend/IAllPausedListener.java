package com.zalnera.download.extend;

/**
 * Told when a "pause all" request has paused every running download.
 */
public interface IAllPausedListener {
	void onAllPaused();
}
