/*
 * Draws one row of the player settings menu and turns taps on it into listener calls. The mode
 * given at construction decides how every row looks. Top-level rows show an icon, an arrow and a
 * title, with the current choice appended; second-level rows show the mode label and a mark on the
 * current one. bind casts the holder and model and hands them to bindSettings, which fills the
 * views and subscribes to clicks; dispatchSelection then routes each tap by the same mode.
 */
package com.baidu.ks.videosearch.page.play.popupview;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.ks.library.ksplayer.b.PlayerModes;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.widget.recyclerview.adapter.BaseItemProvider;
import com.jakewharton.rxbinding2.view.RxView;

/**
 * 播放器设置弹框
 */
public class PlayingSettingsProvider extends BaseItemProvider {

    /**
     * onPrimaryItemClick receives a top-level row index; onSecondaryItemClick receives the
     * category index and the tapped mode.
     */
    public interface OnSettingClickListener {
        void onPrimaryItemClick(int index);
        void onSecondaryItemClick(int index, PlayerModes.ModeItem item);
    }

    private int mode;

    /**
     * Has to be set before any row is tapped, because dispatchSelection calls it directly.
     */
    public OnSettingClickListener settingsListener;

    public void setOnSettingClickListener(OnSettingClickListener settingsListener) {
        this.settingsListener = settingsListener;
    }

    /**
     * Fixed for the provider's lifetime, so every row it binds uses the same layout branch and
     * click routing.
     */
    public PlayingSettingsProvider(int mode) {
        this.mode = mode;
    }

    @Override
    protected void bind(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull Object model) {
        bindSettings((PlayingSettingsHolder) viewHolder, (PlayerSettingItem) model);

    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflateHolder(inflater, parent);
    }

    /**
     * The annotated fields are filled when the constructor calls ButterKnife.bind, through the
     * generated binding class.
     */
    class PlayingSettingsHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.settings_icon)
        ImageView primIcon;

        @BindView(R.id.settings_arrow)
        ImageView primArrow;

        @BindView(R.id.settings_title)
        TextView settingTitle;

        @BindView(R.id.settings_sec_title)
        TextView settingSecTitle;

        @BindView(R.id.settings_current)
        ImageView secCurrentIv;

        public PlayingSettingsHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @NonNull
    protected PlayingSettingsHolder inflateHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup root) {
        // Inflated with attachToRoot false because RecyclerView attaches row views itself.
        final View view = inflater.inflate(R.layout.layout_video_settings_item, root, false);
        return new PlayingSettingsHolder(view);
    }



    protected void bindSettings(@NonNull PlayingSettingsHolder holder, @NonNull final PlayerSettingItem model) {
        switch (mode) {
            // Both branches set the visibility of all five views, so a recycled holder keeps
            // nothing from the row it last showed.
            case PlayerSettingsDialog.TYPE_MAIN:
                holder.primIcon.setVisibility(View.VISIBLE);
                holder.primArrow.setVisibility(View.VISIBLE);
                holder.secCurrentIv.setVisibility(View.GONE);


                holder.settingSecTitle.setVisibility(View.GONE);
                holder.settingTitle.setVisibility(View.VISIBLE);
                // Example: with title "Speed" and label "1.5x" the text becomes "Speed · 1.5x";
                // start is 8, so "Speed · " takes the fixed title colour and the last 4 characters
                // take the playing_info_text colour.
                if(!TextUtils.isEmpty(model.currentLabel)) {
                    SpannableStringBuilder ssb = new SpannableStringBuilder();
                    ssb.append(model.title);
                    ssb.append(" · ");
                    int start = ssb.length();
                    String labelStr = model.currentLabel;
                    ssb.append(labelStr);

                    ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, start,
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(holder.itemView.getContext(), R.color.playing_info_text)),
                            start, start + labelStr.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);



                    holder.settingTitle.setText(ssb);
                } else {
                    holder.settingTitle.setText(model.title);
                }
                holder.primIcon.setImageDrawable(ContextCompat.getDrawable(holder.itemView.getContext(), model.iconDrawable));
                break;
            case PlayerSettingsDialog.TYPE_DETAIL:
                holder.primIcon.setVisibility(View.GONE);
                holder.primArrow.setVisibility(View.GONE);

                holder.settingTitle.setVisibility(View.GONE);
                holder.settingSecTitle.setVisibility(View.VISIBLE);
                // Second-level rows read only ksPlayerSettingMode; title, icon and currentLabel
                // are ignored.
                holder.settingSecTitle.setText(model.ksPlayerSettingMode.label);
                if (model.ksPlayerSettingMode.isCurrent) {
                    holder.secCurrentIv.setVisibility(View.VISIBLE);
                } else {
                    holder.secCurrentIv.setVisibility(View.GONE);
                }

                break;

        }

        // Every tap on the row view is sent to dispatchSelection together with the model bound
        // here.
        RxView.clicks(holder.itemView)
                .subscribe(o -> {
                    dispatchSelection(model, o);
                });

    }

    /**
     * Top-level taps always report the row index; a second-level tap on the mode that is already
     * current is ignored, so only an actual change reaches the listener.
     */
    private void dispatchSelection(PlayerSettingItem model, Object o) throws Exception {
        switch (mode) {
            case PlayerSettingsDialog.TYPE_MAIN:
                settingsListener.onPrimaryItemClick(model.index);

                break;
            case PlayerSettingsDialog.TYPE_DETAIL:
                if (!model.ksPlayerSettingMode.isCurrent)
                    settingsListener.onSecondaryItemClick(model.index, model.ksPlayerSettingMode);
                break;
        }
    }


}
