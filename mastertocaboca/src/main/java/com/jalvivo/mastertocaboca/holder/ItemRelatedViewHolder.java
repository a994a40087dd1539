/*
 * Binds a related-room tile. The room's first image link, or null when it has none, goes to
 * FirebaseStorageManager for the ivItem image. Tapping either the image or the root layout opens
 * ActivityRoom with the room's JSON. Any of these views missing from the inflated layout is
 * skipped, so one holder fits layouts with or without them.
 */
package com.jalvivo.mastertocaboca.holder;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvivo.mastertocaboca.R;
import com.jalvivo.mastertocaboca.activity.ActivityRoom;
import com.jalvivo.mastertocaboca.firebase.FirebaseStorageManager;
import com.jalvivo.mastertocaboca.model.JsonRoom;
import com.jalvivo.mastertocaboca.model.SerializableJSONObject;
import com.google.android.material.imageview.ShapeableImageView;

public class ItemRelatedViewHolder extends RecyclerView.ViewHolder {

  private final ShapeableImageView mImageView;
  private final ConstraintLayout mRootItem;

  public ItemRelatedViewHolder(@NonNull View itemView) {
    super(itemView);
    mImageView = itemView.findViewById(R.id.ivItem);
    mRootItem = itemView.findViewById(R.id.root);
  }

  public void setHolder(JsonRoom r) {
    if (mImageView != null) {
      // Checking isEmpty first keeps get(0) from throwing for a room with no images.
      String link = r.getImageLinks().isEmpty() ? null : r.getImageLinks().get(0);
      FirebaseStorageManager.getImage(mImageView.getContext(), link, mImageView, false, false, false);
      mImageView.setOnClickListener(v -> {
        Intent intent = new Intent(itemView.getContext(), ActivityRoom.class);
        // ActivityRoom reads the room back from the "JSON_OBJECT" extra; the JSONObject is wrapped
        // so it can travel as a Serializable extra.
        intent.putExtra("JSON_OBJECT", new SerializableJSONObject(r.getJsonObject()));
        itemView.getContext().startActivity(intent);
      });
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
