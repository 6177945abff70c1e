/*
 * Lists installed non-system apps with their storage size and lets the user uninstall them. Each
 * onResume clears the list and starts a worker thread that reads the installed packages. That
 * thread measures each app's size, through StorageStatsManager from API 26 or a reflected
 * package-size call before it, and posts one ApkInfo per app to the main-thread handler, tagged
 * with its load number. Ticking rows recomputes the count and size shown on the uninstall button,
 * and pressing it starts one system uninstall request per ticked app. A row tap opens the
 * uninstall prompt for that app, and its menu opens the app's settings page; both use the package
 * name kept as the row's path.
 */
package com.calroza.jkyhds.activity;

import android.content.pm.IPackageStatsObserver;

import android.annotation.SuppressLint;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calroza.jkyhds.LayoutIds;
import com.calroza.jkyhds.ViewIds;
import com.calroza.jkyhds.adapter.AppAdapter;
import com.calroza.jkyhds.model.ApkInfo;
import com.calroza.jkyhds.util.FileSizeFormatter;
import com.calroza.jkyhds.util.ViewAnimator;
import com.calroza.jkyhds.widget.ThinDividerDecoration;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

public class AppsManagerActivity extends AppCompatActivity {

    private Context context;
    private LinearLayoutManager layoutManager;
    private RelativeLayout unloadButton;
    private LinearLayout backButton;
    private AppAdapter adapter;
    private RecyclerView appsRecyclerView;
    /**
     * Changed only on the main thread, by the handler and by onResume; the worker thread only
     * posts rows to the handler.
     */
    private ArrayList<Object> items=null;
    /**
     * Sum of getSize over ticked rows, rebuilt from zero on every check change.
     */
    private long selectedSize = 0;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Rows are added here, on the thread that draws the list. A row of an earlier load
            // (arg1) is dropped, since onResume has cleared the list after it.
            if (msg.what == 1001 && msg.arg1 == loads) {
                items.add(msg.obj);
                adapter.notifyDataSetChanged();
            }
        }
    };
    private TextView unloadText;
    /** Counts the loads that onResume starts; only the newest one fills the list. */
    private int loads = 0;

    /**
     * Adds app, cache and data bytes over every storage volume; for example, 10 MB of code, 2 MB
     * of cache and 3 MB of data on the primary volume give 15 MB. A volume whose query throws adds
     * nothing.
     */
    private long getAppStorageSize(String packageName){
        long totalSize = 0;
        StorageStatsManager storageStatsManager = (StorageStatsManager) getSystemService(Context.STORAGE_STATS_SERVICE);
        StorageManager storageManager = (StorageManager) getSystemService(Context.STORAGE_SERVICE);
        List<StorageVolume> storageVolumes = storageManager.getStorageVolumes();
        for (StorageVolume storageVolume : storageVolumes) {
            String uuidStr = storageVolume.getUuid();
            // The same uid is looked up again for each volume; it is -1 when the package is not
            // found, and a query that then fails is caught below.
            int uid = getPackageUid(packageName);
            try {
                // The primary volume reports a null UUID, which maps to StorageManager.UUID_DEFAULT.
                // Other volumes parse their UUID string; a short id that is no UUID is ignored too.
                UUID uuid = uuidStr == null ? StorageManager.UUID_DEFAULT : UUID.fromString(uuidStr);
                StorageStats storageStats = storageStatsManager.queryStatsForUid(uuid, uid);
                totalSize += storageStats.getAppBytes() + storageStats.getCacheBytes() + storageStats.getDataBytes();
            } catch (Exception e) {

            }
        }
        return totalSize;
    }
    private int getPackageUid(String pkg) {
        PackageManager pm = getPackageManager();
        // Stays -1 when the package is not installed, after the stack trace is printed.
        int uid = -1;
        try {
            uid = pm.getApplicationInfo(pkg, PackageManager.GET_META_DATA).uid;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return uid;
    }


    /**
     * Starts one ACTION_DELETE activity per ticked row, so several ticked apps raise several
     * uninstall prompts; items is not edited here.
     */
    private void uninstallSelected(){
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof ApkInfo) {
                ApkInfo item = (ApkInfo) items.get(i);
                if (item.isSelected()) {
                    Uri uri = Uri.parse("package:" +item.getPath());
                    Intent intent = new Intent(Intent.ACTION_DELETE, uri);
                    startActivity(intent);
                }
            }
        }
    }


    /**
     * Written by the size observer in loadPackageSize and read by loadInstalledApps for the pre-26
     * path, once loadPackageSize has waited for the observer.
     */
    long totalSize = 0L;
    // Before API 26 the size is read through the hidden getPackageSizeInfo method, which answers
    // on another thread: the caller (a worker thread) waits for that answer.
    public void loadPackageSize(Context context, String packageName) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // Released by the observer callback, so the await below blocks this worker thread until
        // the size arrives.
        final CountDownLatch answered = new CountDownLatch(1);
        Method getPackageSizeInfoMethod = PackageManager.class.getMethod(
                            "getPackageSizeInfo",
                            String.class,
                            IPackageStatsObserver.class
        );
        // An exception from the reflected call propagates before the wait, and loadInstalledApps
        // then skips setSize for that app.
        getPackageSizeInfoMethod.invoke(context.getPackageManager(), packageName, new IPackageStatsObserver.Stub() {
            @Override
            public void onGetStatsCompleted(PackageStats packageStats, boolean succeeded) {
                // A failed query records 0 instead of keeping the previous package's size.
                totalSize = succeeded ? packageStats.cacheSize + packageStats.dataSize + packageStats.codeSize : 0L;
                answered.countDown();
            }
        });
        try {
            answered.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the worker thread started by onResume; load is that call's number, carried in arg1
     * of every message so the handler can drop rows once a newer load has begun.
     */
    public void loadInstalledApps(int load) {
        List<PackageInfo> install_apps;
        // GET_UNINSTALLED_PACKAGES also returns packages that were removed but kept their data.
        install_apps = getPackageManager().getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);

        for (PackageInfo pak : install_apps) {
            String app_name = pak.applicationInfo.loadLabel(getPackageManager()).toString();
            Drawable app_icon = pak.applicationInfo.loadIcon(getPackageManager());
            String app_pkg = pak.packageName;
            // Any app with FLAG_SYSTEM is left out, including updated system apps, which keep that
            // flag.
            boolean isSystemApp = (pak.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
            if (!isSystemApp) {
                ApkInfo apkInfo = new ApkInfo();
                apkInfo.setIcon(app_icon);
                apkInfo.setName(app_name);
                // The package name is stored in path; the uninstall and settings intents read it
                // back from there.
                apkInfo.setPath(app_pkg);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                    long appStorageSize = getAppStorageSize(app_pkg);
                    apkInfo.setSize(appStorageSize);
                }else {
                    try {
                        // Blocks until the reflected size query answers, then copies the shared
                        // totalSize into this row before the next package overwrites it.
                        loadPackageSize(AppsManagerActivity.this,app_pkg);
                        apkInfo.setSize(totalSize);
                    } catch (NoSuchMethodException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }

                // Sends one message per row, so the list fills in as apps are read.
                handler.obtainMessage(1001, load, 0, apkInfo).sendToTarget();
            }

        }
    }

    protected void setupStatusBar() {
        // From API 23 the status bar turns white and its icons turn dark so they stay visible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(Color.WHITE);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_apps_manager);
        context = this;
        setupStatusBar();

        backButton = (LinearLayout) findViewById(ViewIds.app_tool_bar_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        appsRecyclerView = (RecyclerView) findViewById(ViewIds.apps_recyclerview);
        unloadButton = (RelativeLayout) findViewById(ViewIds.unload_but);
        unloadText = (TextView) findViewById(ViewIds.unload_text);

        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setReverseLayout(false);
        appsRecyclerView.setLayoutManager(layoutManager);
        ThinDividerDecoration mItemDecoration = new ThinDividerDecoration(context, LinearLayoutManager.VERTICAL);
        appsRecyclerView.addItemDecoration(mItemDecoration);
        appsRecyclerView.setItemAnimator(new DefaultItemAnimator());

        items = new ArrayList<>();
        unloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uninstallSelected();
            }
        });

        adapter = new AppAdapter(items, context);
        appsRecyclerView.setAdapter(adapter);
        adapter.setListener(new AppAdapter.ActionListener() {
            @Override
            public void onItemClick(int pos, ApkInfo app) {
                // A row tap goes straight to the system uninstall prompt for that package, without
                // ticking it.
                Uri uri = Uri.parse("package:" + app.getPath());
                Intent intent = new Intent(Intent.ACTION_DELETE, uri);
                startActivity(intent);
            }

            @Override
            public void onItemCheckChanged(int pos, ApkInfo app,boolean isChecked) {
                // Reset so that the recount below starts from zero.
                selectedSize = 0;
                try {
                    // A position out of range throws and is swallowed, but the recount below still
                    // runs.
                    if (items.get(pos) instanceof ApkInfo){
                        ApkInfo apkInfo = (ApkInfo) items.get(pos);
                        apkInfo.setSelected(isChecked);
                    }

                }catch (Exception e){

                }

                int selectedCount = 0;
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i) instanceof ApkInfo) {
                        ApkInfo apkInfo = (ApkInfo) items.get(i);
                        if (apkInfo.isSelected()) {
                            selectedCount++;
                            selectedSize += apkInfo.getSize();
                        }
                    }
                }

                // Size wins over count: two ticked apps of 30 MB and 20 MB show "卸载" plus the
                // formatted 50 MB. If every ticked app reports size 0, the count is shown instead.
                // With none ticked, the button hides and the method returns before show.
                if (selectedSize > 0){
                    unloadText.setText("卸载"+ FileSizeFormatter.format(selectedSize));
                }else if (selectedCount > 0){
                    unloadText.setText("卸载"+ selectedCount + "应用");
                }else {
                    unloadText.setText("卸载");
                    ViewAnimator.getInstance().hide(unloadButton, 500L);
                    return;
                }
                ViewAnimator.getInstance().show(unloadButton, 500L);
            }

            @Override
            public void onItemMenuClick(int pos, ApkInfo app) {
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // From API 9 this opens the system details page for the package;
                // FLAG_ACTIVITY_NEW_TASK starts it in its own task.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", app.getPath(), null));
                } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
                    intent.putExtra("com.android.settings.ApplicationPkgName", app.getPath());
                }
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing before each new load means that coming back from an uninstall prompt shows a
        // list rebuilt from the packages now installed.
        items.clear();
        adapter.notifyDataSetChanged();
        ViewAnimator.getInstance().hide(unloadButton, 500L);
        // Bumping loads makes any rows still queued from an older thread fail the handler's check.
        final int load = ++loads;
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadInstalledApps(load);
            }
        }).start();
    }
}
