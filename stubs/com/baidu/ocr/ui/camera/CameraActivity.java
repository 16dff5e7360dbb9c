/* Stand-in for the Baidu OCR camera screen (ocr_ui, not served by Maven). There is no camera
 * here: it writes no photo and finishes at once with RESULT_CANCELED. */
package com.baidu.ocr.ui.camera;

import android.app.Activity;
import android.os.Bundle;

public class CameraActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
