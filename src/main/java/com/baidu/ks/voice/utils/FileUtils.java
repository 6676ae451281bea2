/*
 * Static file helpers that write a byte array to a path, read a file or an app asset into a
 * String, and delete a file tree. The read and write methods catch I/O errors and print them
 * instead of throwing, so callers get null or an empty string on failure. The methods share no
 * state and need no call order.
 */
package com.baidu.ks.voice.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.ks.log.AppLogger;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileUtils {
    
    private static final String TAG = "FileUtil";

    /**
     * 把byte 数组写入到文件中
     */
    public static final File writeBytesToFile(byte[] datas, String filePath) {
        // Concatenating the array logs only its type and identity hash, not its contents or
        // length.
        AppLogger.info("FileUtil", "getFileFromBytes:" + datas + ",filePath:" + filePath);
        // Null data skips all work and reaches the final null return.
        if (datas != null) {
            BufferedOutputStream bos = null;
            FileOutputStream fos = null;
            try {
                if (TextUtils.isEmpty(filePath)) {
                    return null;
                }
                File file = new File(filePath);
                // If the parent directory is missing, createNewFile throws IOException, which the
                // catch absorbs, so the method returns null.
                if (!file.exists()) {
                    file.createNewFile();
                }
                AppLogger.info("FileUtil", "file.isFile:" + file.isFile() + ",file.isDirectory:" + file.isDirectory());
                // Opening without append mode truncates an existing file, so it ends up holding
                // exactly datas.
                fos = new FileOutputStream(file);
                bos = new BufferedOutputStream(fos);
                bos.write(datas);
                fos.flush();
                // Closing bos pushes its buffered bytes into fos, so the data reaches the file
                // here rather than at the flush above. The finally block then calls close on both
                // streams again.
                bos.close();
                fos.close();
                
                if (file.exists()) {
                    return file;
                } else {
                    return null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (bos != null) {
                    try {
                        bos.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                    
                }
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }

            }
        }
        return null;
    }
    
    /**
     * Reads the file in 1024-char chunks through FileReader, which uses the platform default
     * charset. An empty path, a missing file or any read error all yield "", so a caller can't
     * tell an empty file from a failure.
     */
    public static String readFileToString(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return "";
        }
        File file = new File(filePath);
        if (!file.exists()) {
            return "";
        }
        FileReader reader = null;
        try {
            reader = new FileReader(file);
            char[] buffer = new char[1024];
            StringBuffer sb = new StringBuffer();
            int readCount = 0;
            // read returns -1 at end of stream, which ends the loop.
            while ((readCount = reader.read(buffer)) > 0) {
                sb.append(new String(buffer, 0, readCount));
            }
            return sb.toString();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        
        return "";
    }
    
    /**
     * Reads the asset line by line and appends '\n' after each line. A last line with no newline
     * therefore gains one, and \r\n endings become \n. An IOException partway through returns the
     * lines read so far, not "".
     */
    public static String readAssetToString(Context context, String filename) {
        if (TextUtils.isEmpty(filename)) {
            return "";
        }
        InputStreamReader isReader = null;
        String res = "";
        try {
            InputStream in = context.getAssets().open(filename);
            if (in != null) {
                isReader = new InputStreamReader(in);
                BufferedReader bufReader = new BufferedReader(isReader);
                String line = "";
                while ((line = bufReader.readLine()) != null) {
                    res += line + "\n";
                }
                
                isReader.close();
            }
        } catch (IOException e) {
            Log.e(TAG, "文件读取出错。filename=" + filename);
        } finally {
            if (isReader != null) {
                try {
                    isReader.close();
                } catch (IOException e) {
                   e.printStackTrace();
                }
            }
        }
        return res;
    }

    /**
     * 删除指定文件或文件夹
     * @param file 要删除的文件或文件夹
     */
    public static void deleteRecursively(File file) {
        // Walks the tree depth-first: children are deleted before their directory, because
        // File.delete fails on a non-empty directory. delete results are ignored, so a child that
        // can't be removed leaves its parents in place without any error.
        if (file == null || !file.exists()) {
            return;
        }

        if (file.isFile()) {
            file.delete();
            return;
        }

        if (file.isDirectory()) {
            File[] files = file.listFiles();
            // listFiles returns null on an I/O error; the directory is then deleted directly.
            if (files == null || files.length == 0) {
                file.delete();
                return;
            }
            for (int i = 0; i < files.length; i++) {
                deleteRecursively(files[i]);
            }

            file.delete();
        }
    }
}
