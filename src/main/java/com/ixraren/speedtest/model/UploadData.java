/*
 * Collects one measurement's identity fields, overall speed and per-node results, and turns them
 * into the JSON body that UploadTask posts. toJson writes the top-level fields and, only when
 * nodes is non-empty, one array of node objects whose key depends on accessType. reset readies the
 * instance for reuse by clearing the node list and identity fields. toString gives a readable dump
 * for logs.
 */
package com.ixraren.speedtest.model;

import com.ixraren.download.util.FormatUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 此类主要功能是：提交到后台的测速结果
 *
 */

public class UploadData {

    public int accessType;
    public String configId;
    public String configType = "0";
    public String uid;// nullable
    public String sdkVersion;
    public int errorCode = 0;
    public float downloadSpeed;
    /**
     * Per-node results in the order added, each serialized as one JSON object.
     */
    public List<DownloadNodeInfo> nodes = new ArrayList<DownloadNodeInfo>();
    /**
     * Appears in toString only; toJson never writes it.
     */
    public String downloadNode;
    public int terminalCategory;//终端分类
    public String token;
    public String deviceType;

    public String formatNodes(List<DownloadNodeInfo> nodes) {
        StringBuilder builder = new StringBuilder();
        for (DownloadNodeInfo filter : nodes) {
            // Null entries are skipped; every other node goes on its own line.
            if (filter == null) continue;
            builder.append("\n " + filter.toString());
        }
        return builder.toString();
    }

    public void reset() {
        // errorCode, downloadSpeed, downloadNode, terminalCategory, token and deviceType keep
        // their values across reset.
        nodes.clear();
        accessType = 0;
        configId = "";
        configType = "0";
        uid = null;
        sdkVersion = null;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("access_type", accessType);
            json.put("config_id", configId);
            json.put("config_type", configType);
            // With org.json, putting a null value removes the key, so uid, sdkVersion, token and
            // deviceType are left out of the body while null.
            json.put("uid", uid);
            json.put("sdk_version", sdkVersion);
            json.put("error_code", errorCode);
            json.put("download_speed", FormatUtil.format(downloadSpeed));
            json.put("terminal_category",terminalCategory);
            json.put("token",token);
            json.put("device_type",deviceType);
            // An empty list writes neither wifi_download nor flow_download. For example,
            // accessType 1 with two nodes gives wifi_download holding two objects, while
            // accessType 0 or 2 would use flow_download.
            if (nodes != null && nodes.size() > 0) {
                JSONArray array = new JSONArray();
                for (int j = 0; j < nodes.size(); ++j) {
                    JSONObject obj = new JSONObject();
                    obj.put("file_url", nodes.get(j).fileUrl);
                    obj.put("file_size", nodes.get(j).fileSize);
                    obj.put("file_isp", nodes.get(j).fileIsp);
                    obj.put("connect_ip", nodes.get(j).connectIp);
                    obj.put("connect_duration", FormatUtil.format(nodes.get(j).connectDuration));
                    obj.put("dns_duration", FormatUtil.format(nodes.get(j).dnsDuration));
                    obj.put("wait_duration", FormatUtil.format(nodes.get(j).waitDuration));
                    obj.put("download_duration", FormatUtil.format(nodes.get(j).downloadDuration));
                    obj.put("download_size", FormatUtil.format(nodes.get(j).downloadSize));
                    obj.put("error_code", nodes.get(j).errorCode);
                    obj.put("total_duration", FormatUtil.format(nodes.get(j).totalDuration));
                    obj.put("download_speed", FormatUtil.format(nodes.get(j).downloadSpeed));
                    // Sent as a plain int, unformatted, like error_code.
                    obj.put("retry_times", nodes.get(j).retryTimes);
                    array.put(obj);
                }
                if (1 == accessType) {
                    json.put("wifi_download", array);
                } else {
                    json.put("flow_download", array);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }

    @Override
    public String toString() {
        // The node list label follows the same accessType rule as toJson.
        return "access_type=" + accessType + '\n' +
                " uid='" + uid + '\'' + '\n' +
                " sdk_version='" + sdkVersion + '\'' + '\n' +
                " config_id=" + configId + '\n' +
                " token=" + token + '\n' +
                " device_type=" + deviceType + '\n' +
                " config_type=" + configType + '\n' +
                " download_speed=" + FormatUtil.format(downloadSpeed) + '\n' +
                " error_code=" + errorCode + '\n' +
                " downloadNode='" + downloadNode + '\'' + '\n' +
                " terminal_category='" + terminalCategory + '\'' + '\n' +
                (accessType == 1 ? "wifi_download" : "flow_download") + ":" + formatNodes(nodes);
    }
}
