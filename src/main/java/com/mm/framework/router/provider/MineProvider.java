/*
 * Service contract of the mine module, obtained through ARouter as an IProvider: five void dialog
 * methods that take a Context, one of them also a head image URL.
 */
package com.mm.framework.router.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 我的模块对外服务
 */
public interface MineProvider extends IProvider {

    void showSetFaceHintDialog(Context context);

    void showPosterQRDialog(Context context);

    void showQRDialog(Context context, String headUrl);

    void showAccostDialog(Context context);

    void showAccostPhotoDialog(Context context);
}
