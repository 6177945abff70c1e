package com.calroza.jkyhds.activity.wxclear.holder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.calroza.jkyhds.ViewIds;

/**
 * Holds the thumbnail and tick mark of one video cell, found once when the holder is built so that
 * binding reuses them.
 */
public class VideoItemHolder extends RecyclerView.ViewHolder {
   public ImageView thumbView;
   public ImageView checkView;

   public VideoItemHolder(View view) {
      super(view);
      this.thumbView = (ImageView) view.findViewById(ViewIds.item_video_view);
      this.checkView = (ImageView) view.findViewById(ViewIds.item_video_check);
   }
}
