/*
 * Binds one room card in a list: an optional badge, the room name, its first image and a tap
 * handler that opens ActivityRoom. setHolder(JsonAbstract) only casts and forwards to
 * setHolder(JsonRoom), so anything else passed to it throws ClassCastException. Title, image and
 * root views are null-checked. The badge views are used directly and must exist in the layout.
 */
package com.jalvivo.mastertocaboca.holder;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvivo.mastertocaboca.R;
import com.jalvivo.mastertocaboca.activity.ActivityRoom;
import com.jalvivo.mastertocaboca.firebase.FirebaseStorageManager;
import com.jalvivo.mastertocaboca.model.JsonAbstract;
import com.jalvivo.mastertocaboca.model.JsonRoom;
import com.jalvivo.mastertocaboca.model.SerializableJSONObject;
import com.google.android.material.imageview.ShapeableImageView;

public class ItemRoomViewHolder extends RecyclerView.ViewHolder {

    private final TextView mTitle;
    private final ShapeableImageView mImageView;
    private final ConstraintLayout mRootItem;
    private final AppCompatTextView tvBadge;
    private final LinearLayout badgeLayout;

    public ItemRoomViewHolder(@NonNull View itemView) {
        super(itemView);
        mTitle = itemView.findViewById(R.id.tvTitle);
        mImageView = itemView.findViewById(R.id.ivItem);
        mRootItem = itemView.findViewById(R.id.root);

        badgeLayout = itemView.findViewById(R.id.badgeLayout);
        tvBadge = itemView.findViewById(R.id.tvBadge);
    }

    public void setHolder(JsonAbstract room) {
        setHolder((JsonRoom) room);
    }

    public void setHolder(JsonRoom r) {

        // A null or empty badge hides the badge layout; any other value shows it, with its text in
        // upper case.
        if (r.getBadge() != null && !r.getBadge().isEmpty()){
            String badge = r.getBadge();
            tvBadge.setText(badge.toUpperCase());
            // Matching uses the original, case-sensitive value: "free" and "top" pick their own
            // backgrounds. Any other badge keeps the background the layout already has, which in a
            // recycled row is whatever was last set on it.
            switch (badge){
                case "free":
                    badgeLayout.setBackground(AppCompatResources.getDrawable(badgeLayout.getContext(), R.drawable.bg_badge_freed));
                    break;
                case "top":
                    badgeLayout.setBackground(AppCompatResources.getDrawable(badgeLayout.getContext(), R.drawable.bg_badge_top));
            }
            badgeLayout.setVisibility(View.VISIBLE);
        }else {
            badgeLayout.setVisibility(View.GONE);
        }

        if (mTitle != null){
            mTitle.setText(r.getName());
        }
        if (mImageView != null) {
            // A room without image links passes null as the link to FirebaseStorageManager.
            String link = r.getImageLinks().isEmpty() ? null : r.getImageLinks().get(0);
            FirebaseStorageManager.getImage(mImageView.getContext(), link, mImageView, false, false, false);
        }
        if (mRootItem != null){
            mRootItem.setOnClickListener(v -> {
                Intent intent = new Intent(itemView.getContext(), ActivityRoom.class);
                intent.putExtra("JSON_OBJECT", new SerializableJSONObject(r.getJsonObject()));
                itemView.getContext().startActivity(intent);
            });
        }
    }
}
