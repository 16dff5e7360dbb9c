/* Stand-in for the Getui push SDK (not served by Maven): base of the app's push intent service.
 * Nothing delivers pushes here, so it is a plain started service with no callbacks. */
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class GTIntentService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
