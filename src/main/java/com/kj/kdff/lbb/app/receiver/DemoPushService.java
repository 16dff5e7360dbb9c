/*
 * Declares a service with no behavior of its own; onBind returns null, so binding to it yields no
 * interface.
 */
package com.kj.kdff.lbb.app.receiver;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 个推推送服务，由PushManager.initialize指定
 */
public class DemoPushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
