/*
 * Extends PlayItem with a localUri field. Static helpers build fixed sample items: one item alone
 * and a list of two, each with only its vid set.
 */
package com.letv.sdk.callbacks;

import com.letv.sdk.entity.PlayItem;

import java.util.ArrayList;

public class LetvPlayerItemBuilder extends PlayItem {

    /**
     * Neither helper sets this field.
     */
    public String localUri;

    public static LetvPlayerItemBuilder buildTestItem() {
        LetvPlayerItemBuilder builder = new LetvPlayerItemBuilder();
        builder.vid = 27247728;
        return builder;
    }

    public static ArrayList<LetvPlayerItemBuilder> buildTestItemList() {
        ArrayList<LetvPlayerItemBuilder> builders = new ArrayList<>();
        LetvPlayerItemBuilder builder1 = new LetvPlayerItemBuilder();
        builder1.vid = 27247728;
        builders.add(builder1);
        LetvPlayerItemBuilder builder2 = new LetvPlayerItemBuilder();
        builder2.vid = 27366165;
        builders.add(builder2);
        return builders;
    }

}
