/*
 * Assigns ZhuxiaoActivity's webView and bt fields from the inflated views in the constructor, and
 * nulls them again in unbind.
 */
package com.mm.mine.ui.activity;

import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.MyWebView;
import com.mm.mine.R;

public class ZhuxiaoActivity_ViewBinding<T extends ZhuxiaoActivity> implements Unbinder {
    protected T target;

    public ZhuxiaoActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the quoted field, when the id is missing or the
        // view has the wrong type.
        target.webView = finder.findRequiredViewAsType(source, R.id.webview, "field 'webView'", MyWebView.class);
        target.bt = finder.findRequiredViewAsType(source, R.id.bt, "field 'bt'", Button.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws because the first one nulled target.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target.webView = null;
            target.bt = null;
            this.target = null;
        }
    }
}
