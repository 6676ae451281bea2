/*
 * Stand-in for the vendor storage library's StorageFile (not served by any registry): one file
 * operation on <root>/<getFileDir()>/<name>/<operator>, where root is StorageSetting's folder.
 * execute() runs it on the calling thread; executeAsync() queues it on one shared thread, so
 * queued operations keep their order. Either way onResponse(success) follows. A MUST_SUCCESS
 * operation is tried twice before it fails; a TRY_SUCCESS one once.
 */
package com.baidu.storage.opertion;

import com.baidu.storage.IStorageComparator;
import com.baidu.storage.StorageSetting;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StorageFile {

    public enum StorageAction {
        READ, WRITE_FORCE, APPEND, RENAME, DELETE, DELETE_FILES, INFO
    }

    public enum OperateType {
        MUST_SUCCESS, TRY_SUCCESS
    }

    private static final ExecutorService QUEUE = Executors.newSingleThreadExecutor();

    private final String mName;
    private final String mOperator;
    private final String mDstName;
    private final String mDstOperator;
    private final StorageAction mAction;
    private boolean mSdCard;
    private OperateType mOperateType = OperateType.MUST_SUCCESS;
    private int mPriority;
    private volatile boolean mSuccess;
    private File mFileInfo;
    protected byte[] mData;

    public StorageFile(String name, String operator, StorageAction action) {
        this(name, operator, null, null, action);
    }

    /** For RENAME: the file (name, operator) becomes (dstName, dstOperator). */
    public StorageFile(String name, String operator, String dstName, String dstOperator, StorageAction action) {
        mName = name;
        mOperator = operator;
        mDstName = dstName;
        mDstOperator = dstOperator;
        mAction = action;
    }

    /** Folder under the storage root; subclasses name theirs. */
    public String getFileDir() {
        return "";
    }

    public void setSdCard(boolean sdCard) {
        mSdCard = sdCard;
    }

    public void setOperateType(OperateType operateType) {
        mOperateType = operateType;
    }

    /** Kept for the caller; queued operations run in the order given. */
    public void setPriority(int priority) {
        mPriority = priority;
    }

    public boolean isSuccess() {
        return mSuccess;
    }

    /** The file (or folder, for INFO) the operation touched. */
    public File getFileInfo() {
        return mFileInfo;
    }

    /** What READ read. */
    public byte[] getData() {
        return mData;
    }

    public void onResponse(boolean result) {
    }

    public boolean execute() {
        boolean result = run();
        onResponse(result);
        return result;
    }

    /** Queues the operation; false when storage is not set up. */
    public boolean executeAsync() {
        if (StorageSetting.getRoot(mSdCard) == null) {
            return false;
        }
        QUEUE.execute(new Runnable() {
            @Override
            public void run() {
                onResponse(StorageFile.this.run());
            }
        });
        return true;
    }

    private boolean run() {
        int tries = mOperateType == OperateType.MUST_SUCCESS ? 2 : 1;
        mSuccess = false;
        for (int i = 0; i < tries && !mSuccess; i++) {
            try {
                mSuccess = perform();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return mSuccess;
    }

    private File file(String name, String operator) {
        File root = StorageSetting.getRoot(mSdCard);
        if (root == null) {
            return null;
        }
        File dir = new File(new File(root, getFileDir()), name == null ? "" : name);
        return operator == null ? dir : new File(dir, operator);
    }

    private boolean perform() throws IOException {
        File f = file(mName, mOperator);
        if (f == null) {
            return false;
        }
        mFileInfo = f;
        switch (mAction) {
            case READ:
                if (!f.isFile()) {
                    return false;
                }
                mData = readAll(f);
                return true;
            case WRITE_FORCE:
            case APPEND:
                if (mData == null) {
                    return false;
                }
                f.getParentFile().mkdirs();
                OutputStream out = new FileOutputStream(f, mAction == StorageAction.APPEND);
                try {
                    out.write(mData);
                } finally {
                    out.close();
                }
                return true;
            case RENAME:
                File dst = file(mDstName, mDstOperator);
                dst.getParentFile().mkdirs();
                if (!f.exists() || !f.renameTo(dst)) {
                    return false;
                }
                mFileInfo = dst;
                return true;
            case DELETE:
                return !f.exists() || f.delete();
            case DELETE_FILES:
                File[] files = f.listFiles();
                boolean ok = true;
                if (files != null && this instanceof IStorageComparator) {
                    for (File child : files) {
                        if (((IStorageComparator) this).compare(child)) {
                            ok &= child.delete();
                        }
                    }
                }
                return ok;
            case INFO:
                f.mkdirs();
                return f.exists();
            default:
                return false;
        }
    }

    private static byte[] readAll(File f) throws IOException {
        InputStream in = new FileInputStream(f);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
