/*
 * onBind returns null, so the service can be started and stopped but not bound.
 */
package com.bradanix.xingainianyingyutwo.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 播放服务，启动页退出时停止
 */
public class PlayService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
