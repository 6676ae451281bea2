/*
 * Builds a compound view for a short video entry, showing a cover image, title, multi-line hints
 * and a footer tag from a VideoAbstractV2. Every constructor inflates the layout into this view
 * and binds the four child views; setData then fills them.
 */
package com.baidu.ks.videosearch.page.play.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.ks.imageloader.ImageLoader;
import com.baidu.ks.network.VideoAbstractV2;
import com.baidu.ks.util.DensityUtils;
import com.baidu.ks.videosearch.R;

import java.util.List;

public class ShortVideoItemView extends FrameLayout {
    ImageView coverImage;
    TextView durationView;
    TextView titleView;
    TextView hintView;
    private Context context;

    public ShortVideoItemView(@NonNull Context context) {
        super(context);

        this.context = context;
        initViews();
    }

    public ShortVideoItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        initViews();
    }

    public ShortVideoItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        initViews();
    }

    public void initViews() {
        // Inflating with this as root attaches the layout's children directly under this
        // FrameLayout, and the child lookups below depend on that.
        LayoutInflater.from(context).inflate(R.layout.layout_play_short_video, this);

        coverImage = (ImageView) findViewById(R.id.iv_cover);
        durationView = (TextView) findViewById(R.id.tv_duration);
        titleView = (TextView) findViewById(R.id.tv_title);
        hintView = (TextView) findViewById(R.id.tv_hint);
    }

    public void setData(VideoAbstractV2 data) {
        // data and data.cover must be non-null; the loader also receives 3dp converted to pixels
        // and an empty int array.
        ImageLoader.getInstance().load(this, data.cover.url, coverImage, DensityUtils.dpToPx(context, 3), new int[0]);
        titleView.setText(data.title);
        StringBuilder content = new StringBuilder();
        List<String> hintList = data.hintLine;
        // Each hint is followed by a newline, so ["a", "b"] becomes "a\nb\n" with a trailing
        // newline; a null or empty list sets empty text.
        if(hintList != null && hintList.size() != 0) {
            for( int i = 0, size = hintList.size(); i < size; i++ ) {
                content.append(hintList.get(i));
                content.append("\n");
            }
        }
        hintView.setText(content.toString());

        // The footer tag is what the duration view displays.
        durationView.setText(data.footerTag);
    }
}
