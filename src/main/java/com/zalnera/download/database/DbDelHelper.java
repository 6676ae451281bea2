package com.zalnera.download.database;

/**
 * A store of download records that can drop them all.
 */
public interface DbDelHelper {
	void deleteAll();
}
