/*
 * Home screen with two buttons bound by ButterKnife. The about button opens AboutActivity and
 * keeps this screen underneath, while the begin button opens MenuActivity and finishes this one,
 * so back from the menu does not return here.
 */
package com.bradanix.xingainianyingyutwo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.bradanix.xingainianyingyutwo.R;

public class MainActivity extends Activity {
    @BindView(R.id.btn_begin)
    Button btnBegin;
    @BindView(R.id.ibtn_about)
    ImageButton ibtnAbout;


    @Override
    protected void onCreate(@Nullable Bundle savedState) {
        super.onCreate(savedState);
        setContentView(R.layout.activity_main);
        // Must follow setContentView so the bound views exist.
        ButterKnife.bind(this);

        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorblue));

    }

    @OnClick({R.id.ibtn_about, R.id.btn_begin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ibtn_about:
                startActivity(new Intent(this, AboutActivity.class));

                break;
            case R.id.btn_begin:
                startActivity(new Intent(this, MenuActivity.class));
                finish();
                break;
        }
    }
}
