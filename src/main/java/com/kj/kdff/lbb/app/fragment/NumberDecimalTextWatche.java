/*
 * Marks the watched EditText with a red format error whenever its trimmed, non-empty text fails
 * RegexUtil.isMoneyNumber. Only onTextChanged does any work; the other two callbacks are empty.
 */
package com.kj.kdff.lbb.app.fragment;

import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import android.widget.EditText;

import com.caldeto.mylib.common.RegexUtil;

/**
 * 非负小数处理类
 */

public class NumberDecimalTextWatche implements TextWatcher {

    private EditText editText = null;

    public NumberDecimalTextWatche(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the field's full current text rather than the changed span s; empty text returns
        // without checking.
        Editable editable = editText.getText();
        if(editable.length()<=0){
            return;
        }
        if(!RegexUtil.isMoneyNumber(editable.toString().trim())){
            Spanned html = Html.fromHtml("<font color='red'>格式不正确！</font>");
            // 设置错误提示信息
            editText.setError(html);
            // 使输入框可获取焦点
            editText.setFocusable(true);
        }

    }
}
