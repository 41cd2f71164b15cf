/*
 * A placeholder panel that shows either an empty page (image, hint and an optional extra line) or
 * an error page with a retry button. The constructor inflates the layout into this view, fills in
 * a default empty image and string, and wires the button. Callers switch pages with setEmpty or
 * setError and adjust the empty page with the setters. Taps on the error button are forwarded to
 * OnEmptyErrorClickener.
 */
package com.mm.framework.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mm.framework.R;

/**
 * 异常，加载占位页
 */
public class BaseEmptyErrorView extends RelativeLayout implements View.OnClickListener {
    public View root, view_empty, view_error;
    public ImageView ivEmpty, iv_error;
    public RoundButton rb_error;
    public TextView tvEmpty, tv_error, tvEmptyText;

    public BaseEmptyErrorView(Context context) {
        this(context, null);
    }

    public BaseEmptyErrorView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public BaseEmptyErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        // Inflating with this view as root attaches the layout's children here, so the
        // findViewById calls below search inside it.
        root = LayoutInflater.from(getContext()).inflate(R.layout.base_layout_empty_error, this);
        view_empty = findViewById(R.id.view_empty);
        ivEmpty = findViewById(R.id.iv_empty);
        tvEmpty = findViewById(R.id.tv_empty);
        tvEmptyText = findViewById(R.id.tv_empty_text);
        view_error = findViewById(R.id.view_error);
        iv_error = findViewById(R.id.iv_error);
        tv_error = findViewById(R.id.tv_error);
        rb_error = findViewById(R.id.rb_error);
    }

    private void initData() {
        String text = getContext().getResources().getString(R.string.list_e);
        ivEmpty.setImageResource(R.mipmap.recycleview_matchenpty);
        tvEmpty.setText(text);
    }

    /**
     * 设置内容空提示
     */
    public void setEmptyView(String text) {
        tvEmpty.setText(text);
    }

    /**
     * 设置空页面显示
     */
    public void setEmptyView(int resID, String text) {
        ivEmpty.setImageResource(resID);
        tvEmpty.setText(text);
    }

    /**
     * 设置空提示文字颜色
     */
    public void setEmptyTextColor(int textColor) {
        tvEmpty.setTextColor(textColor);
    }

    /**
     * 设置空页面显示
     */
    public void setEmptyView(int resID, int iw, int ih, int margets, String text) {
        // The cast requires ivEmpty's parent in the layout to be a RelativeLayout; width, height
        // and top margin are taken as pixels.
        RelativeLayout.LayoutParams lp = (LayoutParams) ivEmpty.getLayoutParams();
        lp.width = iw;
        lp.height = ih;
        lp.topMargin = margets;
        ivEmpty.setLayoutParams(lp);
        ivEmpty.setImageResource(resID);
        tvEmpty.setText(text);
    }

    /**
     * 设置文本内容
     */
    public void setEmptyText(String text) {
        // The extra line is made visible on first use and nothing here hides it again.
        tvEmptyText.setVisibility(VISIBLE);
        tvEmptyText.setText(text);
    }

    /**
     * 设置空提示文字的颜色值
     */
    public void setEmptyHintColor(int emptyTextColor) {
        tvEmptyText.setTextColor(emptyTextColor);
    }

    /**
     * 设置图片颜色
     */
    public void setImageTintColor(int imageTintColor) {
        ivEmpty.setImageTintList(ColorStateList.valueOf(imageTintColor));
    }

    protected void initListener() {
        rb_error.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only rb_error has this listener; with no callback set, a tap does nothing.
        if (v.getId() == R.id.rb_error) {
            if (onEmptyErrorClickener != null)
                onEmptyErrorClickener.errorClick();

        }
    }

    private OnEmptyErrorClickener onEmptyErrorClickener;

    public interface OnEmptyErrorClickener {
        void errorClick();
    }

    public void setOnEmptyErrorClickener(OnEmptyErrorClickener onEmptyErrorClickener) {
        this.onEmptyErrorClickener = onEmptyErrorClickener;
    }

    /**
     * setEmpty and setError each hide the other panel, so the last call decides which page shows.
     * Passing false hides the whole view, including a page set by the other method: setError(true)
     * then setEmpty(false) leaves nothing visible.
     */
    public void setEmpty(boolean isEmpty) {
        setVisibility(isEmpty ? VISIBLE : GONE);
        view_error.setVisibility(GONE);
        view_empty.setVisibility(isEmpty ? VISIBLE : GONE);
    }

    public void setError(boolean isError) {
        setVisibility(isError ? VISIBLE : GONE);
        view_empty.setVisibility(GONE);
        view_error.setVisibility(isError ? VISIBLE : GONE);
    }
}
