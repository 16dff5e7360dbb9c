/* Stand-in for the Getui push SDK (not served by Maven): only the members this app calls.
 * The push service lives outside this machine, so this one connects nowhere and starts nothing. */
package com.igexin.sdk;

import android.content.Context;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<?> pushService) {
    }

    public void registerPushIntentService(Context context, Class<?> intentService) {
    }
}
