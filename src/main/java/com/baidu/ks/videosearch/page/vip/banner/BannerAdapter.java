/*
 * Contract a banner supplies to the pager: how many items there are, and a view for each item.
 */
package com.baidu.ks.videosearch.page.vip.banner;

import android.view.View;

public abstract class BannerAdapter {

    public abstract int getCount();

    public abstract View getView(int position, View convertView);

}
