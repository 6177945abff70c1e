package com.calroza.jkyhds.activity.wxclear.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calroza.jkyhds.ViewIds;

/**
 * Holds the tick mark, name and size views of one voice entry, with no thumbnail. They are found
 * once in the constructor so binding reuses them, and an id missing from the layout leaves that
 * field null.
 */
public class VoiceItemHolder extends RecyclerView.ViewHolder {
   public TextView nameText;
   public TextView sizeText;
   public ImageView checkView;

   public VoiceItemHolder(View view) {
      super(view);
      this.checkView = (ImageView) view.findViewById(ViewIds.item_voice_check);
      this.nameText = (TextView) view.findViewById(ViewIds.wx_voice_item_name);
      this.sizeText = (TextView) view.findViewById(ViewIds.wx_voice_item_size);
   }
}
