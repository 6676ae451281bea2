/*
 * Stand-in for the vendor storage library's StorageString (not served by any registry): a
 * StorageFile whose content is UTF-8 text.
 */
package com.baidu.storage.opertion;

import java.nio.charset.Charset;

public class StorageString extends StorageFile {
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public StorageString(String name, String operator, StorageAction action) {
        super(name, operator, action);
    }

    /** Text that WRITE_FORCE or APPEND writes. */
    public void setContent(String content) {
        mData = content == null ? null : content.getBytes(UTF_8);
    }

    /** Text that READ read, or null. */
    public String getContent() {
        return isSuccess() && mData != null ? new String(mData, UTF_8) : null;
    }
}
