/*
 * Binds a section header row. The title shows the header's text, or is hidden when the text is
 * empty. The JsonAbstract overload casts its argument to JsonHeader, so callers must pass a header
 * item.
 */
package com.jalvivo.mastertocaboca.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvivo.mastertocaboca.R;
import com.jalvivo.mastertocaboca.model.JsonAbstract;
import com.jalvivo.mastertocaboca.model.JsonHeader;

public class ItemHeaderViewHolder extends RecyclerView.ViewHolder {
    
    private final TextView mTitle;
    
    public ItemHeaderViewHolder(View itemView) {
        super(itemView);
        
        mTitle = itemView.findViewById(R.id.tvName);
    }
    
    public void setHolder(JsonHeader header) {
        
        if (mTitle != null) {
            // An empty string hides the title instead of showing a blank line.
            if (!header.text.isEmpty()) {
                mTitle.setText(header.text);
                mTitle.setVisibility(View.VISIBLE);
            } else {
                mTitle.setVisibility(View.GONE);
            }
        }
    }
    
    public void setHolder(JsonAbstract jsonItem) {
        setHolder((JsonHeader) jsonItem);
    }
}
