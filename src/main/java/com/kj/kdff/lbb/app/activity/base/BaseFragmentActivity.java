/*
 * Base activity that holds fragments in the realtabcontent container and lets fragments ask it,
 * through BaseFragment.OnReplaceFm, to swap, add or pop screens. onCreate sets up a window without
 * a title, the application object, the notification manager and a progress dialog for subclasses.
 * Fragment requests go through onReplaceFm and onAddFm. These reuse a fragment already registered
 * under the tag or create a new one by reflection, merge the given arguments and commit a
 * transaction. The cached fragmentManager field is shared by these methods and by the back-stack
 * helpers. mIsCanEixt is cleared on each swap and set once the whole back stack is popped.
 */
package com.kj.kdff.lbb.app.activity.base;

import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcelable;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.caldeto.mylib.common.SystemParams;
import com.kj.kdff.lbb.R;
import com.kj.kdff.lbb.app.LBBApplication;
import com.kj.kdff.lbb.app.activity.ReplaceActivity;
import com.kj.kdff.lbb.app.fragment.base.BaseFragment;

import java.util.Timer;
import java.util.TimerTask;

public class BaseFragmentActivity extends AppCompatActivity implements
        BaseFragment.OnReplaceFm {

    /**
     * Set to this activity in onCreate.
     */
    protected Context context = null;

    protected LBBApplication application;

    /**
     * Created once in onCreate with this activity as its context.
     */
    protected ProgressDialog pg = null;

    protected NotificationManager notificationManager;

    /**
     * 是否可以退出
     */
    public boolean mIsCanEixt = false;

    /**
     * Filled by getMyFragmentManager; clearTop, homeTome and popBackStackALL read it directly, so
     * one of the fragment methods must run first for them to have a manager.
     */
    private FragmentManager fragmentManager;

    /**
     * Static, so one value is shared by every activity built on this class.
     */
    protected static boolean isLogin = false;

    /**
     * The fragment last shown by turnAddToFragment, used to hide the old screen and to skip
     * repeated requests for the same fragment; turnReplaceToFragment does not update it.
     */
    private Fragment currentFragment = null;

    @Override
    protected void onCreate(Bundle arg0) {

        super.onCreate(arg0);

        // requestWindowFeature must be called before content is set, so subclasses must call
        // setContentView after super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        context = this;
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        application = (LBBApplication) getApplication();
        pg = new ProgressDialog(context);
    }

    protected void myOpenActivity(Class<?> pClass) {
        myOpenActivity(pClass, null);
    }

    /**
     * Extras are copied onto the intent only when a bundle is given; with null the activity starts
     * with no extras.
     */
    protected void myOpenActivity(Class<?> pClass, Bundle pBundle) {
        Intent intent = new Intent(this, pClass);
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }

        startActivity(intent);
    }

    /**
     * 获得FragmentManager
     */
    public FragmentManager getMyFragmentManager() {
        if (fragmentManager == null) {
            fragmentManager = this.getSupportFragmentManager();
        }
        return fragmentManager;
    }

    @Override
    public void onReplaceFm(Fragment fm, String tag, boolean addToBackStack) {
        // Goes through the getter so the cached field is filled before clearTop and the other
        // helpers use it.
        fragmentManager = getMyFragmentManager();
        // Only the class and arguments of fm are passed on. The fragment that gets committed is
        // either the one already registered under tag or a new instance of the same class.
        turnReplaceToFragment(fragmentManager, fm.getClass(), tag, fm.getArguments(), addToBackStack);
    }

    @Override
    public void onAddFm(Fragment fm, String tag, boolean addToBackStack) {
        fragmentManager = getMyFragmentManager();
        turnAddToFragment(fragmentManager, fm.getClass(), tag, fm.getArguments(), addToBackStack);
    }

    /**
     * 转换fragment
     */
    public void turnAddToFragment(FragmentManager fragmentManager, Class<? extends Fragment> fragmentClass, String tag,
                                  Bundle bundle, boolean addToBackStack) {

        mIsCanEixt = false;
        // Stays true when a fragment with this tag already exists; a newly created one is added
        // with the tag, so later findFragmentByTag calls return it.
        boolean isNeedReplace = true;
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment == null) {
            try {
                // newInstance needs a public constructor with no arguments; an empty Bundle is set
                // so the putAll below always has a target.
                fragment = fragmentClass.newInstance();
                fragment.setArguments(new Bundle());

                isNeedReplace = false;
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

        }

        // Asking for the fragment already in front does nothing, so repeated taps commit no
        // transaction.
        if (fragment == currentFragment)
            return;

        if (bundle != null && !bundle.isEmpty()) {
            fragment.getArguments().putAll(bundle);
        }
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (currentFragment != null) {
            // The previous fragment is both detached and hidden in this one transaction, which
            // tears down its view while it stays in the manager.
            ft.detach(currentFragment);
        }
        ft.setCustomAnimations(R.anim.in_from_right, 0, 0, R.anim.out_to_left);
        // A fragment already in the manager is only shown; otherwise it is added to
        // realtabcontent.
        if (fragment.isAdded()){
            ft.show(fragment);
        }else {
            if (isNeedReplace)
                ft.add(R.id.realtabcontent,fragment);
            else
                ft.add(R.id.realtabcontent,fragment,tag);
        }
        if (currentFragment != null) {
            ft.hide(currentFragment);
        }
        if (addToBackStack) {
            ft.addToBackStack(tag);
        }
        // commitAllowingStateLoss lets the swap go through even after state has been saved, at the
        // cost that it may be lost on restore.
        ft.commitAllowingStateLoss();
        // Updated after the commit so the next call hides and detaches this fragment.
        currentFragment = fragment;

    }

    public void turnReplaceToFragment(FragmentManager fragmentManager, Class<? extends Fragment> fragmentClass, String tag,
                                      Bundle bundle, boolean addToBackStack) {

        mIsCanEixt = false;
        boolean isNeedReplace = true;
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment == null) {
            try {
                fragment = fragmentClass.newInstance();
                fragment.setArguments(new Bundle());
                isNeedReplace = false;
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

        }
        // A fragment already added under this tag is left as it is: no arguments are merged and
        // nothing is committed.
        if (fragment.isAdded()) {
            return;
        }
        if (bundle != null && !bundle.isEmpty()) {
            fragment.getArguments().putAll(bundle);
        }

        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.fade_out);
        if (isNeedReplace) {
            // replace removes whatever is in realtabcontent and puts this fragment there, with
            // fade animations for entering and popping.
            ft.replace(R.id.realtabcontent, fragment);
        } else {
            ft.replace(R.id.realtabcontent, fragment, tag);
        }
        if (addToBackStack) {
            ft.addToBackStack(tag);
        }
        // Unlike turnAddToFragment this uses commit, so calling it after state has been saved
        // throws IllegalStateException.
        ft.commit();
    }

    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void clearTop() {
        // Hides the soft keyboard of the focused view, then pops one back-stack entry
        // asynchronously.
        if (getCurrentFocus() != null) {
            hideKeyboard(getCurrentFocus().getWindowToken());
        }
        fragmentManager.popBackStack();
    }

    @Override
    public void homeTome() {
        // 在首页的时候恢复下默认选中
        SystemParams.MAIN_CUR_SEL = 0;
        //返回到主页时，把主页之后的back_stack 全部清除
        fragmentManager.popBackStackImmediate(0,
                FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Override
    public void clearFragmentTop(Class<? extends Fragment> fragmentClass) {

        int count = getSupportFragmentManager().getBackStackEntryCount();
        for (int i = 0; i < count; i++) {
            getSupportFragmentManager().getBackStackEntryAt(i);
        }
        // Pops by name: the entry added under the class's simple name and every entry above it are
        // removed immediately.
        getSupportFragmentManager().popBackStackImmediate(fragmentClass.getSimpleName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    public void popBackStackALL() {

        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry, after which mIsCanEixt marks
        // that the activity may exit.
        fragmentManager.popBackStack(null,
                FragmentManager.POP_BACK_STACK_INCLUSIVE);
        mIsCanEixt = true;

    }

    /**
     * Opens ReplaceActivity for a result, with the fragment index in the "fragment" extra and a
     * transition that slides in from the right.
     */
    public void startReplaceActivity(int frgIndex) {

        Intent zNex = new Intent(this, ReplaceActivity.class);
        zNex.putExtra("fragment", frgIndex);
        startActivityForResult(zNex, 999);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * 根据某个索引，向ReplaceActivity中显示一个带parcelable对象的Fragment
     *
     * @param frgIndex   一个fragment的标识
     * @param parcelable 特例化Fragment的参数对象
     */
    public void startReplaceActivity(int frgIndex, Parcelable parcelable) {
        // Same as the single-argument version, plus the parcelable under "Parcelable_KEY" for the
        // target fragment.
        Intent zNex = new Intent(this, ReplaceActivity.class);
        zNex.putExtra("fragment", frgIndex);
        zNex.putExtra("Parcelable_KEY", parcelable);
        startActivityForResult(zNex, 999);
        overridePendingTransition(R.anim.slide_in_right,
                R.anim.slide_out_left);
    }

    public void hideSystemKeyboard() {
        // Hides the keyboard after a 200 ms delay, then cancels the Timer so its thread ends after
        // this single run.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {

            public void run() {
                InputMethodManager inputManager = (InputMethodManager) BaseFragmentActivity.this
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                View focus = BaseFragmentActivity.this.getCurrentFocus();
                if ((inputManager != null) && (focus != null)) {
                    inputManager.hideSoftInputFromWindow(focus.getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
                timer.cancel();
            }
        }, 200);
    }

    public void onBackPressed() {
        // Read before super.onBackPressed, which pops one back-stack entry when there is one; with
        // an empty stack the activity is finished.
        boolean hasBackStack = getSupportFragmentManager().getBackStackEntryCount() > 0;
        super.onBackPressed();
        if (!hasBackStack) {
            finish();
        }
        // Applies the reverse slide transition for going back.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

}
