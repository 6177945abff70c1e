/*
 * Holds the views of one download-file entry: thumbnail, tick mark, name and size. They are found
 * once in the constructor so binding reuses them; an id missing from the layout leaves that field
 * null.
 */
package com.calroza.jkyhds.activity.wxclear.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calroza.jkyhds.ViewIds;

public class DownloadFileItemHolder extends RecyclerView.ViewHolder {
   public TextView nameText;
   public TextView sizeText;
   public ImageView thumbView;
   public ImageView checkView;

   public DownloadFileItemHolder(View view) {
      super(view);
      this.thumbView = (ImageView) view.findViewById(ViewIds.item_download_file_view);
      this.checkView = (ImageView) view.findViewById(ViewIds.item_download_file_check);
      this.nameText = (TextView) view.findViewById(ViewIds.wx_download_file_item_name);
      this.sizeText = (TextView) view.findViewById(ViewIds.wx_download_file_item_size);
   }
}
