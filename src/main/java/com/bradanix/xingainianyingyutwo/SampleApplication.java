/*
 * Hands app startup to the Tinker loader with every patch type enabled, naming
 * SampleApplicationLike as the class that receives the application lifecycle calls.
 */
package com.bradanix.xingainianyingyutwo;

import com.tencent.tinker.loader.app.TinkerApplication;
import com.tencent.tinker.loader.shareutil.ShareConstants;

//需要改包名为主包名
public class SampleApplication extends TinkerApplication {

    public SampleApplication() {
        super(ShareConstants.TINKER_ENABLE_ALL, "com.bradanix.xingainianyingyutwo.SampleApplicationLike",
                "com.tencent.tinker.loader.TinkerLoader", false);
    }
}
