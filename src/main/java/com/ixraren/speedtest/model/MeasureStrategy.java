/*
 * Parses the server's strategy object into timeouts, silence settings, threshold maps and two sets
 * of download node groups, and answers lookups on them. parse fills every field in one pass and
 * throws JSONException if any required key is missing or of the wrong type, so it never returns a
 * partial strategy. The node sets are chosen by access type: 1 for the wifi set, any other value
 * for the flow set. File counts and size totals are summed while the files are read.
 */
package com.ixraren.speedtest.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MeasureStrategy {

    public static final String TAG = "d";
    public long allowSilence;
    public double strategyPeriod;
    public long silencePeriod;
    /**
     * Thresholds from the speed object, keyed by whatever names the server sends.
     */
    public Map<String, Long> speedMap = new HashMap();
    /**
     * Values from system_idle; the getters below read known keys from it and fall back to 0.
     */
    public Map<String, Long> systemIdleMap = new HashMap();
    public Map<String, NodeGroup> wifiNodes = new HashMap();
    public Map<String, NodeGroup> flowNodes = new HashMap();
    public int wifiFileCount;
    public int flowFileCount;
    /**
     * Running sum of file_size over all files in the set, cast to int after each addition.
     */
    public int wifiDownloadSize;
    public int flowDownloadSize;
    public long downloadSize;
    public long silenceTimer;
    public long connectTimeout;
    public long waitTimeout;
    public long downloadTimeout;
    public long activeTimeout;
    public long retryTimes;
    public String configId;

    public MeasureStrategy() {
    }

    public static MeasureStrategy parse(String dataStr) throws JSONException {
        MeasureStrategy strategy = new MeasureStrategy();
        JSONObject data = new JSONObject(dataStr);
        strategy.configId = data.getString("config_id");
        strategy.allowSilence = data.getLong("allow_silence");
        strategy.strategyPeriod = data.getDouble("strategy_period");
        strategy.silencePeriod = data.getLong("silence_period");
        strategy.silenceTimer = data.getLong("silence_timer");
        strategy.connectTimeout = data.getLong("connect_timeout");
        strategy.waitTimeout = data.getLong("wait_timeout");
        strategy.downloadTimeout = data.getLong("download_timeout");
        strategy.activeTimeout = data.getLong("active_timeout");
        strategy.downloadSize = data.getLong("download_size");
        strategy.retryTimes = data.getLong("retry_times");
        // speed and system_idle must be objects, and each of their values must be readable as a
        // long, or the whole parse fails.
        JSONObject speed = data.getJSONObject("speed");

        String key;
        Iterator keys = speed.keys();

        while(keys.hasNext()) {
            key = (String)keys.next();
            strategy.speedMap.put(key, speed.getLong(key));
        }

        JSONObject system_idle = data.getJSONObject("system_idle");
        keys = system_idle.keys();

        while(keys.hasNext()) {
            key = (String)keys.next();
            strategy.systemIdleMap.put(key, system_idle.getLong(key));
        }

        JSONArray downloads = data.getJSONArray("wifi_download");

        int nodeIndex;
        // Null entries are skipped at both levels, but the key keeps the array index, so [[a],
        // null, [b]] yields node0 and node2 with no node1.
        for(nodeIndex = 0; nodeIndex < downloads.length(); ++nodeIndex) {
            if(!downloads.isNull(nodeIndex)) {
                JSONArray nodeFiles = downloads.getJSONArray(nodeIndex);
                NodeGroup wifiGroup = new NodeGroup();

                for(int fileIndex = 0; fileIndex < nodeFiles.length(); ++fileIndex) {
                    if(!nodeFiles.isNull(fileIndex)) {
                        JSONObject node = nodeFiles.getJSONObject(fileIndex);
                        ++strategy.wifiFileCount;
                        // file_size is read as a long for the sums and as a string for NodeFile.
                        // For example, a group with files 1000 and 2500 gets totalSize 3500; a
                        // second group with 500 makes wifiDownloadSize 4000 and wifiFileCount 3.
                        wifiGroup.totalSize += node.getLong("file_size");
                        strategy.wifiDownloadSize = (int)(strategy.wifiDownloadSize + node.getLong("file_size"));
                        wifiGroup.files.add(new NodeFile(node.getString("file_url"), node.getString("file_size"), node.getString("file_isp")));
                    }
                }

                // A group whose entries are all null is still stored, with an empty list and
                // totalSize 0.
                strategy.wifiNodes.put("node" + nodeIndex, wifiGroup);
            }
        }

        downloads = data.getJSONArray("flow_download");

        // Same walk as for wifi_download, filling the flow set.
        for(nodeIndex = 0; nodeIndex < downloads.length(); ++nodeIndex) {
            if(!downloads.isNull(nodeIndex)) {
                JSONArray flowFiles = downloads.getJSONArray(nodeIndex);
                NodeGroup flowGroup = new NodeGroup();

                for(int fileIndex = 0; fileIndex < flowFiles.length(); ++fileIndex) {
                    if(!flowFiles.isNull(fileIndex)) {
                        JSONObject flowNode = flowFiles.getJSONObject(fileIndex);
                        ++strategy.flowFileCount;
                        strategy.flowDownloadSize = (int)(strategy.flowDownloadSize + flowNode.getLong("file_size"));
                        flowGroup.totalSize += flowNode.getLong("file_size");
                        flowGroup.files.add(new NodeFile(flowNode.getString("file_url"), flowNode.getString("file_size"), flowNode.getString("file_isp")));
                    }
                }

                strategy.flowNodes.put("node" + nodeIndex, flowGroup);
            }
        }

        return strategy;
    }

    public Long getSystemCpuUsage() {
        // A null map or a missing key gives 0, so a threshold absent from system_idle reads as 0;
        // the other system_idle getters follow the same rule.
        return Long.valueOf(this.systemIdleMap != null && this.systemIdleMap.containsKey("system_cpu_usage")?this.systemIdleMap.get("system_cpu_usage").longValue():0L);
    }

    /**
     * Returns null for a null map; otherwise each entry becomes a line "\n key=value" in HashMap
     * iteration order, which is unspecified.
     */
    public String formatMap(Map<String, Long> map) {
        if(map == null) {
            return null;
        } else {
            StringBuilder builder = new StringBuilder();
            Iterator iterator = map.keySet().iterator();

            while(iterator.hasNext()) {
                String key = (String)iterator.next();
                builder.append("\n " + key + "=" + map.get(key));
            }

            return builder.toString();
        }
    }

    public Map<String, NodeGroup> getNodes(int accessType) {
        // Any accessType other than 1 selects the flow set, including 0.
        return accessType == 1?this.wifiNodes:this.flowNodes;
    }

    public float getTotalDownloadSize(int accessType) {
        // Returns the int sum widened to float.
        return accessType == 1?this.wifiDownloadSize:this.flowDownloadSize;
    }

    public Long getSystemMemoryFree() {
        return Long.valueOf(this.systemIdleMap != null && this.systemIdleMap.containsKey("system_memory_free")?this.systemIdleMap.get("system_memory_free").longValue():0L);
    }

    public Long getSignalStrength() {
        return Long.valueOf(this.systemIdleMap != null && this.systemIdleMap.containsKey("signal_strength")?this.systemIdleMap.get("signal_strength").longValue():0L);
    }

    public long getPowerUsage() {
        return this.systemIdleMap != null && this.systemIdleMap.containsKey("power_usage")?this.systemIdleMap.get("power_usage").longValue():0L;
    }

    public long getInternetSpeed() {
        return this.systemIdleMap != null && this.systemIdleMap.containsKey("internet_speed")?this.systemIdleMap.get("internet_speed").longValue():0L;
    }

    public String toString() {
        // configId and the node groups are not printed.
        return ", strategy_period=" + this.strategyPeriod + "H,\n silent_period=" + this.silencePeriod + "m,\n allow_silence=" + this.allowSilence + ",\n silent_timer=" + this.silenceTimer + "s,\n connect_timeout=" + this.connectTimeout + "s,\n wait_timeout=" + this.waitTimeout + "s,\n download_timeout=" + this.downloadTimeout + ",\n active_timeout=" + this.activeTimeout + ",\n retry_times=" + this.retryTimes + ",\n download_size_line=" + this.downloadSize + "Kb,\n speed:" + this.formatMap(this.speedMap) + ",\n system_idle:" + this.formatMap(this.systemIdleMap) + "\n ";
    }

    /**
     * One file to download, with url, size text and ISP as sent by the server; parse never sets
     * label.
     */
    public static class NodeFile {
        public String fileUrl;
        public String fileSize;
        public String fileIsp;
        public String label;

        public NodeFile() {
        }

        public NodeFile(String fileUrl, String fileSize, String fileIsp) {
            this.fileUrl = fileUrl;
            this.fileSize = fileSize;
            this.fileIsp = fileIsp;
        }

        public String toString() {
            return "{file_url='" + this.fileUrl + '\'' + ", file_size=" + this.fileSize + ", file_isp='" + this.fileIsp + '\'' + '}';
        }
    }

    /**
     * Files of one node together with the sum of their file_size values.
     */
    public static class NodeGroup {
        public List<NodeFile> files = new ArrayList();
        public long totalSize;

        public NodeGroup() {
        }
    }
}
