/*
 * Lists the host activity's image groups and lets the user tick single files, a whole group or
 * everything, then delete the ticked files from disk. onViewCreated takes fileGroups from
 * WXFilesActivity and gives the adapter an empty items list. Only a handler message whose what is
 * 1002 copies the groups into items and refreshes the list. Every selection handler sets the
 * selected flags on the AudioFolder files, rebuilds selectedSize from zero and shows or hides the
 * delete bar from it. deleteSelected reads the same flags, so the bar, the list and the check-all
 * icon all follow that one state.
 */
package com.calroza.jkyhds.activity.wxclear.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calroza.jkyhds.DrawableIds;
import com.calroza.jkyhds.LayoutIds;
import com.calroza.jkyhds.ViewIds;
import com.calroza.jkyhds.activity.wxclear.WXFilesActivity;
import com.calroza.jkyhds.activity.wxclear.adapter.ChatGroupAdapter;
import com.calroza.jkyhds.model.AudioFolder;
import com.calroza.jkyhds.util.FileSizeFormatter;
import com.calroza.jkyhds.widget.ThickDividerDecoration;

import java.util.ArrayList;
import java.util.List;

public class WxImageFragment extends Fragment implements View.OnClickListener {
   /**
    * Set in onAttach, which runs before onViewCreated; onViewCreated casts it to WXFilesActivity,
    * so any other host throws ClassCastException there.
    */
   private Context context;
   private RecyclerView recyclerView;
   /**
    * Declared as Object, but every read casts an element to AudioFolder, so only AudioFolder
    * groups may be added. The adapter holds this same list, so changes show once the adapter is
    * notified.
    */
   private ArrayList<Object> items;
   private ChatGroupAdapter adapter;
   private LinearLayoutManager layoutManager;
   /**
    * A reference obtained from the activity in onViewCreated; it reaches the screen only when the
    * handler copies it into items.
    */
   private List<AudioFolder> fileGroups;
   private ImageView checkAllView;
   /**
    * Mirrors the check-all icon. Only the check-all click and deleteSelected change it, so ticking
    * every file one by one leaves it false.
    */
   private boolean allChecked = false;
   private RelativeLayout deleteLayout;
   private TextView deleteText;
   /**
    * Total bytes of the ticked files. Each handler resets it to zero and sums again instead of
    * adding or subtracting the one change.
    */
   private long selectedSize = 0;

   public WxImageFragment() {
   }

   public void onStart() {
      super.onStart();
   }

   public void onStop() {
      super.onStop();
   }

   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      return inflater.inflate(LayoutIds.fragment_wx_image, container, false);
   }

   public void onAttach(Context context) {
      super.onAttach(context);
      this.context = context;
   }

   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      WXFilesActivity activity = (WXFilesActivity) context;
      activity.getPendingItems();
      fileGroups = activity.getImageGroups();
      recyclerView = (RecyclerView) view.findViewById(ViewIds.wx_image_recycleview);
      checkAllView = (ImageView) view.findViewById(ViewIds.all_image_check);
      deleteLayout = (RelativeLayout) view.findViewById(ViewIds.wx_image_delete_rl);
      deleteText = (TextView) view.findViewById(ViewIds.wx_image_delete_text);
      // Stays hidden until a handler finds a non-zero selectedSize.
      deleteLayout.setVisibility(View.GONE);
      deleteLayout.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            deleteSelected();
         }
      });
      // Starts empty, so the list shows nothing until message 1002 fills it.
      items = new ArrayList<>();
      adapter = new ChatGroupAdapter(items, context);
      recyclerView.setAdapter(adapter);
      checkAllView.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            if (allChecked) { // 当前已全选，执行取消全选
               allChecked = false;
               // Clearing also collapses every group, because expanded is set together with the
               // selection.
               checkAllView.setBackgroundResource(DrawableIds.sel_nor);
               // 取消全选
               for (int i = 0; i < items.size(); i++) {
                  ((AudioFolder)items.get(i)).setExpanded(false);
                  for (int j = 0; j < ((AudioFolder)items.get(i)).getFiles().size(); j++) {
                     ((AudioFolder)items.get(i)).getFiles().get(j).setSelected(false);
                  }
               }
            } else { // 当前未全选，执行全选
               allChecked = true;
               // Ticking all also expands every group so the ticked children are visible.
               checkAllView.setBackgroundResource(DrawableIds.sel_check);
               // 全选
               for (int i = 0; i < items.size(); i++) {
                  ((AudioFolder)items.get(i)).setExpanded(true);
                  for (int j = 0; j < ((AudioFolder)items.get(i)).getFiles().size(); j++) {
                     ((AudioFolder)items.get(i)).getFiles().get(j).setSelected(true);
                  }
               }
            }
            // 通知adapter更新所有item的显示
            adapter.notifyDataSetChanged();

            // Example: ticked files of 1,000 and 2,500 bytes give selectedSize 3,500, which is
            // formatted into the bar text.
            selectedSize = 0;
            for (int j = 0; j < items.size(); j++) {
               for (int m = 0; m < ((AudioFolder)items.get(j)).getFiles().size(); m++) {
                  if (((AudioFolder)items.get(j)).getFiles().get(m).isSelected()) {
                     // File.length() returns 0 for a file that no longer exists, so ticking only
                     // missing files leaves the total at 0 and the bar hidden.
                     selectedSize += ((AudioFolder)items.get(j)).getFiles().get(m).getFile().length();
                  }
               }
            }
            // With an empty items list the total is 0, so the bar is hidden even though the icon
            // now shows everything ticked.
            if (selectedSize == 0) {
               deleteLayout.setVisibility(View.GONE);
            } else {
               deleteLayout.setVisibility(View.VISIBLE);
               deleteText.setText("清理"+ FileSizeFormatter.format(selectedSize));
            }
         }
      });

      adapter.setListener(new ChatGroupAdapter.GroupCheckListener() {
         @Override
         public void onChildChecked(int groupPosition, int childPosition, boolean isChecked) {
            ((AudioFolder)items.get(groupPosition)).getFiles().get(childPosition).setSelected(isChecked);
            selectedSize = 0;
            for (int i = 0; i < items.size(); i++) {
               for (int j = 0; j < ((AudioFolder)items.get(i)).getFiles().size(); j++) {
                  if (((AudioFolder)items.get(i)).getFiles().get(j).isSelected()) {
                     selectedSize += ((AudioFolder)items.get(i)).getFiles().get(j).getFile().length();
                  }
               }
            }
            if (selectedSize == 0) {
               deleteLayout.setVisibility(View.GONE);
            } else {
               deleteText.setText("清理"+ FileSizeFormatter.format(selectedSize));
               deleteLayout.setVisibility(View.VISIBLE);
            }
         }

         @Override
         public void onGroupChecked(int groupPosition, boolean isChecked) {
            ((AudioFolder)items.get(groupPosition)).setExpanded(isChecked);
            // 每个日期组前面的编辑框选中，直接全部选中
            for (int i = 0; i < ((AudioFolder)items.get(groupPosition)).getFiles().size(); i++) {
               ((AudioFolder)items.get(groupPosition)).getFiles().get(i).setSelected(isChecked);
            }
            // Only this group's row is rebound; the other rows keep their state, so a full refresh
            // is not needed.
            adapter.notifyItemChanged(groupPosition);

            selectedSize = 0;
            for (int i = 0; i < items.size(); i++) {
               for (int j = 0; j < ((AudioFolder)items.get(i)).getFiles().size(); j++) {
                  if (((AudioFolder)items.get(i)).getFiles().get(j).isSelected()) {
                     selectedSize += ((AudioFolder)items.get(i)).getFiles().get(j).getFile().length();
                  }
               }
            }
            if (selectedSize == 0) {
               deleteLayout.setVisibility(View.GONE);
            } else {
               deleteLayout.setVisibility(View.VISIBLE);
               deleteText.setText("清理"+ FileSizeFormatter.format(selectedSize));
            }
         }
      });


      // Vertical and not reversed, so the first group in items sits at the top.
      layoutManager = new LinearLayoutManager(context);
      layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
      layoutManager.setReverseLayout(false);
      recyclerView.setLayoutManager(layoutManager);
      // Adds thick dividers between the vertical rows.
      ThickDividerDecoration dividerDecoration = new ThickDividerDecoration(context, DividerItemDecoration.VERTICAL);
      recyclerView.addItemDecoration(dividerDecoration);
      recyclerView.setItemAnimator(new DefaultItemAnimator());
   }

   /**
    * Two passes: first delete selected files on disk, then drop selected entries from their
    * groups. An entry is dropped even if its file was already gone, not if delete() returned false.
    * Groups left empty stay in items. Any exception ends the method quietly, leaving entries not
    * yet reached as they were and the bar visible.
    */
   public void deleteSelected() {
      // Everything runs inside one try, so an exception in either pass also skips the refresh and
      // the bar reset below.
      try {
         // 删除所有选中的文件
         for (int j = 0; j < items.size(); j++) {
            for (int k = 0; k < ((AudioFolder)items.get(j)).getFiles().size(); k++) {
               if (((AudioFolder)items.get(j)).getFiles().get(k).isSelected()) {
                  // A ticked file that is already gone is left ticked, so the second pass drops
                  // its entry.
                  if (((AudioFolder)items.get(j)).getFiles().get(k).getFile().exists()) {
                     boolean delete = ((AudioFolder)items.get(j)).getFiles().get(k).getFile().delete();
                     Log.e("TAG", "deleteMeth() returned: 删除  " +delete);
                     // A file that could not be deleted is unticked, so its entry stays.
                     ((AudioFolder)items.get(j)).getFiles().get(k).setSelected(delete);
                  }
               }
            }
         }
         for (int j = 0; j < items.size(); j++) {
            for (int k = 0; k < ((AudioFolder)items.get(j)).getFiles().size(); k++) {
               if (((AudioFolder)items.get(j)).getFiles().get(k).isSelected()) {
                  ((AudioFolder)items.get(j)).getFiles().remove(k);
                  // the next entry has moved into this index
                  k--;
               }
            }
         }
         // A full refresh, because entries may have left several groups.
         adapter.notifyDataSetChanged();
         // selectedSize is not reset here; it keeps its old value until the next selection handler
         // rebuilds it from zero.
         deleteLayout.setVisibility(View.GONE);
         // Nothing is ticked any more, so check-all next ticks everything again.
         allChecked = false;
         checkAllView.setBackgroundResource(DrawableIds.sel_nor);
      } catch (Exception e){

      }
   }

   public void onClick(View v) {
   }

   /**
    * The no-argument Handler binds to the looper of the thread that constructs the fragment, so
    * handleMessage runs on that thread.
    */
   public Handler handler = new Handler() {
      @Override
      public void handleMessage(Message msg) {
         super.handleMessage(msg);
         // Must arrive after onViewCreated has set items and fileGroups. Each such message appends
         // all of fileGroups to whatever items already holds.
         if (msg.what == 1002) {
            items.addAll(fileGroups);
            // adapter is created in onViewCreated together with items, so a non-null adapter means
            // the list is ready to be redrawn.
            if (adapter != null) {
               Log.e("--------------", "handleMessage: "+fileGroups.size() );
               adapter.notifyDataSetChanged();
            } else {
               Log.e("--------------", "handleMessage:-------------- "+fileGroups.size() );
            }

         }
      }
   };

}
