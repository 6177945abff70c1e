package com.calroza.jkyhds.activity.wxclear.holder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.calroza.jkyhds.ViewIds;

/**
 * Holds the thumbnail and tick mark of one emoji cell, found once when the holder is built so that
 * binding reuses them.
 */
public class EmojiItemHolder extends RecyclerView.ViewHolder {
   public ImageView thumbView;
   public ImageView checkView;

   public EmojiItemHolder(View view) {
      super(view);
      this.thumbView = (ImageView) view.findViewById(ViewIds.item_emoji_view);
      this.checkView = (ImageView) view.findViewById(ViewIds.item_emoji_check);
   }
}
