/*
 * Shows two entries, one that opens WXDownloadActivity and one that opens WXEmojiActivity. The
 * views are found and wired in onViewCreated, so the clicks work only after the layout has been
 * inflated.
 */
package com.calroza.jkyhds.activity.wxclear.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.calroza.jkyhds.LayoutIds;
import com.calroza.jkyhds.ViewIds;
import com.calroza.jkyhds.activity.wxclear.WXDownloadActivity;
import com.calroza.jkyhds.activity.wxclear.WXEmojiActivity;

public class WxMineFragment extends Fragment implements View.OnClickListener {
   private Context context;
   private LinearLayout downloadLayout, emojiLayout;


   public WxMineFragment() {
   }

   public void onStart() {
      super.onStart();
   }

   public void onStop() {
      super.onStop();
   }

   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      return inflater.inflate(LayoutIds.fragment_wx_mine, container, false);
   }

   public void onAttach(Context context) {
      super.onAttach(context);
      this.context = context;
   }

   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);

      downloadLayout = (LinearLayout) view.findViewById(ViewIds.wx_download_rl);
      emojiLayout = (LinearLayout) view.findViewById(ViewIds.wx_emoji_rl);
      downloadLayout.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            // Built with the context kept from onAttach; a click can only reach this while the
            // fragment is attached, so that context is set by then.
            Intent intent = new Intent(context, WXDownloadActivity.class);
            startActivity(intent);
         }
      });
      emojiLayout.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            Intent intent = new Intent(context, WXEmojiActivity.class);
            startActivity(intent);
         }
      });
   }

   public void onClick(View v) {
   }

}
