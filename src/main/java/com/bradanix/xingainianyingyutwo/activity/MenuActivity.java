/*
 * Sets the activity_menu layout as the whole screen and adds no behaviour of its own in code.
 */
package com.bradanix.xingainianyingyutwo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.bradanix.xingainianyingyutwo.R;

public class MenuActivity extends Activity {

    @Override
    protected void onCreate(@Nullable Bundle savedState) {
        super.onCreate(savedState);
        setContentView(R.layout.activity_menu);
    }
}
