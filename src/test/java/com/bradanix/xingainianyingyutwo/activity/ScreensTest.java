/*
 * Covers the application bootstrap with its Bugly settings, the guide pager, the home buttons, and
 * the menu and about pages. Each test builds its activity directly and checks started intents and
 * finishing instead of running the next screen. The one exception is the menu, which is built from
 * the intent that home started.
 */
package com.bradanix.xingainianyingyutwo.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.bradanix.xingainianyingyutwo.R;
import com.bradanix.xingainianyingyutwo.SampleApplication;
import com.bradanix.xingainianyingyutwo.SampleApplicationLike;
import com.tencent.bugly.beta.Beta;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    //应用经 Tinker 启动到 SampleApplicationLike，并设置好升级弹窗
    @Test
    public void applicationBootsThroughTinker() {
        // The manifest's application class is SampleApplication, and
        // SampleApplicationLike.getContext returns that same object.
        assertTrue(RuntimeEnvironment.getApplication() instanceof SampleApplication);
        assertSame(RuntimeEnvironment.getApplication(), SampleApplicationLike.getContext());
        // Bugly's upgrade dialog uses update_dialog and may appear over CoopenActivity.
        assertEquals(R.layout.update_dialog, Beta.upgradeDialogLayoutId);
        assertTrue(Beta.canShowUpgradeActs.contains(CoopenActivity.class));
    }

    @Test
    public void guideDotsFollowThePageAndStartOpensHome() {
        // setupActivity runs create, start and resume and makes the activity visible.
        LeadActivity activity = Robolectric.setupActivity(LeadActivity.class);
        ViewPager pager = activity.findViewById(R.id.guide_vp);
        ViewGroup dots = activity.findViewById(R.id.guide_ll_point);
        View start = activity.findViewById(R.id.guide_ib_start);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, dots.getChildCount());
        // Going back to page 0 and jumping from 0 to 2 show that the dots and the start button
        // follow any page change, not only a move to the next page.
        for (int page : new int[]{0, 1, 2, 0, 2}) {
            pager.setCurrentItem(page, false);
            for (int i = 0; i < 3; i++) {
                // getCreatedFromResId tells which drawable resource each dot's background came
                // from: oval for the current page, empty for the rest.
                assertEquals(i == page ? R.drawable.img_shape_oval : R.drawable.img_shape_empty,
                        shadowOf(dots.getChildAt(i).getBackground()).getCreatedFromResId());
            }
            // The start button shows only on the last page.
            assertEquals(page == 2 ? View.VISIBLE : View.GONE, start.getVisibility());
        }
        start.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void homeOpensAboutAndBeginOpensMenu() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals(activity.getResources().getColor(R.color.colorblue), activity.getWindow().getStatusBarColor());
        activity.findViewById(R.id.ibtn_about).performClick();
        assertEquals(AboutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Runs main-thread work queued by the first click before the second click.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.btn_begin).performClick();
        Intent menu = shadowOf(activity).getNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), menu.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // Builds the menu from the exact intent home started, extras included.
        MenuActivity menuActivity = Robolectric.buildActivity(MenuActivity.class, menu).setup().get();
        // One child under the content frame: the root of activity_menu.
        assertEquals(1, ((ViewGroup) menuActivity.findViewById(android.R.id.content)).getChildCount());
    }

    @Test
    public void aboutShowsTheAssetPageAndVersionAndBackCloses() throws Exception {
        AboutActivity activity = Robolectric.setupActivity(AboutActivity.class);
        // open throws IOException if the asset is missing, so the test fails before the URL check.
        assertNotNull(activity.getAssets().open("aboutas.html"));
        assertEquals("file:///android_asset/aboutas.html",
                shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals("版本号：1.0.03", ((TextView) activity.findViewById(R.id.tv_version)).getText().toString());
        activity.findViewById(R.id.ibtn_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
