/*
 * Runs a storage-cleaner home screen. onCreate starts background threads that total media sizes
 * from MediaStore, APK files found by FileSearcher, installed non-system app sizes and cache
 * folders under tencent/MicroMsg. Each thread adds into a long field and posts a numbered message
 * to messageHandler, which formats the total on the main thread. The scan button steps scanState
 * from idle to scanning, scanned and cleaning. A scan fills the path lists and size fields that
 * deleteScannedFiles later reads, so a clean deletes only what the last scan queued, and
 * showInitialState then returns the screen to idle.
 */
package com.calroza.jkyhds.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.calroza.jkyhds.DrawableIds;
import com.calroza.jkyhds.LayoutIds;
import com.calroza.jkyhds.ViewIds;
import com.calroza.jkyhds.activity.file.FilesActivity;
import com.calroza.jkyhds.activity.filemanager.BigFileActivity;
import com.calroza.jkyhds.activity.filemanager.LatelyFileActivity;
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
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

/**
 * Views change only on the main thread: click handlers run there, and worker threads either send a
 * message code to messageHandler or post a Runnable to it. The size fields and path lists are
 * written by worker threads and read on the main thread when a message is handled.
 */
public class YHDSActivity extends AppCompatActivity {

    private RelativeLayout cleanNoneLayout;//空空如也的布局
    private RelativeLayout cleanDoneLayout;//清理彻底布局
    private RelativeLayout cleanStartLayout;//扫描中布局
    private RelativeLayout scanFinishLayout;//扫描完成布局
    private TextView totalVideoSizeText;//总视频大小
    private TextView totalImageNumText;//总图片数
    private LinearLayout topBgLayout;//顶部的布局
    private RelativeLayout scanButtonLayout;//扫描按钮布局
    private TextView scanButtonText;//扫描按钮文字布局
    private TextView scanningText;//扫描中文字布局
    private TextView clearText;//清理垃圾区域文字布局
    private TextView totalClearSizeText;//累计清理垃圾大小
    private TextView scanFinishText;//扫描完成后的文字显示布局
    private LoadingView scanLoading;//旋转扫描按钮
    private LoadingRedView scanLoadingRed;//扫描完成后的旋转按钮
    /**
     * Only handleScanButton, showScanFinishState and showInitialState change this value. No branch
     * in handleScanButton handles 3, so taps during a clean do nothing until showInitialState sets
     * it back to 0.
     */
    private int scanState = 0;//当前扫描状态，0还没扫描，1扫描中，2扫描完成，3清理中
    private ImageView backButton;//返回按钮
    /**
     * Both permissions are passed together to requestPermissions with request code 1, so a single
     * request asks for read and write access at once.
     */
    private String[] storagePermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Each of these lists is replaced by a new synchronized list when its scan starts, so paths
     * from an earlier scan are dropped. A list stays null until the first scan reaches the method
     * that creates it, and deleteScannedFiles absorbs that case inside the try block for that
     * list.
     */
    private List<String> apkPaths;//apk文件路径
    private List<String> imagePaths;//微信图片路径
    private List<String> videoPaths;//微信视频路径
    private List<String> voicePaths;//微信音频路径
    private List<String> chatImagePaths;//QQ图片文件路径

    /**
     * Assigned in onCreate before any thread starts, because the media query threads and the click
     * handlers read it.
     */
    private Context activityContext;//this

    /**
     * These tool-card totals are only ever added to and are never reset, so each measure runs once
     * per onCreate and starts from zero in a new activity instance.
     */
    private long apkSize = 0;//手机中apk大小
    private long mediaVideoSize = 0;//手机中媒体视频文件大小
    private long mediaImageSize = 0;//手机中媒体图片文件大小
    private long mediaAudioSize = 0;//手机中媒体音频文件大小
    private long appsSize = 0;//已安装的非系统应用大小
    private long wechatTotalSize = 0;//微信缓存总大小
    /**
     * Kept so that onResume can dismiss the dialog once usage access is granted. It stays null
     * until the app-manager tile first shows the dialog.
     */
    private UsageAccessDialog usageDialog; //APP管理界面提示是否开启获取应用使用情况权限弹框

    /**
     * 常用工具布局
     */
    private RelativeLayout conventionAppLayout;//常用工具APP
    private RelativeLayout conventionPhotoLayout;//常用工具手机照片
    private RelativeLayout conventionVideoLayout;//常用工具手机视频
    private RelativeLayout conventionMusicLayout;//常用工具音频
    private RelativeLayout conventionFileLayout;//常用工具手机文件
    private RelativeLayout conventionWxLayout;//常用工具微信
    private RelativeLayout conventionQqLayout;//常用工具QQ
    private RelativeLayout conventionApkLayout;//常用工具安装包

    /**
     * 常用工具文字
     */
    private TextView appSizeText;
    private TextView fileSizeText;
    private TextView apkSizeText;
    private TextView photoSizeText;
    private TextView videoSizeText;
    private TextView audioSizeText;
    private TextView wechatSizeText;

    /**
     * 文件管理布局
     */
    private RelativeLayout allFileLayout;//所有文件布局
    private RelativeLayout bigFileLayout;//大文件布局
    private RelativeLayout latelyFileLayout;//最近打开布局

    /**
     * 清理工具布局
     */
    private RelativeLayout memoryCleanLayout;//内存清理布局
    private RelativeLayout wechatCleanLayout;//微信清理布局
    private RelativeLayout videoCleanLayout;//视频清理布局
    private RelativeLayout imageCleanLayout;//图片清理布局
    private RelativeLayout uninstallCleanLayout;//卸载残留布局
    private RelativeLayout qqCleanLayout;//QQ清理布局
    private RelativeLayout appManagerLayout;//APP管理布局
    private RelativeLayout infoCleanLayout;//通知清理布局

    /**
     * Set by scanApkFiles on the startScan thread, so it is null until that thread reaches the
     * call. handleScanButton checks for null, and showScanFinishState runs only from the search's
     * own finish message, after the field is set.
     */
    private FileSearcher fileSearcher;//apk文件搜索器
    /**
     * These five scan totals are summed for the scanning, finished and cleared texts and passed to
     * ScanListActivity. startScan zeroes them, so after a clean showInitialState still reports the
     * sum from the last scan.
     */
    private long scannedApkSize = 0;//扫描到的apk文件大小
    private long chatImageSize = 0;//扫描到的微信图片大小
    private long chatVideoSize = 0;//扫描到的微信视频大小
    private long chatVoiceSize = 0;//扫描到的微信语音文件大小
    private long qqImageSize = 0;//扫描到的QQ缓存图片大小

    /**
     * Filled by queryVideoFileSize from the same MediaStore table and column as mediaVideoSize. It
     * is shown on the video-clean card through message 1005 rather than in the tool list through
     * 1102.
     */
    private long mediaVideoFileSize = 0;//手机中媒体视频文件大小
    private long imageCount = 0;//手机中图片数量

    /**
     * Cache sizes measured once in onCreate for the tool card. Any of messages 1106–1108 adds all
     * three again, so the card shows the parts that have finished so far.
     */
    private long wechatImageSize = 0;//微信图片缓存大小
    private long wechatVideoSize = 0;//微信视频缓存大小
    private long wechatVoiceSize = 0;//微信语音缓存大小

    /**
     * Scratch state shared by scanChatImages, scanChatVideos, scanChatVoices and scanQqImages.
     * They run in turn on the startScan thread, and each overwrites the values the previous scan
     * left here.
     */
    private File baseDir;//文件夹文件
    public String[] fileNames;//文件名称
    private String currentPath;//当前文件路径

    /**
     * 消息处理器
     */
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        // The Handler is built with no Looper argument while the activity is created on the main
        // thread, so it is bound to the main looper and every case below runs there. Each case
        // reads the shared fields when the message is handled, so a text shows the field's value
        // at that moment, not at the moment the message was sent.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 1001 and 1003 refresh the running scan total. 1002 ends the scan. 1004 and 1005 fill
            // the image-clean and video-clean cards. 1101–1105 fill the tool sizes, and 1106–1108
            // fill the cache card. Any other code is ignored.
            switch(msg.what) {
                case 1001:
                    // Example: 2,097,152 bytes of APKs plus 524,288 bytes of chat images make
                    // 2,621,440 bytes, which formatSize shows as 2.50MB.
                    scanningText.setText(formatSize(chatImageSize + scannedApkSize + chatVideoSize + chatVoiceSize + qqImageSize));
                    break;
                case 1002://扫描完成，显示扫描完成的UI,APK扫描完成结果
                    // 1002 is sent only from the APK search's onFinished. The scan therefore
                    // counts as done when that search ends, even if chat walks on their own
                    // threads are still adding to the totals.
                    showScanFinishState();
                    break;
                case 1003:
                    scanningText.setText(formatSize(chatImageSize + scannedApkSize + chatVideoSize + chatVoiceSize + qqImageSize));
                    break;
                case 1004:
                    totalImageNumText.setText("可清理" + imageCount + "张图片垃圾");
                    break;
                case 1005:
                    totalVideoSizeText.setText("清理可释放" + formatSize(mediaVideoFileSize) + "内存");
                    break;
                case 1101:
                    apkSizeText.setText(formatSize(apkSize));
                    break;
                case 1102:
                    videoSizeText.setText(formatSize(mediaVideoSize));
                    break;
                case 1103:
                    photoSizeText.setText(formatSize(mediaImageSize));
                    break;
                case 1104:
                    audioSizeText.setText(formatSize(mediaAudioSize));
                    break;
                case 1105:
                    appSizeText.setText(formatSize(appsSize));
                    break;
                case 1106:
                // The image, video and voice cache scans each send their own code, and any of them
                // recomputes the sum from all three fields. The order in which they finish
                // therefore does not change the final text.
                case 1107:
                case 1108:
                    wechatTotalSize = wechatImageSize + wechatVideoSize + wechatVoiceSize;
                    wechatSizeText.setText(formatSize(wechatTotalSize));
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 显示扫描完成状态
     */
    private void showScanFinishState() {
        // AdController is told first. Moving to state 2 means the next button press starts a clean
        // instead of a new scan.
        AdController.getInstance().onScanDone();
        // Takes the sum at the moment this message is handled. Later 1001 and 1003 messages update
        // scanningText, not this text.
        scanFinishText.setText(formatSize(chatImageSize + scannedApkSize + chatVideoSize + chatVoiceSize + qqImageSize));
        scanState = 2;
        // Sends the same stop request that the stop branch of handleScanButton sends, so both ways
        // into state 2 ask the APK search to end.
        fileSearcher.requestStop();
        setStatusBarRed();
        topBgLayout.setBackgroundResource(DrawableIds.drawable_index_top_red_bg);
        scanButtonText.setText("立即清理");//按钮立即清理
        scanButtonText.setTextColor(Color.parseColor("#EB4F1D"));
        scanLoading.stopAnimation();
        scanLoadingRed.stopAnimation();
        cleanStartLayout.setVisibility(View.GONE);
        cleanNoneLayout.setVisibility(View.GONE);
        scanFinishLayout.setVisibility(View.VISIBLE);
        cleanDoneLayout.setVisibility(View.GONE);
        totalClearSizeText.setVisibility(View.GONE);//累计清理垃圾文字布局不显示
        clearText.setText("查看垃圾详情>");
    }

    /**
     * 扫描apk安装包
     */
    private void scanApkFiles() {
        // Adds from the search listener, and the copy that deleteScannedFiles makes, each take the
        // list's lock. A copy therefore never sees a half-finished add.
        apkPaths = Collections.synchronizedList(new ArrayList<String>());
        FileFilter filter = new FileFilter();
        filter.setKeyword("");
        filter.setExtension("apk");//要搜索的对象类型
        filter.setSizeRange(0L, -1L);
        filter.setShowHidden(false);
        // The search starts at the root of primary external storage. The same root is used by
        // measureApkSize.
        File searchDirectory = Environment.getExternalStorageDirectory();//获取手机内存根目录路径
        fileSearcher = new FileSearcher(searchDirectory, filter);
        fileSearcher.setListener(new FileSearcher.SearchListener() {

            @Override
            public void onFinished() {
                // The listener only sends a message and touches no views, because
                // showScanFinishState must run on the main thread.
                messageHandler.sendEmptyMessage(1002);//发送搜索完成的消息
            }

            @Override
            public void onDirectoryChanged(final File f) {
            }

            @Override
            public void onResultsAdded(final List<FileItem> results) {
                // Zero-length APKs are neither counted nor queued for deletion. For example, files
                // of 1,048,576 and 0 bytes add one path and 1,048,576 bytes. Each kept file sends
                // 1001, so the running total grows file by file.
                if (results.size() > 0) {//将搜索到的对象存到列表中
                    for(FileItem item : results){
                        if (item.getFile().length() >0 ) {
                            scannedApkSize += item.getFile().length();
                            apkPaths.add(item.getFile().getPath());
                            messageHandler.sendEmptyMessage(1001);
                        }
                    }
                }
            }
        });
        fileSearcher.start();
    }

    /**
     * 得到手机中媒体音频文件大小
     */
    private void queryAudioSize() {
        // The loop below reads the shared SIZE media column through MediaStore.Images.Media. That
        // column name is common to the media tables, so the lookup also works on the audio table.
        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;//查询存储卡
        Cursor cursor = queryMedia(activityContext.getContentResolver(), uri);
        // An empty cursor from queryMedia skips the loop, and the message is still sent, so the
        // text shows 0B.
        while(cursor.moveToNext()) {
            mediaAudioSize += cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.SIZE));
        }
        cursor.close();
        messageHandler.sendEmptyMessage(1104);
    }

    /**
     * 得到手机内存中媒体图片大小
     */
    private void queryImageSize() {
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;//查询存储卡
        Cursor cursor = queryMedia(activityContext.getContentResolver(), uri);
        while(cursor.moveToNext()) {
            mediaImageSize += cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.SIZE));
        }
        cursor.close();
        messageHandler.sendEmptyMessage(1103);
    }

    /**
     * 得到手机内存中媒体视频大小
     */
    private void queryVideoSize() {
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;//查询存储卡
        Cursor cursor = queryMedia(activityContext.getContentResolver(), uri);
        while(cursor.moveToNext()) {
            mediaVideoSize += cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.SIZE));
        }
        cursor.close();
        messageHandler.sendEmptyMessage(1102);
    }

    /**
     * 得到手机内存中图片数量
     */
    private void queryImageCount() {
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;//查询存储卡
        Cursor cursor = queryMedia(activityContext.getContentResolver(), uri);
        // Counts rows only and never reads a column, so every image row the provider returns adds
        // one.
        while(cursor.moveToNext()) {
            imageCount++;
        }
        cursor.close();
        messageHandler.sendEmptyMessage(1004);
    }

    /**
     *获取手机内存中媒体视频文件大小
     */
    private void queryVideoFileSize() {
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;//查询存储卡
        Cursor cursor = queryMedia(activityContext.getContentResolver(), uri);
        while(cursor.moveToNext()) {
            mediaVideoFileSize += cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.SIZE));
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
            // A null projection asks for every column. The SIZE index used by the callers comes
            // from this full column set.
            Cursor cursor = resolver.query(uri, null, null, null, null);
            if (cursor != null) {
                return cursor;
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        // A cursor with no columns and no rows. moveToNext is false at once, so callers never look
        // up a SIZE column on it, and none of them needs a null check.
        return new MatrixCursor(new String[0]);
    }

    /**
     * 判断是否有开启“允许获取手机应用使用状态”权限
     */
    private boolean hasUsageStatsPermission() {
        AppOpsManager appOpsManager = (AppOpsManager) activityContext.getSystemService(Context.APP_OPS_SERVICE);
        // checkOpNoThrow returns a mode instead of throwing. Only MODE_ALLOWED counts as granted,
        // so MODE_DEFAULT and MODE_IGNORED are both treated as missing permission.
        int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), activityContext.getPackageName());
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    /**
     * 统计微信图片缓存大小
     */
    private void scanWechatImages() {
        List<String> wechatPaths = new ArrayList<>();
        File baseDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/tencent/MicroMsg");
        if(baseDir.exists()){
            String[] dirNames = baseDir.list();
            // list() returns null for a folder that cannot be read, and null is treated here as an
            // empty listing.
            int length = dirNames == null ? 0 : dirNames.length;
            for(int i = 0;i<length;i++){
                // An entry that is a plain file lists as null, so the NullPointerException from
                // reading its length is caught and the entry is skipped. Each account folder that
                // contains image2 is kept once.
                String currentPath = baseDir+"/"+dirNames[i];
                //检查是否存在image2文件夹
                try{
                    File currentDir = new File(currentPath);
                    for(int j = 0;j<currentDir.list().length;j++){
                        if(currentDir.list()[j].equals("image2")){
                            wechatPaths.add(currentPath);
                        }
                    }
                }catch(Exception e){
                }
            }
        }

        for(String currentPath : wechatPaths){
            //定位到图片缓存文件夹
            File currentDir = new File(currentPath+"/image2");
            // Walks exactly two folder levels below image2 and sums the entries at the third
            // level. When an entry at the first or second level is a file, its listing is null,
            // and the catch skips the rest of that first-level entry.
            for(int i = 0;i<currentDir.list().length;i++){
                File analyzeDir = new File(currentPath+"/image2/"+currentDir.list()[i]);
                try{
                    for(int j = 0;j<analyzeDir.list().length;j++){
                        File targetDir = new File(currentPath+"/image2/"+currentDir.list()[i]+"/"+analyzeDir.list()[j]);
                        for(int k = 0;k<targetDir.list().length;k++){
                            File currentFile = new File(currentPath+"/image2/"+currentDir.list()[i]+"/"+analyzeDir.list()[j]+"/"+targetDir.list()[k]);
                            if(currentFile.length()>0){
                                wechatImageSize += currentFile.length();
                            }
                        }
                    }
                }catch(Exception e){
                }
            }
        }
        // Sent once, after every account folder has been summed, so the cache card changes once
        // for images.
        messageHandler.sendEmptyMessage(1106);
    }

    /**
     * 统计微信视频缓存大小
     */
    private void scanWechatVideos() {
        List<String> wechatPaths = new ArrayList<>();
        File baseDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/tencent/MicroMsg");
        if(baseDir.exists()){
            String[] dirNames = baseDir.list();
            int length = dirNames == null ? 0 : dirNames.length;
            for(int i = 0;i<length;i++){
                String currentPath = baseDir+"/"+dirNames[i];
                //检查是否存在video文件夹
                try{
                    File currentDir = new File(currentPath);
                    for(int j = 0;j<currentDir.list().length;j++){
                        if(currentDir.list()[j].equals("video")){
                            wechatPaths.add(currentPath);
                        }
                    }
                }catch(Exception e){
                }
            }
        }

        for(String currentPath : wechatPaths){
            //定位到视频缓存文件夹
            File currentDir = new File(currentPath+"/video");
            // Only direct children of each video folder are read, and no subfolders. Any name
            // containing .mp4 counts, so clip.mp4.tmp is counted as well as clip.mp4.
            for(int i = 0;i<currentDir.list().length;i++){
                try{
                    if(currentDir.list()[i].contains(".mp4")){
                        File targetFile = new File(currentPath+"/video/"+currentDir.list()[i]);
                        wechatVideoSize+=targetFile.length();
                    }
                }catch(Exception e){
                }
            }
        }
        messageHandler.sendEmptyMessage(1107);
    }

    /**
     * 统计微信语音缓存大小
     */
    private void scanWechatVoices() {
        List<String> wechatPaths = new ArrayList<>();
        File baseDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/tencent/MicroMsg");
        if(baseDir.exists()){
            String[] dirNames = baseDir.list();
            int length = dirNames == null ? 0 : dirNames.length;
            for(int i = 0;i<length;i++){
                String currentPath = baseDir+"/"+dirNames[i];
                //检查是否存在voice2文件夹
                try{
                    File currentDir = new File(currentPath);
                    for(int j = 0;j<currentDir.list().length;j++){
                        if(currentDir.list()[j].equals("voice2")){
                            wechatPaths.add(currentPath);
                        }
                    }
                }catch(Exception e){
                }
            }
        }

        for(String currentPath : wechatPaths){
            //定位到音频缓存文件夹
            File currentDir = new File(currentPath+"/voice2");
            // Same two-level layout as image2, but at the third level only names containing .amr
            // are summed.
            for(int i = 0;i<currentDir.list().length;i++){
                File analyzeDir = new File(currentPath+"/voice2/"+currentDir.list()[i]);
                try{
                    for(int j = 0;j<analyzeDir.list().length;j++){
                        File targetDir = new File(currentPath+"/voice2/"+currentDir.list()[i]+"/"+analyzeDir.list()[j]);
                        for(int k = 0;k<targetDir.list().length;k++){
                            if(targetDir.list()[k].contains(".amr")){
                                File currentFile = new File(currentPath+"/voice2/"+currentDir.list()[i]+"/"+analyzeDir.list()[j]+"/"+targetDir.list()[k]);
                                wechatVoiceSize+=currentFile.length();
                            }
                        }
                    }
                }catch(Exception e){
                }
            }
        }
        // Sent once, after all voice folders, so the cache card picks up the voice part last or at
        // whatever point this thread finishes.
        messageHandler.sendEmptyMessage(1108);
    }

    /**
     * 删除扫描到的文件
     */
    private void deleteScannedFiles() {
        // Called from the clean button. The files are deleted on a worker thread, so a large
        // clean does not hold up the screen, and showInitialState resets the layout on the main
        // thread once every delete has run.
        AdController.getInstance().onCleanStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    // The copy is taken under the synchronized list's lock, so scan threads still
                    // adding paths cannot disturb this loop, and paths added after the copy stay
                    // on disk. A list that is still null makes the copy throw, and only that group
                    // is skipped.
                    for(String path : new ArrayList<>(imagePaths)){
                        File f = new File(path);
                        // exists() skips paths that are already gone. The result of delete() is
                        // not checked, so a file that stays is simply left in place.
                        if(f.exists()){
                            f.delete();
                        }
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
                // Each group has its own try block, so an error in one group still lets the later
                // groups run.
                try{
                    for(String path : new ArrayList<>(videoPaths)){
                        File f = new File(path);
                        if(f.exists()){
                            f.delete();
                        }
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
                try{
                    for(String path : new ArrayList<>(voicePaths)){
                        File f = new File(path);
                        if(f.exists()){
                            f.delete();
                        }
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
                try{
                    for(String path : new ArrayList<>(chatImagePaths)){
                        File f = new File(path);
                        if(f.exists()){
                            f.delete();
                        }
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
                try{
                    for(String path : new ArrayList<>(apkPaths)){
                        File f = new File(path);
                        if(f.exists()){
                            f.delete();
                        }
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
                //删除完成，更新扫描状态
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
     * 开始扫描所有数据
     */
    private void startScan() {
        // These are zeroed on the main thread before the scan thread starts, so the running total
        // begins at 0B and every scan reports only its own findings.
        scannedApkSize = 0;
        chatImageSize = 0;
        chatVideoSize = 0;
        chatVoiceSize = 0;
        qqImageSize = 0;
        try{
            // The five scans run in this order on one thread. scanApkFiles hands its search to
            // FileSearcher.start. The three chat scans list the top folder here and then walk on a
            // thread of their own. scanQqImages walks its folders entirely on this thread. The try
            // covers only creating and starting the thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    scanApkFiles();
                    scanChatImages();
                    scanChatVideos();
                    scanChatVoices();
                    scanQqImages();
                }
            }).start();
        }catch(Exception e){
        }

    }

    /**
     * 获取文件大小
     */
    private long getFileSize(File file) {
        FileInputStream fis = null;
        long fileSize = 0;
        try {
            // The size comes from FileInputStream.available(), which for a regular local file is
            // the number of bytes left to read. Any failure to open, as for a folder or a missing
            // path, leaves 0.
            fis = new FileInputStream(file);
            fileSize = fis.available();
        } catch (Exception e) {
        } finally {
            try {
                if (fis != null) {
                    fis.close(); // 最后要关闭字节流对象。
                }
            } catch (IOException e) {
            }
        }
        return fileSize;
    }

    /**
     * 获取应用大小
     */
    private long getPackageStorageSize(String packageName) {
        StorageStatsManager storageStatsManager = (StorageStatsManager) getSystemService(Context.STORAGE_STATS_SERVICE);
        long total = 0;
        // Adds up app, cache and data bytes for the package's uid over every storage volume. For
        // example, 10 MB of app, 2 MB of cache and 5 MB of data on the only volume give 17 MB.
        List<StorageVolume> storageVolumes = ((StorageManager) getSystemService(Context.STORAGE_SERVICE)).getStorageVolumes();
        for (StorageVolume volume : storageVolumes) {
            String uuidStr = volume.getUuid();
            UUID uuid = null;
            // A null volume UUID marks primary storage, which StorageStatsManager addresses
            // through UUID_DEFAULT.
            if (uuidStr == null) {
                uuid = StorageManager.UUID_DEFAULT;
            } else {
                try {
                    // Only strings with five dash-separated parts are parsed as a UUID. Any other
                    // string leaves uuid null, and the query below runs with that value inside its
                    // try.
                    if (uuidStr.split("-").length == 5) {
                        uuid = UUID.fromString(uuidStr);
                    }
                } catch (Exception e) {
                }
            }
            // An unknown package gives uid -1 from getPackageUid.
            int uid = getPackageUid(packageName);
            try {
                // Any failure of the query for one volume is caught, and that volume adds nothing
                // to the total.
                final StorageStats stats = storageStatsManager.queryStatsForUid(uuid, uid);
                total += stats.getAppBytes() + stats.getCacheBytes();
                total += stats.getDataBytes();
            } catch (Exception e) {
            }
        }
        return total;
    }

    /**
     * 获取应用uid
     */
    private int getPackageUid(String packageName) {
        PackageManager packageManager = getPackageManager();
        try {
            // The uid is read from ApplicationInfo. NameNotFoundException, for a package removed
            // since it was listed, maps to -1.
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName,
                    PackageManager.GET_META_DATA);
            return applicationInfo.uid;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * 显示初始状态
     */
    private void showInitialState() {
        // Runs on the main thread after a clean. Setting state 0 makes the next press start a
        // fresh scan.
        scanState = 0;
        setStatusBarGreen();
        topBgLayout.setBackgroundResource(DrawableIds.drawable_index_top_bg);
        cleanStartLayout.setVisibility(View.GONE);
        cleanNoneLayout.setVisibility(View.GONE);
        scanFinishLayout.setVisibility(View.GONE);
        cleanDoneLayout.setVisibility(View.VISIBLE);
        scanButtonText.setText("开始扫描");
        scanButtonText.setTextColor(Color.parseColor("#00C554"));
        totalClearSizeText.setVisibility(View.VISIBLE);//累计清理垃圾文字布局显示
        // Reports the sum from the last scan, because startScan zeroes these fields at each scan.
        // It is not a running count across several cleans.
        totalClearSizeText.setText("累计清理" + formatSize(chatImageSize + scannedApkSize + chatVideoSize + chatVoiceSize + qqImageSize) + "的垃圾");
        AdController.getInstance().onCleanDone();
    }

    /**
     * 关闭调用隐藏API时系统弹出的警告
     */
    private void disableHiddenApiWarning() {
        try {
            // Only makes the PackageParser$Package(String) constructor accessible. Nothing is
            // constructed, and a failure here still lets the next block run.
            Class.forName("android.content.pm.PackageParser$Package").getDeclaredConstructor(String.class)
                    .setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = activityThreadClass.getDeclaredMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            // currentActivityThread is static, so it is invoked with a null receiver and returns
            // this process's ActivityThread. The private mHiddenApiWarningShown field on that
            // object is then set to true.
            Object activityThread = currentActivityThread.invoke(null);
            Field warningShown = activityThreadClass.getDeclaredField("mHiddenApiWarningShown");
            warningShown.setAccessible(true);
            warningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 格式化文件大小
     */
    public String formatSize(long size) {
        // The pattern keeps exactly two decimals, and the thresholds are powers of 1024. For
        // example, 512 gives 512.00B, 1536 gives 1.50KB, 1048576 is not under 1048576 and gives
        // 1.00MB, and 1073741824 gives 1.00GB.
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        // Zero returns early as 0B. Every other branch divides to a value of at least 1, so the
        // optional integer digit in the pattern never drops out. A negative size falls into the B
        // branch, so -5 gives -5.00B.
        if (size == 0) {
            return "0B";
        }else if (size < 1024) {
            fileSizeString = df.format((double) size) + "B";
        }else if (size < 1048576) {
            fileSizeString = df.format((double) size / 1024) + "KB";
        }else if (size < 1073741824) {
            fileSizeString = df.format((double) size / 1048576) + "MB";
        }else {
            fileSizeString = df.format((double) size / 1073741824) + "GB";
        }
        return fileSizeString;
    }

    /**
     * Written by the observer callback in requestPackageSize and read by measureInstalledAppsSize,
     * once requestPackageSize has waited for the callback.
     */
    long packageSize = 0;

    /**
     * 获得指定应用程序的代码、缓存和数据大小之和，结果写入packageSize
     */
    public void requestPackageSize(Context c, String packageName)
            throws IllegalAccessException, InvocationTargetException, NoSuchMethodException {
        //通过反射调用隐藏的getPackageSizeInfo方法
        Method method = PackageManager.class.getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
        // getPackageSizeInfo is hidden, so it is looked up by name. NoSuchMethodException surfaces
        // when it is absent. The result arrives through the observer callback on another thread,
        // not as a return value: the caller (a worker thread) waits for it.
        final CountDownLatch answered = new CountDownLatch(1);
        // The hidden method takes the package name and an observer. The Stub is a binder object
        // whose onGetStatsCompleted receives the result.
        method.invoke(c.getPackageManager(), packageName, new IPackageStatsObserver.Stub() {

            @Override
            public void onGetStatsCompleted(PackageStats stats, boolean succeeded) {
                // A failed query counts as 0 bytes. A successful one is code plus cache plus data,
                // for example 40 MB + 5 MB + 12 MB = 57 MB.
                packageSize = succeeded ? stats.cacheSize+stats.dataSize+stats.codeSize : 0;
                answered.countDown();
            }
        });
        try {
            // Blocks the calling thread until the callback counts down, so packageSize is set
            // before measureInstalledAppsSize reads it. An interrupt ends the wait early, and
            // packageSize keeps whatever value it last held.
            answered.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求存储权限，Android6.0及以上未打开权限时申请
     */
    public void requestStoragePermission() {
        // Below Android 6.0 nothing is requested at run time. From 6.0 on, both permissions are
        // requested when either one is missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int readPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            int writePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (readPermission != PackageManager.PERMISSION_GRANTED || writePermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, storagePermissions, 1);
            }
        }
    }

    /**
     * 计算手机中安装包大小
     */
    public void measureApkSize() {
        FileFilter filter = new FileFilter();
        filter.setKeyword("");
        filter.setExtension("apk");//要搜索的对象类型
        filter.setSizeRange(0L, -1L);
        filter.setShowHidden(false);
        File searchDirectory = Environment.getExternalStorageDirectory();//获取手机内存根目录路径
        // Uses the same filter as scanApkFiles but its own local FileSearcher, so it leaves the
        // fileSearcher field untouched and collects no paths. It only totals apkSize.
        FileSearcher fileSearcher = new FileSearcher(searchDirectory, filter);
        fileSearcher.setListener(new FileSearcher.SearchListener() {

            @Override
            public void onFinished() {
                // Sent only when the search finishes, so the APK tool text appears once, with the
                // full total.
                messageHandler.sendEmptyMessage(1101);//发送搜索完成的消息
            }

            @Override
            public void onDirectoryChanged(final File f) {
            }

            @Override
            public void onResultsAdded(final List<FileItem> results) {
                if (results.size() > 0) {//将搜索到的对象存到列表中
                    for(FileItem item : results){
                        if (item.getFile().length() >0 ) {
                            apkSize += item.getFile().length();
                        }
                    }
                }
            }
        });
        fileSearcher.start();
    }

    /**
     * 测量安装应用程序大小
     */
    public void measureInstalledAppsSize() {
        List<PackageInfo> packages = getPackageManager().getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
        for (PackageInfo packageInfo : packages) {
            String appName = packageInfo.applicationInfo.loadLabel(getPackageManager()).toString();
            Drawable icon = packageInfo.applicationInfo.loadIcon(getPackageManager());
            String packageName = packageInfo.packageName;

            // Apps with FLAG_SYSTEM set are skipped, so only apps without that flag are added to
            // appsSize.
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                continue;
            }
            // From Android 8.0 sizes come from StorageStatsManager. Older systems go through the
            // reflected hidden call, which blocks this thread for each package until the callback
            // answers.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                appsSize += getPackageStorageSize(packageName);
            }else {
                try {
                    requestPackageSize(YHDSActivity.this, packageName);
                    // packageSize holds this package's total here only because requestPackageSize
                    // waited for it. When reflection throws, this add is skipped and the package
                    // adds nothing.
                    appsSize += packageSize;
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
            // Sent once per counted package, so the app-size text grows as packages are measured.
            messageHandler.sendEmptyMessage(1105);
        }
    }

    /**
     * 扫描QQ聊天图片文件
     */
    public void scanQqImages() {
        chatImagePaths = Collections.synchronizedList(new ArrayList<String>());
        baseDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/tencent/MobileQQ/chatpic");
        if(baseDir.exists()){
            fileNames = baseDir.list();
            // An unreadable folder lists as null, and holds nothing to scan.
            if(fileNames != null && fileNames.length!=0){
                for(int i = 0;i<fileNames.length;i++){
                    // Writes the shared currentPath field, which the chat scans earlier on this
                    // thread also used. Reusing it is harmless here because those scans finished
                    // their listing before this one starts.
                    currentPath = baseDir+"/"+fileNames[i];
                    //定位到图片缓存文件夹
                    if(fileNames[i].equals("chatthumb")){//缩略图
                        try{
                            File currentDir = new File(currentPath);
                            for(int j = 0;j<currentDir.list().length;j++){
                                File childDir = new File(currentPath+"/"+currentDir.list()[j]);
                                for(int k = 0;k<childDir.list().length;k++){
                                    File analyzeFile = new File(currentPath+"/"+currentDir.list()[j]+"/"+childDir.list()[k]);
                                    // Every existing entry at this level is counted and queued. A
                                    // folder among them adds 0, because getFileSize cannot open
                                    // it.
                                    if(analyzeFile.exists()){
                                        qqImageSize+=getFileSize(analyzeFile);
                                        chatImagePaths.add(currentPath+"/"+currentDir.list()[j]+"/"+childDir.list()[k]);
                                        messageHandler.sendEmptyMessage(1003);
                                    }
                                }
                            }
                        }catch(Exception e){
                        }
                    }
                    if(fileNames[i].equals("chatimg")){
                        try{
                            File currentDir = new File(currentPath);
                            for(int j = 0;j<currentDir.list().length;j++){
                                File childDir = new File(currentPath+"/"+currentDir.list()[j]);
                                for(int k = 0;k<childDir.list().length;k++){
                                    File analyzeFile = new File(currentPath+"/"+currentDir.list()[j]+"/"+childDir.list()[k]);
                                    if(analyzeFile.exists()){
                                        qqImageSize+=getFileSize(analyzeFile);
                                        chatImagePaths.add(currentPath+"/"+currentDir.list()[j]+"/"+childDir.list()[k]);
                                        messageHandler.sendEmptyMessage(1003);
                                    }
                                }
                            }
                        }catch(Exception e){
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below.
        setContentView(LayoutIds.activity_yhds);
        setStatusBarGreen();
        // The permission request does not block, so the query and scan threads started below may
        // run before the user answers.
        requestStoragePermission();
        disableHiddenApiWarning();
        // Set before any thread starts, because the media query threads and the click handlers
        // read it.
        activityContext = this;

        //初始化布局
        cleanNoneLayout = (RelativeLayout) findViewById(ViewIds.clean_none_rl);//空空如也布局
        cleanDoneLayout = (RelativeLayout) findViewById(ViewIds.clean_done_rl);//清理彻底布局
        cleanStartLayout = (RelativeLayout) findViewById(ViewIds.clean_start_rl);//开始清理布局
        scanFinishLayout = (RelativeLayout) findViewById(ViewIds.clean_scan_finish_rl);//扫描完成布局
        totalVideoSizeText = (TextView) findViewById(ViewIds.total_video_size_text);//总视频大小文本
        totalImageNumText = (TextView) findViewById(ViewIds.total_img_num_text);//总图片数文本
        backButton = (ImageView) findViewById(ViewIds.back_but);//返回按钮
        scanFinishText = (TextView) findViewById(ViewIds.clear_scan_finish_text);//扫描完成后的文字显示布局
        totalClearSizeText = (TextView) findViewById(ViewIds.total_clear_size_text);//累计清理垃圾文字布局
        scanLoading = (LoadingView) findViewById(ViewIds.scanLoading);
        scanLoadingRed = (LoadingRedView) findViewById(ViewIds.scanLoading_red);
        topBgLayout = (LinearLayout) findViewById(ViewIds.top_bg_rl);
        scanButtonLayout = (RelativeLayout) findViewById(ViewIds.saomiao_but_rl);
        scanButtonText = (TextView) findViewById(ViewIds.saomiao_but_text);
        scanningText = (TextView) findViewById(ViewIds.scaning_text);//扫描到的文字布局
        clearText = (TextView) findViewById(ViewIds.clear_text);//清理垃圾布局文字
        topBgLayout.setBackgroundResource(DrawableIds.drawable_index_top_bg);
        cleanStartLayout.setVisibility(View.GONE);
        // The screen opens on the empty layout, with the scan, done and finished layouts hidden
        // until the first scan.
        cleanNoneLayout.setVisibility(View.VISIBLE);
        cleanDoneLayout.setVisibility(View.GONE);
        scanFinishLayout.setVisibility(View.GONE);

        //清理布局
        memoryCleanLayout = (RelativeLayout) findViewById(ViewIds.memory_clean_rl);
        wechatCleanLayout = (RelativeLayout) findViewById(ViewIds.wx_clean_rl);
        videoCleanLayout = (RelativeLayout) findViewById(ViewIds.video_clean_rl);
        imageCleanLayout = (RelativeLayout) findViewById(ViewIds.image_clean_rl);
        uninstallCleanLayout = (RelativeLayout) findViewById(ViewIds.uninstall_clean_rl);
        qqCleanLayout = (RelativeLayout) findViewById(ViewIds.qq_clean_rl);
        appManagerLayout = (RelativeLayout) findViewById(ViewIds.app_manager_rl);
        infoCleanLayout = (RelativeLayout) findViewById(ViewIds.info_clean_rl);

        //返回按钮监听
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdController.getInstance().onBackClick();

                finish();
            }
        });

        //扫描按钮布局监听
        scanButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleScanButton();
            }
        });

        //查看垃圾详情点击事件
        clearText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The five totals from the last scan are passed as long extras under these keys.
                // Before any scan they are all 0.
                Intent intent = new Intent(activityContext,ScanListActivity.class);
                intent.putExtra("imgSize",chatImageSize);
                intent.putExtra("videoSize",chatVideoSize);
                intent.putExtra("voiceSize",chatVoiceSize);
                intent.putExtra("apkSize",scannedApkSize);
                intent.putExtra("qqImgSize",qqImageSize);
                startActivity(intent);
            }
        });

        //内存清理
        memoryCleanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdController.getInstance().onMemoryCleanClick();
                Intent intent = new Intent(activityContext,MemoryCleanActivity.class);
                startActivity(intent);
            }
        });

        //视频清理
        videoCleanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdController.getInstance().onVideoCleanClick();
                Intent intent = new Intent(activityContext,VideoClearActivity.class);
                startActivity(intent);
            }
        });


        //图片清理布局监听
        imageCleanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdController.getInstance().onImageCleanClick();
                Intent intent = new Intent(activityContext,ImageClearActivity.class);
                startActivity(intent);
            }
        });


        //APP管理
        appManagerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                // With usage access granted, the tap goes straight to AppsManagerActivity.
                if(hasUsageStatsPermission()) {//已有权限
                    AdController.getInstance().onAppManagerClick();
                    intent = new Intent(activityContext,AppsManagerActivity.class);
                }else {
                    // Without usage access the dialog is shown only once. The stored flag makes
                    // every later tap open AppsManagerActivity anyway. The first tap returns
                    // before startActivity, so nothing opens behind the dialog.
                    if(ClearPrefs.getUsageDialogShown(activityContext) == 0){
                        usageDialog = new UsageAccessDialog(activityContext);
                        usageDialog.show();
                        ClearPrefs.setUsageDialogShown(activityContext,1);
                        return;
                    }else{
                        AdController.getInstance().onAppManagerClick();
                        intent = new Intent(activityContext,AppsManagerActivity.class);
                    }
                }

                startActivity(intent);
            }
        });


        //卸载残留
        uninstallCleanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activityContext,FileManagerActivity.class);
                startActivity(intent);
            }
        });

        //微信清理
        wechatCleanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activityContext,WXClearActivity.class);
                startActivity(intent);
            }
        });

        //QQ清理
        qqCleanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activityContext,QQClearActivity.class);
                startActivity(intent);
            }
        });

        //通知清理
        infoCleanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdController.getInstance().onNotificationCleanClick();
                Intent intent = new Intent(activityContext, NotificationManagerActivity.class);
                startActivity(intent);
            }
        });

        //获取图片数量
        new Thread(new Runnable() {
            @Override
            public void run() {
               queryImageCount();
            }
        }).start();

        //获取手机内存中视频文件大小
        new Thread(new Runnable() {
            @Override
            public void run() {
                queryVideoFileSize();
            }
        }).start();

        //常用工具布局
        conventionAppLayout = (RelativeLayout) findViewById(ViewIds.convention_app_rl);
        conventionPhotoLayout = (RelativeLayout) findViewById(ViewIds.convention_photo_rl);
        conventionVideoLayout = (RelativeLayout) findViewById(ViewIds.convention_video_rl);
        conventionMusicLayout = (RelativeLayout) findViewById(ViewIds.convention_music_rl);
        conventionFileLayout = (RelativeLayout) findViewById(ViewIds.convention_file_rl);
        conventionWxLayout = (RelativeLayout) findViewById(ViewIds.convention_wx_rl);
        conventionQqLayout = (RelativeLayout) findViewById(ViewIds.convention_qq_rl);
        conventionApkLayout = (RelativeLayout) findViewById(ViewIds.convention_apk_rl);

        //常用工具文本
        appSizeText = (TextView) findViewById(ViewIds.convention_app_size_text);
        fileSizeText = (TextView) findViewById(ViewIds.convention_file_size_text);
        apkSizeText = (TextView) findViewById(ViewIds.convention_apk_size_text);
        photoSizeText = (TextView) findViewById(ViewIds.convention_photo_size_text);
        videoSizeText = (TextView) findViewById(ViewIds.convention_video_size_text);
        audioSizeText = (TextView) findViewById(ViewIds.convention_audio_size_text);
        wechatSizeText = (TextView) findViewById(ViewIds.convention_wx_size_text);

        //文件管理布局
        allFileLayout = (RelativeLayout) findViewById(ViewIds.all_file_rl);
        bigFileLayout = (RelativeLayout) findViewById(ViewIds.big_file_rl);
        latelyFileLayout = (RelativeLayout) findViewById(ViewIds.lately_file_rl);

        //已装软件
        conventionAppLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activityContext,AppsManagerActivity.class);
                startActivity(intent);
            }
        });

        //内存文件
        conventionFileLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activityContext,FilesActivity.class);
                startActivity(intent);
            }
        });

        //安装包
        conventionApkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activityContext,ApkManagerActivity.class);
                startActivity(intent);
            }
        });

        //照片管理
        conventionPhotoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activityContext,ImageClearActivity.class);
                startActivity(intent);
            }
        });
        //视频管理
        conventionVideoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activityContext,VideoClearActivity.class);
                startActivity(intent);
            }
        });
        //音乐管理
        conventionMusicLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activityContext,AudioClearActivity.class);
                startActivity(intent);
            }
        });
        //qq管理
        conventionQqLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activityContext,QQFilesActivity.class);
                startActivity(intent);
            }
        });

        //文件管理布局监听
        //所有文件
        allFileLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activityContext,FileManagerActivity.class);
                startActivity(intent);
            }
        });

        //大文件
        bigFileLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activityContext,BigFileActivity.class);
                startActivity(intent);
            }
        });

        //微信文件布局监听
        conventionWxLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activityContext,WXFilesActivity.class);
                startActivity(intent);
            }
        });

        //最近打开
        latelyFileLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activityContext,LatelyFileActivity.class);
                startActivity(intent);
            }
        });


        //获取手机已使用存储大小
        fileSizeText.setText(formatSize(getUsedStorage()));

        // One thread per measure. measureApkSize and the MediaStore queries each write their own
        // field. The three cache scans write separate fields that meet only in the sum for
        // 1106–1108. The try covers only creating and starting the threads.
        try{
            //测量apk安装包大小
            new Thread(new Runnable() {
                @Override
                public void run() {
                    measureApkSize();
                }
            }).start();

            //测量手机中视频文件大小
            new Thread(new Runnable() {
                @Override
                public void run() {
                    queryVideoSize();
                }
            }).start();

            //测量手机中图片文件大小
            new Thread(new Runnable() {
                @Override
                public void run() {
                    queryImageSize();
                }
            }).start();

            //测量手机中音频文件大小
            new Thread(new Runnable() {
                @Override
                public void run() {
                    queryAudioSize();
                }
            }).start();

            //获取安装应用程序大小
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // On older systems this blocks for each package, and its own thread keeps that
                    // waiting off the main thread.
                    measureInstalledAppsSize();
                }
            }).start();

            //获取微信中视频文件大小
            new Thread(new Runnable() {
                @Override
                public void run() {
                    scanWechatVideos();
                }
            }).start();

            //获取微信中图片文件大小
            new Thread(new Runnable() {
                @Override
                public void run() {
                    scanWechatImages();
                }
            }).start();

            //获取微信中音频文件大小
            new Thread(new Runnable() {
                @Override
                public void run() {
                    scanWechatVoices();
                }

            }).start();
        }catch(Exception e){
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes BACK and any HOME event that reaches here, so the hardware key
        // does nothing and the screen is left through the back arrow, which calls finish.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to this screen checks usage access again and closes the dialog once access
        // is granted. The field is not cleared, so the check repeats on later resumes.
        if(usageDialog != null){
            if(hasUsageStatsPermission()) {
                usageDialog.dismiss();
            }
        }
    }

    /**
     * 获取剩余存储
     */
    public long getAvailableStorage() {
        String path = Environment.getExternalStorageDirectory().getPath();
        StatFs statFs = new StatFs(path);
        // getBlockSize and getAvailableBlocks return int. Storing them in long variables makes the
        // product a long multiplication: for example, 2,000,000 blocks × 4,096 bytes =
        // 8,192,000,000 stays exact instead of wrapping in int range.
        long blockSize = statFs.getBlockSize();
        long availableBlocks = statFs.getAvailableBlocks();
        return availableBlocks * blockSize;
    }

    /**
     * 获取总存储
     */
    public long getTotalStorage() {
        String path = Environment.getExternalStorageDirectory().getPath();
        StatFs statFs = new StatFs(path);
        long blockSize = statFs.getBlockSize();
        // Example: 1,000,000 blocks of 4,096 bytes give 4,096,000,000 bytes, which formatSize
        // shows as 3.81GB.
        long totalBlocks = statFs.getBlockCount();
        return totalBlocks * blockSize;
    }

    /**
     * 获取已使用存储
     */
    public long getUsedStorage() {
        // Read once on the main thread in onCreate for the file tool text. For example,
        // 4,096,000,000 total minus 1,024,000,000 free leaves 3,072,000,000, shown as 2.86GB.
        return getTotalStorage() - getAvailableStorage();
    }

    /**
     * 扫描微信聊天图片文件
     */
    public void scanChatImages() {
        List<String> wechatImagePaths = new ArrayList<>();
        // A new list per scan drops paths from an earlier scan. It is created before the walking
        // thread exists, so that thread always adds into this scan's list.
        imagePaths = Collections.synchronizedList(new ArrayList<String>());
        baseDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/tencent/MicroMsg");
        // A missing folder lists as null, which leaves wechatImagePaths empty, so no walking
        // thread is started and imagePaths stays empty.
        fileNames = baseDir.list();
        if(fileNames != null && fileNames.length!=0){
            for(int i = 0;i<fileNames.length;i++){
                currentPath = baseDir+"/"+fileNames[i];
                //检查是否存在image2文件夹
                try{
                    File currentDir = new File(currentPath);
                    for(int j = 0;j<currentDir.list().length;j++){
                        if(currentDir.list()[j].equals("image2")){
                            wechatImagePaths.add(currentPath);
                        }
                    }
                }catch(Exception e){
                }
            }
        }
        // The image2 walk runs on a new thread, so the startScan thread moves straight on to the
        // video scan. Nothing waits for this walk to end.
        if(wechatImagePaths.size()>0){
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try{
                        // The loop variable shadows the currentPath field, so this thread does not
                        // read the field that later scans overwrite.
                        for(String currentPath:wechatImagePaths){
                            //定位到图片缓存文件夹
                            File currentDir = new File(currentPath+"/image2");
                            for(int i = 0;i<currentDir.list().length;i++){
                                try{
                                    File analyzeDir = new File(currentPath+"/image2/"+currentDir.list()[i]);
                                    for(int j = 0;j<analyzeDir.list().length;j++){
                                        File targetDir = new File(currentPath+"/image2/"+currentDir.list()[i]+"/"+analyzeDir.list()[j]);
                                        for(int k = 0;k<targetDir.list().length;k++){
                                            File currentFile = new File(currentPath+"/image2/"+currentDir.list()[i]+"/"+analyzeDir.list()[j]+"/"+targetDir.list()[k]);
                                            // Every entry at the third level is queued and
                                            // counted, including zero-length ones. getFileSize
                                            // gives 0 for any entry it cannot open.
                                            imagePaths.add(currentPath+"/image2/"+currentDir.list()[i]+"/"+analyzeDir.list()[j]+"/"+targetDir.list()[k]);
                                            chatImageSize+=getFileSize(currentFile);
                                            messageHandler.sendEmptyMessage(1003);
                                        }
                                    }
                                }catch(Exception e){
                                }
                            }
                        }
                    }catch(Exception e){

                    }
                }
            }).start();
        }
    }

    /**
     * 扫描微信视频文件
     */
    public void scanChatVideos() {
        // A new list per scan. The walking thread started below adds the paths of .mp4-named
        // direct children of each video folder to it.
        videoPaths = Collections.synchronizedList(new ArrayList<String>());
        List<String> wechatVideoPaths = new ArrayList<>();
        baseDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/tencent/MicroMsg");
        fileNames = baseDir.list();
        if(fileNames != null && fileNames.length!=0){
            for(int i = 0;i<fileNames.length;i++){
                currentPath = baseDir+"/"+fileNames[i];
                //检查是否存在video文件夹
                try{
                    File currentDir = new File(currentPath);
                    for(int j = 0;j<currentDir.list().length;j++){
                        if(currentDir.list()[j].equals("video")){
                            wechatVideoPaths.add(currentPath);
                        }
                    }
                }catch(Exception e){
                }
            }
        }
        // When no account folder has a video folder, no thread starts and videoPaths stays empty.
        if(wechatVideoPaths.size()>0){
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try{
                        for(String currentPath:wechatVideoPaths){
                            //定位到视频缓存文件夹
                            File currentDir = new File(currentPath+"/video");
                            for(int i = 0;i<currentDir.list().length;i++){
                                try{
                                    // Any name containing .mp4 is queued. Each match sends 1003 so
                                    // the running total updates.
                                    if(currentDir.list()[i].contains(".mp4")){
                                        File targetFile = new File(currentPath+"/video/"+currentDir.list()[i]);
                                        videoPaths.add(currentPath+"/video/"+currentDir.list()[i]);
                                        chatVideoSize+=getFileSize(targetFile);
                                        messageHandler.sendEmptyMessage(1003);
                                    }
                                }catch(Exception e){
                                }
                            }
                        }
                    }catch(Exception e){
                    }
                }
            }).start();
        }
    }

    /**
     * 扫描微信语音文件
     */
    public void scanChatVoices() {
        // A new list per scan. Its walking thread queues names containing .amr found two folder
        // levels under each voice2 folder.
        voicePaths = Collections.synchronizedList(new ArrayList<String>());
        List<String> wechatVoicePaths = new ArrayList<>();
        baseDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/tencent/MicroMsg");
        fileNames = baseDir.list();
        if(fileNames != null && fileNames.length!=0){
            for(int i = 0;i<fileNames.length;i++){
                currentPath = baseDir+"/"+fileNames[i];
                //检查是否存在voice2文件夹
                try{
                    File currentDir = new File(currentPath);
                    for(int j = 0;j<currentDir.list().length;j++){
                        if(currentDir.list()[j].equals("voice2")){
                            wechatVoicePaths.add(currentPath);
                        }
                    }
                }catch(Exception e){
                }
            }
        }
        if(wechatVoicePaths.size()>0){
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try{
                        for(String currentPath:wechatVoicePaths){
                            //定位到音频缓存文件夹
                            File currentDir = new File(currentPath+"/voice2");
                            for(int i = 0;i<currentDir.list().length;i++){
                                File analyzeDir = new File(currentPath+"/voice2/"+currentDir.list()[i]);
                                try{
                                    for(int j = 0;j<analyzeDir.list().length;j++){
                                        File targetDir = new File(currentPath+"/voice2/"+currentDir.list()[i]+"/"+analyzeDir.list()[j]);
                                        for(int k = 0;k<targetDir.list().length;k++){
                                            // Only .amr-named entries are queued and counted.
                                            // Other files at this level are left out of both the
                                            // list and chatVoiceSize.
                                            if(targetDir.list()[k].contains(".amr")){
                                                File currentFile = new File(currentPath+"/voice2/"+currentDir.list()[i]+"/"+analyzeDir.list()[j]+"/"+targetDir.list()[k]);
                                                voicePaths.add(currentPath+"/voice2/"+currentDir.list()[i]+"/"+analyzeDir.list()[j]+"/"+targetDir.list()[k]);
                                                chatVoiceSize+=getFileSize(currentFile);
                                                messageHandler.sendEmptyMessage(1003);
                                            }
                                        }
                                    }
                                }catch(Exception e){
                                }
                            }
                        }
                    }catch(Exception e){
                    }
                }
            }).start();
        }
    }

    /**
     * 按钮点击处理
     */
    public void handleScanButton() {
        // State 0: switches to the scanning layout, shows 0B and starts the scan. startScan comes
        // last, so the screen is already in scanning mode when the first messages arrive.
        if(scanState==0){//开始扫描
            AdController.getInstance().onScanStart();
            scanState = 1;
            setStatusBarGreen();
            topBgLayout.setBackgroundResource(DrawableIds.drawable_index_top_bg);
            cleanStartLayout.setVisibility(View.VISIBLE);
            cleanNoneLayout.setVisibility(View.GONE);
            cleanDoneLayout.setVisibility(View.GONE);
            scanFinishLayout.setVisibility(View.GONE);
            totalClearSizeText.setVisibility(View.GONE);
            scanButtonText.setText("停止扫描");//按钮变为停止扫描
            scanButtonText.setTextColor(Color.parseColor("#00C554"));
            scanningText.setText(0+"B");
            scanLoading.startAnimation();
            startScan();
        }else if(scanState==1){//停止扫描
            // State 1, an early stop: the screen changes as in showScanFinishState, but
            // scanFinishText and AdController are left as they were. Chat walks already running on
            // their own threads keep adding to the totals.
            scanState = 2;
            // The worker thread may not have started the APK search yet.
            if (fileSearcher != null) {
                fileSearcher.requestStop();
            }
            setStatusBarRed();
            topBgLayout.setBackgroundResource(DrawableIds.drawable_index_top_red_bg);
            scanButtonText.setText("立即清理");//按钮立即清理
            scanButtonText.setTextColor(Color.parseColor("#EB4F1D"));
            scanLoading.stopAnimation();
            scanLoadingRed.stopAnimation();
            cleanStartLayout.setVisibility(View.GONE);
            cleanNoneLayout.setVisibility(View.GONE);
            scanFinishLayout.setVisibility(View.VISIBLE);
            cleanDoneLayout.setVisibility(View.GONE);
            totalClearSizeText.setVisibility(View.GONE);//累计清理垃圾文字布局不显示
            clearText.setText("查看垃圾详情>");
        }else if(scanState==2){//开始清理
            // State 2: starts the clean. The screen stays on the finished layout, with the red
            // spinner running and the link text changed, until showInitialState runs.
            scanState = 3;
            clearText.setText("正在清除");//清理垃圾文字变为正在清除
            scanLoadingRed.startAnimation();
            setStatusBarRed();
            topBgLayout.setBackgroundResource(DrawableIds.drawable_index_top_red_bg);
            cleanStartLayout.setVisibility(View.GONE);
            cleanNoneLayout.setVisibility(View.GONE);
            scanFinishLayout.setVisibility(View.VISIBLE);
            cleanDoneLayout.setVisibility(View.GONE);
            scanButtonText.setText("立即清理");
            totalClearSizeText.setVisibility(View.GONE);//累计清理垃圾文字布局不显示
            scanButtonText.setTextColor(Color.parseColor("#EB4F1D"));
            // The delete runs on its own thread, so this method returns at once and the screen
            // keeps responding during a large clean.
            deleteScannedFiles();
        }
    }

    protected void setStatusBarRed() {
        // Below Android 6.0 the status bar colour is left unchanged. Red marks the scanned and
        // cleaning states.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(Color.parseColor("#E21D00"));
        }
    }

    protected void setStatusBarGreen() {
        // Same version guard as setStatusBarRed. Green marks the idle and scanning states and the
        // screen on first open.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(Color.parseColor("#00C554"));
        }
    }
}
