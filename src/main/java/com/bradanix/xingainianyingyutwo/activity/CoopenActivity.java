/*
 * Runs the splash screen and decides where the app goes next. On first launch it commits the lead
 * flag and opens LeadActivity after 2 s. On later launches it posts the version name to a server,
 * decodes the reply, and then either shows a launcher ad image or schedules a jump. Every move to
 * MainActivity is message 1 posted by delayJump. Tapping the ad, creating the Bugly upgrade
 * dialog, and exiting cancel pending jumps with removeMessages(1); closing the ad page or
 * destroying the dialog schedules a new one. adShown and webShown are the state shared by the
 * network callback, the click listener and the back handling.
 */
package com.bradanix.xingainianyingyutwo.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.BitmapCallback;
import com.lzy.okgo.callback.StringCallback;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.tencent.bugly.beta.ui.UILifecycleListener;
import com.bradanix.xingainianyingyutwo.R;
import com.bradanix.xingainianyingyutwo.javabean.OverAll;
import com.bradanix.xingainianyingyutwo.service.PlayService;
import com.bradanix.xingainianyingyutwo.tools.AppInitHelper;
import com.bradanix.xingainianyingyutwo.tools.ToastUtil;
import com.bradanix.xingainianyingyutwo.tools.ResponseDecoder;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CoopenActivity extends AppCompatActivity {
    private ImageView launcherImage;
    private WebView webView;
    private SharedPreferences prefs;
    private final String tag = getClass().getSimpleName();
    /**
     * True when this launch may show the ad; initData sets it only when more than 3 hours (1.08E7
     * ms) have passed since the stored advertising time.
     */
    private boolean adShown = false;
    /**
     * True while the ad web page replaces the launcher image; the back handling checks it to
     * return to the image instead of leaving.
     */
    boolean webShown = false;
    private Intent serviceIntent = null;
    //设置延迟跳转页面的效果
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                Intent intent = new Intent(CoopenActivity.this, MainActivity.class);
                CoopenActivity.this.startActivity(intent);
                CoopenActivity.this.finish();
            }
        }
    };
    /**
     * Time of the last back press that showed the exit toast; a second press within 1000 ms of it
     * exits.
     */
    long lastBackTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_coopen);
        // FLAG_ACTIVITY_BROUGHT_TO_FRONT means an existing task was brought forward, so this new
        // splash finishes at once and skips all initialisation.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        prefs = getSharedPreferences("user", MODE_PRIVATE);
        boolean leadFlag = prefs.getBoolean("1.0.03_leadflag", false);
        initViews();
        initData(leadFlag);
    }

    private void initViews() {
        launcherImage = findViewById(R.id.iv_launcher);
        webView = findViewById(R.id.webView);
        initPlaceholder();
    }
    private void initData(boolean leadFlag) {
        // Loads the saved order, position and countdown into the OverAll globals, with defaults 1,
        // 0 and 3 when the keys are missing.
        OverAll.Qjorder = prefs.getInt("order", 1);
        OverAll.Qjposition = prefs.getInt("position", 0);
        OverAll.QjCountDown = prefs.getFloat("countdown", 3);
        AppInitHelper.init(this);
        if (!leadFlag) {
            // After 2000 ms it commits the flag synchronously, so the next launch and
            // SampleApplicationLike both see true, then opens LeadActivity; no version check or ad
            // runs on this path.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean("1.0.03_leadflag", true);
                    editor.commit();
                    Intent intent = new Intent(CoopenActivity.this, LeadActivity.class);
                    CoopenActivity.this.startActivity(intent);
                    CoopenActivity.this.finish();
                }
            }, 2000);
        } else {
            //距离上次展示广告超过3小时时展示广告
            if ((System.currentTimeMillis() - prefs.getFloat("advertising",0)) > 1.08E7f) {
                adShown = true;
                SharedPreferences.Editor editor = prefs.edit();
                // Stores now as the last ad time before the server reply arrives, so the next ad
                // waits another 3 hours even if the server says not to show this one.
                editor.putFloat("advertising", System.currentTimeMillis());
                editor.commit();
            }
            // The upgrade listener is registered before the version request, so a dialog that
            // appears during the wait can cancel the jump.
            initUpgrade();
            checkVersion("http://service.example/nceenglishapp/PostFile.php");
        }
    }
    /**
     * Hooks into Bugly's upgrade dialog: creating it cancels any pending jump, and destroying it
     * schedules one 500 ms later, so the splash waits while the dialog is open.
     */
    private void initUpgrade() {
        Beta.upgradeDialogLifecycleListener = new UILifecycleListener<UpgradeInfo>() {
            @Override
            public void onCreate(Context context, View contentView, UpgradeInfo info) {
                logCreate(context, contentView, info);
            }

            @Override
            public void onStart(Context context, View contentView, UpgradeInfo info) {
                logStart(context, contentView, info);
            }

            @Override
            public void onResume(Context context, View contentView, UpgradeInfo info) {
                logResume(context, contentView, info);
            }

            @Override
            public void onPause(Context context, View contentView, UpgradeInfo info) {
                logPause(context, contentView, info);
            }

            @Override
            public void onStop(Context context, View contentView, UpgradeInfo info) {
                logStop(context, contentView, info);
            }

            @Override
            public void onDestroy(Context context, View contentView, UpgradeInfo info) {
                logDestroy(context, contentView, info);
            }

            public void logCreate(Context context, View contentView, UpgradeInfo info) {
                Log.d(tag, "onCreate********************************");
                handler.removeMessages(1);
            }

            public void logStart(Context context, View contentView, UpgradeInfo info) {
                Log.d(tag, "onStart");
            }

            public void logResume(Context context, View contentView, UpgradeInfo info) {
                Log.d(tag, "onResume");
            }

            public void logPause(Context context, View contentView, UpgradeInfo info) {
                Log.d(tag, "onPause");
            }

            public void logStop(Context context, View contentView, UpgradeInfo info) {
                Log.d(tag, "onStop");
            }

            public void logDestroy(Context context, View contentView, UpgradeInfo info) {
                Log.d(tag, "onDestory");
                delayJump(500);//主要是延迟手动检验版本的回调
            }
        };

        // Bugly.init runs here only on launches after the first; on first launch
        // SampleApplicationLike calls it instead.
        Bugly.init(getApplication(), "YOUR_BUGLY_APP_ID", false);
    }

    private void initPlaceholder() {
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (webShown) {
                webView.setVisibility(View.GONE);
                launcherImage.setVisibility(View.VISIBLE);
                webShown = false;
                delayJump(1000);
            } else {
                // Example: presses at t=0 and t=800 ms; the first stores lastBackTime and shows
                // the toast, and the second sees 800 ≤ 1000 and exits. A second press at t=1500
                // would only show the toast again.
                if ((System.currentTimeMillis() - lastBackTime) > 1000) {
                    lastBackTime = System.currentTimeMillis();
                    ToastUtil.show("再按一次退出", Toast.LENGTH_SHORT, this);
                } else {
                    try {
                        serviceIntent = new Intent(this, PlayService.class);
                        stopService(serviceIntent);
                        OverAll.QjlrcPlayTitle = "";
                        handler.removeMessages(1);
                        finish();
                        // killProcess ends the whole app process, not just this screen.
                        Process.killProcess(Process.myPid());
                    } catch (Exception e) {
                        System.out.print(e.getMessage());
                    }
                }
            }
        }
        return false;
    }
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(tag);
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(tag);
        MobclickAgent.onPause(this);
    }
    private void checkVersion(String url) {
        // The request is tagged with this activity and cached under cachePostKey in OkGo's DEFAULT
        // mode. It sends the current versionName and a fixed package name.
        OkGo.post(url).tag(this)
                .cacheKey("cachePostKey")
                .cacheMode(CacheMode.DEFAULT)
                .params("versionName", getVersionName())
                .params("apppackage", "com.zk.zhikaoquan")
                .execute(new StringCallback() {
                    // The body goes through ResponseDecoder before JSON parsing; any decode, parse
                    // or missing-key failure falls back to the 2 s jump, so the splash still moves
                    // on.
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            System.out.print(getVersionName() + ",,,,,,,,,,,,,,,,,");
                            s = ResponseDecoder.decode(s);
                            JSONObject config = new JSONObject(s);
                            handleConfig(config);
                        } catch (Exception e) {
                            Log.e(tag, "......................" + e.getMessage());
                            delayJump(2000);
                        }
                    }

                    // A failed request also schedules the jump after 2 s.
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        delayJump(2000);
                    }
                });
    }
    /**
     * Queues message 1 after time ms without removing earlier ones; only removeMessages(1) cancels
     * queued jumps.
     */
    private void delayJump(int time){
        Message message = new Message();
        message.what = 1;
        handler.sendMessageDelayed(message, time);
    }
    /**
     * The ad shows only when the server's show field is 1 and adShown was set this launch. For
     * example, show=1 with the last ad 1 hour ago gives the plain 2 s jump and no image. A missing
     * show field throws, and onSuccess handles that with the 2 s jump.
     */
    private void handleConfig(JSONObject config) throws JSONException {
        if (config.getInt("show") == 1 && adShown) {
            launcherImage.setVisibility(View.VISIBLE);
            loadLauncherImage("http://service.example/oraltalentapp/launcher.jpg");
            launcherImage.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Tapping the image opens the ad page and cancels the pending 3 s jump at the
                    // end of this listener. From there the user leaves only through back, which
                    // schedules the jump again.
                    webShown = true;
                    launcherImage.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.getSettings().setDomStorageEnabled(true);
                    webView.getSettings().setSupportMultipleWindows(true);
                    webView.getSettings().setUseWideViewPort(true);
                    webView.getSettings().setLoadWithOverviewMode(true);
                    webView.getSettings().setDefaultTextEncodingName("utf-8");
                    webView.setWebChromeClient(new WebChromeClient());
                    webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                    // Maps screen density to zoom: low → CLOSE, medium → MEDIUM, and any other
                    // value, e.g. 480 dpi, → FAR.
                    int density = getResources().getDisplayMetrics().densityDpi;
                    WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.MEDIUM;
                    switch (density) {
                        case DisplayMetrics.DENSITY_LOW:
                            zoomDensity = WebSettings.ZoomDensity.CLOSE;
                            break;
                        case DisplayMetrics.DENSITY_MEDIUM:
                            zoomDensity = WebSettings.ZoomDensity.MEDIUM;
                            break;
                        default:
                            zoomDensity = WebSettings.ZoomDensity.FAR;
                            break;
                    }
                    webView.getSettings().setDefaultZoom(zoomDensity);
                    webView.setInitialScale(10);
                    webView.loadUrl("http://service.example/oraltalentapp/h5/");
                    // Loads every followed link inside this WebView instead of handing it to
                    // another app.
                    webView.setWebViewClient(new WebViewClient() {
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            view.loadUrl(url);
                            return true;
                        }
                    });
                    handler.removeMessages(1);
                }
            });
            // With the ad showing, the jump waits 3 s unless the image is tapped.
            delayJump(3000);
        } else {
            delayJump(2000);
        }
    }
    /**
     * Same lookup as AboutActivity.getVersionName: the manifest versionName, or "1.0" if the
     * lookup throws.
     */
    public String getVersionName() {
        String versionName = "1.0";
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }
    private void loadLauncherImage(String url) {
        // Only success is handled; if the download fails the image view keeps its layout content
        // while the 3 s jump still runs.
        OkGo.get(url).tag(this).execute(new BitmapCallback() {
            public void onSuccess(Bitmap bitmap, Call call, Response response) {
                launcherImage.setImageBitmap(bitmap);
            }
        });
    }
    /**
     * Same ad-page handling as the back branch of onKeyDown; otherwise it falls back to the
     * default back behaviour.
     */
    @Override
    public void onBackPressed() {
        if (webShown) {
            webView.setVisibility(View.GONE);
            launcherImage.setVisibility(View.VISIBLE);
            webShown = false;
            delayJump(1000);
        } else {
            super.onBackPressed();
        }
    }
}
