/*
 * Serializable page of detail items, with a flag for further pages and a base string.
 */
package com.baidu.ks.videosearch.page.pddetail.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PdDetailPage implements Serializable {
    public boolean hasMore;
    public String base;
    /**
     * Starts as an empty list rather than null.
     */
    public List<PdDetailItem> pdDetailV2List = new ArrayList<>();
}
