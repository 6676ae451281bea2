/*
 * Supplies one RecyclerView item type that shows a PdAbstractV2 as a card. createViewHolder
 * inflates the item layout and wraps it in a PdListHolder, whose fields ButterKnife fills. bind
 * casts the untyped holder and item and hands them to bindHolder. bindHolder loads the author
 * avatar and cover image, sets the name, hint and quoted content, and paints a rounded solid
 * background from the item's color string. It also opens the detail page on a tap. Subclasses can
 * override createHolder and bindHolder to change the layout or the binding.
 */
package com.baidu.ks.videosearch.page.play.wellpd;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.ks.imageloader.ImageLoader;
import com.baidu.ks.network.PdAbstractV2;
import com.baidu.ks.util.DensityUtils;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.videosearch.page.pddetail.PdDetailActivity;
import com.baidu.ks.widget.recyclerview.adapter.ItemProvider;
import com.jakewharton.rxbinding2.view.RxView;

public class PdListProvider extends ItemProvider {
    @Override
    protected void bind(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // Both casts throw ClassCastException if the adapter routes another item or holder type to
        // this provider.
        PdAbstractV2 data = (PdAbstractV2) item;
        PdListHolder h = (PdListHolder) holder;
        bindHolder(h, data);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    @NonNull
    protected PdListHolder createHolder(@NonNull LayoutInflater inflater,
                                        @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches item views itself; parent is still
        // passed so the layout params are resolved against it.
        return new PdListHolder(inflater.inflate(R.layout.layout_play_pdlist_item, parent, false));
    }

    protected void bindHolder(@NonNull PdListHolder holder, @NonNull final PdAbstractV2 pd) {
        ImageLoader.getInstance().display(holder.itemView, pd.author.avatar.url, holder.mUserIc, R.drawable.ic_user_place_holder);
        holder.mUserName.setText(pd.author.name);
        holder.mHint.setText(pd.hintLine);

        GradientDrawable gd = new GradientDrawable();// 创建drawable
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        // The 2dp corner radius is converted to pixels for the device density.
        gd.setCornerRadius(DensityUtils.dp2px(holder.itemView.getContext(), 2.0f));
        // Color.parseColor throws IllegalArgumentException when bgColor is not a valid color
        // string such as "#RRGGBB", so one bad item fails the whole bind.
        gd.setColor(Color.parseColor(pd.bgColor));
        holder.mCardBg.setBackground(gd);

        ImageLoader.getInstance().displayRounded(holder.itemView, pd.image.url, holder.mCover, DensityUtils.dp2px(holder.itemView.getContext(), 4.0f), new int[0]);

        // Wraps the content in curly quotes. A null content shows as the word null between them,
        // because string concatenation renders null that way.
        holder.mTvTitle.setText("“" + pd.content + "”");

        // The handler captures pd from this call and starts the detail page with that item's id.
        RxView.clicks(holder.itemView).subscribe(view -> PdDetailActivity.start(holder.itemView.getContext(), pd.id));
    }


    /**
     * The fields are package-visible so the generated binding class can assign them directly.
     */
    static class PdListHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_user_ic)
        ImageView mUserIc;
        @BindView(R.id.tv_user_name)
        TextView mUserName;
        @BindView(R.id.tv_hint)
        TextView mHint;
        @BindView(R.id.img_card_bg)
        ImageView mCardBg;
        @BindView(R.id.img_cover)
        ImageView mCover;
        @BindView(R.id.tv_title)
        TextView mTvTitle;

        PdListHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
