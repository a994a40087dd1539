/*
 * Binds one ItemStep: its text goes to tvTitle, and its image reference is loaded into ivItem
 * through FirebaseStorageManager, each only when that view exists in the layout.
 */
package com.jalvivo.mastertocaboca.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvivo.mastertocaboca.R;
import com.jalvivo.mastertocaboca.firebase.FirebaseStorageManager;
import com.jalvivo.mastertocaboca.model.ItemStep;
import com.google.android.material.imageview.ShapeableImageView;

public class ItemStepViewHolder extends RecyclerView.ViewHolder {

  private final TextView mTitle;
  private final ShapeableImageView mImageView;

  public ItemStepViewHolder(@NonNull View itemView) {
    super(itemView);
    mTitle = itemView.findViewById(R.id.tvTitle);
    mImageView = itemView.findViewById(R.id.ivItem);
  }

  public void setHolder(ItemStep step) {
    if (mTitle != null){
      mTitle.setText(step.text);
    }
    if (mImageView != null) {
      // The step's image field is passed straight through as the link, with the same three false
      // flags the room holders use.
      FirebaseStorageManager.getImage(mImageView.getContext(), step.image, mImageView, false, false, false);
      mImageView.setOnClickListener(v -> {

      });
    }
  }
}
