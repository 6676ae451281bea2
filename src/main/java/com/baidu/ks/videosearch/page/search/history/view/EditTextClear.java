/*
 * An edit text that shows a clear icon as its right compound drawable only while it has focus and
 * holds text, and empties itself when that icon area is tapped. Each text-watcher callback, plus a
 * clear event, is forwarded to one optional ClearListener. The view registers itself as its own
 * focus listener and text watcher in init, so its icon visibility follows those callbacks;
 * replacing the focus listener from outside stops the focus-driven updates.
 */
package com.baidu.ks.videosearch.page.search.history.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnFocusChangeListener;

import com.baidu.ks.videosearch.R;
import com.baidu.xray.agent.instrument.Instrumented;
import com.baidu.xray.agent.instrument.XrayTraceInstrument;

/**
 * 带删除按钮的输入框
 */
@SuppressLint("AppCompatCustomView")
@Instrumented
public class EditTextClear extends AppCompatEditText implements
        TextWatcher, OnFocusChangeListener {

    // 删除所有内容按钮
    private Drawable clearIcon;
    private ClearListener clearListener;

    public EditTextClear(Context context) {
        this(context, null);
    }

    public EditTextClear(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public EditTextClear(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
    /**
     * 初始化
     */
    private void init() {
        // 获取右边删除按钮的图片资源
        clearIcon = getCompoundDrawables()[2];
        // If no right drawable is set in the layout, the default delete icon is used.
        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(R.drawable.ic_history_delete);
        }

        // Bounds must be set because setCompoundDrawables, unlike the intrinsic-bounds variant,
        // draws a drawable at its existing bounds.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());

        // 默认设置隐藏图标
        setClearIconVisible(false);

        // 设置焦点改变的监听器
        setOnFocusChangeListener(this);
        // 设置输入框里面内容发生改变的监听器
        XrayTraceInstrument.addTextChangedListener(this, this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {

            // The hit area is an icon-wide strip just left of the right padding; e.g. width 600,
            // right padding 20 and icon 48 give 532 < x < 580.
            boolean isInnerWidth = (event.getX() > getWidth()
                    - getPaddingRight() - clearIcon.getIntrinsicWidth()) && (event
                    .getX() < (getWidth() - getPaddingRight()));
            // Reading the current right drawable means taps count only while the icon is shown.
            Drawable drawableRight = getCompoundDrawables()[2];

            // 点击删除图标时清空输入内容
            if (drawableRight != null && isInnerWidth) {
                // Clearing goes through the text watcher, which hides the icon again.
                this.setText("");
            }
            setCursorVisible(true);
            // onClear fires on every touch release, whether or not the icon was hit.
            if (clearListener != null) {
                clearListener.onClear();
            }
        }
        // The event still reaches the base class so cursor placement and focus work as usual.
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
            // Puts the cursor after the last character when focus arrives.
            setSelection(getText().length());
        } else {
            setClearIconVisible(false);
        }
    }
    /**
     * Drops the right drawable without touching clearIcon, so a later text change while focused
     * shows the icon again.
     */
    public void removeClearIcon() {
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1],
                null, getCompoundDrawables()[3]);
        invalidate();
    }
    protected void setClearIconVisible(boolean visible) {

        Drawable rightDrawable = visible ? clearIcon : null;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1],
                rightDrawable, getCompoundDrawables()[3]);
    }
    /**
     * TextWatcher {
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (clearListener != null) {
            clearListener.onTextChanged2(s, start, before, count);
        }
        // Without focus the icon stays hidden, matching onFocusChange.
        if (hasFocus()) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (clearListener != null) {
            clearListener.onBeforeTextChanged(s, start, count, after);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (clearListener != null) {
            clearListener.onAfterTextChanged(s);
        }
    }

    /**
     * TextWatcher }
     */

    public interface ClearListener {

      void onClear();

      void onTextChanged2(CharSequence s, int start, int before, int count);

      void onBeforeTextChanged(CharSequence s, int start, int count, int after);

      void onAfterTextChanged(Editable s);

    }

    public void setEditTextClearListener(ClearListener listener) {
        this.clearListener = listener;
    }
}
