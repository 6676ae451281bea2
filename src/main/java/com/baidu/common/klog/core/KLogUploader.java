/*
 * Uploads a worker's logs in a background task: each stored log file is parsed back into
 * name/value lists, serialized by the worker, gzipped, signed and POSTed. When the worker has no
 * files to send, its in-memory list is sent once instead. All upload tasks share one SERIAL
 * TaskParallel and one tag, per-file failure counts live in a static map shared by every worker,
 * and results go back through the worker's uploadSuccess.
 */
package com.baidu.common.klog.core;

import com.baidu.asyncTask.CommonAsyncTask;
import com.baidu.asyncTask.CommonUniqueId;
import com.baidu.asyncTask.TaskParallel;
import com.baidu.common.klog.net.KNetClient;
import com.baidu.common.klog.net.KNetRequest;
import com.baidu.common.klog.net.KNetResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPOutputStream;

class KLogUploader {

    /**
     * A file is dropped after this many failed attempts with no success in between; see the trace
     * below.
     */
    private final static int MAX_FAIL_COUNT = 3;
    private static CommonUniqueId mUniqueId = CommonUniqueId.gen();
    private static TaskParallel mTaskParallel = null;
    /**
     * Keyed by file name and static, so counts persist across tasks; an entry is cleared on
     * success or when the file is given up.
     */
    private static ConcurrentHashMap<String, Integer> mLogUploadFailMap = new ConcurrentHashMap<>();

    static void uploadLog(KBaseWorker baseWorker) {
        UploadTask uploadTask = new UploadTask(baseWorker);
        uploadTask.execute();
    }

    private static class UploadTask extends CommonAsyncTask<KBaseWorker, Integer, ArrayList<KLogFileInfo>> {

        private KBaseWorker mWorker;

        public UploadTask(KBaseWorker worker) {
            mWorker = worker;
            // Created by the first task and reused by all later ones.
            if (mTaskParallel == null) {
                mTaskParallel = new TaskParallel(TaskParallel.ParallelType.SERIAL, CommonUniqueId.gen());
            }
            setTag(mUniqueId);
            setParallel(mTaskParallel);
        }

        @Override
        protected ArrayList<KLogFileInfo> doInBackground(KBaseWorker... params) {
            // With no network nothing is sent and uploadSuccess is not called.
            if(!KLogHelper.getInstance().isNetworkConnected()){
                return null;
            }

            ArrayList<KLogFileInfo> uploadList = null;
            ArrayList<KLogFileInfo> deleteList = new ArrayList<KLogFileInfo>();

            // Files are sent only when the worker's file checks pass and its upload size is
            // non-zero; otherwise the in-memory branch below runs.
            if (mWorker.checkLogFileSystem() && mWorker.getFileUploadSize() != 0) {
                ArrayList<KLogFileInfo> logFileInfoArrayList = mWorker.getAllLogFiles();
                if (logFileInfoArrayList != null) {
                    uploadList = new ArrayList<KLogFileInfo>();
                    for (KLogFileInfo fileInfo : logFileInfoArrayList) {
                        boolean uploadSuccess = false;
                        try {
                            // Any exception while reading, parsing or sending counts as a failed
                            // upload for this file.
                            uploadSuccess = isUploaded(uploadRequest(buildRequest(KLogKvCache.parseList(fileInfo.readString()))));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (uploadSuccess) {
                            uploadList.add(fileInfo);

                            try {
                                if(mLogUploadFailMap.containsKey(fileInfo.mFileName)){
                                    mLogUploadFailMap.remove(fileInfo.mFileName);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                if (mLogUploadFailMap.containsKey(fileInfo.mFileName)) {
                                    Integer count = mLogUploadFailMap.get(fileInfo.mFileName);
                                    count++;
                                    // Trace with MAX_FAIL_COUNT 3: the first failure stores 0; the
                                    // second increments to 1, 1 + 1 = 2 < 3, so 1 is stored; the
                                    // third increments to 2, 2 + 1 = 3, so the file goes to
                                    // deleteList and its count is removed.
                                    if (count.intValue() + 1 >= MAX_FAIL_COUNT) {
                                        deleteList.add(fileInfo);
                                        mLogUploadFailMap.remove(fileInfo.mFileName);
                                    } else {
                                        mLogUploadFailMap.put(fileInfo.mFileName, count);
                                    }
                                } else {
                                    mLogUploadFailMap.put(fileInfo.mFileName, 0);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            } else {
                // Sends the in-memory items once; the response is not inspected here, so
                // uploadList stays null and deleteList empty for uploadSuccess.
                List<KLogKvCache> list = mWorker.toKvCacheList();
                if (list != null) {
                    KNetRequest netRequest = buildRequest(list);
                    KNetResponse httpResponse = uploadRequest(netRequest);
                }
            }

            // Reports which files were sent and which to delete; uploadList is null when the
            // worker returned no files or the in-memory branch ran.
            mWorker.uploadSuccess(uploadList, deleteList);
            return uploadList;
        }

        @Override
        protected void onPostExecute(ArrayList<KLogFileInfo> kLogFileInfos) {
            super.onPostExecute(kLogFileInfos);
        }

        private boolean isUploaded(KNetResponse response) {
            if (response != null) {
                // Only a result code of 200 counts as delivered; a null response is a failure.
                return response.getResult() == 200;
            }
            return false;
        }

        /**
         * Closing the GZIP stream writes its trailer, so the bytes are read only after close; if
         * an IOException occurs, whatever was written so far is returned.
         */
        private byte[] gzip(byte[] requestBytes) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            GZIPOutputStream gout = null;
            try {
                gout = new GZIPOutputStream(out);
                gout.write(requestBytes);
                gout.flush();
                gout.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return out.toByteArray();
        }

        /**
         * The worker serializes the items; the signed URL and the headers are computed from both
         * the raw and the gzipped bytes, and only the gzipped bytes become the POST body.
         */
        private KNetRequest buildRequest(List<KLogKvCache> list) {
            KNetRequest.Builder builder = new KNetRequest.Builder();
            byte[] bytes = mWorker.processItem(list);
            byte[] unZipArray = bytes;
            byte[] zipArray = gzip(bytes);
            String uploadUrl = mWorker.getSignUrl(unZipArray,zipArray);
            Map<String, String> requestMap = mWorker.processHeader(mWorker.getUploadUrl(), unZipArray, zipArray);
            builder.url(uploadUrl).data(zipArray);
            Iterator it = requestMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, String> entry = (Map.Entry<String, String>) it.next();
                String key = entry.getKey();
                String value = entry.getValue();
                builder.header(key, value);
            }
            builder.method("POST");
            return builder.build();
        }

        private KNetResponse uploadRequest(KNetRequest request) {
            return KNetClient.call(request);
        }
    }
}
