/*
 * Shows the first-launch guide: three full-screen images in a ViewPager with a row of dot
 * indicators. The current page's dot is filled, and the start button appears only on the last
 * page. initGuides must run before initPoints, because the dot count comes from guideViews. The
 * start button opens MainActivity and finishes the guide.
 */
package com.bradanix.xingainianyingyutwo.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout.LayoutParams;

import com.umeng.analytics.MobclickAgent;
import com.bradanix.xingainianyingyutwo.R;
import com.bradanix.xingainianyingyutwo.adapter.GuidePagerAdapter;
import com.bradanix.xingainianyingyutwo.tools.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class LeadActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener  {
    private ViewPager viewPager;
    /**
     * Drawable ids of the guide pages; each entry gets one page view and one dot.
     */
    private int[] guideImages;
    private List<View> guideViews;
    private ViewGroup pointContainer;
    /**
     * Holds the dot most recently created in initPoints.
     */
    private ImageView pointView;
    /**
     * pointViews[i] is the dot for page i, in the same order as guideViews.
     */
    private ImageView[] pointViews;
    private Button startButton;
    private SharedPreferences prefs;



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lead);
        prefs = getSharedPreferences("user", MODE_PRIVATE);
        initViews();
        initPlaceholder();

    }
    //初始化控件
    private void initViews() {
        // Start button; onPageSelected shows it only on the last page and hides it elsewhere.
        startButton = findViewById(R.id.guide_ib_start);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LeadActivity.this,MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
        initGuides();
        // Must follow initGuides, which fills guideViews.
        initPoints();//初始化小圆点
    }
    private void initPlaceholder() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("LeadActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("LeadActivity");
        MobclickAgent.onPause(this);
    }

    //初始化小圆点
    private void initPoints() {
        pointContainer = findViewById(R.id.guide_ll_point);
        // One dot per guide view; with three images there are three dots.
        pointViews = new ImageView[guideViews.size()];
        int size = guideViews.size();
        for (int i = 0; i < size; i++) {
            pointView = new ImageView(this);
            int margin = DensityUtil.dp2px(this,10);//让屏幕分辨率来决定点的位置外边距。也方便维护
            LayoutParams layoutParams = new LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            //实例化一个layoutparams来进行控制
            if (i != size - 1) {
                layoutParams.setMargins(0, 0, margin, 0);
                //设置一下布局的右边距，这个方法里面的参数是像素，而不是dp，所以先用DensityUtil把dp换算成像素
            } else {
                layoutParams.setMargins(0, 0, 0, 0);
            }
            pointView.setLayoutParams(layoutParams);
            pointViews[i] = pointView;

            //规定默认小圆点的位置，让第一个小圆点变实心
            if (i == 0) {
                pointView.setBackgroundResource(R.drawable.img_shape_oval);
            } else {
                pointView.setBackgroundResource(R.drawable.img_shape_empty);
            }
            pointContainer.addView(pointViews[i]);
        }
    }

    private void initGuides() {
        viewPager = findViewById(R.id.guide_vp);
        guideImages = new int[] {//创建一个int型一围数组，并且添加图片的id。
                R.mipmap.img_guide, R.mipmap.img_guide1, R.mipmap.img_guide2
        };

        // Every image shares the same MATCH_PARENT params object and uses its drawable as
        // background.
        guideViews = new ArrayList<View>();
        //创建一个View数组，然后用imageview最终实例化过来
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);//通过MATCH_PARENT和MATCH_PARENT让长和宽合适
        int length = guideImages.length;
        //guideImages.length;得到图片数组的长度
        for(int i=0;i<length;i++){
            ImageView imageView = new ImageView(this);
            //创建一个imageview实例
            imageView.setLayoutParams(params);
            //把上面规定的参数放进来
            imageView.setBackgroundResource(guideImages[i]);
            //设置background的图片
            guideViews.add(imageView);
        }
        // The adapter adds and removes these same view objects as pages are created and destroyed.
        viewPager.setAdapter(new GuidePagerAdapter(guideViews));//适配器
        // Registers this activity, so selecting a page updates the dots and the start button.
        viewPager.setOnPageChangeListener(this);//设置加载监听，同时要implements OnPageChangeListener  这句java，完成监听
        //上面就已经完成了插入ImageView数组到view的过程，最后给他设置适配器，这样它就知道什么时候左右滑。
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Fills the dot at position and empties all others. For example, position 2 of 3 fills dot 2,
     * empties dots 0 and 1, and shows the start button. Any earlier position hides the button.
     */
    @Override
    public void onPageSelected(int position) {
        int length = guideImages.length;
        //position：当前滑动到的页面
        for(int i=0;i<length;i++){
            pointViews[position].setBackgroundResource(R.drawable.img_shape_oval);//实心点
            if (position != i) {
                pointViews[i].setBackgroundResource(R.drawable.img_shape_empty);//空心点
            }
        }
        if (position == guideImages.length - 1) {
            startButton.setVisibility(View.VISIBLE);
        } else {
            startButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


}
