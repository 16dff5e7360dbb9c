/*
 * Supplies shared fragment plumbing. The host activity is captured as context in onCreate and as
 * an OnReplaceFm listener on attach, and helpers use that context to build dialogs, show toasts,
 * read the app version, hide the keyboard and place calls. Every onResume schedules a delayed
 * keyboard hide. Helpers that use context need onCreate to have run first.
 */
package com.kj.kdff.lbb.app.fragment.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.caldeto.mylib.common.RegexUtil;
import com.caldeto.mylib.common.StringUtils;

import java.util.Timer;
import java.util.TimerTask;

public class BaseFragment extends Fragment {
    public interface OnReplaceFm //定义接口，替换fragment到activity的方法
    {
        void onReplaceFm(Fragment fragment, String tag, boolean isAddToBackStack);

        void onAddFm(Fragment fragment, String tag,
                     boolean isAddToBackStack);

        void clearFragmentTop(Class<? extends Fragment> mClass);

        void clearTop();

        void homeTome();
    }

    public interface BackHandledInterface {
        void setSelectedFragment(BackHandledFragment selectedFragment);
    }

    /**
     * Null until onCreate sets it to the host activity; loadDialog, toastShort and getVersion all
     * rely on it.
     */
    protected Context context;
    /**
     * Set on attach only when the host implements OnReplaceFm; otherwise the failed cast is
     * swallowed and the field keeps its earlier value, which is null on a fresh fragment.
     */
    public OnReplaceFm orf;

    @Override
    public void onDetach() {
        super.onDetach();
        // Right after onDetach, androidx Fragment.performDetach reads the child FragmentManager (and
        // replaces it itself if it is still alive); clearing that field here (the old
        // support-library workaround) would make it throw a NullPointerException.
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            orf = (OnReplaceFm) activity; // 宿主未实现OnReplaceFm时忽略
        } catch (Exception e) {

        }
    }

    @Override
    public void onAttach(Context context) {
        // androidx's onAttach(Context) itself calls onAttach(Activity) when the host is an
        // activity, so the cast can run twice per attach with the same result.
        super.onAttach(context);
        try {
            orf = (OnReplaceFm) context; // 宿主未实现OnReplaceFm时忽略
        } catch (Exception e) {

        }
    }

    public ProgressDialog loadDialog(String title, String msg) {
        ProgressDialog pd = new ProgressDialog(context);
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // A null or blank title or message is skipped, leaving the dialog's default.
        if (title != null && title.trim().length() > 0) {
            pd.setTitle(title);
        }
        if (msg != null && msg.trim().length() > 0) {
            pd.setMessage(msg);
        }
        pd.setIndeterminate(false);
        // Cancelable, so the back key can dismiss it.
        pd.setCancelable(true);
        return pd;
    }

    public void toastShort(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * @return 版本号
     */
    public String getVersion() {
        // Stays empty if the package lookup fails.
        String tag = "";
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            tag = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * 隐藏系统键盘
     */
    public void hideSystemKeyboard() {
        // A one-shot Timer: its task runs on the timer's own thread after 200 ms and cancels the
        // timer in finally, ending that thread whether or not hiding worked.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    // The fragment may have detached during the 200 ms delay, so getActivity can
                    // be null here.
                    if (getActivity() != null) {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        View activityFocusView = getActivity().getCurrentFocus();
                        if (imm != null && activityFocusView != null) {
                            imm.hideSoftInputFromWindow(activityFocusView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    timer.cancel();
                }
            }
        }, 200);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the keyboard closes about 200 ms after the screen returns.
        hideSystemKeyboard();
    }

    /**
     * 拨打电话
     *
     * @param phoneNum
     */
    public void callPhone(String phoneNum) {
        // Empty numbers, then non-mobile numbers, are rejected with a toast before any Intent is
        // built.
        if (StringUtils.isEmpty(phoneNum)) {
            toastShort("您拨打的号码不存在！");
        } else {
            if (!RegexUtil.isMobileNumber(phoneNum)) {
                toastShort("电话号码不正确！");
            } else {
                // ACTION_CALL dials directly, which Android allows only when the CALL_PHONE
                // permission is granted; otherwise startActivity throws a SecurityException.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
                        + phoneNum));
                startActivity(intent);
            }
        }
    }
}
