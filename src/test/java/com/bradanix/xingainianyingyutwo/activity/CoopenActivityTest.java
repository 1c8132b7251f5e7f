/*
 * Checks the splash screen's timing and routing while WebServiceStub answers network calls. The
 * lead flag in the "user" preferences separates a first launch (guide after 2 s) from later ones
 * (config request, optional ad image, then home). Delays are measured on the paused main-looper
 * clock, while real sleeps let network threads post back.
 */
package com.bradanix.xingainianyingyutwo.activity;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.bradanix.xingainianyingyutwo.R;
import com.bradanix.xingainianyingyutwo.javabean.OverAll;
import com.bradanix.xingainianyingyutwo.service.PlayService;
import com.tencent.bugly.beta.Beta;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stub.WebServiceStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CoopenActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startService() throws Exception {
        // show 1 with an encoded answer is the ad case; tests that change either field rely on
        // this reset, since the fields are static.
        WebServiceStub.show = 1;
        WebServiceStub.encoded = true;
        WebServiceStub.start();
    }

    @After
    public void stopService() {
        // withoutAnAdGoesHomeAfterTwoSeconds has already stopped the server, so in that test stop
        // runs a second time.
        WebServiceStub.stop();
    }

    //从桌面图标启动；later 为 true 时是之后的启动，等到配置的回答处理完
    private CoopenActivity launch(boolean later) throws Exception {
        // commit is synchronous, so onCreate, run during setup, already reads the flag.
        app.getSharedPreferences("user", 0).edit().putBoolean("1.0.03_leadflag", later).commit();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        CoopenActivity activity = Robolectric.buildActivity(CoopenActivity.class, launcher).setup().get();
        // A first launch returns at once; a later one waits for a what=1 message on the activity's
        // handler, taken as the sign that the config reply was handled.
        waitUntil(() -> !later || activity.handler.hasMessages(1));
        return activity;
    }

    //等网络回调到达主线程
    private static void waitUntil(BooleanSupplier condition) throws Exception {
        // idle runs only tasks already due, without moving the clock, so the activity's delays do
        // not fire early; after 200 rounds it gives up silently and the assertions decide.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    //约 millis 毫秒后打开 target，之前不跳转（界面刷新会让模拟时钟多走几帧，留 100 毫秒余量）
    private static void assertOpensAfter(CoopenActivity activity, long millis, Class<?> target) {
        // For millis 2000: after 1900 ms nothing has started, and after another 100 ms the target
        // has.
        idleFor(millis - 100);
        assertNull(shadowOf(activity).getNextStartedActivity());
        idleFor(100);
        assertEquals(target.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    private static void back(CoopenActivity activity) {
        // Sends only a key-down event, with no matching key-up.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void firstLaunchSavesTheLeadFlagAndOpensTheGuide() throws Exception {
        // Cleared so the final null check shows that a first launch posts no form.
        WebServiceStub.lastForm = null;
        assertOpensAfter(launch(false), 2000, LeadActivity.class);
        // The flag reads true afterwards, although launch wrote false.
        assertTrue(app.getSharedPreferences("user", 0).getBoolean("1.0.03_leadflag", false));
        assertNull(WebServiceStub.lastForm);
    }

    //广告到期时展示启动图 3 秒，3 小时内再启动不展示
    @Test
    public void laterLaunchShowsTheLauncherAdThenGoesHome() throws Exception {
        CoopenActivity activity = launch(true);
        ImageView image = activity.findViewById(R.id.iv_launcher);
        // The ad image is set after launch returns, so wait for it separately.
        waitUntil(() -> image.getDrawable() != null);
        assertTrue(WebServiceStub.lastForm.contains("versionName=1.0.03"));
        assertEquals(View.VISIBLE, image.getVisibility());
        // 90 px is the width of the bitmap decoded from the stub's image.
        assertEquals(90, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        assertOpensAfter(activity, 3000, MainActivity.class);
        // Relaunched seconds later on the simulated clock, well inside the three-hour window, so
        // there is no image and the plain 2 s jump.
        activity = launch(true);
        assertEquals(View.GONE, activity.findViewById(R.id.iv_launcher).getVisibility());
        assertOpensAfter(activity, 2000, MainActivity.class);
    }

    @Test
    public void tappingTheAdOpensTheWebPageAndBackReturnsToIt() throws Exception {
        CoopenActivity activity = launch(true);
        ImageView image = activity.findViewById(R.id.iv_launcher);
        WebView web = activity.findViewById(R.id.webView);
        image.performClick();
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, image.getVisibility());
        assertEquals("http://service.example/oraltalentapp/h5/", shadowOf(web).getLastLoadedUrl());
        // Five simulated seconds with the page open start nothing, so the timed jump is held while
        // the page shows.
        idleFor(5000);
        assertNull(shadowOf(activity).getNextStartedActivity());
        back(activity);
        assertEquals(View.GONE, web.getVisibility());
        assertEquals(View.VISIBLE, image.getVisibility());
        assertOpensAfter(activity, 1000, MainActivity.class);
    }

    //不展示广告、回答无法解码、服务器连不上：都在 2 秒后进入首页
    @Test
    public void withoutAnAdGoesHomeAfterTwoSeconds() throws Exception {
        WebServiceStub.show = 0;
        assertOpensAfter(launch(true), 2000, MainActivity.class);
        WebServiceStub.show = 1;
        WebServiceStub.encoded = false;
        assertOpensAfter(launch(true), 2000, MainActivity.class);
        WebServiceStub.stop();
        assertOpensAfter(launch(true), 2000, MainActivity.class);
    }

    @Test
    public void backTwiceWithinASecondExits() throws Exception {
        CoopenActivity activity = launch(false);
        // Set so the check after exiting can see it cleared.
        OverAll.QjlrcPlayTitle = "Lesson 1";
        back(activity);
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        // A real 1.1 s sleep lets the one-second window lapse, so the next back shows the toast
        // again instead of exiting.
        Thread.sleep(1100);
        back(activity);
        assertEquals(2, ShadowToast.shownToastCount());
        // The third back comes within a second of the second one, so it exits.
        back(activity);
        assertEquals(PlayService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals("", OverAll.QjlrcPlayTitle);
        assertTrue(activity.isFinishing());
    }

    //Bugly 的升级弹窗出现时取消跳转，关闭后 0.5 秒进入首页
    @Test
    public void upgradeDialogHoldsTheJump() throws Exception {
        WebServiceStub.show = 0;
        CoopenActivity activity = launch(true);
        // Calls Bugly's upgrade dialog lifecycle listener directly, as if the dialog opened over
        // this activity, with null for the other arguments.
        Beta.upgradeDialogLifecycleListener.onCreate(activity, null, null);
        idleFor(5000);
        assertNull(shadowOf(activity).getNextStartedActivity());
        Beta.upgradeDialogLifecycleListener.onDestroy(activity, null, null);
        // Once the dialog is destroyed, the jump is rescheduled 500 ms out.
        assertOpensAfter(activity, 500, MainActivity.class);
    }
}
