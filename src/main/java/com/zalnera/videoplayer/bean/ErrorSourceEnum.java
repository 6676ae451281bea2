package com.zalnera.videoplayer.bean;

/**
 * Where a PPTVSdkError comes from: the streaming SDK that resolves the stream, or the player that
 * plays it.
 */
public enum ErrorSourceEnum {
	STREAMSDK_ERROR,
	PLAYER_ERROR
}
