/*
 * Shows the staff directory tab. Each staff record from the injected StaffModel is copied into a
 * member tagged with an uppercase initial, then the members are sorted and handed to StaffAdapter,
 * which also backs the sticky headers. The initial comes from the first character of the name:
 * ASCII letters are used directly, and Chinese characters are placed by comparing their GB2312
 * code against a table of boundary characters. Tapping a phone number runs call, the same static
 * routine StaffMapFragment uses, which asks for CALL_PHONE through the shared PermissionManager
 * and then either dials or offers the app settings page.
 */
package com.kj.kdff.lbb.app.fragment.staff;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alnora.android.lib.adapter.expand.StickyRecyclerHeadersDecoration;
import com.caldeto.mylib.common.StringUtils;
import com.kj.kdff.lbb.R;
import com.kj.kdff.lbb.app.activity.staff.adapter.StaffAdapter;
import com.kj.kdff.lbb.app.activity.staff.model.StaffModel;
import com.kj.kdff.lbb.app.activity.staff.pinyin.PinyinComparator;
import com.kj.kdff.lbb.app.fragment.base.BaseFragment;
import com.kj.kdff.lbb.app.permission.PermissionManager;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 员工通讯录（一个tab）：按姓名拼音首字母排序分组，分组头悬停，右侧字母索引，点电话拨打
 */
public class StaffFragment extends BaseFragment {

    /**
     * 右侧索引的字母
     */
    private static final String INDEX_LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";
    /**
     * GB2312一级汉字按拼音排列，每个声母的第一个字；没有以I、U、V开头的拼音
     */
    private static final String GB2312_FIRST_CHARS = "啊芭擦搭蛾发噶哈击喀垃妈拿哦啪期然撒塌挖昔压匝";
    /**
     * Holds 23 letters, matching GB2312_FIRST_CHARS one to one, so index i of the boundary table
     * gives letter i here.
     */
    private static final String GB2312_LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";
    /**
     * 一级汉字之后的第一个编码（D7FA）
     */
    private static final int GB2312_LEVEL1_END = 0xD7FA;

    /**
     * Must be set before the user taps a phone number, because call passes it on without checking
     * it.
     */
    private PermissionManager permissionManager;
    private StaffModel mModel;
    private LinearLayoutManager layoutManager;
    private StaffAdapter adapter;

    public void setPermissionManager(PermissionManager permissionManager) {
        this.permissionManager = permissionManager;
    }

    /**
     * Must be called before onCreateView, because getMembers reads mModel.getData() with no null
     * check.
     */
    public void setmModel(StaffModel mModel) {
        this.mModel = mModel;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_staff, container, false);
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // The list is built and sorted once, when the view is created, so later changes to mModel
        // do not show until the view is recreated.
        adapter = new StaffAdapter(getActivity(), getMembers());
        adapter.setOnCallListener(new StaffAdapter.OnCallListener() {
            @Override
            public void onCall(String phone) {
                call(StaffFragment.this, permissionManager, phone);
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new StickyRecyclerHeadersDecoration<>(adapter));
        initIndex((LinearLayout) rootView.findViewById(R.id.ll_index));
        return rootView;
    }

    /**
     * 把员工转成带拼音首字母的成员并排序
     */
    private List<StaffModel.MembersEntity> getMembers() {
        List<StaffModel.MembersEntity> members = new ArrayList<>();
        for (StaffModel.StaffEntity staff : mModel.getData()) {
            StaffModel.MembersEntity member = new StaffModel.MembersEntity();
            member.setRealName(staff.getRealName());
            member.setPositionName(staff.getPositionName());
            member.setStatus(staff.getStatus());
            member.setFaceImgUrl(staff.getFaceImgUrl());
            member.setMobilePhone(staff.getMobilePhone());
            member.setStafferGuid(staff.getStafferGuid());
            // The sort key is taken from the real name alone; position and other fields play no
            // part in grouping.
            member.setSortLetters(getSortLetters(staff.getRealName()));
            members.add(member);
        }
        Collections.sort(members, new PinyinComparator());
        return members;
    }

    /**
     * 姓名第一个字的拼音首字母（大写）；英文字母取其大写；其他字符（含GB2312一级以外的汉字）归入"#"
     */
    private static String getSortLetters(String name) {
        if (StringUtils.isEmpty(name)) {
            return "#";
        }
        char first = name.charAt(0);
        // Names starting with an ASCII character take that letter, uppercased. For example, "tom"
        // gives "T", while "1号" gives "#" because '1' is not a letter.
        if (first < 0x80) {
            char letter = Character.toUpperCase(first);
            return letter >= 'A' && letter <= 'Z' ? String.valueOf(letter) : "#";
        }
        int code = gb2312Code(first);
        // Any character below the first boundary character '啊' falls into "#". This includes
        // characters GB2312 cannot encode, because gb2312Code returns -1 for them. So do codes at
        // or after the end of the first level.
        if (code < gb2312Code(GB2312_FIRST_CHARS.charAt(0)) || code >= GB2312_LEVEL1_END) {
            return "#";
        }
        // Scans the boundaries from the last one down and stops at the first one that is not
        // greater than the code. Because of the range check above, the scan stops at index 0 at
        // the latest. For example, a name starting with '发' stops at index 5, since its code
        // equals that boundary, which gives GB2312_LETTERS.charAt(5) = "F".
        int i = GB2312_FIRST_CHARS.length() - 1;
        while (code < gb2312Code(GB2312_FIRST_CHARS.charAt(i))) {
            i--;
        }
        return String.valueOf(GB2312_LETTERS.charAt(i));
    }

    /**
     * 汉字的GB2312编码，不在GB2312中的返回-1
     */
    private static int gb2312Code(char c) {
        try {
            // Only a two-byte result counts as a GB2312 character. A character the charset cannot
            // map is replaced by a single byte, so it gets -1.
            byte[] bytes = String.valueOf(c).getBytes("GB2312");
            if (bytes.length == 2) {
                // Packs the two bytes as high byte and low byte. The & 0xff keeps the signed Java
                // bytes from sign-extending.
                return ((bytes[0] & 0xff) << 8) | (bytes[1] & 0xff);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 右侧字母索引：点字母滚到该字母的第一位员工，没有该字母的员工则不动
     */
    private void initIndex(LinearLayout ll_index) {
        for (int i = 0; i < INDEX_LETTERS.length(); i++) {
            final char letter = INDEX_LETTERS.charAt(i);
            TextView tv_letter = new TextView(getActivity());
            tv_letter.setText(String.valueOf(letter));
            tv_letter.setTextSize(10);
            tv_letter.setGravity(Gravity.CENTER);
            tv_letter.setTextColor(getResources().getColor(R.color.color_boss_top_bg));
            tv_letter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = adapter.getPositionForSection(letter);
                    if (position != -1) {
                        layoutManager.scrollToPositionWithOffset(position, 0);
                    }
                }
            });
            // Each of the 27 letters gets height 0 and weight 1, so together they split the index
            // column's height evenly.
            ll_index.addView(tv_letter, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        }
    }

    /**
     * 申请拨号权限后拨打；被拒绝时提示到设置页开启（员工地图的列表也用）
     */
    static void call(final BaseFragment fragment, PermissionManager permissionManager, final String phone) {
        // This is package-private and static so that StaffMapFragment can reuse it. Each call
        // replaces whatever listener the PermissionManager held before.
        permissionManager.requestPermissions(new PermissionManager.OnRequestPermissionListener() {

            @Override
            public void onStart() {
            }

            @Override
            public void onDenied(String[] permissions) {
                // A plain denial and a permanent denial get the same dialog, because only the
                // settings page can grant the permission once it has been refused.
                showMissingPermissionDialog(fragment);
            }

            @Override
            public void onAlwaysDenied(String[] permissions) {
                showMissingPermissionDialog(fragment);
            }

            @Override
            public void onGranted(String[] permissions) {
                fragment.callPhone(phone);
            }
        }, Manifest.permission.CALL_PHONE);
    }

    //提示设置权限页面的开启或取消选择按钮
    private static void showMissingPermissionDialog(final BaseFragment fragment) {
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
        builder.setTitle(R.string.help);
        builder.setMessage(R.string.string_help_text);
        // 取消, 不做处理
        builder.setNegativeButton(R.string.about_code_cancel, null);
        builder.setPositiveButton(R.string.settings,
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        // 启动应用的设置
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The "package:" URI makes the settings page open on this app's own
                        // details screen.
                        intent.setData(Uri.parse("package:" + fragment.getActivity().getPackageName()));
                        fragment.startActivity(intent);
                    }
                });
        // The dialog cannot be closed with the back key or by touching outside it; only its two
        // buttons close it.
        builder.setCancelable(false);
        builder.show();
    }
}
