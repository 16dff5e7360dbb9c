/*
 * Dialog whose whole content is a default ProgressBar built in code. The window is untitled and
 * transparent, so only the spinner shows. Cancel behaviour is left at the Dialog default.
 */
package com.soldatra.myview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * Waiting spinner shown while a request runs.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView; a later call throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(new ProgressBar(getContext()));
    }
}
