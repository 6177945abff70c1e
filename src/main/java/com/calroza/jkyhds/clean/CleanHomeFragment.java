/*
 * Drives a storage cleaner's home screen, where one button steps through scan, ready, clean and
 * done, and tiles open other screens. Worker threads walk folders on external storage and query
 * the media library. They add byte counts and paths to shared fields, then post numbered messages
 * to a main-thread Handler, which formats the totals into text views. A scan zeroes the junk
 * totals and runs the APK search and the wx and qq folder scans. The APK search's finish moves the
 * screen to the ready state, and the next click deletes every recorded path on a worker thread.
 * When that finishes, it posts showInitialState back to the main thread, which shows the done
 * panel.
 */
package com.calroza.jkyhds.clean;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import androidx.fragment.app.Fragment;

import com.calroza.jkyhds.DrawableIds;
import com.calroza.jkyhds.LayoutIds;
import com.calroza.jkyhds.ViewIds;
import com.calroza.jkyhds.activity.ApkManagerActivity;
import com.calroza.jkyhds.activity.AppsManagerActivity;
import com.calroza.jkyhds.activity.AudioClearActivity;
import com.calroza.jkyhds.activity.FileManagerActivity;
import com.calroza.jkyhds.activity.ImageClearActivity;
import com.calroza.jkyhds.activity.MemoryCleanActivity;
import com.calroza.jkyhds.activity.NotificationManagerActivity;
import com.calroza.jkyhds.activity.ScanListActivity;
import com.calroza.jkyhds.activity.VideoClearActivity;
import com.calroza.jkyhds.activity.file.FilesActivity;
import com.calroza.jkyhds.activity.filemanager.BigFileActivity;
import com.calroza.jkyhds.activity.qqclear.QQClearActivity;
import com.calroza.jkyhds.activity.qqclear.QQFilesActivity;
import com.calroza.jkyhds.activity.wxclear.WXClearActivity;
import com.calroza.jkyhds.activity.wxclear.WXFilesActivity;
import com.calroza.jkyhds.ad.AdController;
import com.calroza.jkyhds.prefs.ClearPrefs;
import com.calroza.jkyhds.search.filter.FileFilter;
import com.calroza.jkyhds.search.scan.FileItem;
import com.calroza.jkyhds.search.scan.FileSearcher;
import com.calroza.jkyhds.view.LoadingRedView;
import com.calroza.jkyhds.view.LoadingView;
import com.calroza.jkyhds.widget.UsageAccessDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CleanHomeFragment extends Fragment implements View.OnClickListener {
    /**
     * Set in onAttach, which runs before onViewCreated, so it is non-null when the intents, the
     * permission request and the media-query threads started there first use it.
     */
    private Context context;
    /**
     * Created only when the app manager tile is clicked without usage-stats access and the prefs
     * flag is still 0. onResume dismisses it once access is granted, so returning from the
     * settings screen closes it.
     */
    private UsageAccessDialog usageDialog;
    
    // ===== 扫描清理变量 =====
    // 当前扫描状态
    private int scanState = 0;    // 0 未扫描，1 扫描中，2 扫描完成待清理，3 正在清理

    /**
     * Exactly one of these four panels is visible at a time. onViewCreated shows the none panel,
     * state 1 shows the start panel, states 2 and 3 show the scan-finish panel, and
     * showInitialState shows the done panel. scanState moves 0 to 1 to 2 to 3 by clicks, also
     * jumps to 2 in showCleanReady, and returns to 0 only in showInitialState.
     */
    private RelativeLayout cleanNoneRl;     // 未扫描布局
    private RelativeLayout cleanDoneRl;     // 清理完成布局
    private RelativeLayout cleanStartRl;    // 扫描中布局
    private RelativeLayout cleanScanFinishRl; // 扫描完成布局

    /**
     * Feature tiles; each click listener set in onViewCreated opens one activity, some after an
     * AdController hook.
     */
    private RelativeLayout memoryCleanRl;   // 内存清理布局
    private RelativeLayout wxCleanRl;       // 微信清理布局
    private RelativeLayout videoCleanRl;    // 视频垃圾布局
    private RelativeLayout imageCleanRl;    // 图片清理布局
    private RelativeLayout uninstallCleanRl; // 卸载残留清理布局
    private RelativeLayout qqCleanRl;       // QQ清理布局
    private RelativeLayout appManagerRl;    // 应用管理布局
    private RelativeLayout infoCleanRl;     // 通知栏清理布局


    /**
     * Its text changes per state: start, then stop while scanning, then clean in states 2 and 3.
     * Its colour changes from green to orange-red once the scan stops.
     */
    private TextView scanButtonText;       // 扫描按钮文字
    /**
     * Rewritten on every 1001 and 1003 message with the running sum of the five junk totals.
     */
    private TextView scanningText;         // 扫描进度文字

    /**
     * Doubles as the link to ScanListActivity and as the status label. It is set to the details
     * text in state 2 and to the clearing text in state 3.
     */
    private TextView clearText;             // 删除文字
    /**
     * Set only in showCleanReady, to the five-total sum at the moment the APK search finished.
     */
    private TextView clearScanFinishText;   // 需要删除的大小文字
    private TextView totalVideoSizeText;    // 清理可以释放视频内存 
    private TextView totalImgNumText;    // 清理可以释放图片 
    /**
     * Shown only by showInitialState, with the total just cleaned; hidden in the other states.
     */
    private TextView totalClearSizeText;    // 累计可以清理垃圾大小
 

    /**
     * Its background switches between the normal top drawable in states 0 and 1 and the red one in
     * states 2 and 3.
     */
    private LinearLayout topBgLayout;
    private RelativeLayout scanButtonRl;       // 扫描按钮容器

    /**
     * Animated while scanning (state 1) and stopped when the scan ends.
     */
    private LoadingView scanLoading;
    /**
     * Started when cleaning begins (state 3) and stopped when a scan ends.
     */
    private LoadingRedView scanLoadingRed;

    private ImageView backButton; 
    

    // ===== 首页 文件分类变量===== 
    private RelativeLayout convAppRl;      // 应用管理
    /**
     * Category tiles from the second half of onViewCreated; the size texts below are filled by the
     * 1101 to 1104 messages.
     */
    private RelativeLayout convPhotoRl;      // 图片
    private RelativeLayout convVideoRl;      // 视频
    private RelativeLayout convMusicRl;      // 音频
    private RelativeLayout convFileRl;      // 文档 ，包括所有常见的文件
    private RelativeLayout convWxRl;      // 微信专属
    private RelativeLayout convQqRl;      // QQ专属
    private RelativeLayout convApkRl;      // APK

    /**
     * Set once in onViewCreated from usedBytes, not from a message.
     */
    private TextView       convFileSizeText;      // 存储空间文字
    private TextView       convApkSizeText;      // 安装包大小文字
    private TextView       convPhotoSizeText;      // 图片大小
    private TextView       convVideoSizeText;      // 视频大小
    private TextView       convAudioSizeText;      // 音频大小

    private RelativeLayout allFileRl;      // 所有文件
    private RelativeLayout bigFileRl;      // 大文件


    // 扫描目录下的文件名
    public String[] fileNames;
    /**
     * Reassigned at the start of each storage scan method; it only holds the folder being listed
     * by that call.
     */
    private File scanDir;//扫描的文件夹目录
    /**
     * Holds the child being examined in the listing loop; it is overwritten on each iteration.
     */
    private String currentPath;//当前扫描的子目录

    // 存储待删除的微信语音文件路径列表
    private List<String> wxVoicePaths;
    // 存储待删除的微信图片文件路径列表
    private List<String> wxImagePaths;
    // 存储待删除的微信视频文件路径列表
    private List<String> wxVideoPaths;
    // 存储待删除的QQ图片文件路径列表
    private List<String> qqImagePaths;
    // 存储待删除的APK文件路径列表
    private List<String> apkPaths;

    /**
     * The same two permissions checked in requestStoragePermission, requested together under
     * request code 1.
     */
    private String[] storagePermissions = { 
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE", 
    };

    // 声明Handler对象
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        // The no-argument Handler binds to the looper of the thread that creates the fragment.
        // handleMessage runs there, so worker threads only post codes and never touch views
        // themselves.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages carry no data; each case reads the shared fields when it runs. Codes in the
            // 1000s belong to the scan cycle and media counts, and codes in the 1100s to the
            // category sizes.
            switch (msg.what) {
                // 扫描过程中更新垃圾总大小
                case 1001:
                case 1003:
                    // Sent once per file found by the APK search (1001) or by the wx and qq scans
                    // (1003). For example, apkJunkSize 2048 and wxImageSize 1024, with the rest 0,
                    // give 3072, which is shown as 3.00KB.
                    scanningText.setText(formatSize(apkJunkSize + wxImageSize + wxVideoSize + wxVoiceSize
                    + qqImageSize));
                    break;
                case 1002:
                    // Sent only when the APK search reports it has finished. The wx and qq walks
                    // are not waited for, so their later 1003 messages still add to the totals and
                    // the progress text.
                    showCleanReady();
                    break;
                case 1004:
                    // Posted once by countImages after it has counted every image row.
                    totalImgNumText.setText("可清理"+imageCount+"张图片垃圾");
                    break;
                // 应用清理视频文件的垃圾大小
                case 1005:
                    // Posted once by scanVideoJunk after summing every video row.
                    totalVideoSizeText.setText("清理可释放"+formatSize(videoJunkSize)+"内存");
                    break;
                // 文件分类大小更新
                case 1101:
                    // Each of the four category codes is posted exactly once, after its thread has
                    // summed everything, so each text shows a final value rather than a running
                    // one.
                    convApkSizeText.setText(formatSize(apkSize));
                    break;
                case 1102:
                    convVideoSizeText.setText(formatSize(videoSize));
                    break;
                case 1103:
                    convPhotoSizeText.setText(formatSize(photoSize));
                    break;
                case 1104:
                    convAudioSizeText.setText(formatSize(audioSize));
                    break;
                default:
                    break;
            }
        }
    };
    
    


    // 扫描APK垃圾的搜索器
    private FileSearcher fileSearcher;

    // 外部存储中的APK垃圾大小
    private long apkJunkSize = 0;
    // 外部存储中的微信垃圾大小
    private long wxImageSize = 0;
    private long wxVideoSize = 0;
    private long wxVoiceSize = 0;
    // 外部存储中的QQ垃圾大小
    private long qqImageSize = 0;
    // 媒体库中的视频总大小和图片数量
    private long videoJunkSize = 0;
    private long imageCount = 0;



    // 外部存储中的APK文件总大小及媒体文件大小
    private long apkSize = 0;
    private long videoSize = 0;
    private long photoSize = 0;
    private long audioSize = 0;

    //返回一个文件的大小
    private long fileSize(File f)
    {
        // FileInputStream.available on a regular file gives the bytes still unread, which right
        // after opening is the file length as an int. Opening a directory or a missing or
        // unreadable file throws, and the catch returns 0 for it. The stream is closed in finally,
        // and close errors are ignored.
        FileInputStream fis = null;
        try 
        {
            fis = new FileInputStream(f);
            return fis.available();
        } catch (Exception e) 
        {
            return 0;
        } finally {
            //关闭文件流
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                }
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // 只在权限已获取时关闭对话框
        if (usageDialog != null && hasUsageStatsPermission()) {
            usageDialog.dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View transformView = inflater.inflate(LayoutIds.activity_yhds, container, false);

        return    transformView;
    }

    /**
     * 将字节单位转换为B,KB,MB,GB
     * @param size                                                  // 传入文件大小
     * @return 格式化后的大小文字
     */
    public String formatSize(long size) {
        // The #.00 pattern always prints two decimals and may print no integer digit. Examples:
        // 500 gives 500.00B, 1536 gives 1.50KB, 1048576 gives 1.00MB, and 0.5 units would print as
        // .50.
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        String wrongSize = "0B";
        // Zero bypasses the pattern, which would otherwise format it as .00B.
        if (size == 0) {
            return wrongSize;
        }
        // Thresholds are 1024, 1024 squared and 1024 cubed; each branch divides by the unit of the
        // range it covers.
        if (size < 1024) {
            fileSizeString = df.format((double) size) + "B";
        } else if (size < 1048576) {
            fileSizeString = df.format((double) size / 1024) + "KB";
        } else if (size < 1073741824) {
            fileSizeString = df.format((double) size / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) size / 1073741824) + "GB";
        }
        return fileSizeString;
    }

    @Override
    public void onAttach(Context ct) {
        super.onAttach(ct); 
        // Kept for the listeners and threads below, which build intents and query the content
        // resolver through it.
        context = ct;

    }


    @Override
    public void onViewCreated(View mview, Bundle savedInstanceState) {
        super.onViewCreated(mview, savedInstanceState);

        // This only starts the request. The media threads below start at once, so before the user
        // answers, their queries can be refused and fall back to queryMedia's empty cursor, giving
        // sizes of 0.
        requestStoragePermission();

        // Run once per view creation, before any other work; each reflective step is wrapped so
        // that failure only prints a stack trace.
        disableHiddenApiWarning();


        // The four state panels; their visibility is set just below so that the none panel shows
        // first.
        cleanNoneRl = (RelativeLayout) mview.findViewById(ViewIds.clean_none_rl);
        cleanDoneRl = (RelativeLayout) mview.findViewById(ViewIds.clean_done_rl);
        cleanStartRl = (RelativeLayout) mview.findViewById(ViewIds.clean_start_rl);
        cleanScanFinishRl = (RelativeLayout) mview.findViewById(ViewIds.clean_scan_finish_rl);

        totalVideoSizeText = (TextView) mview.findViewById(ViewIds.total_video_size_text);
        totalImgNumText = (TextView) mview.findViewById(ViewIds.total_img_num_text);
        backButton= (ImageView) mview.findViewById(ViewIds.back_but); 
        clearScanFinishText = (TextView) mview.findViewById(ViewIds.clear_scan_finish_text);
        totalClearSizeText = (TextView) mview.findViewById(ViewIds.total_clear_size_text);

        scanLoading= (LoadingView) mview.findViewById(ViewIds.scanLoading);
        scanLoadingRed= (LoadingRedView) mview.findViewById(ViewIds.scanLoading_red);
        topBgLayout = (LinearLayout) mview.findViewById(ViewIds.top_bg_rl);
        scanButtonRl = (RelativeLayout) mview.findViewById(ViewIds.saomiao_but_rl);
        scanButtonText = (TextView) mview.findViewById(ViewIds.saomiao_but_text);
        scanningText = (TextView) mview.findViewById(ViewIds.scaning_text);
        clearText = (TextView) mview.findViewById(ViewIds.clear_text);
 
        topBgLayout.setBackgroundResource(DrawableIds.drawable_index_top_bg);
        // Initial view state matches scanState 0.
        cleanStartRl.setVisibility(View.GONE);
        cleanNoneRl.setVisibility(View.VISIBLE);
        cleanDoneRl.setVisibility(View.GONE);
        cleanScanFinishRl.setVisibility(View.GONE);
        
        memoryCleanRl = (RelativeLayout) mview.findViewById(ViewIds.memory_clean_rl);
        wxCleanRl = (RelativeLayout) mview.findViewById(ViewIds.wx_clean_rl);
        videoCleanRl = (RelativeLayout) mview.findViewById(ViewIds.video_clean_rl);
        imageCleanRl = (RelativeLayout) mview.findViewById(ViewIds.image_clean_rl);
        uninstallCleanRl = (RelativeLayout) mview.findViewById(ViewIds.uninstall_clean_rl);
        qqCleanRl = (RelativeLayout) mview.findViewById(ViewIds.qq_clean_rl);
        appManagerRl = (RelativeLayout) mview.findViewById(ViewIds.app_manager_rl);
        infoCleanRl = (RelativeLayout) mview.findViewById(ViewIds.info_clean_rl); 

        // 隐藏 首页 左上角 返回按钮
        backButton.setVisibility(View.GONE); 
 
        // 开始扫描事件
        scanButtonRl.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The whole scan and clean cycle runs through this one button, stepping by
                // scanState.
                onScanButtonClick();
            }
        }); 

        // 查看垃圾详情 -- 微信视频 微信图片 微信语音 QQ图片 APK
        clearText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View mview) {
                // The five totals are copied into the intent at click time. During a scan they are
                // whatever has been added so far; the path lists themselves are not passed.
                Intent intent = new Intent(context, ScanListActivity.class);
                intent.putExtra("imgSize", wxImageSize);
                intent.putExtra("videoSize", wxVideoSize);
                intent.putExtra("voiceSize", wxVoiceSize); 
                intent.putExtra("apkSize", apkJunkSize);
                intent.putExtra("qqImgSize", qqImageSize);

                startActivity(intent);
                 
            }
        });

        // 跳转到内存清理界面
        memoryCleanRl.setOnClickListener(new View.OnClickListener() {


            public void onClick(View mview) {
                
                // The ad hook runs before the activity is started; the video, image, notification
                // and app manager tiles follow the same order.
                AdController.getInstance().onMemoryCleanClick();
                Intent intent = new Intent(context, MemoryCleanActivity.class);
                startActivity(intent);

            }
        });

        // 清理 视频垃圾
        videoCleanRl.setOnClickListener(new View.OnClickListener() {
            public void onClick(View mview) {
                
                AdController.getInstance().onVideoCleanClick();
                Intent intent = new Intent(context, VideoClearActivity.class);
                startActivity(intent);
            }
        });

        // 清理 图片
        imageCleanRl.setOnClickListener(new View.OnClickListener() {
            public void onClick(View mview) {
                
                AdController.getInstance().onImageCleanClick();

                Intent intent = new Intent(context, ImageClearActivity.class);
                startActivity(intent);
            }
        });

        // 跳转到应用管理界面 
        appManagerRl.setOnClickListener(new View.OnClickListener() {
            public void onClick(View mview) {

                // Without usage access, only the first click shows the guide dialog, and it does
                // not open the manager. Every later click opens the manager whether or not access
                // was granted.
                if (hasUsageStatsPermission()) {
                    AdController.getInstance().onAppManagerClick();
                    // 直接获取到了权限 进入
                        Intent intent = new Intent(context, AppsManagerActivity.class);
                        startActivity(intent);
                    } else { 
                        // 如果没有数据权限 则弹窗引导权限
                        if (ClearPrefs.getUsageDialogShown(context)==0) { 
                            // 首次进入 没有权限 则弹窗引导权限 
                            usageDialog = new UsageAccessDialog(context);
                            // The dialog is kept in usageDialog so that onResume can dismiss it
                            // after the user grants access.
                            usageDialog.show();

                                
                            // Stored right after showing, so the prefs value stays 1 and this
                            // branch is skipped on later clicks.
                            ClearPrefs.setUsageDialogShown(context, 1);                                
                        }
                        // 已经引导过一次 直接进入
                        else {
                            AdController.getInstance().onAppManagerClick();
                            Intent intent = new Intent(context, AppsManagerActivity.class);
                            startActivity(intent);
                        }

                    } 

            }
        });

        // 跳转到 卸载残留 
        uninstallCleanRl.setOnClickListener(new View.OnClickListener() {
            public void onClick(View mview) {
                // Opens the same activity as the all-files tile.
                Intent intent = new Intent(context, FileManagerActivity.class);
                startActivity(intent);
            }
        });
        // 跳转到 微信清理
        wxCleanRl.setOnClickListener(new View.OnClickListener() {
            public void onClick(View mview) {
                Intent intent = new Intent(context, WXClearActivity.class);
                startActivity(intent);
            }
        });
        // 跳转到 QQ清理
        qqCleanRl.setOnClickListener(new View.OnClickListener() {
            public void onClick(View mview) {
                Intent intent = new Intent(context, QQClearActivity.class);
                startActivity(intent);
            }
        });
        // 跳转到通知栏管理界面
        infoCleanRl.setOnClickListener(new View.OnClickListener() {
            public void onClick(View mview) {

                AdController.getInstance().onNotificationCleanClick();

                Intent intent = new Intent(context, NotificationManagerActivity.class);
                startActivity(intent);
            }
        });
 
        
        // ===== 计算图片信息 =====
            
        new Thread(new Runnable() {
            public void run() {
                // Each media query runs on its own thread and reports back through the handler, so
                // iterating the cursor does not block the main thread.
                countImages();
            } 
        }).start();
        // ===== 扫描视频清理内存大小 =====
        new Thread(new Runnable() {
            public void run() {
                // Fills videoJunkSize, which is shown by the 1005 case.
                scanVideoJunk();
            }
        }).start();

        // Category tiles; unlike the feature tiles above, they open their activities without ad
        // hooks.
        convAppRl = (RelativeLayout) mview.findViewById(ViewIds.convention_app_rl);
        convPhotoRl = (RelativeLayout) mview.findViewById(ViewIds.convention_photo_rl);
        convVideoRl = (RelativeLayout) mview.findViewById(ViewIds.convention_video_rl);
        convMusicRl = (RelativeLayout) mview.findViewById(ViewIds.convention_music_rl);
        convFileRl = (RelativeLayout) mview.findViewById(ViewIds.convention_file_rl);
        convWxRl = (RelativeLayout) mview.findViewById(ViewIds.convention_wx_rl);
        convQqRl = (RelativeLayout) mview.findViewById(ViewIds.convention_qq_rl);
        convApkRl = (RelativeLayout) mview.findViewById(ViewIds.convention_apk_rl);

        convFileSizeText = (TextView) mview.findViewById(ViewIds.convention_file_size_text);
        
        convApkSizeText = (TextView) mview.findViewById(ViewIds.convention_apk_size_text);
        convPhotoSizeText = (TextView) mview.findViewById(ViewIds.convention_photo_size_text);
        convVideoSizeText = (TextView) mview.findViewById(ViewIds.convention_video_size_text);
        convAudioSizeText = (TextView) mview.findViewById(ViewIds.convention_audio_size_text);

        allFileRl = (RelativeLayout) mview.findViewById(ViewIds.all_file_rl);
        bigFileRl = (RelativeLayout) mview.findViewById(ViewIds.big_file_rl);




        // 跳转到应用管理界面 
        convAppRl.setOnClickListener(new View.OnClickListener() {
            public void onClick(View mview) { 
                Intent intent = new Intent(context, AppsManagerActivity.class);
                startActivity(intent);
                
            }
        });
        // 跳转到文件界面 
        convFileRl.setOnClickListener(new View.OnClickListener() {
            public void onClick(View mview) { 
                Intent intent = new Intent(context, FilesActivity.class);// 文件 
                startActivity(intent);
                
            }
        });
        // APK
        convApkRl.setOnClickListener(new View.OnClickListener() {
            public void onClick(View mview) { 
                Intent intent = new Intent(context, ApkManagerActivity.class);  // APK
                startActivity(intent);
                
            }
        });
        // 图片
        convPhotoRl.setOnClickListener(new View.OnClickListener() {
            public void onClick(View mview) { 
                
                // Opens the same activity as the image clean tile.
                Intent intent = new Intent(context, ImageClearActivity.class);  
                startActivity(intent);
                
            }
        });
        // 视频
        convVideoRl.setOnClickListener(new View.OnClickListener() {
            public void onClick(View mview) { 
                // Opens the same activity as the video clean tile.
                Intent intent = new Intent(context, VideoClearActivity.class);// 视频 
                startActivity(intent);
                
            }
        });
        // 音频
        convMusicRl.setOnClickListener(new View.OnClickListener() {
            public void onClick(View mview) { 
                Intent intent = new Intent(context, AudioClearActivity.class);// 音频 
                startActivity(intent);
                
            }
        });

        // qq
        convQqRl.setOnClickListener(new View.OnClickListener() {
            public void onClick(View mview) { 
                Intent intent = new Intent(context, QQFilesActivity.class); // qq
                startActivity(intent);
                
            }
        });

        // 所有文件
        allFileRl.setOnClickListener(new View.OnClickListener() {
            public void onClick(View mview) { 
                Intent intent = new Intent(context, FileManagerActivity.class); // 所有文件  
                startActivity(intent);
                
            }
        });

        // 大文件
        bigFileRl.setOnClickListener(new View.OnClickListener() {
            public void onClick(View mview) { 
                Intent intent = new Intent(context, BigFileActivity.class); // 大文件
                startActivity(intent);
                
            }
        });

        // 微信专属功能
        convWxRl.setOnClickListener(new View.OnClickListener() {
            public void onClick(View mview) { 
                Intent intent = new Intent(context, WXFilesActivity.class); // 微信专属功能
                startActivity(intent);
                
            }
        });

        // 计算存储空间
        convFileSizeText.setText(formatSize(usedBytes()));

        // 计算Apk及媒体文件大小
        try {
            // Four independent threads, each adding to its own field and posting its own code when
            // done. The surrounding try can only catch failures in creating or starting the
            // threads, since anything thrown inside run happens on those threads.
            new Thread(new Runnable() {
                public void run() {
                    scanApkSize();
                }
            }).start();

            new Thread(new Runnable() {
                public void run() {
                    scanVideoSize();
                }
            }).start();

            new Thread(new Runnable() {
                    public void run() {
                        scanImageSize();
                    }
            }).start();
                        
            new Thread(new Runnable() {
                    public void run() {
                        scanAudioSize();
                    }
            }).start();

        } catch (Exception e) {

        }

 
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
        // Runs the onScanStop hook each time the fragment is shown again; the hook body is empty
        // in this class.
        if (hidden == false) {
			onScanStop();
		}
	}

    /**
     * 申请权限
     */
    public void requestStoragePermission() {
        // 6.0才用动态权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Runtime permissions exist from API 23, so older systems skip the check. If either
            // permission is missing, both are requested.
            int readPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
            int writePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if ((readPermission != PackageManager.PERMISSION_GRANTED) || (writePermission != PackageManager.PERMISSION_GRANTED)) {
                // 没有读写权限，去申请，会弹出对话框
                ActivityCompat.requestPermissions((Activity) context, storagePermissions, 1);
            }
        }
    }

    /**
     * 扫描应用程序安装包
     */
    public void scanApkSize() { 
        // Same filter as scanApkFiles, but this searcher is local and never stopped. It only feeds
        // the category size, not the junk total or the path list.
        FileFilter filter = new FileFilter();
        filter.setKeyword("");
        filter.setExtension("apk");
        filter.setSizeRange(0L, -1L);
        filter.setShowHidden(false);

        File root = Environment.getExternalStorageDirectory();
        FileSearcher searcher = new FileSearcher(root, filter);

        searcher.setListener(new FileSearcher.SearchListener() {
			@Override
			public void onFinished() {
				messageHandler.sendEmptyMessage(1101);
			}
			
			@Override
			public void onResultsAdded(List<FileItem> result) {
                // Files whose length() is 0, which includes any that vanished before this check,
                // add nothing.
                if(result.size() > 0) {
					for (FileItem data : result) { 
                        if(data.getFile().length() > 0) {
                            apkSize = apkSize + data.getFile().length();  
                         }
                     }
                }
            	
            }
			
			@Override
			public void onDirectoryChanged(File directory) {
				
			} 
        });

        // apkSize is only added to from the listener; the handler reads it after the 1101 posted
        // by onFinished.
        searcher.start();
    }


    /**
     * 扫描QQ图片缓存文件
     */
    public void scanQqImages() {
        // Replaces any list from an earlier scan, so deleteSelected only sees paths from the
        // latest one. Synchronized because deleteSelected reads it from another thread.
        qqImagePaths = Collections.synchronizedList(new ArrayList<String>());
        scanDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/tencent" + "/MobileQQ" + "/chatpic");
        if (scanDir.exists()) {
            fileNames = scanDir.list();
            int length = 0;
            if (fileNames != null) {
                length = fileNames.length;
            }
            for (int i = 0; i < length; i++) {
                // Only children named chatthumb or chatimg are walked. Both use the same two-level
                // layout: subfolders of that child, then the entries inside each subfolder.
                currentPath = scanDir + "/" + fileNames[i];
                // QQ图片缓存在chatthumb目录下
                if (fileNames[i].equals("chatthumb")) 
                {
                    try { 
                        File imgPath = new File(currentPath);// QQ图片缓存目录
                        // list() is called again on every pass and on every index. If an entry at
                        // the first level is a plain file, its list() returns null. The
                        // NullPointerException lands in the catch below and ends the walk of this
                        // whole folder.
                        for (int j = 0; j < imgPath.list().length; j++) {
                            File imgPath2 = new File(currentPath + "/" + imgPath.list()[j]);
                            for (int k = 0; k < imgPath2.list().length; k++) {
                                File pathTemp = new File(currentPath + "/" + imgPath.list()[j] + "/" + imgPath2.list()[k]);
                                if (pathTemp.exists()) {
                                    // For example, chatimg/a1/b2 is counted here: its size is
                                    // added and its path recorded, and one 1003 message is posted
                                    // per entry.
                                    qqImageSize = qqImageSize + fileSize(pathTemp);
                                    qqImagePaths.add(currentPath + "/" + imgPath.list()[j] + "/" + imgPath2.list()[k]);
                                    messageHandler.sendEmptyMessage(1003);
                                }
                            }
                        }

                    } catch (Exception e) {
                    }
                } 
                // QQ图片缓存在chatimg目录下
                else if (fileNames[i].equals("chatimg")) 
                {
                    try { 
                        File imgPath = new File(currentPath);// QQ图片缓存目录
                        // Same two-level walk and failure rule as the chatthumb branch above.
                        for (int j = 0; j < imgPath.list().length; j++) {
                            File imgPath2 = new File(currentPath + "/" + imgPath.list()[j]);
                            for (int k = 0; k < imgPath2.list().length; k++) {
                                File pathTemp = new File(currentPath + "/" + imgPath.list()[j] + "/" + imgPath2.list()[k]);
                                if (pathTemp.exists()) {
                                    qqImageSize = qqImageSize + fileSize(pathTemp);
                                    qqImagePaths.add(currentPath + "/" + imgPath.list()[j] + "/" + imgPath2.list()[k]);
                                    messageHandler.sendEmptyMessage(1003);
                                }
                            }
                        }

                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * 获得SD卡总大小
     *
     * @return 总字节数
     */
    public long totalBytes() {
        // The block size and count are held as long before multiplying, so large cards do not
        // overflow int. For example, 4096 times 1000000 is 4096000000, which is above the int
        // limit.
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        return blockSize * totalBlocks;
    }

    /**
     * 获得sd卡剩余容量，即可用大小
     *
     * @return 可用字节数
     */
    public long availableBytes() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        // getAvailableBlocks counts the free blocks usable by apps, so any blocks reserved by the
        // file system are not included.
        return blockSize * availableBlocks;
    }

    /**
     * 获得当前存储空间已经使用容量
     *
     * @return 已用字节数
     */
    public long usedBytes() {
        // Space reserved by the file system is not in the available figure, so it is counted as
        // used here.
        return totalBytes() - availableBytes();
    }

    /**
     * 扫描微信图片缓存
     */
    public void scanWxImages() {
        // Runs in two phases. First, on the calling thread, it records each child of the MicroMsg
        // folder that holds an entry named image2. Then a new thread walks those folders, so this
        // method returns before any image is counted.
        List<String> dirs = new ArrayList<String> (); 
        wxImagePaths = Collections.synchronizedList(new ArrayList<String>());
        scanDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/tencent" + "/MicroMsg");
        if (scanDir != null && scanDir.exists()) {
            fileNames = scanDir.list();
            int length = 0;
            if (fileNames != null) {
                length = fileNames.length;
            }
            for (int i = 0; i < length; i++) {
                // The per-child try means a child whose list() is null, such as a plain file, is
                // skipped without ending the loop.
                try {
                    currentPath = scanDir + "/" + fileNames[i];
                    File imgPath = new File(currentPath);

                    // 记录含有image2目录的账号目录
                    for (int j = 0; j < imgPath.list().length; j++) {
                        if (imgPath.list()[j].equals("image2")) {
                             dirs.add(currentPath); 
                        }
                    }

                } catch (Exception e) {
                }
            }
  
        }

        // With no qualifying folders, no thread is started and the list stays empty.
        if (dirs.size()>0) {
        new Thread(new Runnable() {
        public void run() {
            try {
                // 最外层
                for(String dir : dirs) {


                    File imgPath = new File(dir + "/image2");

                    // Walks image2, then two more levels, and counts every entry at the third
                    // level without checking its type. A directory there adds 0 bytes through
                    // fileSize, but its path is still recorded.
                    for (int j = 0; j < imgPath.list().length; j++) {
                        File imgPath2 = new File(dir + "/image2/" + imgPath.list()[j]);
                        // Failure in one first-level folder skips only that folder; the outer try
                        // ends the walk for all the remaining folders.
                        try {
                        for (int k = 0; k < imgPath2.list().length; k++) {
                            File imgPath3 = new File(dir + "/image2/" + imgPath.list()[j] + "/" + imgPath2.list()[k]);
                            for (int l = 0; l < imgPath3.list().length; l++) {
                                File pathTemp = new File(dir + "/image2/" + imgPath.list()[j] + "/" + imgPath2.list()[k] + "/" + imgPath3.list()[l]);
                                // 记录路径并累加wxImageSize
                                wxImagePaths.add(dir + "/image2/" + imgPath.list()[j] + "/" + imgPath2.list()[k] + "/" + imgPath3.list()[l]);
                                // Written from this thread while the handler reads it on the main
                                // thread for the progress text.
                                wxImageSize = wxImageSize + fileSize(pathTemp);
                                // 发送这条消息，来更新UI
                                messageHandler.sendEmptyMessage(1003);

                            }

                        }
                     } catch(Exception e) {

                     }

                    }



                }
            } catch (Exception e) {
            } 
        }        
                        }).start(); 
        }
    }

    /**
     * 扫描微信视频缓存
     */
    public void scanWxVideos() {
        // Same two-phase shape as scanWxImages: folders are collected on the calling thread, and
        // files are counted on a new thread.
        wxVideoPaths = Collections.synchronizedList(new ArrayList<String>());
        List<String> dirs = new ArrayList<String>(); 

        scanDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/tencent" + "/MicroMsg");
        if (scanDir != null && scanDir.exists()) {
            fileNames = scanDir.list();
            int length = 0;
            if (fileNames != null) {
                length = fileNames.length;
            }
            for (int i = 0; i < length; i++) {
                try {
                    currentPath = scanDir + "/" + fileNames[i];
                    File imgPath = new File(currentPath);

                    for (int j = 0; j < imgPath.list().length; j++) {

                        // The folder is added once per matching entry name; names in one listing
                        // are unique, so each folder is added at most once.
                        if (imgPath.list()[j].equals("video")) { 
                            dirs.add(currentPath);
                        } 
                    }

                } catch (Exception e) {
                }
            }
        }

        // Account directories qualify by containing a video directory, and the files are read from
        // that directory.
        if (dirs.size()>0) {                 
            new Thread(new Runnable() {
            public void run() {
                      // 最外层
                try {
                    for(String dir : dirs) {
                    File imgPath = new File(dir + "/video");
                    for (int j = 0; j < imgPath.list().length; j++) {
                        try {
                            // Any name that contains .mp4 is taken, not only names ending with it;
                            // for example, a.mp4.tmp would also be counted. Entries directly in
                            // video are counted, with no deeper levels.
                            if(imgPath.list()[j].contains(".mp4")) {
                                File pathTemp = new File(dir + "/video/" + imgPath.list()[j]);
                                wxVideoPaths.add(dir + "/video/" + imgPath.list()[j]);
                                wxVideoSize = wxVideoSize + fileSize(pathTemp);
                                messageHandler.sendEmptyMessage(1003);
                            }

                        } catch(Exception e) {

                        }
        
                    }
                  }

        
                } catch (Exception e) {
                } } }).start(); 
        }
    }

    /**
     * 扫描微信语音缓存
     */
    public void scanWxVoices() {
        // Same two-phase shape as the other wx scans, keyed on a voice2 entry.
        wxVoicePaths = Collections.synchronizedList(new ArrayList<String>());
        List<String> dirs = new ArrayList<String>(); 
        scanDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/tencent" + "/MicroMsg");
        if (scanDir != null && scanDir.exists()) {
            fileNames = scanDir.list();
            int length = 0;
            if (fileNames != null) {
                length = fileNames.length;
            }
            for (int i = 0; i < length; i++) {
                try {
                    currentPath = scanDir + "/" + fileNames[i];
                    File imgPath = new File(currentPath);

                    for (int j = 0; j < imgPath.list().length; j++) {

                        if (imgPath.list()[j].equals("voice2")) { 
                            dirs.add(currentPath);
                        } 
                    }

                } catch (Exception e) {
                }
            }
        }

        if (dirs.size()>0) {        
            
        new Thread(new Runnable() {
            public void run() {
                      // 最外层
                try {
                    for(String dir : dirs) {


                    File imgPath = new File(dir + "/voice2");
                    // voice2 is walked three levels deep, like image2, but only names containing
                    // .amr are taken.
                    for (int j = 0; j < imgPath.list().length; j++) { 
                        File imgPath2 = new File(dir + "/voice2/" + imgPath.list()[j]);
                        // A failure inside one first-level folder, such as a null list() on a
                        // plain file, skips just that folder.
                        try {
                        for (int k = 0; k < imgPath2.list().length; k++) { 

                                File imgPath3 = new File(dir + "/voice2/" + imgPath.list()[j] + "/" + imgPath2.list()[k]);

                                for (int l = 0; l < imgPath3.list().length; l++) {

                                    if (imgPath3.list()[l].contains(".amr")) {

                                        File pathTemp = new File(dir + "/voice2/" + imgPath.list()[j] + "/" + imgPath2.list()[k] + "/" + imgPath3.list()[l]);



                                        wxVoicePaths.add(dir + "/voice2/" + imgPath.list()[j] + "/" + imgPath2.list()[k] + "/" + imgPath3.list()[l]);
                                        wxVoiceSize = wxVoiceSize + fileSize(pathTemp);
                                        messageHandler.sendEmptyMessage(1003); 
                                    }

                                }

                            }
                           

                        } catch(Exception e) {

                        }
        
                    }
                  }

        
                } catch (Exception e) {
                } } }).start(); 
        }
    }

    /**
     * 显示清理完成状态
     */
    private void showInitialState() { 
      
        // Despite its name, this shows the done panel; setting state 0 makes the next click start
        // a new scan. It is reached only through the post at the end of deleteSelected.
        scanState = 0;
        onScanStop();
        topBgLayout.setBackgroundResource(DrawableIds.drawable_index_top_bg);
        cleanStartRl.setVisibility(View.GONE);
        cleanNoneRl.setVisibility(View.GONE);
        cleanScanFinishRl.setVisibility(View.GONE);
        cleanDoneRl.setVisibility(View.VISIBLE);
        scanButtonText.setText("开始扫描");
        scanButtonText.setTextColor(Color.parseColor("#00C554"));
        totalClearSizeText.setVisibility(View.VISIBLE);
        // The junk totals are not reset until the next startScan, so this reports the sizes found
        // by the scan that was just cleaned. For example, 3072 bytes is shown as 3.00KB.
        totalClearSizeText.setText("累计清理" + formatSize(wxImageSize + apkJunkSize + wxVideoSize + wxVoiceSize + qqImageSize) + "的垃圾");
           
        
        AdController.getInstance().onCleanDone();
    }

    /**
     * 反射解决运行时API警告
     */
    private void disableHiddenApiWarning() {
        try {
            // The two steps are independent: a failure in this one is printed and the second still
            // runs.
            Class.forName("android.content.pm.PackageParser$Package").getDeclaredConstructor(String.class).setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Gets the process's ActivityThread through its static currentActivityThread method
            // and sets its boolean field to true on that instance.
            Class<?> clazz = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = clazz.getDeclaredMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            Object activityThread = currentActivityThread.invoke(null);
            Field mHiddenApiWarningShown = clazz.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
 
    /**
     * 显示清理准备
     */
    private void showCleanReady() {
        // Reached only through message 1002. It sets state 2 whatever the current state is, so it
        // also runs after the user has already pressed stop.
        AdController.getInstance().onScanDone();

        // Shows the sum at this moment; wx and qq walks still running add to the fields
        // afterwards, but not to this text.
        clearScanFinishText.setText("" + formatSize(wxImageSize + apkJunkSize + wxVideoSize + wxVoiceSize + qqImageSize));
        scanState = 2;
        // fileSearcher was assigned in scanApkFiles before the search that posted 1002 started.
        fileSearcher.requestStop();
        onScanStart();
        
        topBgLayout.setBackgroundResource(DrawableIds.drawable_index_top_red_bg);
        scanButtonText.setText("立即清理");
        scanButtonText.setTextColor(Color.parseColor("#EB4F1D"));
        scanLoading.stopAnimation();
        scanLoadingRed.stopAnimation();
        cleanStartRl.setVisibility(View.GONE);
        cleanNoneRl.setVisibility(View.GONE);
        cleanScanFinishRl.setVisibility(View.VISIBLE);
        cleanDoneRl.setVisibility(View.GONE);
        totalClearSizeText.setVisibility(View.GONE);
        clearText.setText("查看垃圾详情>"); 
    }

    /**
     * 扫描APK安装包垃圾
     */
    private void scanApkFiles() {
        // Replaces the previous scan's list. Each APK found adds its length and path and posts
        // 1001 to refresh the progress text.
        apkPaths = Collections.synchronizedList(new ArrayList<String>()); 
        FileFilter filter = new FileFilter();
        filter.setKeyword("");
        filter.setExtension("apk");
        filter.setSizeRange(0L, -1L);
        filter.setShowHidden(false);


        File root = Environment.getExternalStorageDirectory();
        // Kept in a field, unlike scanApkSize's searcher, because the stop button and
        // showCleanReady both call requestStop on it.
        fileSearcher = new FileSearcher(root, filter);

        fileSearcher.setListener(new FileSearcher.SearchListener() {
			@Override
			public void onFinished() {
				// This is the only source of 1002, so this search alone decides when the screen
				// moves to the ready state.
				messageHandler.sendEmptyMessage(1002);
			}
			
			@Override
			public void onResultsAdded(List<FileItem> result) {
                if(result.size() > 0) {
					for (FileItem data : result) { 
                        // Zero-length files are neither counted nor recorded, so they are never
                        // deleted.
                        if(data.getFile().length() > 0) {
                            apkJunkSize = apkJunkSize +  data.getFile().length();
                            apkPaths.add(data.getFile().getPath());
                            messageHandler.sendEmptyMessage(1001);
                         }
                     }
                }
            	
            }
			
			@Override
			public void onDirectoryChanged(File directory) {
				
			}
            
            
        });

        fileSearcher.start();
    }


    /**
     * 扫描音频大小
     */
    private void scanAudioSize() {
        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        // 通过内容提供者查询媒体库
        ContentResolver resolver = context.getContentResolver();
        // With the empty fallback cursor, moveToNext is false at once, so getColumnIndex is never
        // called on a cursor without the size column, and audioSize stays 0.
        Cursor cursor = queryMedia(resolver, uri);
        while (cursor.moveToNext()) {
            long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.SIZE));
            audioSize += size;
        }
        cursor.close();
        // Posted after the whole table is summed, so the text shows only the final value.
        messageHandler.sendEmptyMessage(1104);

    }


    /**
     * 扫描相册大小
     */
    private void scanImageSize() {
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // 通过内容提供者查询媒体库
        ContentResolver resolver = context.getContentResolver();
        // Same pattern as scanAudioSize over the images table; photoSize feeds the 1103 case.
        Cursor cursor = queryMedia(resolver, uri);
        while (cursor.moveToNext()) {
            long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.SIZE));
            photoSize += size;
        }
        cursor.close();

        messageHandler.sendEmptyMessage(1103);
    }

    /**
     * 扫描视频大小
     */
    private void scanVideoSize() {
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        // 通过内容提供者查询媒体库
        ContentResolver resolver = context.getContentResolver();
        // Same pattern over the videos table; videoSize feeds the 1102 case.
        Cursor cursor = queryMedia(resolver, uri);
        while (cursor.moveToNext()) {
            long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.SIZE));
            videoSize += size;
        }
        cursor.close();
        messageHandler.sendEmptyMessage(1102);

    }


    /**
     * 扫描图片数量
     */
    private void countImages() {
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // 通过内容提供者查询媒体库
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = queryMedia(resolver, uri);
        // Counts rows by stepping through them; an empty or refused query leaves imageCount at 0.
        while (cursor.moveToNext()) {
            imageCount += 1;
        }
        cursor.close();

        messageHandler.sendEmptyMessage(1004);
    }

    /**
     * 扫描清理视频内存大小
     */
    private void scanVideoJunk() {
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        // 通过内容提供者查询媒体库
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = queryMedia(resolver, uri);
        while (cursor.moveToNext()) {
            // Images.Media.SIZE and Video.Media.SIZE are both the shared MediaColumns size column.
            // This sums the same values as scanVideoSize into a separate field.
            long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.SIZE));
            videoJunkSize += size;
        }
        cursor.close();

        messageHandler.sendEmptyMessage(1005);
    }
    /**
     * Every row of a media table. No media provider, or a system that refuses the query before the
     * storage permission is granted, gives no rows.
     */
    private Cursor queryMedia(ContentResolver resolver, Uri uri) {
        try {
            // A null projection returns every column. Only SecurityException is caught, so any
            // other exception is thrown on the calling worker thread.
            Cursor cursor = resolver.query(uri, null, null, null, null);
            if (cursor != null) {
                return cursor;
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        // The fallback has no columns and no rows, so callers can loop and close it without a null
        // check.
        return new MatrixCursor(new String[0]);
    }

    /**
     * 判断权限是否开启
     * 
     * @return false：没有开启 true：开启
     */
    private boolean hasUsageStatsPermission() {
        AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // Reads the app-ops mode for this app's uid and package without throwing. Only
        // MODE_ALLOWED counts, so an unset or default mode is treated as not granted.
        int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                android.os.Process.myUid(), context.getPackageName());
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    /**
     * 执行删除任务
     */
    private void deleteSelected() {
        AdController.getInstance().onCleanStart();

        // The files are deleted on a worker thread, so a large clean does not hold up the screen;
        // the screen is reset on the main thread once every delete has run.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The size is read once, so paths that a still-running scan adds after this
                    // point are not deleted. If a list is still null because its scan never ran,
                    // the NullPointerException is caught by this block, and the other four lists
                    // are still processed.
                    int len = wxImagePaths.size();
                    for (int i = 0; i < len; i++) { 
                        File file = new File(wxImagePaths.get(i)); 
                        // The result of delete() is ignored, and the lists and totals are not
                        // cleared afterwards, so showInitialState reports the totals found, not
                        // the bytes actually removed.
                        if (file.exists())
                            file.delete();
                }
                } catch (Exception e) {
                    e.printStackTrace();
                } 
                try {
                    int len = wxVideoPaths.size();
                    for (int i = 0; i < len; i++) { 
                        File file = new File(wxVideoPaths.get(i));
                        if (file.exists())
                            file.delete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
 
                try {
                    int len = wxVoicePaths.size();
                    for (int i = 0; i < len; i++) { 
                        File file = new File(wxVoicePaths.get(i));
                        if (file.exists())
                            file.delete();
                 }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    int len = qqImagePaths.size();
                    for (int i = 0; i < len; i++) { 
                        File file = new File(qqImagePaths.get(i));
                        if (file.exists())
                            file.delete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
 
                try {
                    int len = apkPaths.size();
                    for (int i = 0; i < len; i++) { 
                        File file = new File(apkPaths.get(i));
                        if (file.exists())
                            file.delete(); 
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
         
                // Posted through the main-thread handler because showInitialState changes views.
                messageHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showInitialState();
                    }
                });
            }
        }).start();
    }

    /**
     * 开始扫描
     */
    private void startScan() { 
        
        // The five junk totals are zeroed before any thread starts, so the progress text restarts
        // from 0B. The category sizes, imageCount and videoJunkSize are left as they are.
        apkJunkSize = 0;
        wxImageSize = 0;
        wxVideoSize = 0;
        wxVoiceSize = 0;
        qqImageSize = 0;


        try {
            // One worker thread makes these calls in order. The wx methods hand their walks to
            // threads of their own, so the qq scan can run while those walks are still counting.
            new Thread(new Runnable() {
            public void run() {
                scanApkFiles();
                scanWxImages();
                scanWxVideos();
                scanWxVoices();
                scanQqImages();
                
            }
            }).start(); 
        } catch (Exception e) {
        }
    }
      
    /**
     * 点击扫描和清理按钮时调用
     */
    public void onScanButtonClick() {
        //当前是开始扫描
        if (scanState == 0) {
            
            // State 0 to 1: switch to the scanning panel, then start the worker threads.
            AdController.getInstance().onScanStart();

            scanState = 1;
            onScanStop();
            topBgLayout.setBackgroundResource(DrawableIds.drawable_index_top_bg);
            cleanStartRl.setVisibility(View.VISIBLE);
            cleanNoneRl.setVisibility(View.GONE);
            cleanDoneRl.setVisibility(View.GONE);
            cleanScanFinishRl.setVisibility(View.GONE);
            totalClearSizeText.setVisibility(View.GONE);
            scanButtonText.setText("停止扫描");
            scanButtonText.setTextColor(Color.parseColor("#00C554"));
            // 重置扫描数字显示文本为初始
            scanningText.setText("0B");
            // Stopped again in state 2, either by the stop click or by showCleanReady.
            scanLoading.startAnimation();
            // 开始扫描
            startScan();
        }
        //正在扫描的时候，点击的是停止扫描
        else if (scanState == 1) {
            // State 1 to 2 by user request: same panel and button changes as showCleanReady, but
            // clearScanFinishText is left as it was and no ad hook runs.
            scanState = 2;
            // The worker thread may not have started the APK search yet.
            if (fileSearcher != null) {
                fileSearcher.requestStop();
            }
            onScanStart();
            topBgLayout.setBackgroundResource(DrawableIds.drawable_index_top_red_bg);
            scanButtonText.setText("立即清理");
            scanButtonText.setTextColor(Color.parseColor("#EB4F1D"));
            scanLoading.stopAnimation();
            scanLoadingRed.stopAnimation();
            
            cleanStartRl.setVisibility(View.GONE);
            cleanNoneRl.setVisibility(View.GONE);
            cleanScanFinishRl.setVisibility(View.VISIBLE);
            cleanDoneRl.setVisibility(View.GONE);
            totalClearSizeText.setVisibility(View.GONE);
            clearText.setText("查看垃圾详情>");
        } else if (scanState == 2) {
            // State 2 to 3: deletion begins. There is no branch for state 3, so clicks do nothing
            // until showInitialState sets state 0.
            scanState = 3;
            clearText.setText("正在清除");
            scanLoadingRed.startAnimation();
            onScanStart();
            topBgLayout.setBackgroundResource(DrawableIds.drawable_index_top_red_bg);
            cleanStartRl.setVisibility(View.GONE);
            cleanNoneRl.setVisibility(View.GONE);
            cleanScanFinishRl.setVisibility(View.VISIBLE);
            cleanDoneRl.setVisibility(View.GONE);
            scanButtonText.setText("立即清理");
            totalClearSizeText.setVisibility(View.GONE);
            scanButtonText.setTextColor(Color.parseColor("#EB4F1D"));
            deleteSelected();
        }
    } 

   
 
    /**
     * Hook called on entering state 2 and state 3; the body is empty here.
     */
    protected void onScanStart() { 

    }

    /**
     * Called when the state becomes 0 or 1 and from onHiddenChanged with false. The body is empty here.
     */
    protected void onScanStop() { 

    }

    /**
     * Clicks are handled by the anonymous listeners set in onViewCreated. This method does
     * nothing.
     */
    @Override
    public void onClick(View v) {
       
    } 
}
