/*
 * Holds the views of one download-file group row, looked up once when the holder is built so that
 * binding does not search the layout again. The ids must exist in the inflated layout, or the
 * matching field is null.
 */
package com.calroza.jkyhds.activity.wxclear.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calroza.jkyhds.ViewIds;

public class DownloadFileGroupHolder extends RecyclerView.ViewHolder {
   public TextView numberText;
   public TextView timeText;
   /**
    * A nested list; the holder only finds it, and sets neither an adapter nor a layout manager on
    * it.
    */
   public RecyclerView recyclerView;
   public ImageView checkView;

   public DownloadFileGroupHolder(View view) {
      super(view);
      this.recyclerView = (RecyclerView) view.findViewById(ViewIds.item_download_file_recycleview);
      this.numberText = (TextView) view.findViewById(ViewIds.download_file_number_text);
      this.timeText = (TextView) view.findViewById(ViewIds.download_file_time_text);
      this.checkView = (ImageView) view.findViewById(ViewIds.download_file_check);
   }
}
