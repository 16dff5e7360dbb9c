/*
 * Receives the share result callback; setupView does nothing, and onResp maps any code other than
 * OK, user cancel or auth denied to ERR_UNSUPPORT and then finishes the activity.
 */
package com.kj.kdff.lbb.wxapi;

import android.os.Bundle;

import com.kj.kdff.share.callback.ShareCallbackActivity;
import com.kj.kdff.share.consts.ShareResponseCode;

public class WXEntryActivity extends ShareCallbackActivity {

    @Override
    public void setupView(Bundle bundle) {

    }

    @Override
    public void onResp(int errCode) {
        int result = 0;
        if(errCode != ShareResponseCode.ERR_OK && errCode != ShareResponseCode.ERR_USER_CANCEL && errCode != ShareResponseCode.ERR_AUTH_DENIED) {
            result = ShareResponseCode.ERR_UNSUPPORT;
        }
        finish();
    }
}
