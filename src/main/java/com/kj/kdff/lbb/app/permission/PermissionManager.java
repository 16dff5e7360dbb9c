/*
 * Wraps Android runtime permissions for a single Activity. requestPermissions stores the listener
 * and the full permission list, and asks the system only for permissions not yet granted. The
 * Activity then forwards its result to onRequestPermissionsResult, which sorts the denials and
 * calls exactly one listener method. Only one request can be pending at a time, because a new
 * request overwrites the stored listener and permissions.
 */
package com.kj.kdff.lbb.app.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限申请。Activity须把onRequestPermissionsResult转交给这里。
 */
public class PermissionManager {

    /**
     * Lets onRequestPermissionsResult ignore results that belong to other requests made by the
     * same Activity.
     */
    private static final int REQUEST_CODE = 0x2101;

    private Activity activity;
    private OnRequestPermissionListener listener;
    /**
     * Kept so that onGranted reports everything the caller asked for, including permissions that
     * were already granted and so never shown to the user.
     */
    private String[] requestedPermissions;

    private PermissionManager(Activity activity) {
        this.activity = activity;
    }

    public static PermissionManager createPermissionManager(Activity activity) {
        return new PermissionManager(activity);
    }

    /**
     * 已全部授予时直接回调onGranted，否则只申请未授予的权限
     */
    public void requestPermissions(OnRequestPermissionListener listener, String... permissions) {
        this.listener = listener;
        this.requestedPermissions = permissions;
        // onStart runs before any check, so it fires even when onGranted follows right away.
        listener.onStart();
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            listener.onGranted(permissions);
            return;
        }
        // For example, if CALL_PHONE and CAMERA are requested and CAMERA is already granted, only
        // CALL_PHONE goes to the system.
        ActivityCompat.requestPermissions(activity, denied.toArray(new String[denied.size()]), REQUEST_CODE);
    }

    /**
     * 被拒且不再显示申请说明的权限算作"总是拒绝"；申请被打断时结果为空，算作拒绝
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        List<String> denied = new ArrayList<>();
        List<String> alwaysDenied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                continue;
            }
            denied.add(permissions[i]);
            // After a denial, a false rationale flag means the system will not show the prompt
            // again, so the permission counts as permanently denied.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                alwaysDenied.add(permissions[i]);
            }
        }
        // An empty result means the request was interrupted. It fails the length test and produces
        // no denials of either kind, so it ends in onDenied with an empty array.
        if (permissions.length > 0 && denied.isEmpty()) {
            // Passes requestedPermissions, not the result array, so the caller sees its original
            // list.
            listener.onGranted(requestedPermissions);
        } else if (!alwaysDenied.isEmpty()) {
            listener.onAlwaysDenied(alwaysDenied.toArray(new String[alwaysDenied.size()]));
        } else {
            listener.onDenied(denied.toArray(new String[denied.size()]));
        }
    }

    public interface OnRequestPermissionListener {
        void onStart();

        void onGranted(String[] permissions);

        void onDenied(String[] permissions);

        void onAlwaysDenied(String[] permissions);
    }
}
