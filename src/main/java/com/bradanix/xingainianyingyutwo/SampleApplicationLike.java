/*
 * Runs the app-wide startup that Tinker hands to SampleApplication. When the base context attaches
 * it installs Tinker. Then onCreate configures Bugly's upgrade and patch behaviour, keeps static
 * handles to the application context and a main-thread handler, and sets OkGo's global HTTP
 * defaults. The "1.0.03_leadflag" preference decides whether the Bugly SDK initialises
 * automatically and whether Bugly.init runs here; CoopenActivity writes that flag on the first
 * launch. getInstance and getContext return null until onCreate has run.
 */
package com.bradanix.xingainianyingyutwo;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Process;
import android.os.StrictMode;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.store.PersistentCookieStore;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.tinker.loader.app.DefaultApplicationLike;
import com.bradanix.xingainianyingyutwo.activity.CoopenActivity;

import java.util.logging.Level;

/**
 * 自定义 ApplicationLike类，实现了 ApplicationLifeCycle 的生命周期方法
 */
public class SampleApplicationLike extends DefaultApplicationLike {

    private SharedPreferences sharedPreferences;
    /**
     * Application context, set in onCreate, so code with no Context of its own can reach one
     * through getContext.
     */
    private static Context mContext;
    /**
     * Handler created in onCreate, so it is bound to the looper of the thread running
     * Application.onCreate, which is the main thread.
     */
    private static Handler mMainThreadHandler;
    /**
     * Thread id of that same main thread, taken with Process.myTid.
     */
    private static int mMainThreadId;
    public static final String APP_ID = "YOUR_APP_ID";//// TODO: 替换成bugly上申请的appId
    /**
     * Assigned in onCreate; before then getInstance returns null.
     */
    private static SampleApplicationLike instance;

    public static SampleApplicationLike getInstance() {
        return instance;
    }

    /**
     * Passes Tinker's launch data unchanged to DefaultApplicationLike; Tinker builds this object
     * because SampleApplication names its class.
     */
    public SampleApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                                 long applicationStartElapsedTime, long applicationStartMillisTime,
                                 Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime,
                tinkerResultIntent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sharedPreferences = getApplication().getSharedPreferences("user", Context.MODE_PRIVATE);
        // Read from the same "user" file that CoopenActivity writes; false on first launch because
        // the key is absent until CoopenActivity's first-launch branch commits true.
        boolean leadFlag = sharedPreferences.getBoolean("1.0.03_leadflag", false);

        // 使用空的 VM 策略
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // A builder with no detections set yields a policy that checks nothing, so on API 24
            // and up it replaces any default VM policy, including file URI exposure detection.
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
        instance = this;

        // On first launch (flag false) auto-init is off but Bugly.init runs below; on later
        // launches Bugly.init is left to CoopenActivity.initUpgrade, which registers the
        // upgrade-dialog listener first.
        if (!leadFlag) {
            /***** Beta高级设置*****/
            Beta.autoInit = false;                //不自动初始化开发者SDK
        } else {
            Beta.autoInit = true;                //自动初始化开发者SDK

        }
        Beta.autoCheckUpgrade = true;//初始化时自动检查升级
        Beta.upgradeCheckPeriod = 1 * 60 * 1000;//设置升级检查周期为60s
        Beta.initDelay = 1 * 1000;//设置启动延时为1s
        // Beta keeps its downloads in the public Downloads directory on external storage.
        Beta.storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        Beta.showInterruptedStrategy = false;   //关闭显示打断策略
        // The upgrade dialog may appear only over CoopenActivity; that screen cancels its pending
        // jump to MainActivity when the dialog is created and schedules a new jump when the dialog
        // is destroyed.
        Beta.canShowUpgradeActs.add(CoopenActivity.class);        //设置可以显示弹窗的Activity
        Beta.upgradeDialogLayoutId = R.layout.update_dialog;             //设置设置更新弹窗的布局资源ID
        Beta.canShowApkInfo = false;                //不显示apk信息
        Beta.canAutoPatch = true;                   //设置自动热更新开关
        Beta.canAutoDownloadPatch = true;         //设置自动下载补丁
        Beta.checkUpgrade(false, false);
        /**** Bugly高级设置 ****/

        if (!leadFlag) {
            /* 第三个参数为SDK调试模式开关，发布时设置为false */
            Bugly.init(getApplication(), "YOUR_BUGLY_APP_ID", false);
        }
        //在这个onCreate中将Context以Context mcontext返回，以便全局调用
        mContext = getApplication();
        mMainThreadHandler = new Handler();
        mMainThreadId = Process.myTid();


        // Every request gets this JSON content-type header through addCommonHeaders; the common
        // params are added empty.
        HttpHeaders headers = new HttpHeaders();
        headers.put("Content-Type", "application/json;charset=utf-8");
        HttpParams params = new HttpParams();
        // Initialises OkGo with the application before the global settings below are applied to
        // its instance.
        OkGo.init(getApplication());
        try {
            //以下设置的所有参数是全局参数,同样的参数可以在请求的时候再设置一遍,那么对于该请求来讲,请求中的参数会覆盖全局参数
            //好处是全局参数统一,特定请求可以特别定制参数
            OkGo.getInstance()

            //log相关
            .debug("OkGo", Level.INFO, true)

            //超时时间
            .setConnectTimeout(60000)                      //全局的连接超时时间
            .setReadTimeOut(60000)                         //全局的读取超时时间
            .setWriteTimeOut(60000)                        //全局的写入超时时间

            //可以全局统一设置缓存模式
            .setCacheMode(CacheMode.NO_CACHE)
            .setCacheTime(-1L)
            //可以全局统一设置超时重连次数,默认为三次,那么最差的情况会请求4次(一次原始请求,三次重连请求).
            .setRetryCount(3)
            .setCookieStore(new PersistentCookieStore())             //cookie持久化存储，如果cookie不过期,则一直有效
            //可以添加全局公共头,参数,请求的时候只需要调用 .headers(httpHeaders) 即可,所有的请求头信息将会全部带入到 header 中
            .addCommonHeaders(headers)
            //可以添加全局公共头,参数,请求的时候只需要调用 .params(httpHeaders) 即可,所有的请求头信息将会全部带入到 请求参数 中
            .addCommonParams(params)

            ;
        } catch (Exception e) {
            // If any setter in the chain throws, the settings after it are not applied, and
            // startup still continues.
            e.printStackTrace();
        }

    }

    /**
     * Returns null until onCreate has run.
     */
    public static Context getContext() {
        return mContext;
    }


    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public void onBaseContextAttached(Context base) {
        // Calls super first so the base context is attached, then installs Tinker through Beta
        // before onCreate runs.
        super.onBaseContextAttached(base);
        // 安装tinker
        Beta.installTinker(this);
    }

    /**
     * Forwards the callbacks to the wrapped Application; registerActivityLifecycleCallbacks exists
     * from API 14, the level the annotation names.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void registerActivityLifecycleCallback(Application.ActivityLifecycleCallbacks callbacks) {
        getApplication().registerActivityLifecycleCallbacks(callbacks);
    }
}
