/*
 * Follows the launcher intent screen by screen in one Application, running the chain twice so the
 * second run sees preferences the first wrote; the web stub is stopped only if both runs finish
 * without throwing.
 */
package com.bradanix.xingainianyingyutwo;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stub.WebServiceStub;

import static org.robolectric.Shadows.shadowOf;

/**
 * 启动命令（见 README，不在测试里运行）：在 Robolectric 上按清单启动应用，先是首次启动，再是之后的启动，
 * 让应用自己运行，打印它到达的每个界面。网络服务由 stubs/ 里的替身回答。
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        WebServiceStub.start();
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("== application " + app.getClass().getName());
        System.out.println("== first launch");
        run(app);
        System.out.println("== later launch");
        run(app);
        WebServiceStub.stop();
    }

    //从桌面图标启动，跟着应用打开的界面走，直到它 10 秒内不再打开新界面
    private static void run(Application app) throws Exception {
        // The launcher activity from the manifest; null means the loop never runs.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        while (intent != null) {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            System.out.println("screen: " + screen.getSimpleName());
            intent = null;
            // Each round sleeps 20 ms of real time for network threads and advances the simulated
            // main looper by 100 ms, so 100 rounds cover 10 simulated seconds.
            for (int i = 0; i < 100 && intent == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                // Takes the first intent this activity started; only that one is followed.
                intent = shadowOf(activity).getNextStartedActivity();
            }
        }
    }
}
