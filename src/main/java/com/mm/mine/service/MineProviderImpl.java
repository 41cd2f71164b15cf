/*
 * Implements MineProvider as an ARouter service at the Mine provider path, so other modules can
 * open this module's dialogs through the router. Each method builds a dialog on the given context
 * and shows it at once. The two greeting dialogs first clear the greeting hint flag in AppSetUtil,
 * then catch and log any exception so a failing dialog does not reach the caller.
 */
package com.mm.mine.service;

import android.app.Dialog;
import android.content.Context;

import com.mm.framework.router.provider.MineProvider;
import com.mm.framework.utils.AppSetUtil;
import com.mm.framework.utils.klog.KLog;
import com.mm.mine.ui.dialog.SetFaceHintDialog;
import com.mm.mine.ui.widget.AccostDialog;
import com.mm.mine.ui.widget.AccostPhotoDialog;
import com.mm.mine.ui.widget.PosterQRDialog;
import com.mm.mine.ui.widget.QRDialog;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.mm.framework.router.ARouterConfig;

@Route(path = ARouterConfig.Mine.PROVIDER_MINE)
public class MineProviderImpl  implements MineProvider {

    @Override
    public void showSetFaceHintDialog(Context context) {
        SetFaceHintDialog dialog = new SetFaceHintDialog(context);
        dialog.show();
    }

    @Override
    public void showPosterQRDialog(Context context) {
        // The save listener does nothing, so the dialog's save action has no effect here.
        PosterQRDialog dialog = new PosterQRDialog(context, new PosterQRDialog.OnSaveListener() {
            @Override
            public void onClick(Dialog dialog) {

            }
        });
        dialog.show();
    }

    @Override
    public void showQRDialog(Context context, String headUrl) {
        // headUrl is passed on to the dialog after the no-op save listener.
        QRDialog dialog = new QRDialog(context, new QRDialog.OnSaveListener() {
            @Override
            public void onClick(Dialog dialog) {

            }
        },headUrl);
        dialog.show();
    }

    @Override
    public void showAccostDialog(Context context) {
        try {
            // The hint flag is cleared before the dialog is built, so it stays cleared even if
            // construction or show throws.
            AppSetUtil.setAccostHint(false);
            AccostDialog dialog = new AccostDialog(context);
            dialog.show();
        }catch (Exception e){
            KLog.e("MineProviderImpl showAccostDialog  e =  "+e);
        }
    }

    @Override
    public void showAccostPhotoDialog(Context context) {
        try {
            // Same order as the voice greeting dialog: the flag is cleared first, then the dialog
            // is shown.
            AppSetUtil.setAccostHint(false);
            AccostPhotoDialog dialog = new AccostPhotoDialog(context);
            dialog.show();
        }catch (Exception e){
            KLog.e("MineProviderImpl showAccostPhotoDialog  e =  "+e);
        }
    }

    /**
     * Needs no setup when the router creates this provider.
     */
    @Override
    public void init(Context context) {

    }


}
