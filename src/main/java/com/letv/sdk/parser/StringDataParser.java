package com.letv.sdk.parser;

/**
 * A parser whose answer comes as text rather than as a JSON object.
 */
public abstract class StringDataParser extends PlayerItemCreator {
    protected abstract Object parse(String str) throws Exception;
}
