/*
 * Fetches a poster list and a QR link, shows each poster as a page of a non-auto-playing XBanner,
 * and pairs each page's image with a QR code as the banner loads it. Finished images are cached in
 * bitmaps under their poster URL so the save button can find the page on screen. The gender read
 * from the link is passed along to the save. onStop clears Glide memory, recycles the last
 * composed bitmap, empties the cache and deletes the scratch QR file.
 */
package com.mm.mine.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.personal.PosterBean;
import com.mm.framework.service.HttpServiceManager;
import com.mm.framework.utils.CommonUtils;
import com.mm.framework.utils.FileUtil;
import com.mm.framework.utils.QRCodeUtils;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.ToastUtil;
import com.mm.framework.utils.image.GlideUtils;
import com.mm.framework.utils.klog.KLog;
import com.mm.framework.widget.RoundButton;
import com.stx.xhb.androidx.XBanner;
import com.stx.xhb.androidx.entity.BaseBannerInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows poster images in a banner, each composed with a QR code for qrUrl. The save button writes
 * the composed bitmap of the page on screen to the gallery.
 */
public class PosterQRDialog extends Dialog implements View.OnClickListener {
    XBanner banner;
    ImageView iv_close;

    String qrUrl;
    RoundButton savePic;
    String gender = "1";
    /**
     * Holds only the most recently composed image; images for other pages are kept in bitmaps.
     */
    Bitmap bitmap = null;
    Map<String, Bitmap> bitmaps = new HashMap<>();
    Bitmap resource = null;
    /**
     * One shared scratch path: each composition writes this file and decodes it straight back, so
     * every page reuses it in turn.
     */
    String qr_temp_path = FileUtil.cacheDir.getPath() + "qr_temp.jpg";

    List<BaseBannerInfo> data = new ArrayList<>();

    Context mContext;


    private OnSaveListener onSaveListener;

    public PosterQRDialog(Context context, OnSaveListener onSaveListener) {
        super(context);
        mContext = context;
        this.onSaveListener = onSaveListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();

        // A transparent decor background with no padding lets the content fill the full screen
        // width set below.
        getWindow().getDecorView().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        setCancelable(true);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = CommonUtils.getScreenWidth();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        setContentView(com.mm.mine.R.layout.poster_qr_dialog);
        // An outside touch does not close the dialog, but back still does because
        // setCancelable(true) was called above.
        setCanceledOnTouchOutside(false);
        initView();
        initData();
    }

    private void initData() {
        HttpServiceManager.getInstance().posterList(new ReqCallback<PosterBean>() {
            @Override
            public void onSuccess(PosterBean result) {
                qrUrl = result.getUrl();
                // qrUrl is assigned here, so it is parsed here. Otherwise gender stays "1".
                if (!StringUtil.isEmpty(qrUrl)) {
                    // The link is split on a literal '$' and each piece is read as key=value, with
                    // the value taking everything after the first '='. For example "a=1$gender=2"
                    // sets gender to "2", and "k=x=y" stores "x=y" under k.
                    String[] splits = qrUrl.split("[$]");
                    Map<String, String> params = new HashMap<>();
                    for (int i = 0; i < splits.length; i++) {
                        String key = splits[i].substring(0, splits[i].indexOf("="));
                        String value = splits[i].substring(splits[i].indexOf("=") + 1, splits[i].length());
                        params.put(key, value);
                    }
                    if (params.containsKey("gender")) {
                        gender = params.get("gender");
                    }
                }
                // Banner settings and pages are applied only when at least one poster came back;
                // otherwise the banner gets no data.
                if (result != null && result.getPoster() != null && result.getPoster().size() > 0) {
                    for (String s : result.getPoster()) {
                        // Each entry only exposes its poster URL, which later serves as the key
                        // into bitmaps for that page.
                        data.add(new BaseBannerInfo() {

                            @Override
                            public Object getXBannerUrl() {
                                return s;
                            }

                            @Override
                            public String getXBannerTitle() {
                                return null;
                            }
                        });
                    }
                    banner.setAutoPlayAble(false);
                    banner.setIsClipChildrenMode(true);
                    banner.setBannerData(com.mm.mine.R.layout.view_poster, data);
                }

            }

            @Override
            public void onFail(int code, String msg) {

            }
        });
    }

    void initView() {
        savePic = findViewById(com.mm.mine.R.id.save_pic);
        iv_close = findViewById(com.mm.mine.R.id.iv_close);
        banner = findViewById(com.mm.mine.R.id.banner);

        savePic.setOnClickListener(this);
        iv_close.setOnClickListener(this);

        // Registered before any data arrives. XBanner calls it for each bound page, with position
        // indexing data, and that page's ImageView gets the composed poster once Glide finishes.
        banner.loadImage((xBanner, model, view, position) -> {
            KLog.d("lol>>>data=" + data.get(position).getXBannerUrl());
            createQRImage((ImageView) view, (String) data.get(position).getXBannerUrl());
        });


    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.mm.mine.R.id.save_pic) {

            // current is the poster composed for the page on screen, and it is null until that
            // page finishes. The dialog closes after any save attempt.
            Bitmap current = data.isEmpty() ? null
                    : bitmaps.get((String) data.get(banner.getBannerCurrentItem()).getXBannerUrl());
            if (current == null) {
                ToastUtil.showShortToastCenterWithImg("保存失败", com.mm.mine.R.drawable.toast_failed);
            } else if (QRCodeUtils.saveBitmapToGallery(mContext, current, gender)) {
                ToastUtil.showShortToastCenterWithImg("图片已保存", com.mm.mine.R.drawable.toast_success);
            } else {
                ToastUtil.showShortToastCenterWithImg("保存失败", com.mm.mine.R.drawable.toast_failed);
            }

            dismiss();
        } else if (id == com.mm.mine.R.id.iv_close) {
            dismiss();
        }
    }

    public interface OnSaveListener {
        void onClick(Dialog dialog);
    }

    /**
     * Loads the poster with Glide, then passes qrUrl, a 156x156 size, the poster bitmap and
     * qr_temp_path to QRCodeUtils.createPosterQRImage and decodes that file. On success the result
     * is cached under url and shown in the page. On failure only a toast appears and nothing is
     * cached, so saving that page reports failure.
     */
    void createQRImage(final ImageView imgQr, String url) {
        // The try covers only starting the Glide request; anything thrown later inside
        // onResourceReady runs on the callback and is not caught here.
        try {
            if (!StringUtil.isEmpty(url)) {
                Glide.with(mContext).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap posterBitmap, Transition<? super Bitmap> transition) {
                        //生成二维码
                        boolean flag = QRCodeUtils.createPosterQRImage(qrUrl, 156, 156, posterBitmap, qr_temp_path);
                        bitmap = BitmapFactory.decodeFile(qr_temp_path);
                        if (flag) {
                            bitmaps.put(url, bitmap);
                            imgQr.setImageBitmap(bitmap);
                        } else {
                            ToastUtil.showShortToastCenter("二维码生成失败");
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        //关闭页面清理占用内存
        GlideUtils.GuideClearMemory(getContext());
        // Only the latest composed bitmap is recycled directly; clearing the map just drops the
        // references to the others.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
        bitmaps.clear();
        if (resource != null && !resource.isRecycled()) {
            resource.recycle();
            resource = null;
        }
        FileUtil.deleteFile(qr_temp_path);
        super.onStop();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
