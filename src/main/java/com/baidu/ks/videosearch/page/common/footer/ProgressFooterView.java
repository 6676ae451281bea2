/*
 * Supplies a VSRecyclerView footer that is a 57dp-wide, full-height inflated layout with a
 * progress bar, shown only in state 3. setState drives visibility through setFooterVisible, which
 * shrinks the footer to a 1-by-0 GONE view for states 2 and 4 and restores the full size for state
 * 3. Any other state leaves the footer unchanged, and getContentView hands the same inflated view
 * to the list.
 */
package com.baidu.ks.videosearch.page.common.footer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.baidu.ks.util.DensityUtils;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.widget.recyclerview.VSRecyclerView;

public class ProgressFooterView implements VSRecyclerView.FooterView {

    private Context context;
    private View footerView;
    private ProgressBar progressBar;
    private int footerWidth;

    public ProgressFooterView(Context context) {
        // Computed before initView, which reads footerWidth for the initial layout params; in the
        // other order the footer would start with zero width.
        footerWidth = DensityUtils.dp2px(context, 57f);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        footerView = View.inflate(context, R.layout.layout_horizontal_footer, null);
        progressBar = footerView.findViewById(R.id.loading_progress);
        footerView.setLayoutParams(new ViewGroup.LayoutParams(
                footerWidth,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setState(int state) {
        switch (state) {
            case 2:
                setFooterVisible(false);
                progressBar.setVisibility(View.GONE);
                break;
            case 3:
                setFooterVisible(true);
                progressBar.setVisibility(View.VISIBLE);
                break;
            case 4:
                setFooterVisible(false);
                progressBar.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private void setFooterVisible(boolean visible) {
        // Edits the params object in place and then sets it again, since setting the params is
        // what triggers a new layout; the full width comes back from footerWidth.
        ViewGroup.LayoutParams lp = footerView.getLayoutParams();
        if (visible) {
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.width = footerWidth;
            footerView.setVisibility(View.VISIBLE);
        } else {
            lp.height = 0;
            lp.width = 1;
            footerView.setVisibility(View.GONE);
        }
        footerView.setLayoutParams(lp);
    }

    @Override
    public View getContentView() {
        return footerView;
    }
}
