/*
 * Shows an About screen: a bundled HTML page in a WebView, a version label read from the package
 * manager, and a back button that calls onBackPressed. Page analytics start in onRestart and end
 * in onDestroy.
 */
package com.bradanix.xingainianyingyutwo.activity;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.umeng.analytics.MobclickAgent;
import com.bradanix.xingainianyingyutwo.R;

public class AboutActivity extends Activity {
    /**
     * Simple class name, "AboutActivity", used as the analytics page name.
     */
    private final String tag = getClass().getSimpleName();
    private WebView webView;
    private TextView versionText;
    @Override
    protected void onCreate(@Nullable Bundle savedState) {
        super.onCreate(savedState);
        setContentView(R.layout.activity_about);

        webView=findViewById(R.id.webview);
        findViewById(R.id.ibtn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            onBackPressed();
            }
        });
        // Loads aboutas.html from the APK's assets folder, so this page needs no network.
        webView.loadUrl("file:///android_asset/aboutas.html");
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorgray4));
        versionText = findViewById(R.id.tv_version);
        versionText.setText("版本号："+getVersionName());
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        MobclickAgent.onPageStart(tag);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MobclickAgent.onPageEnd(tag);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Returns the manifest versionName, or "1.0" if the package lookup throws. For example, a
     * versionName of 1.2.3 is shown as "版本号：1.2.3".
     */
    public String getVersionName(){
        PackageManager manager=this.getPackageManager();
        PackageInfo packageInfo;
        String versionName="1.0";
        try{
            packageInfo= manager.getPackageInfo(this.getPackageName(), 0);
            versionName = packageInfo.versionName;
        }catch(Exception e){
            e.printStackTrace();
        }
        return  versionName;
    }
}
