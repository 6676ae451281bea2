package com.zalnera.videoplayer.utils;

import com.ixraren.parse.ParseUtils;

/**
 * The player's name for the shared parse helpers of {@link ParseUtils}.
 */
public class ParseUtil extends ParseUtils {
}
