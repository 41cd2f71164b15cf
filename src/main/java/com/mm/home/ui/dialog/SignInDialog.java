/*
 * Shows a non-cancelable daily sign-in dialog created through its Builder, which carries the
 * context and an optional QianDaoBean. onCreate runs initView, initData and initListener in that
 * order. initData swaps in the bean's day list and only then builds the four-column grid, whose
 * items are styled by each day's status. Tapping confirm closes the dialog and calls the sign-in
 * service, whose success opens SignInSuccessDialog and shows the returned message as a toast.
 * initData also sets the shared WindowUtil.showSignIn flag.
 */
package com.mm.home.ui.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxbinding3.view.RxView;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.home.QianDaoBean;
import com.mm.framework.data.home.ZixAd;
import com.mm.framework.data.login.UserSession;
import com.mm.framework.service.UserService;
import com.mm.framework.utils.DimenUtil;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.ToastUtil;
import com.mm.framework.utils.UmengUtil;
import com.mm.framework.utils.WindowUtil;
import com.mm.framework.widget.BaseDialog;
import com.mm.framework.widget.adapter.QuickAdapter;
import com.mm.framework.widget.recyclerview.GridSpacingItemDecoration;
import com.mm.home.R;
import com.mm.home.dialog.SignInSuccessDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@SuppressLint("SetTextI18n")
public class SignInDialog extends BaseDialog {

    private Builder builder;
    private ImageView iv_close;
    private RecyclerView recyclerView;
    private TextView tv_comfirm, tv_day_num;
    /**
     * Replaced in initData by the bean's list; the grid adapter is built after that, so it
     * receives that list rather than this empty one.
     */
    private List<QianDaoBean.SigndataDTO> mDatas = new ArrayList<>();

    /**
     * Private, so instances come only from Builder.build.
     */
    private SignInDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
    }

    private ImageView iv_top_bg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.app_dialog_sign_in);
        super.onCreate(savedInstanceState);
        initWindowParams(0.82);
        initView();
        initData();
        initListener();
        // With both cancel paths off, only the close icon or the confirm button dismisses the
        // dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    protected void initView() {
        iv_close = findViewById(R.id.iv_close);
        iv_top_bg = findViewById(R.id.iv_top_bg);

        // User sex "1" picks the boy header image; any other value picks the girl image.
        iv_top_bg.setImageResource(StringUtil.equals(UserSession.getUserSex(), "1") ?
                R.drawable.app_sign_in_top_bg_boy : R.drawable.app_sign_in_top_bg_girl);

        recyclerView = findViewById(R.id.recyclerView);
        tv_comfirm = findViewById(R.id.tv_comfirm);
        tv_day_num = findViewById(R.id.tv_day_num);
    }

    private void setDayNumText(int dayNum) {
        // Puts dayNum between the label's fixed prefix and suffix.
        tv_day_num.setText(new StringBuilder().append("已连续签到").append(dayNum).append("天"));
    }

    private void initRecyclerView() {
        // Four days per row with 8dp gaps between cells.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(4, DimenUtil.dp2px(getContext(), 8), false));

        recyclerView.setAdapter(new QuickAdapter<QianDaoBean.SigndataDTO>(mDatas) {
            @Override
            public int getLayoutId(int type) {
                return R.layout.item_signin_dialog;
            }

            @Override
            public void convert(VH holder, QianDaoBean.SigndataDTO sData, int position) {
                holder.setText(R.id.item_tv_title, sData.getAward());
                holder.setText(R.id.item_tv_day_num, sData.getDay());

                // Status 1 is a day already signed: selected, check mark instead of the day
                // number, white title. Status 2 greys the day out and disables it. Any other
                // status is a pending day, activated when it is today.
                if (sData.getStatus() == 1) {
                    holder.itemView.setSelected(true);
                    holder.getView(R.id.sign_in_bottom_layout).setSelected(true);
                    holder.setVisibility(R.id.item_iv_checked, View.VISIBLE);
                    holder.setVisibility(R.id.item_tv_day_num, View.GONE);
                    holder.setTextColor(R.id.item_tv_title, 0xFFFFFFFF);
                } else if (sData.getStatus() == 2) {
                    holder.itemView.setEnabled(false);
                    holder.setImageResour(R.id.item_iv_coins, R.drawable.ic_coins_gray);
                    holder.getView(R.id.sign_in_bottom_layout).setEnabled(false);
                    holder.setVisibility(R.id.item_iv_checked, View.GONE);
                    holder.setVisibility(R.id.item_tv_day_num, View.VISIBLE);
                    holder.setTextColor(R.id.item_tv_title, Color.parseColor("#BCC4D0"));
                } else {
                    holder.itemView.setActivated(sData.isNowdata());
                    holder.getView(R.id.sign_in_bottom_layout).setSelected(false);
                    holder.setVisibility(R.id.item_iv_checked, View.GONE);
                    holder.setVisibility(R.id.item_tv_day_num, View.VISIBLE);
                    holder.setTextColor(R.id.item_tv_title, 0xFF000000);
                }
            }
        });
    }


    @Override
    protected void initData() {
        // Set before the bean check, so it is true even when no data was given.
        WindowUtil.showSignIn = true;

        if (builder.qianDaoBean != null) {
            mDatas = builder.qianDaoBean.getSigndata();

            int dayNum = builder.qianDaoBean.getSignlen();
            // A negative count leaves the layout's own label text.
            if (dayNum >= 0) {
                setDayNumText(dayNum);
            }

            // With a null or empty day list, the grid gets no layout manager or adapter and stays
            // blank.
            if (mDatas != null && !mDatas.isEmpty()) {
                initRecyclerView();
            }
        }
    }

    @SuppressLint("CheckResult")
    @Override
    protected void initListener() {
        // throttleFirst passes the first tap and drops further taps for one second, so a double
        // tap sends one sign-in request.
        RxView.clicks(tv_comfirm).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(unit -> {
                    // The dialog closes before the request, so the results appear as a new dialog
                    // and toasts rather than in this one.
                    dismiss();

                    new UserService().qiandao(new ReqCallback<ZixAd>() {
                        @Override
                        public void onSuccess(ZixAd qianDaoBean) {
                            UmengUtil.postUmeng("home_sign_in");

                            // Icon, title and share from the response data feed the success
                            // dialog; the top-level content becomes the toast.
                            new SignInSuccessDialog(getContext(), qianDaoBean.getData().getIcon(),
                                    qianDaoBean.getData().getTitle(), qianDaoBean.getData().getShare()).show();

                            //toast. 描述
                            ToastUtil.showShortToastCenter(qianDaoBean.getContent());

                        }

                        @Override
                        public void onFail(int code, String msg) {
                            // On failure only the server message is shown, since the dialog is
                            // already closed.
                            ToastUtil.showShortToastCenter(msg);
                        }
                    });
                });

        iv_close.setOnClickListener(v -> {
            // Skips dismiss when the dialog is no longer showing.
            if (isShowing()) {
                dismiss();
            }
        });
    }

    /**
     * Without data(), build still works, but initData skips the list and count and the grid stays
     * empty.
     */
    public static class Builder {
        private Context context;
        private QianDaoBean qianDaoBean;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder data(QianDaoBean qianDaoBean) {
            this.qianDaoBean = qianDaoBean;
            return this;
        }


        public SignInDialog build() {
            return new SignInDialog(this);
        }

    }
}
