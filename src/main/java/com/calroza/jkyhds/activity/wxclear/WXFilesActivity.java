/*
 * Shows the files found under the MicroMsg folder of external storage in three tabs, grouped by
 * the day each file was last changed, plus a fourth tab. onCreate wires the four tabs to
 * FragmentSwitcher, selects the first, and starts one thread each for images, videos and voices.
 * Each thread fills its own group list and date list and posts progress messages to uiHandler. The
 * handler, on the main thread, recounts that type's files into its tab label and, when a scan
 * ends, tells the matching fragment. The fragments reach the results through the public group
 * getters.
 */
package com.calroza.jkyhds.activity.wxclear;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calroza.jkyhds.R;
import com.calroza.jkyhds.activity.wxclear.fragment.WxImageFragment;
import com.calroza.jkyhds.activity.wxclear.fragment.WxVideoFragment;
import com.calroza.jkyhds.activity.wxclear.fragment.WxVoiceFragment;
import com.calroza.jkyhds.model.ApkFile;
import com.calroza.jkyhds.model.ApkFolder;
import com.calroza.jkyhds.model.AudioFile;
import com.calroza.jkyhds.model.AudioFolder;
import com.calroza.jkyhds.model.DocFile;
import com.calroza.jkyhds.model.DocFolder;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class WXFilesActivity extends AppCompatActivity implements View.OnClickListener {

  private Bundle savedState = null;
  private FragmentSwitcher switcher;
  private LinearLayout toolbarBack;

  private LinearLayout imageTab;
  private LinearLayout videoTab;
  private LinearLayout voiceTab;
  private LinearLayout otherTab;

  private TextView imageTitle;
  private TextView videoTitle;
  private TextView voiceTitle;
  private TextView otherTitle;

  private TextView imageSize;
  private TextView videoSize;
  private TextView voiceSize;
  private TextView otherSize;

  public List<Object> pendingItems;
  /**
   * Each group list holds one folder per day string; the handler and fragments read it while a
   * scan thread writes it.
   */
  public List<AudioFolder> imageGroups;
  public List<DocFolder> videoGroups;
  public List<ApkFolder> voiceGroups;

  /**
   * Each date list holds the names of its group list in the same order, and is written and read
   * only by its own scan method, so hasImageDate and the others iterate it without locking.
   */
  public List<String> imageDates;
  public List<String> videoDates;
  public List<String> voiceDates;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_wxfiles);
    toolbarBack = (LinearLayout) findViewById(R.id.wx_file_tool_bar_back);
    toolbarBack.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });

    pendingItems = new ArrayList<>();
    // The scan threads add groups while the main thread counts them.
    imageGroups = Collections.synchronizedList(new ArrayList<AudioFolder>());
    videoGroups = Collections.synchronizedList(new ArrayList<DocFolder>());
    voiceGroups = Collections.synchronizedList(new ArrayList<ApkFolder>());

    imageTab = (LinearLayout) findViewById(R.id.wx_file_tab1);
    videoTab = (LinearLayout) findViewById(R.id.wx_file_tab2);
    voiceTab = (LinearLayout) findViewById(R.id.wx_file_tab3);
    otherTab = (LinearLayout) findViewById(R.id.wx_file_tab4);
    imageTab.setOnClickListener(this);
    videoTab.setOnClickListener(this);
    voiceTab.setOnClickListener(this);
    otherTab.setOnClickListener(this);

    imageTitle = (TextView) findViewById(R.id.wx_file_title1);
    videoTitle = (TextView) findViewById(R.id.wx_file_title2);
    voiceTitle = (TextView) findViewById(R.id.wx_file_title3);
    otherTitle = (TextView) findViewById(R.id.wx_file_title4);

    imageSize = (TextView) findViewById(R.id.wx_file_size1);
    videoSize = (TextView) findViewById(R.id.wx_file_size2);
    voiceSize = (TextView) findViewById(R.id.wx_file_size3);
    otherSize = (TextView) findViewById(R.id.wx_file_size4);

    imageDates = new ArrayList<>();
    videoDates = new ArrayList<>();
    voiceDates = new ArrayList<>();

    // The switcher must exist before selectTab runs, because selectTab ends by calling
    // showFragment on it.
    switcher =
            FragmentSwitcher.getInstance(this, savedState, R.id.wx_file_main_content, true);

    // Tab 1 maps to fragment index 0, the image tab.
    selectTab(1);

    // Each media type is scanned on its own background thread
    new Thread(
            new Runnable() {
              @Override
              public void run() {
                loadImages();
              }
            })
            .start();

    new Thread(
            new Runnable() {
              @Override
              public void run() {
                loadVideos();
              }
            })
            .start();

    new Thread(
            new Runnable() {
              @Override
              public void run() {
                loadVoices();
              }
            })
            .start();
  }

  private void loadImages() {
    List<String> accountPaths = new ArrayList<>();
    File microMsgDir =
            new File(
                    Environment.getExternalStorageDirectory().getAbsolutePath()
                            + "/tencent/MicroMsg");
    String[] dirNames = microMsgDir.list();
    // list() gives null when the folder is missing or unreadable; no accounts are then found and
    // only the end message is sent.
    if (dirNames != null && dirNames.length != 0) {
      for (int i = 0; i < dirNames.length; i++) {
        String path = microMsgDir + "/" + dirNames[i];
        try {
          // Keep only account folders that contain an "image2" directory
          File dir = new File(path);
          // An entry that is not a listable directory makes list() return null, the length access
          // throws, and the catch skips that entry.
          for (int j = 0; j < dir.list().length; j++) {
            if (dir.list()[j].equals("image2")) {
              accountPaths.add(path);
            }
          }
        } catch (Exception e) {
        }
      }
    }
    for (String accountPath : accountPaths) {
      File mediaDir = new File(accountPath + "/image2");
      for (int i = 0; i < mediaDir.list().length; i++) {
        File firstDir = new File(accountPath + "/image2/" + mediaDir.list()[i]);
        int j = 0;
        // The try covers one first-level folder: a failure anywhere beneath it stops that folder's
        // remaining entries and moves on to the next one.
        try {
          for (; j < firstDir.list().length; j++) {
            File secondDir = new File(accountPath + "/image2/" + mediaDir.list()[i] + "/" + firstDir.list()[j]);
            for (int k = 0; k < secondDir.list().length; k++) {
              File mediaFile = new File(accountPath + "/image2/" + mediaDir.list()[i] + "/" + firstDir.list()[j] + "/" + secondDir.list()[k]);
              // Zero-length files join no group but still trigger the count update below.
              if (mediaFile.length() > 0) {
                // The day string is the grouping key; the check runs against the date list rather
                // than the groups.
                if (!hasImageDate(formatDate(mediaFile.lastModified()))) {
                  AudioFolder folder = new AudioFolder();
                  folder.setName(formatDate(mediaFile.lastModified()));
                  List<AudioFile> files = new ArrayList<>();
                  AudioFile fileItem = new AudioFile();
                  fileItem.setFile(mediaFile);
                  fileItem.setSelected(false);
                  files.add(fileItem);
                  folder.setFiles(files);
                  imageGroups.add(folder);
                  imageDates.add(formatDate(mediaFile.lastModified()));
                } else {
                  // Every group with a matching name gets the file; a date enters imageDates only
                  // together with a new group, so there is one such group.
                  for (AudioFolder group : imageGroups) {
                    if (group.getName().equals(formatDate(mediaFile.lastModified()))) {
                      AudioFile fileItem = new AudioFile();
                      fileItem.setFile(mediaFile);
                      fileItem.setSelected(false);
                      group.getFiles().add(fileItem);
                    }
                  }
                }
              }
              // Sent for every visited entry, so the handler recounts the tab once per entry.
              uiHandler.sendEmptyMessage(1001);
            }
          }
        } catch (Exception e) {
        }
      }
    }
    // Sent once after all accounts, telling the image fragment its data is complete.
    uiHandler.sendEmptyMessage(1002);
  }

  /**
   * Uses the same account search for a video folder but looks only one level deep: each entry
   * whose name contains ".mp4" is grouped by day. Progress is reported as 1003 and completion as
   * 1004.
   */
  private void loadVideos() {
    List<String> accountPaths = new ArrayList<>();
    File microMsgDir =
            new File(
                    Environment.getExternalStorageDirectory().getAbsolutePath()
                            + "/tencent/MicroMsg");
    String[] dirNames = microMsgDir.list();
    if (dirNames != null && dirNames.length != 0) {
      for (int i = 0; i < dirNames.length; i++) {
        String path = microMsgDir + "/" + dirNames[i];
        try {
          // Keep only account folders that contain a "video" directory
          File dir = new File(path);
          for (int j = 0; j < dir.list().length; j++) {
            if (dir.list()[j].equals("video")) {
              accountPaths.add(path);
            }
          }
        } catch (Exception e) {
        }
      }
    }
    for (String accountPath : accountPaths) {
      File mediaDir = new File(accountPath + "/video");
      for (int i = 0; i < mediaDir.list().length; i++) {
        // An exception here skips just this entry.
        try {
          // contains, not endsWith, so a name such as a.mp4.tmp also matches.
          if (mediaDir.list()[i].contains(".mp4")) {
            File mediaFile = new File(accountPath + "/video/" + mediaDir.list()[i]);
            if (!hasVideoDate(formatDate(mediaFile.lastModified()))) {
              DocFolder folder = new DocFolder();
              folder.setName(formatDate(mediaFile.lastModified()));
              List<DocFile> files = new ArrayList<>();
              DocFile fileItem = new DocFile();
              fileItem.setFile(mediaFile);
              fileItem.setSelected(false);
              files.add(fileItem);
              folder.setFiles(files);
              videoGroups.add(folder);
              videoDates.add(formatDate(mediaFile.lastModified()));
            } else {
              for (DocFolder group : videoGroups) {
                if (group.getName().equals(formatDate(mediaFile.lastModified()))) {
                  DocFile fileItem = new DocFile();
                  fileItem.setFile(mediaFile);
                  fileItem.setSelected(false);
                  group.getFiles().add(fileItem);
                }
              }
            }
            uiHandler.sendEmptyMessage(1003);
          }
        } catch (Exception e) {
        }
      }
    }
    uiHandler.sendEmptyMessage(1004);
  }

  private void loadVoices() {
    List<String> accountPaths = new ArrayList<>();
    File microMsgDir =
            new File(
                    Environment.getExternalStorageDirectory().getAbsolutePath()
                            + "/tencent/MicroMsg");
    String[] dirNames = microMsgDir.list();
    if (dirNames != null && dirNames.length != 0) {
      for (int i = 0; i < dirNames.length; i++) {
        String path = microMsgDir + "/" + dirNames[i];
        try {
          // Keep only account folders that contain a "voice2" directory
          File dir = new File(path);
          for (int j = 0; j < dir.list().length; j++) {
            if (dir.list()[j].equals("voice2")) {
              accountPaths.add(path);
            }
          }
        } catch (Exception e) {
        }
      }
    }
    for (String accountPath : accountPaths) {
      File mediaDir = new File(accountPath + "/voice2");
      for (int i = 0; i < mediaDir.list().length; i++) {
        File firstDir = new File(accountPath + "/voice2/" + mediaDir.list()[i]);
        int j = 0;
        try {
          for (; j < firstDir.list().length; j++) {
            File secondDir = new File(accountPath + "/voice2/" + mediaDir.list()[i] + "/" + firstDir.list()[j]);
            for (int k = 0; k < secondDir.list().length; k++) {
              if (secondDir.list()[k].contains(".amr")) {
                File mediaFile = new File(accountPath + "/voice2/" + mediaDir.list()[i] + "/" + firstDir.list()[j] + "/" + secondDir.list()[k]);
                if (!hasVoiceDate(formatDate(mediaFile.lastModified()))) {
                  ApkFolder folder = new ApkFolder();
                  folder.setName(formatDate(mediaFile.lastModified()));
                  List<ApkFile> files = new ArrayList<>();
                  ApkFile fileItem = new ApkFile();
                  fileItem.setFile(mediaFile);
                  fileItem.setSelected(false);
                  files.add(fileItem);
                  folder.setFiles(files);
                  voiceGroups.add(folder);
                  voiceDates.add(formatDate(mediaFile.lastModified()));
                } else {
                  for (ApkFolder group : voiceGroups) {
                    if (group.getName().equals(formatDate(mediaFile.lastModified()))) {
                      ApkFile fileItem = new ApkFile();
                      fileItem.setFile(mediaFile);
                      fileItem.setSelected(false);
                      group.getFiles().add(fileItem);
                    }
                  }
                }
                // Only matching files send a progress message, unlike the image scan, which sends
                // one per entry.
                uiHandler.sendEmptyMessage(1005);
              }
            }
          }
        } catch (Exception e) {
        }
      }
    }
    uiHandler.sendEmptyMessage(1006);
  }

  /**
   * Turns milliseconds into a yyyy-MM-dd day in the default time zone, so files changed at any
   * time during the same local day get the same string. A new formatter is made per call, so the
   * three scan threads share none.
   */
  public String formatDate(long timeStamp) {
    return new SimpleDateFormat("yyyy-MM-dd").format(new Date(timeStamp));
  }

  /**
   * Linear search of the image date list; its cost grows with the number of distinct days.
   */
  public boolean hasImageDate(String name) {
    Iterator<String> iterator = imageDates.iterator();
    while (iterator.hasNext()) {
      if (iterator.next().equals(name)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Same search over the video date list.
   */
  public boolean hasVideoDate(String name) {
    Iterator<String> iterator = videoDates.iterator();
    while (iterator.hasNext()) {
      if (iterator.next().equals(name)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Resets all four titles and sizes to grey first, then colours only the chosen tab green, so at
   * most one stays highlighted. which runs 1 to 4 and maps to fragment index which - 1; e.g.
   * selectTab(3) shows index 2, the voice fragment. Any other value leaves every tab grey and
   * changes no fragment.
   */
  public void selectTab(int which) {
    videoTitle.setTextColor(Color.parseColor("#333333"));
    voiceTitle.setTextColor(Color.parseColor("#333333"));
    otherTitle.setTextColor(Color.parseColor("#333333"));
    imageTitle.setTextColor(Color.parseColor("#333333"));
    imageSize.setTextColor(Color.parseColor("#999999"));
    videoSize.setTextColor(Color.parseColor("#999999"));
    voiceSize.setTextColor(Color.parseColor("#999999"));
    otherSize.setTextColor(Color.parseColor("#999999"));

    int index = 1;

    switch (which) {
      case 1:
        imageTitle.setTextColor(Color.parseColor("#00C554"));
        imageSize.setTextColor(Color.parseColor("#00C554"));
        index = 0;
        break;
      case 2:
        videoTitle.setTextColor(Color.parseColor("#00C554"));
        videoSize.setTextColor(Color.parseColor("#00C554"));
        index = 1;
        break;
      case 3:
        voiceTitle.setTextColor(Color.parseColor("#00C554"));
        voiceSize.setTextColor(Color.parseColor("#00C554"));
        index = 2;
        break;
      case 4:
        otherTitle.setTextColor(Color.parseColor("#00C554"));
        otherSize.setTextColor(Color.parseColor("#00C554"));
        index = 3;
        break;
      default:
        return;
    }
    switcher.showFragment(index);
  }

  /**
   * Same search over the voice date list.
   */
  public boolean hasVoiceDate(String name) {
    Iterator<String> iterator = voiceDates.iterator();
    while (iterator.hasNext()) {
      if (iterator.next().equals(name)) {
        return true;
      }
    }
    return false;
  }

  public List<Object> getPendingItems() {
    return pendingItems;
  }

  /**
   * The getters return the live lists, so callers see groups as the scan threads add them.
   */
  public List<AudioFolder> getImageGroups() {
    return imageGroups;
  }

  public List<DocFolder> getVideoGroups() {
    return videoGroups;
  }

  public List<ApkFolder> getVoiceGroups() {
    return voiceGroups;
  }

  /**
   * Maps each tab view to selectTab's 1-based number; views other than the four tabs are ignored.
   */
  @Override
  public void onClick(View v) {
    int id = v.getId();
    int tabIndex = 0;
    if (id == R.id.wx_file_tab1) {
      tabIndex = 1;
    } else if (id == R.id.wx_file_tab2) {
      tabIndex = 2;
    } else if (id == R.id.wx_file_tab3) {
      tabIndex = 3;
    } else if (id == R.id.wx_file_tab4) {
      tabIndex = 4;
    } else {
      return;
    }
    selectTab(tabIndex);
  }

  /**
   * Clearing the shared switcher here makes the next activity build its own instead of getting one
   * bound to this activity's fragment manager.
   */
  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (switcher != null) {
      switcher.clearInstance();
    }
  }

  // Updates the per-tab file counts and notifies each fragment when its scan has finished
  @SuppressLint("HandlerLeak")
  public Handler uiHandler =
          new Handler() {
            @Override
            public void handleMessage(Message message) {
              super.handleMessage(message);
              int fileCount;
              int groupIndex = 0;
              switch (message.what) {
                case 1001:
                  // Each count is recomputed from scratch by summing every group's file list; e.g.
                  // groups of 3 and 2 files show "5".
                  fileCount = 0;
                  while (groupIndex < imageGroups.size()) {
                    fileCount += imageGroups.get(groupIndex).getFiles().size();
                    groupIndex++;
                  }
                  imageSize.setText(fileCount + "");
                  break;
                // The fragments get their own codes: 1002 is forwarded as 1002, 1004 as 1003 and
                // 1006 as 1005. The getFragment indices and casts rely on FragmentSwitcher's add
                // order of image, video, voice.
                case 1002:
                  ((WxImageFragment) switcher.getFragment(0)).handler.sendEmptyMessage(
                          1002);
                  break;

                case 1003:
                  fileCount = 0;
                  while (groupIndex < videoGroups.size()) {
                    fileCount += videoGroups.get(groupIndex).getFiles().size();
                    groupIndex++;
                  }
                  videoSize.setText(fileCount + "");
                  break;
                case 1004:
                  ((WxVideoFragment) switcher.getFragment(1)).handler.sendEmptyMessage(
                          1003);
                  break;

                case 1005:
                  fileCount = 0;
                  while (groupIndex < voiceGroups.size()) {
                    fileCount += voiceGroups.get(groupIndex).getFiles().size();
                    groupIndex++;
                  }
                  voiceSize.setText(fileCount + "");
                  break;
                case 1006:
                  ((WxVoiceFragment) switcher.getFragment(2)).handler.sendEmptyMessage(
                          1005);
                  break;
              }
            }
          };
}
