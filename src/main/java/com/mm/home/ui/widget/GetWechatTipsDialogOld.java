/*
 * Shows a dialog that cannot be cancelled by touch or back press. It is built from a Builder that
 * carries a context and a data bean. When the bean's account field is empty, it shows a tips panel
 * with up to two entries from the bean's list; each entry's button sends its href to
 * PaseJsonData.parseWebViewTag and closes the dialog. Otherwise it shows the account value loaded
 * as an image, and the save control downloads that same value with Glide and writes it to the
 * gallery. onCreate calls initView, initData and initListener in that order, so views are bound
 * before they are filled and wired.
 */
package com.mm.home.ui.widget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.mm.framework.data.home.WechatReturn;
import com.mm.framework.utils.PaseJsonData;
import com.mm.framework.utils.QRCodeUtils;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.image.GlideUtils;
import com.mm.framework.utils.klog.KLog;
import com.mm.framework.widget.BaseDialog;
import com.mm.home.R;

import java.io.File;

public class GetWechatTipsDialogOld extends BaseDialog {
    public static boolean showGetWechatTipsDialog = false;
    private TextView tv_title;
    private ImageView iv_close;
    private ImageView iv_save;
    private LinearLayout ll_content1;
    private LinearLayout ll_tips;
    private LinearLayout ll_save_wechat;
    private TextView tv_save;

    private TextView tv_content1;
    private TextView tv_button1;
    private LinearLayout ll_content2;
    private TextView tv_content2;
    private TextView tv_button2;

    /**
     * Holds the only state shared by every method here: the context and the bean. It is read again
     * at click time rather than copied into fields.
     */
    private Builder builder;

    private GetWechatTipsDialogOld(Builder builder) {
        super(builder.context);
        this.builder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view must be set before initView runs, otherwise its findViewById calls
        // would have no layout to search.
        setContentView(R.layout.dialog_get_wechat_tips);
        super.onCreate(savedInstanceState);
        initWindowParams(1.0);
        initView();
        initData();
        initListener();
        // With both flags off, the dialog closes only through the close icon, an entry button or a
        // successful save.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    protected void initView() {
        tv_title = findViewById(R.id.tv_title);
        iv_close = findViewById(R.id.iv_close);
        iv_save = findViewById(R.id.iv_save);
        ll_content1 = findViewById(R.id.ll_content1);
        ll_tips = findViewById(R.id.ll_tips);
        ll_save_wechat = findViewById(R.id.ll_save_wechat);
        tv_save = findViewById(R.id.tv_save);
        tv_content1 = findViewById(R.id.tv_content1);
        tv_button1 = findViewById(R.id.tv_button1);
        ll_content2 = findViewById(R.id.ll_content2);
        tv_content2 = findViewById(R.id.tv_content2);
        tv_button2 = findViewById(R.id.tv_button2);
    }

    @Override
    protected void initData() {
        KLog.d("tlol>>>initData");
        // A null bean leaves every view as the layout declares it, and the title stays unset.
        if (builder.bean != null) {
            KLog.d("tlol>>>initData1");
            if (StringUtil.isEmpty(builder.bean.getWx_account())) {
                ll_save_wechat.setVisibility(View.GONE);
                ll_tips.setVisibility(View.VISIBLE);
                KLog.d("tlol>>>initData12");
                // The title and first row are filled only when there is at least one entry. A
                // one-item list fills this row and skips the second block below.
                if (builder.bean.getList() != null && builder.bean.getList().size() > 0) {
                    KLog.d("tlol>>>initData123");
                    ll_content1.setVisibility(View.VISIBLE);
                    tv_title.setText(StringUtil.show(builder.bean.getTitle()));

                    tv_content1.setText(StringUtil.show(builder.bean.getList().get(0).getList_title()));
                    tv_button1.setText(StringUtil.show(builder.bean.getList().get(0).getList_buttion()));
                }

                if (builder.bean.getList() != null && builder.bean.getList().size() > 1) {
                    KLog.d("tlol>>>initData1234");
                    ll_content2.setVisibility(View.VISIBLE);
                    tv_content2.setText(StringUtil.show(builder.bean.getList().get(1).getList_title()));
                    tv_button2.setText(StringUtil.show(builder.bean.getList().get(1).getList_buttion()));
                }
            } else {
                KLog.d("tlol>>>initData12345");
                ll_tips.setVisibility(View.GONE);
                ll_save_wechat.setVisibility(View.VISIBLE);

                // The account value is treated as an image source here, and saveImg downloads the
                // same value.
                GlideUtils.loadDef(iv_save, builder.bean.getWx_account());
            }
        }
    }

    @Override
    protected void initListener() {
        tv_button1.setOnClickListener(v -> {
            // These size checks match the ones in initData, so tapping a button whose entry was
            // never shown does nothing and keeps the dialog open.
            if (builder.bean != null && builder.bean.getList() != null && builder.bean.getList().size() > 0) {
                PaseJsonData.parseWebViewTag(builder.bean.getList().get(0).getList_href(), context);
                dismiss();
            }
        });

        tv_button2.setOnClickListener(v -> {
            if (builder.bean != null && builder.bean.getList() != null && builder.bean.getList().size() > 1) {
                PaseJsonData.parseWebViewTag(builder.bean.getList().get(1).getList_href(), context);
                dismiss();
            }
        });

        tv_save.setOnClickListener(v -> {
            // With an empty account value there is nothing to download, which matches initData
            // hiding the save panel in that case.
            if (StringUtil.isEmpty(builder.bean.getWx_account())) {
                return;
            }
            saveImg();
        });

        iv_close.setOnClickListener(v -> {
            if (isShowing()) {
                dismiss();
            }
        });
    }

    private void saveImg() {
        // downloadOnly().preload() fetches the source into Glide's disk cache without a view
        // target. The result arrives only through the listener below, on the listener's callback
        // rather than as a return value.
        Glide.with(context)
                .downloadOnly()
                .load(builder.bean.getWx_account())
                .listener(new RequestListener<File>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                        // Returning false lets Glide carry on with its default failure handling.
                        // The dialog stays open so the user can try again.
                        Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                        KLog.d("okgo>>>onResourceReady>resource.getAbsolutePath()=" + resource.getAbsolutePath());
                        // Decodes the cached file into a bitmap and hands it to
                        // QRCodeUtils.saveImageToGallery. Only a true result dismisses the dialog;
                        // a false result keeps it open.
                        boolean result = QRCodeUtils.saveImageToGallery(context, BitmapFactory.decodeFile(resource.getAbsolutePath()));
                        if (result) {
                            Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
                            GetWechatTipsDialogOld.this.dismiss();
                        } else {
                            Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
                        }
                        return false;
                    }
                }).preload();
    }

    /**
     * Collects the constructor arguments, since the dialog's constructor is private. build() only
     * creates the dialog, and the caller must still show it.
     */
    public static class Builder {
        private Context context;
        private WechatReturn.DataBean bean;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Returns the same Builder for chaining. A second call replaces the earlier bean.
         */
        public Builder data(WechatReturn.DataBean bean) {
            this.bean = bean;
            return Builder.this;
        }

        public GetWechatTipsDialogOld build() {
            return new GetWechatTipsDialogOld(this);
        }
    }
}
