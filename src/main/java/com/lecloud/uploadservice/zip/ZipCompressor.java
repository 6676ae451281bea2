/*
 * Writes ZIP archives to one target file fixed at construction, and the constructor creates the
 * target directory if it is missing. compressPath archives a single file or a whole directory
 * tree, recursing through compressEntry, compressDir and compressFile, and deletes the partial
 * archive on failure. compressFiles builds a flat archive from a list of paths and applies the
 * byte limit to each list entry separately. For a directory in that list, only its top-level files
 * are added, newest first, until the limit is reached. A plain file in that list is skipped if it
 * is larger than the limit. Every entry is written by compressFile, and no entries are written for
 * directories themselves.
 */
package com.lecloud.uploadservice.zip;

import com.lecloud.uploadservice.exception.AdPlayControllerAdapter;
import com.lecloud.uploadservice.exception.CompressException;
import com.lecloud.uploadservice.exception.CompressFileException;
import com.lecloud.uploadservice.exception.CreateZipDirException;
import com.lecloud.uploadservice.exception.EmptySourcePathException;
import com.lecloud.uploadservice.exception.IllegalZipFileNameException;
import com.lecloud.uploadservice.exception.PathNotReadableException;
import com.lecloud.uploadservice.exception.PlayerItemCreator;
import com.lecloud.uploadservice.exception.SourcePathNotExistException;
import com.lecloud.uploadservice.exception.ZipFileNotFoundException;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.zip.CRC32;
import java.util.zip.CheckedOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 提供文件和目录压缩成ZIP文件
 */
public class ZipCompressor {

    /** 文件IO缓冲大小 **/
    private static final int BUFFER_SIZE = 8 * 1024;

    /**
     * Each compress call opens this path with a new FileOutputStream, which truncates it, so a
     * second call replaces the earlier archive instead of appending to it.
     */
    private final File zipFile;

    public ZipCompressor(String zipDir, String zipFileName) throws CompressException {
        if (TextUtil.isEmpty(zipDir)) {
            LogUtil.error("Illegal zip dir: {0}", zipDir);
            throw new PlayerItemCreator(zipDir);
        }
        if (TextUtil.isEmpty(zipFileName)) {
            LogUtil.error("Illegal zip file name: {0}", zipFileName);
            throw new IllegalZipFileNameException();
        }

        // Only the directory is checked and created here; the archive file itself first appears
        // when a compress method opens it.
        File zipPath = new File(zipDir);
        if (!zipPath.exists()) {
            LogUtil.warn("Zip dir {0} not exist, now create it", zipPath.getAbsolutePath());
            // mkdirs also creates missing parent directories. If it returns false, the constructor
            // fails with CreateZipDirException.
            boolean result = zipPath.mkdirs();
            if (!result) {
                LogUtil.error("Create zip dir {0} failed", zipPath.getAbsolutePath());
                throw new CreateZipDirException(zipDir);
            }
        }
        this.zipFile = new File(zipPath, zipFileName);
    }

    /**
     * Returns the archive's absolute path. Paths that are empty or do not exist are skipped
     * without error, so a list with no usable paths still produces a valid, empty archive. A
     * FileNotFoundException here can only come from opening the output, because compressFile wraps
     * its own failures; it becomes ZipFileNotFoundException. On failure this method does not
     * delete the partial archive.
     */
    public String compressFiles(String[] fileList, int expectZipFileSize) throws CompressException {
        ZipOutputStream zos = null;
        try {
            FileOutputStream out = new FileOutputStream(this.zipFile);
            CheckedOutputStream cos = new CheckedOutputStream(out, new CRC32());
            zos = new ZipOutputStream(cos);
            // 需要同时压缩多个文件时，生成一个zip直接从根目录下加入压缩文件
            for (String filePath : fileList) {
                if (TextUtil.isEmpty(filePath)) {
                    continue;
                }
                File file = new File(filePath);
                if (file.exists()) {
                    if (file.isDirectory()) {
                        // Entries are named under the directory name plus the platform separator,
                        // for example logs + separator + a.log.
                        compressDirLimited(file, zos, file.getName() + File.separator, expectZipFileSize);
                    } else {
                        // A plain file is added at the archive root under its bare name.
                        compressFileLimited(file, zos, "", expectZipFileSize);
                    }
                }
            }
            // Closing writes the ZIP central directory. Setting zos to null keeps the finally
            // block from closing it a second time.
            zos.close();
            zos = null;
        } catch (FileNotFoundException e) {
            throw new ZipFileNotFoundException(this.zipFile.getAbsolutePath());
        } catch (IOException e) {
            LogUtil.error("Close zip file {0} failed due to {1}", this.zipFile.getAbsolutePath(), e.toString());
            throw new CompressException(e);
        } finally {
            if (zos != null) {
                try {
                    zos.close();
                } catch (Exception e) {
                    // Do nothing
                }
            }
        }
        return this.zipFile.getAbsolutePath();
    }

    /**
     * Starts with an empty base, so a directory named data produces entries like data/x/y, and a
     * single file produces one entry with its bare name. On any failure the stream is closed, the
     * partial archive is deleted and the error is rethrown wrapped in CompressException.
     */
    public String compressPath(String srcPathName) throws CompressException {
        if (TextUtil.isEmpty(srcPathName)) {
            LogUtil.error("Empty source path");
            throw new EmptySourcePathException();
        }
        File file = new File(srcPathName);
        if (!file.exists()) {
            LogUtil.error("Source path {0} not exist", srcPathName);
            throw new SourcePathNotExistException(srcPathName);
        }
        // An empty directory is rejected. If the listing returns null, this check passes rather
        // than failing here.
        if (file.isDirectory() && file.listFiles() != null && file.listFiles().length == 0) {
            LogUtil.error("Source path {0} is dir, and is empty", srcPathName);
            throw new AdPlayControllerAdapter(srcPathName);
        }

        LogUtil.info("Start compress source file or dir : {0}", srcPathName);

        ZipOutputStream zos = null;
        try {
            FileOutputStream out = new FileOutputStream(this.zipFile);
            CheckedOutputStream cos = new CheckedOutputStream(out, new CRC32());
            zos = new ZipOutputStream(cos);
            String basedir = "";
            compressEntry(file, zos, basedir);
            zos.close();
        } catch (Exception error) {
            LogUtil.error("Compress source file or dir {0} failed due to {1}", srcPathName, error.toString());
            if (zos != null) {
                try {
                    zos.close();
                } catch (Exception e) {
                    // Do nothing
                }
                // The delete only happens once the stream exists; if opening the output failed,
                // there is no archive to remove.
                this.zipFile.delete();
            }
            throw new CompressException(error);
        }

        LogUtil.info("Finish compress source file or dir {0}, zip file : {1}", srcPathName, this.zipFile
                .getAbsolutePath());

        return this.zipFile.getAbsolutePath();
    }

    /**
     * Every path reached by the recursion passes through here. One unreadable path raises
     * PathNotReadableException and stops the whole archive.
     */
    private void compressEntry(final File file, final ZipOutputStream zos, final String basedir) throws CompressException {
        if (!file.canRead()) {
            LogUtil.error("Path {0} can not read", file.getAbsolutePath());
            throw new PathNotReadableException(file.getAbsolutePath());
        }
        if (file.isDirectory()) {
            compressDir(file, zos, basedir);
        } else {
            compressFile(file, zos, basedir);
        }
    }

    /** 压缩一个目录 **/
    private void compressDir(final File dir, final ZipOutputStream zos, final String basedir) throws CompressException {
        if (!dir.exists()) {
            return;
        }

        LogUtil.info("Start compress dir : {0}", dir.getAbsolutePath());

        File[] files = dir.listFiles();
        for (int i = 0; i < files.length; i++) {
            // Appending the directory name and a slash builds the nested entry path, so a/b/f is
            // stored as a/b/f. A directory that holds no files adds nothing.
            compressEntry(files[i], zos, basedir + dir.getName() + "/");
        }

        LogUtil.info("Finish compress dir : {0}", dir.getAbsolutePath());
    }

    /** 压缩一个目录 **/
    private void compressDirLimited(final File dir, final ZipOutputStream zos, final String basedir,
            int expectZipFileSize) throws CompressException {
        if (!dir.exists()) {
            return;
        }

        LogUtil.info("Start compress dir(no recursive): {0}", dir.getAbsolutePath());

        // Only direct children are considered, and subdirectories are dropped below, so this
        // method never recurses.
        File[] files = dir.listFiles();

        // 不是目录，返回
        if (files == null) {
            LogUtil.info("Finish compress dir(no recursive): " + "Expect dir instead of file");
            return;
        } else if (files.length <= 0) {
            LogUtil.info("Finish compress dir(no recursive): " + "Empty dir");
            return;
        }

        ArrayList<File> list = new ArrayList<File>();
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                list.add(files[i]);
            }
        }

        files = new File[list.size()];
        list.toArray(files);
        // Sorting newest first means the size limit keeps the most recently modified files.
        Arrays.sort(files, new NewestFirstComparator());

        // Example with a limit of 100 and newest-first sizes 40, 50 and 30: the first two are
        // added, giving a total of 90; adding 30 would reach 120, so the loop stops.
        int currentFileSize = 0;
        for (File file : files) {
            // A single file over the limit ends the loop, so older files after it are never tried,
            // even if they would fit.
            if (file.length() > expectZipFileSize) {
                LogUtil.info("Single file size exceeds limit, abort mission");
                break;
            }

            if (currentFileSize + file.length() > expectZipFileSize) {
                LogUtil.info("Files size exceeds limit");
                break;
            }

            compressFile(file, zos, basedir);
            currentFileSize += file.length();
        }

        LogUtil.info("Finish compress dir(no recursive): {0}", dir.getAbsolutePath());
    }

    /** 压缩一个文件 **/
    private void compressFile(final File file, final ZipOutputStream zos, final String basedir) throws CompressFileException {
        if (!file.exists()) {
            return;
        }

        LogUtil.info("Start Compress file : {0}", file.getAbsolutePath());

        BufferedInputStream bis = null;
        try {
            bis = new BufferedInputStream(new FileInputStream(file));
            // The entry name is basedir plus the file name; basedir carries the file's path inside
            // the archive.
            ZipEntry entry = new ZipEntry(basedir + file.getName());
            zos.putNextEntry(entry);
            int count;
            byte data[] = new byte[BUFFER_SIZE];
            // Copies the file in BUFFER_SIZE chunks until read returns -1 at end of file.
            while ((count = bis.read(data, 0, BUFFER_SIZE)) != -1) {
                zos.write(data, 0, count);
            }
            bis.close();
        } catch (Exception error) {
            LogUtil.error(error, "Compress file : {0} failed ", file.getAbsolutePath());
            // Failures from opening, putNextEntry, reading or writing all reach callers as
            // CompressFileException.
            throw new CompressFileException(error);
        } finally {
            if (bis != null) {
                try {
                    bis.close();
                } catch (Exception e) {
                    // Do nothing
                }
            }
        }

        LogUtil.info("Finish compress file : {0}", file.getAbsolutePath());
    }

    /** 压缩一个文件 **/
    private void compressFileLimited(final File file, final ZipOutputStream zos, final String basedir,
            int expectZipFileSize) throws CompressFileException {
        // Accepts only existing regular files. A file over the limit is skipped without error, and
        // no running total is kept across the list.
        if (!file.exists() || file.isDirectory()) {
            return;
        }
        long fileLength = file.length();
        if (fileLength > expectZipFileSize) {
            return;
        }
        compressFile(file, zos, basedir);
    }

    /**
     * 按修改时间从新到旧排列文件
     */
    private static class NewestFirstComparator implements Comparator<Object> {

        @Override
        public int compare(final Object bookmark1, final Object bookmark2) {

            // The casts expect every element to be a File, as in the array sorted by
            // compressDirLimited.
            final File file1 = (File) bookmark1;
            final File file2 = (File) bookmark2;

            // A later lastModified sorts first. Equal times return 0, and because Arrays.sort is
            // stable for objects, such files keep their listing order.
            if (file1.lastModified() > file2.lastModified()) {
                return -1;
            } else if (file1.lastModified() == file2.lastModified()) {
                return 0;
            } else {
                return 1;
            }
        }
    }

}
