/*
 * Supplies RecyclerView rows that show cast members. createViewHolder inflates the credits item
 * layout into a PlayingCastHolder, whose constructor binds its avatar and two text views through
 * ButterKnife. bind then casts each list item to VideoDetailV2Actor and fills in the real name,
 * the role name and the avatar image.
 */
package com.baidu.ks.videosearch.page.play;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.ks.imageloader.ImageLoader;
import com.baidu.ks.network.VideoDetailV2Actor;
import com.baidu.ks.videosearch.R;
import com.baidu.ks.widget.recyclerview.adapter.ItemProvider;

/**
 * CreditsProvider
 */
public class PlayingCreditsProvider extends ItemProvider {

    @Override
    protected void bind(@NonNull RecyclerView.ViewHolder holder,
            @NonNull Object item) {
        // Both casts assume this provider only receives holders it created and VideoDetailV2Actor
        // items; anything else throws ClassCastException.
        bindCastHolder((PlayingCastHolder) holder, (VideoDetailV2Actor) item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        return createCastHolder(inflater, parent);
    }

    @NonNull
    protected PlayingCastHolder createCastHolder(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the row itself; parent only
        // supplies layout parameters.
        return new PlayingCastHolder(
                inflater.inflate(R.layout.layout_playing_credits_item, parent, false));
    }

    protected void bindCastHolder(@NonNull final PlayingCastHolder holder,
            @NonNull VideoDetailV2Actor cast) {
        holder.mCreditName.setText(cast.realName);
        holder.mRoleName.setText(cast.roleName);
        // cast.image must be non-null, while a null or empty url takes the placeholder branch.
        if (!TextUtils.isEmpty(cast.image.url)) {
            ImageLoader.getInstance().displayImage(holder.itemView, cast.image.url, holder.mCastAvatar, R.drawable.ic_user_place_holder);
        } else {
            // Holders are recycled, so setting the placeholder here stops a reused row from
            // keeping the previous actor's avatar.
            holder.mCastAvatar.setImageResource(R.drawable.ic_user_place_holder);
        }
    }

    static class PlayingCastHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.credits_avatar)
        ImageView mCastAvatar;

        @BindView(R.id.credits_name)
        TextView mCreditName;

        @BindView(R.id.role_name)
        TextView mRoleName;

        public PlayingCastHolder(View itemView) {
            super(itemView);
            // Binding runs in the constructor so the view fields are set before bindCastHolder
            // reads them.
            ButterKnife.bind(this, itemView);
        }
    }
}
