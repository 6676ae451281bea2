package com.zalnera.sdk;

/**
 * Result of PlayerWhiteListHelper.PlayerWhiteListInit: a PlayerWhiteListHelper code (SUCCESS or
 * an error) and the settings, null on error.
 */
public interface PlayerWhiteListCallback {
	void invoke(int result, PlayerWhiteListInfo info);
}
