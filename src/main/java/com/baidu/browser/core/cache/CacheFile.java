/*
 * Reads UTF-8 text from a file path, or from a bundled asset when that file is missing or empty,
 * and hands it to onLoaded; subclasses override onLoaded and onLoadFailed to react. save and
 * writeFile write bytes back to the same path. One buffer is reused across loads.
 */
package com.baidu.browser.core.cache;

import android.content.Context;

import com.baidu.browser.core.util.AssetReader;
import com.baidu.browser.core.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CacheFile {
    private static final int BUFFER_SIZE = 1024;

    protected String path;
    protected String assetName;
    private Context context;

    protected boolean loaded;
    private DataOutputStream bufferOut;
    private ByteArrayOutputStream buffer;

    public CacheFile(Context context, String path, String assetName) {
        this.context = context;
        this.path = path;
        this.assetName = assetName;

        buffer = new ByteArrayOutputStream();
        bufferOut = new DataOutputStream(buffer);
        loaded = false;
    }

    public void load() {
        InputStream in = null;
        // Resetting drops bytes from an earlier load, so repeated loads don't concatenate
        // contents.
        buffer.reset();

        try {
            boolean diskData = false;
            if (path != null) {
                File f = new File(path);
                // A zero-length file counts as absent, so the asset is used instead.
                if (f.exists() && f.length() > 0) {
                    in = new FileInputStream(path);
                    diskData = true;
                } else {
                    in = null;
                }
            }

            // fall back to the bundled asset when no cached file is on disk
            if (!diskData && assetName != null) {
                in = AssetReader.openAsset(context, assetName);
            }

            if (in != null) {
                byte[] data = new byte[BUFFER_SIZE];
                while (true) {
                    int bytesRead = in.read(data);
                    if (bytesRead == -1) {
                        break;
                    }
                    // Only bytesRead bytes are copied, since the last read usually fills part of
                    // the 1024-byte array.
                    bufferOut.write(data, 0, bytesRead);
                }
                loaded = true;
                // loaded is set before onLoaded runs, so an exception thrown inside onLoaded still
                // counts as loaded and onLoadFailed is not called.
                onLoaded(new String(buffer.toByteArray(), "utf-8"));
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // load never resets loaded, so this fires only while no load has yet succeeded, when
            // no source opened or reading threw.
            if (!loaded) {
                onLoadFailed();
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void save(byte[] data) {
        writeFile(data, false);
    }

    /**
     * append true adds data after the existing contents, false replaces them; a null path writes
     * nothing.
     */
    public void writeFile(byte[] data, boolean append) {
        FileOutputStream fos = null;
        try {
            if (path == null) {
                return;
            }

            fos = new FileOutputStream(path, append);
            fos.write(data);
        } catch (Exception e) {
            LogUtil.logException(e);
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    protected void onLoaded(String json) {
    }

    protected void onLoadFailed() {

    }
}
