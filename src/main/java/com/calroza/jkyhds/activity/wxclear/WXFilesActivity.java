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

/**
 * Lists WeChat image, video and voice files under external storage, grouped by modification day,
 * one tab each plus a fourth tab. Each type is scanned on its own thread, and progress reaches the
 * UI only through uiHandler.
 */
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
   * Each group holds one day's files, named by formatDate. The matching dates list holds the same
   * names in the same order, and an entry is added to both lists together, so the has...Date
   * checks can stand in for searching the groups.
   */
  public java.util.List<AudioFolder> imageGroups;
  public java.util.List<DocFolder> videoGroups;
  public java.util.List<ApkFolder> voiceGroups;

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

    // savedState is still null at this point. getInstance returns any switcher already created,
    // which is why onDestroy clears it.
    switcher =
            FragmentSwitcher.getInstance(this, savedState, R.id.wx_file_main_content, true);

    // Tab numbers run 1 to 4, so this opens fragment index 0, the image tab.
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
    List<String> list = new ArrayList<>();
    File file =
            new File(
                    Environment.getExternalStorageDirectory().getAbsolutePath().toString()
                            + "/tencent/MicroMsg");
    String[] strArr = file.list();
    // If the MicroMsg folder is missing or empty, the list stays empty and only the final 1002 is
    // sent.
    if (strArr != null && strArr.length != 0) {
      for (int i = 0; i < strArr.length; i++) {
        List<String> list2 = list;
        StringBuilder sb = new StringBuilder();
        sb.append(file);
        sb.append("/");
        sb.append(strArr[i]);
        String path = sb.toString();
        // An entry that is a plain file lists as null, and the exception skips it. Names within
        // one directory are unique, so an account path is added at most once.
        try {
          // Keep only account folders that contain an "image2" directory
          File dir = new File(path);
          for (int j = 0; j < dir.list().length; j++) {
            if (dir.list()[j].equals("image2")) {
              list2.add(path);
            }
          }
        } catch (Exception e) {
        }
      }
    }
    // Images sit three levels below image2 (image2/a/b/file). Only non-empty files are counted.
    for (String str : list) {
      File file2 = new File(str + "/image2");
      for (int i2 = 0; i2 < file2.list().length; i2++) {
        File file3 = new File(str + "/image2/" + file2.list()[i2]);
        int i3 = 0;
        // The try wraps the whole second-level loop, so one failing entry drops the rest of that
        // folder, not the whole scan.
        try {
          for (; i3 < file3.list().length; i3++) {
            File file4 = new File(str + "/image2/" + file2.list()[i2] + "/" + file3.list()[i3]);
            for (int i4 = 0; i4 < file4.list().length; i4++) {
              File file5 = new File(str + "/image2/" + file2.list()[i2] + "/" + file3.list()[i3] + "/" + file4.list()[i4]);
              if (file5.length() > 0) {
                if (!hasImageDate(formatDate(file5.lastModified()))) {
                  AudioFolder folder = new AudioFolder();
                  folder.setName(formatDate(file5.lastModified()));
                  List<AudioFile> files = new ArrayList<>();
                  AudioFile appModel = new AudioFile();
                  appModel.setFile(file5);
                  appModel.setSelected(false);
                  files.add(appModel);
                  folder.setFiles(files);
                  imageGroups.add(folder);
                  imageDates.add(formatDate(file5.lastModified()));
                } else {
                  for (AudioFolder folder2 : imageGroups) {
                    if (folder2.getName().equals(formatDate(file5.lastModified()))) {
                      AudioFile appModel2 = new AudioFile();
                      appModel2.setFile(file5);
                      appModel2.setSelected(false);
                      folder2.getFiles().add(appModel2);
                    }
                  }
                }
              }
              // Sent for every third-level entry, so the image count updates while the scan runs.
              // 1002 follows once, after all accounts.
              uiHandler.sendEmptyMessage(1001);
            }
          }
        } catch (Exception e2) {
        }
      }
    }
    uiHandler.sendEmptyMessage(1002);
  }

  private void loadVideos() {
    List<String> list = new ArrayList<>();
    File file =
            new File(
                    Environment.getExternalStorageDirectory().getAbsolutePath().toString()
                            + "/tencent/MicroMsg");
    String[] strArr = file.list();
    if (strArr != null && strArr.length != 0) {
      for (int i = 0; i < strArr.length; i++) {
        List<String> list2 = list;
        StringBuilder sb = new StringBuilder();
        sb.append(file);
        sb.append("/");
        sb.append(strArr[i]);
        String path = sb.toString();
        try {
          // Keep only account folders that contain a "video" directory
          File dir = new File(path);
          for (int j = 0; j < dir.list().length; j++) {
            if (dir.list()[j].equals("video")) {
              list2.add(path);
            }
          }
        } catch (Exception e) {
        }
      }
    }
    // Videos sit directly in the video folder, one level deep.
    for (String str : list) {
      File file2 = new File(str + "/video");
      for (int i2 = 0; i2 < file2.list().length; i2++) {
        try {
          // contains, not endsWith, so a name such as "a.mp4.tmp" also matches.
          if (file2.list()[i2].contains(".mp4")) {
            File file3 = new File(str + "/video/" + file2.list()[i2]);
            if (!hasVideoDate(formatDate(file3.lastModified()))) {
              DocFolder folder = new DocFolder();
              folder.setName(formatDate(file3.lastModified()));
              List<DocFile> files = new ArrayList<>();
              DocFile appModel = new DocFile();
              appModel.setFile(file3);
              appModel.setSelected(false);
              files.add(appModel);
              folder.setFiles(files);
              videoGroups.add(folder);
              videoDates.add(formatDate(file3.lastModified()));
            } else {
              for (DocFolder folder2 : videoGroups) {
                if (folder2.getName().equals(formatDate(file3.lastModified()))) {
                  DocFile appModel2 = new DocFile();
                  appModel2.setFile(file3);
                  appModel2.setSelected(false);
                  folder2.getFiles().add(appModel2);
                }
              }
            }
            // Sent once per matched video so the count updates live. 1004 follows once, at the
            // end.
            uiHandler.sendEmptyMessage(1003);
          }
        } catch (Exception e2) {
        }
      }
    }
    uiHandler.sendEmptyMessage(1004);
  }

  private void loadVoices() {
    List<String> list = new ArrayList<>();
    File file =
            new File(
                    Environment.getExternalStorageDirectory().getAbsolutePath().toString()
                            + "/tencent/MicroMsg");
    String[] strArr = file.list();
    if (strArr != null && strArr.length != 0) {
      for (int i = 0; i < strArr.length; i++) {
        List<String> list2 = list;
        StringBuilder sb = new StringBuilder();
        sb.append(file);
        sb.append("/");
        sb.append(strArr[i]);
        String path = sb.toString();
        try {
          // Keep only account folders that contain a "voice2" directory
          File dir = new File(path);
          for (int j = 0; j < dir.list().length; j++) {
            if (dir.list()[j].equals("voice2")) {
              list2.add(path);
            }
          }
        } catch (Exception e) {
        }
      }
    }
    // Voice files sit at the same depth as images: voice2/a/b/file.
    for (String str : list) {
      File file2 = new File(str + "/voice2");
      for (int i2 = 0; i2 < file2.list().length; i2++) {
        File file3 = new File(str + "/voice2/" + file2.list()[i2]);
        int i3 = 0;
        try {
          for (; i3 < file3.list().length; i3++) {
            File file4 = new File(str + "/voice2/" + file2.list()[i2] + "/" + file3.list()[i3]);
            for (int i4 = 0; i4 < file4.list().length; i4++) {
              // Only names containing ".amr" count. Unlike images, empty files are not skipped.
              if (file4.list()[i4].contains(".amr")) {
                File file5 = new File(str + "/voice2/" + file2.list()[i2] + "/" + file3.list()[i3] + "/" + file4.list()[i4]);
                if (!hasVoiceDate(formatDate(file5.lastModified()))) {
                  ApkFolder folder = new ApkFolder();
                  folder.setName(formatDate(file5.lastModified()));
                  List<ApkFile> files = new ArrayList<>();
                  ApkFile appModel = new ApkFile();
                  appModel.setFile(file5);
                  appModel.setSelected(false);
                  files.add(appModel);
                  folder.setFiles(files);
                  voiceGroups.add(folder);
                  voiceDates.add(formatDate(file5.lastModified()));
                } else {
                  for (ApkFolder folder2 : voiceGroups) {
                    if (folder2.getName().equals(formatDate(file5.lastModified()))) {
                      ApkFile appModel2 = new ApkFile();
                      appModel2.setFile(file5);
                      appModel2.setSelected(false);
                      folder2.getFiles().add(appModel2);
                    }
                  }
                }
                uiHandler.sendEmptyMessage(1005);
              }
            }
          }
        } catch (Exception e2) {
        }
      }
    }
    uiHandler.sendEmptyMessage(1006);
  }

  /**
   * Groups by calendar day in the device's default time zone. For example, files modified at 23:59
   * and 00:01 the next night land in two groups. A new formatter is built per call because three
   * scan threads call this at once, and SimpleDateFormat is not thread-safe.
   */
  public String formatDate(long timeStamp) {
    return new SimpleDateFormat("yyyy-MM-dd").format(new Date(timeStamp));
  }

  /**
   * Linear scan over the dates seen so far. It is called once per file, so the cost grows with the
   * number of distinct days.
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
   * All titles and sizes are reset to grey before one is highlighted. A value outside 1 to 4
   * returns after the reset, which leaves every tab grey and the shown fragment unchanged.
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

    // Tab number n maps to fragment index n - 1. For example, the voice tab (3) shows fragment 2.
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

  public List<AudioFolder> getImageGroups() {
    return imageGroups;
  }

  public List<DocFolder> getVideoGroups() {
    return videoGroups;
  }

  public List<ApkFolder> getVoiceGroups() {
    return voiceGroups;
  }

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
      // Clicks from any view other than the four tabs are ignored.
      return;
    }
    selectTab(tabIndex);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Without this, the next WXFilesActivity would get back the switcher bound to this destroyed
    // one.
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
              int sumSize;
              int requestType = 0;
              switch (message.what) {
                // Recounts every file across all groups on each message. For example, day groups
                // of 3 and 2 files show "5".
                case 1001:
                  sumSize = 0;
                  while (requestType < imageGroups.size()) {
                    sumSize += imageGroups.get(requestType).getFiles().size();
                    requestType++;
                  }
                  imageSize.setText(sumSize + "");
                  break;
                case 1002:
                  ((WxImageFragment) switcher.getFragment(0)).handler.sendEmptyMessage(
                          1002);
                  break;

                case 1003:
                  sumSize = 0;
                  while (requestType < videoGroups.size()) {
                    sumSize += videoGroups.get(requestType).getFiles().size();
                    requestType++;
                  }
                  videoSize.setText(sumSize + "");
                  break;
                case 1004:
                  ((WxVideoFragment) switcher.getFragment(1)).handler.sendEmptyMessage(
                          1003);
                  break;

                case 1005:
                  sumSize = 0;
                  while (requestType < voiceGroups.size()) {
                    sumSize += voiceGroups.get(requestType).getFiles().size();
                    requestType++;
                  }
                  voiceSize.setText(sumSize + "");
                  break;
                case 1006:
                  ((WxVoiceFragment) switcher.getFragment(2)).handler.sendEmptyMessage(
                          1005);
                  break;
              }
            }
          };
}
