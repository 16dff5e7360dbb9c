/* Stand-in for the Getui push SDK (not served by Maven): only the members this app calls.
 * The push service lives outside this machine, so this one connects nowhere; it only records
 * the services the app hands it. */
package com.igexin.sdk;

import android.content.Context;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private Context context;
    private Class<?> pushServiceClass;
    private Class<?> intentServiceClass;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<?> pushService) {
        this.context = context.getApplicationContext();
        this.pushServiceClass = pushService;
    }

    public void registerPushIntentService(Context context, Class<?> intentService) {
        this.context = context.getApplicationContext();
        this.intentServiceClass = intentService;
    }
}
