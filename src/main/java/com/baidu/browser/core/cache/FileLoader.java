/*
 * Reads a local file, or a named asset when the file is missing or empty, and feeds the bytes into
 * a TreeCodec in 1024-byte chunks on the calling thread. When the codec reports state event 0 and
 * has roots, the subclass receives them through onLoadData and then onLoadSuccess; every other
 * codec callback does nothing. I/O errors are printed and swallowed, so a failed load produces no
 * callback at all.
 */
package com.baidu.browser.core.cache;

import android.content.Context;

import com.baidu.browser.core.binary.TreeCodec;
import com.baidu.browser.core.util.AssetReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * 用于加载文件，解析为node。
 *
 */
public abstract class FileLoader implements TreeCodec.TreeListener {
    private static final int BUFFER_SIZE = 1024;
    protected TreeCodec codec = new TreeCodec();
    protected String filePath;        // 存放文件的本地路径
    protected String url;             // 本地文件不存在时的备用资源名称

    public FileLoader(String filePath, String url) {
        codec.setListener(this);
        this.filePath = filePath;
        this.url = url;
    }

    public void load(Context context) {
        InputStream in = null;
        try {
            File f = new File(filePath);
            // A zero-length file counts as absent; if url is also null, nothing is read and no
            // callback follows.
            if (!f.exists() || f.length() <= 0) { // 本地文件不可用时读取备用资源
                if (url != null) {
                    in = AssetReader.open(context, url);
                }
            } else {
                in = new FileInputStream(filePath);
            }
            if (in != null) {
                byte[] buffer = new byte[BUFFER_SIZE];
                int count = 0;
                while ((count = in.read(buffer)) != -1) {
                    // Only the first count bytes of the reused buffer are valid on each pass.
                    codec.feed(buffer, count);
                }
            }
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onStateChanged(TreeCodec sender, int event) {
        // Roots are delivered only for event value 0, and only when getRoots returns a non-null
        // list.
        if (event == 0) {
            List<TreeCodec.Node> roots = codec.getRoots();
            if (roots != null) {
                onLoadData(roots);
                onLoadSuccess();
            }
        }
    }

    @Override
    public void onOutput(byte[] data) {
    }

    @Override
    public boolean wantsText(TreeCodec.Node node) {
        // Nodes never request text, and handleChunk returns false for every chunk.
        return false;
    }

    @Override
    public boolean handleChunk(byte[] data, int dataLength, byte type) {
        return false;
    }

    @Override
    public void onNodeStart(TreeCodec.Node node, int count, int type) {
    }

    @Override
    public void onNodeEnd(TreeCodec.Node node, int count, int type) {
    }

    public abstract void onLoadSuccess();

    public abstract void onLoadData(List<TreeCodec.Node> roots);
}
