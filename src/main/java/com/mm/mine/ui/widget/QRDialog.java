/*
 * Builds a QR code from qrUrl with the user's avatar, or the default head drawable, as its
 * embedded image, shows it in a dialog, and lets the user save it to the gallery. onCreate binds
 * the views, starts generation, then reads a gender value out of qrUrl. Generation goes through
 * Glide, or a direct resource decode, into setQrcodeImage, whose AsyncTask writes the QR image to
 * qr_temp_path and decodes it back into the bitmap field. Saving needs that bitmap and, inside a
 * BaseActivity, storage permission. onStop cancels the task, recycles the bitmaps and deletes the
 * temp file.
 */
package com.mm.mine.ui.widget;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.mm.framework.base.BaseActivity;
import com.mm.framework.callback.ICallback;
import com.mm.framework.data.login.UserSession;
import com.mm.framework.utils.DimenUtil;
import com.mm.framework.utils.FileUtil;
import com.mm.framework.utils.QRCodeUtils;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.ToastUtil;
import com.mm.framework.utils.image.GlideUtils;
import com.mm.framework.widget.RoundButton;
import com.mm.mine.R;

import java.util.HashMap;
import java.util.Map;

public class QRDialog extends Dialog implements View.OnClickListener{

    Context mContext;
    ImageView img_qr,iv_close;
    RoundButton savePic;
    Bitmap bitmap = null,resource = null;
    /**
     * Scratch file that the background task writes the QR image to and reads back; onCancelled and
     * onStop both delete it.
     */
    String qr_temp_path = FileUtil.cacheDir.getPath()+"qr_temp.jpg";
    String qrUrl;

    private OnSaveListener onSaveListener;
    private AsyncTask<Void, Void, Boolean> task;

    /**
     * Passed to QRCodeUtils.saveBitmapToGallery; stays "1" unless qrUrl carries a gender
     * parameter.
     */
    String gender = "1";

    /**
     * Only stores its arguments; views and generation wait for onCreate.
     */
    public QRDialog(Context mContext, OnSaveListener listener, String qrUrl) {
        super(mContext);
        this.mContext = mContext;
        this.onSaveListener = listener;
        this.qrUrl = qrUrl;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qr_dialog);
        setCanceledOnTouchOutside(false);
        initView();
        // Generation runs asynchronously, so gender is parsed below before any save click can use
        // it.
        createQRImage();
        if (!StringUtil.isEmpty(qrUrl)){
            // qrUrl is read as '$'-separated key=value pairs, e.g. "uid=5$gender=2" gives {uid=5,
            // gender=2} and gender "2". Each segment must contain '=', the value is everything
            // after the first '=', and a repeated key keeps its last value.
            String[] params1 = qrUrl.split("[$]");
            Map<String, String> paramsMap1 = new HashMap<String, String>();
            for (int i = 0; i < params1.length; i++) {
                String key = params1[i].substring(0, params1[i].indexOf("="));
                String value = params1[i].substring(params1[i].indexOf("=") + 1, params1[i].length());
                paramsMap1.put(key, value);
            }
            if (paramsMap1.containsKey("gender")){
                gender = paramsMap1.get("gender");
            }
        }
    }

    void initView() {
        savePic = (RoundButton) findViewById(R.id.save_pic);
        img_qr = (ImageView) findViewById(R.id.img_qr);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        savePic.setOnClickListener(this);
        iv_close.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.save_pic) {
            // bitmap stays null until the background task succeeds, so a tap before that, or after
            // a failed generation, only shows the failure toast.
            if (bitmap == null) {
                ToastUtil.showShortToastCenterWithImg("保存失败", R.drawable.toast_failed);
                return;
            }

            requestPermissions();
        } else if (id == R.id.iv_close) {
            dismiss();
        }
    }

    /**
     * In a BaseActivity the save waits for WRITE_EXTERNAL_STORAGE and a denial does nothing; any
     * other context saves straight away.
     */
    private void requestPermissions() {
        if (mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).requestPermissions(new ICallback() {
                @Override
                public void success() {
                    saveToGallery();
                }

                @Override
                public void fail() {

                }
            }, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
        } else {
            saveToGallery();
        }
    }

    /**
     * The dialog closes after either outcome, so a failed save cannot be retried from the same
     * dialog.
     */
    private void saveToGallery() {
        if (QRCodeUtils.saveBitmapToGallery(mContext, bitmap,gender)) {

            ToastUtil.showShortToastCenterWithImg("图片已保存", R.drawable.toast_success);

        } else {
            ToastUtil.showShortToastCenterWithImg("保存失败", R.drawable.toast_failed);
        }
        dismiss();
    }

    void createQRImage() {

        // Square QR image of 210dp per side, converted to pixels for the current screen density.
        final int QR_WIDTH = DimenUtil.dp2px(mContext,210);
        final int QR_HEIGHT = DimenUtil.dp2px(mContext,210);
        // 二维码图片较大时，生成图片、保存文件的时间可能较长，因此放在新线程中


        String path = UserSession.getSelfHeadpho();

        try {
            if (!StringUtil.isEmpty(path)) {

                // Loads the avatar as a Bitmap and hands it to setQrcodeImage on success; a failed
                // load shows a toast and leaves bitmap null.
                Glide.with(mContext)
                        .asBitmap()
                        .load(UserSession.getSelfHeadpho())
                        .addListener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                ToastUtil.showShortToastCenter("二维码生成失败");
                                // Returning false leaves Glide's normal handling of the request in
                                // place.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource1, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                setQrcodeImage(resource1, QR_WIDTH, QR_HEIGHT);
                                return false;
                            }
                        }).submit();

            }else {
                // Only this branch fills the resource field, which onCancelled and onStop may
                // later recycle.
                resource = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.base_head_default);
                setQrcodeImage(resource, QR_WIDTH, QR_HEIGHT);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Generation writes the QR image to a file and decodes the file back instead of keeping the
     * encoder's result in memory. The task is kept in the task field so onStop can cancel it.
     */
    private void setQrcodeImage(Bitmap resource1, int QR_WIDTH, int QR_HEIGHT) {
        task = new AsyncTask<Void, Void, Boolean>() {
            private Bitmap decoded;

            @Override
            protected Boolean doInBackground(Void... voids) {
                try {
                    boolean res = QRCodeUtils.createQRImage(qrUrl, QR_WIDTH, QR_HEIGHT, resource1, qr_temp_path);
                    // Decodes even when res is false; onPostExecute checks both values.
                    decoded = BitmapFactory.decodeFile(qr_temp_path);
                    return res;
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }

            @Override
            protected void onPostExecute(Boolean res) {
                super.onPostExecute(res);
                // Assigned before the check, so a failed run leaves bitmap null and a later save
                // click reports failure.
                bitmap = decoded;
                if (res && bitmap != null) {
                    img_qr.post(() -> img_qr.setImageBitmap(bitmap));
                } else {
                    ToastUtil.showShortToastCenter("二维码生成失败");
                }
            }

            // Runs instead of onPostExecute once the task is cancelled, so the decoded image never
            // reaches img_qr; it also frees the default avatar and the temp file.
            @Override
            protected void onCancelled(Boolean res) {
                super.onCancelled(res);
                if (decoded != null && !decoded.isRecycled()) {
                    decoded.recycle();
                }
                decoded = null;
                if (resource != null && !resource.isRecycled()) {
                    resource.recycle();
                    resource = null;
                }
                FileUtil.deleteFile(qr_temp_path);
            }
        };
        task.execute();
    }


    @Override
    protected void onStop() {
        GlideUtils.GuideClearMemory(getContext());
        // Sampled before cancel(): while the task is unfinished, resource may still be in use by
        // the QR encoder, so it is left for onCancelled to recycle.
        boolean running = task != null && task.getStatus() != AsyncTask.Status.FINISHED;
        if (task != null) {
            task.cancel(true);
        }
        if (bitmap != null && !bitmap.isRecycled()){
            bitmap.recycle();
            bitmap = null;
        }
        if (!running && resource != null && !resource.isRecycled()){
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


    /**
     * Callback type taken by the constructor; its single method receives the dialog.
     */
    public interface OnSaveListener {
        void onClick(Dialog dialog);
    }

}
