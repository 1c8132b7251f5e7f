package com.bradanix.xingainianyingyutwo;

import com.tencent.tinker.loader.app.TinkerApplication;

//需要改包名为主包名
public class SampleApplication extends TinkerApplication {

    public SampleApplication() {
        super(7, "com.bradanix.xingainianyingyutwo.SampleApplicationLike",
                "com.tencent.tinker.loader.TinkerLoader", false);
    }
}
