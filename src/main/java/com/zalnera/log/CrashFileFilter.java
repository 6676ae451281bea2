package com.zalnera.log;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts the crash files ("aphone_crash..." names) of one type; an empty type accepts them all.
 */
final class CrashFileFilter implements FilenameFilter {
	static final String PREFIX = "aphone_crash";
	final String type;

	CrashFileFilter(String type) {
		this.type = type;
	}

	@Override
	public boolean accept(File dir, String name) {
		return name.startsWith(PREFIX) && (type == null || type.isEmpty() || name.contains(type));
	}
}
