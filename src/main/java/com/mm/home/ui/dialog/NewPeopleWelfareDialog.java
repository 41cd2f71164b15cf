/*
 * Shows a non-cancelable newbie-reward dialog built from a NewbieTaskBean that showDelay fetches,
 * with a static isLoad flag allowing one request at a time. The constructor keeps the bean and its
 * task list. onCreate then runs initView (which also builds the task strip), initData (header and
 * confirm button) and initListener, in that order, because later steps use views found earlier.
 * indexSkip is counted once from the leading completed tasks and decides how each strip item is
 * drawn. A SayHelloDismissEvent is posted on every dismissal, and also when the request fails or
 * returns nothing, so subscribers learn the flow ended whether or not the dialog appeared.
 */
package com.mm.home.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.home.event.SayHelloDismissEvent;
import com.mm.framework.data.personal.NewbieTaskBean;
import com.mm.framework.service.HttpServiceManager;
import com.mm.framework.utils.DimenUtil;
import com.mm.framework.utils.PaseJsonData;
import com.mm.framework.utils.RecyclerViewUtils;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.ToastUtil;
import com.mm.framework.utils.UmengUtil;
import com.mm.framework.utils.image.GlideUtils;
import com.mm.framework.widget.BaseDialog;
import com.mm.framework.widget.adapter.QuickAdapter;
import com.mm.home.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NewPeopleWelfareDialog extends BaseDialog implements DialogInterface.OnDismissListener {

    private TextView tv_title, tv_count, tv_unit, tv_describe;
    private ImageView iv_describe;
    private TextView tv_confirm;
    private View viewBigGift, viewReward;
    private RecyclerView recyclerView;
    private QuickAdapter<NewbieTaskBean.ListBean> mAdapter;
    private List<NewbieTaskBean.ListBean> mDatas = new ArrayList<>();
    /**
     * Position of the last task in the unbroken run of completed tasks at the head of the list;
     * stays -1 when the first task is not complete.
     */
    private int indexSkip = -1;
    private Context mContext;
    private NewbieTaskBean dataBean;

    public NewPeopleWelfareDialog(Context context, NewbieTaskBean dataBean) {
        super(context);
        mContext = context;
        this.dataBean = dataBean;
        // The list may be null, because initRecyclerView swaps it for an empty one before building
        // the adapter; dataBean itself must be non-null since it is dereferenced here.
        this.mDatas = dataBean.getList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (null != getWindow()) {
            getWindow().setWindowAnimations(R.style.firstChargeDialogWindowAnim);
        }
        setContentView(R.layout.dialog_new_people_welfare);

        super.onCreate(savedInstanceState);
        // With both cancel paths off, the dialog closes only through the close icon or, when a
        // last task exists, the confirm button.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initView();
        initData();
        initListener();
    }

    @Override
    protected void initView() {

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_count = (TextView) findViewById(R.id.tv_count);
        tv_unit = (TextView) findViewById(R.id.tv_unit);
        tv_describe = (TextView) findViewById(R.id.tv_describe);
        iv_describe = (ImageView) findViewById(R.id.iv_describe);

        viewBigGift = findViewById(R.id.ll_biggift);
        viewReward = findViewById(R.id.ll_reward);

        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        initRecyclerView();
    }

    private void initRecyclerView() {
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }

        // index of the last task in the leading run of completed tasks
        for (NewbieTaskBean.ListBean bean : mDatas) {
            // Example: completion flags true, true, false, true give indexSkip 1, because the loop
            // stops at the first incomplete task and the later completed one is not counted; an
            // all-complete list of n gives n-1.
            if (StringUtil.isTrue(bean.getIs_complete())) {
                indexSkip++;
            } else {
                break;
            }
        }

        // Each task becomes one item whose connector views, view_before and view_after, join it to
        // its neighbours; the two end items hide their outward connector.
        mAdapter = new QuickAdapter<NewbieTaskBean.ListBean>(mDatas) {
            @Override
            public int getLayoutId(int type) {
                return R.layout.item_new_people_welfare_skip;
            }

            @Override
            public void convert(VH holder, NewbieTaskBean.ListBean sData, int position) {
                ImageView iv_small = (ImageView) holder.getView(R.id.item_iv_small);
                ImageView iv_big = (ImageView) holder.getView(R.id.item_iv_big);

                // Position 0 is tested first, so a one-item list takes this branch. Its view_after
                // is shown and the big image is never used.
                if (position == 0) {
                    //第一个任务 start
                    GlideUtils.load(iv_small, sData.getTask_img());
                    holder.setVisibility(R.id.view_before, View.GONE);
                    holder.setVisibility(R.id.view_after, View.VISIBLE);

                    holder.setVisibility(R.id.item_iv_small, View.VISIBLE);
                    holder.setVisibility(R.id.item_iv_big, View.GONE);
                } else if (position == mDatas.size() - 1) {
                    //最后一个任务 end
                    if (StringUtil.isTrue(sData.getIs_complete())) {
                        // A completed last task is drawn small like the others; an incomplete one
                        // uses the big image instead.
                        GlideUtils.load(iv_small, sData.getTask_img());

                        holder.setVisibility(R.id.item_iv_big, View.GONE);
                        holder.setVisibility(R.id.item_iv_small, View.VISIBLE);
                    } else {
                        GlideUtils.load(iv_big, sData.getTask_img());

                        holder.setVisibility(R.id.item_iv_big, View.VISIBLE);
                        holder.setVisibility(R.id.item_iv_small, View.GONE);
                    }
                    // The last item has no successor, so only its leading connector stays.
                    holder.setVisibility(R.id.view_after, View.GONE);
                    holder.setVisibility(R.id.view_before, View.VISIBLE);
                } else {
                    //中间任务 normal
                    GlideUtils.load(iv_small, sData.getTask_img());
                    holder.setVisibility(R.id.view_before, View.VISIBLE);
                    holder.setVisibility(R.id.view_after, View.VISIBLE);

                    holder.setVisibility(R.id.item_iv_small, View.VISIBLE);
                    holder.setVisibility(R.id.item_iv_big, View.GONE);
                }

                // Connector styling from indexSkip: with indexSkip 1, items 0 and 1 get both
                // connectors outlined, item 2 gets an outlined before and a plain after, and items
                // 3 onward get both plain. With indexSkip -1, item 0 falls into the middle case.
                if (position <= indexSkip) {
                    // finished.
                    holder.setBackgroundResource(R.id.view_after, R.drawable.base_bg_ca0025_stroke_ffe478_solid);
                    holder.setBackgroundResource(R.id.view_before, R.drawable.base_bg_ca0025_stroke_ffe478_solid);

                } else if (position == indexSkip + 1) {
                    // wait skip.
                    holder.setBackgroundResource(R.id.view_after, R.drawable.base_bg_ca0025_solid);
                    holder.setBackgroundResource(R.id.view_before, R.drawable.base_bg_ca0025_stroke_ffe478_solid);
                } else {
                    // not yet reached. after_none && before_none.
                    holder.setBackgroundResource(R.id.view_after, R.drawable.base_bg_ca0025_solid);
                    holder.setBackgroundResource(R.id.view_before, R.drawable.base_bg_ca0025_solid);
                }

                holder.setText(R.id.item_tv_title, sData.getTask_title());
                holder.setText(R.id.item_gold, sData.getTask_reward_title());

            }
        };

        RecyclerViewUtils.setRecyclerViewAdapter(getContext(), recyclerView, mAdapter, 0);
    }

    @Override
    protected void initData() {
        // getSpannableString also attaches the confirm click handler, so without a last task the
        // button has empty text and no handler.
        tv_confirm.setText(getSpannableString());

        if (dataBean.getLast_complete_task() != null) {
            NewbieTaskBean.LastCompleteTaskBean lastCompleteTaskBean = dataBean.getLast_complete_task();
            // The big-gift panel shows only for a gift bag not yet received; a received bag or any
            // other reward uses the reward panel. With no last completed task, neither panel's
            // visibility nor any header text is changed here.
            if (StringUtil.isTrue(lastCompleteTaskBean.getIs_gift_bag())
                    && !StringUtil.isTrue(lastCompleteTaskBean.getIs_receive())) {
                viewBigGift.setVisibility(View.VISIBLE);
                viewReward.setVisibility(View.GONE);
            } else {
                viewBigGift.setVisibility(View.GONE);
                viewReward.setVisibility(View.VISIBLE);
            }

            tv_describe.setText(StringUtil.show(lastCompleteTaskBean.getDescribe()));
            tv_title.setText(StringUtil.show(lastCompleteTaskBean.getName()));
            tv_count.setText(StringUtil.show(lastCompleteTaskBean.getNum()));
            tv_unit.setText(StringUtil.show(lastCompleteTaskBean.getUnit()));

            GlideUtils.load(iv_describe, lastCompleteTaskBean.getImg());
        }
    }

    private CharSequence getSpannableString() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (dataBean.getLast_task() != null) {
            // Two lines in one text: the task name at 14sp, then its lower name in brackets at
            // 10sp. The sizes go through sp2px because AbsoluteSizeSpan's int constructor takes
            // pixels.
            SpannableString mainStr = new SpannableString(dataBean.getLast_task().getName() + "\n");
            mainStr.setSpan(new AbsoluteSizeSpan(DimenUtil.sp2px(getContext(), 14)),
                    0, mainStr.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            SpannableString tipStr = new SpannableString("(" + dataBean.getLast_task().getLower_name() + ")");
            tipStr.setSpan(new AbsoluteSizeSpan(DimenUtil.sp2px(getContext(), 10)),
                    0, tipStr.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            builder.append(mainStr);
            builder.append(tipStr);

            tv_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes the dialog, reports the tap, then hands the task URL to
                    // parseWebViewTag with the constructor's context.
                    dismiss();
                    UmengUtil.postUmeng("click_newbie_task_dialog_submit");
                    PaseJsonData.parseWebViewTag(dataBean.getLast_task().getUrl(), mContext);
                }
            });

        }

        return builder;
    }

    @Override
    protected void initListener() {
        findViewById(R.id.iv_close).setOnClickListener(v -> {
            dismiss();
        });
        // The dialog is its own dismiss listener, so every close path ends with a
        // SayHelloDismissEvent.
        setOnDismissListener(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        EventBus.getDefault().post(new SayHelloDismissEvent());
    }

    /**
     * Shared by all instances: true while a showDelay request is pending, making further calls
     * return at once; both callbacks clear it first.
     */
    private static boolean isLoad;

    //newbie task
    public static void showDelay(final Context context, final boolean isShowTips) {
        if (isLoad) {
            return;
        }
        isLoad = true;

        HttpServiceManager.getInstance().getNewPeopleWelfare(new ReqCallback<NewbieTaskBean>() {
            @Override
            public void onSuccess(NewbieTaskBean result) {
                isLoad = false;
                // A null result or context posts the same event a closed dialog would, so waiting
                // subscribers still continue; the toast appears only when isShowTips is set.
                if (null == result || null == context) {
                    EventBus.getDefault().post(new SayHelloDismissEvent());
                    if (isShowTips) {
                        ToastUtil.showShortToastCenter("此活动暂无数据!");
                    }
                    return;
                }
                // When the dialog is shown, its onDismiss posts the event later, once the user
                // closes it.
                new NewPeopleWelfareDialog(context, result).show();
            }

            @Override
            public void onFail(int code, String msg) {
                // A failed request posts the event without a toast, whatever isShowTips is.
                isLoad = false;
                EventBus.getDefault().post(new SayHelloDismissEvent());
            }
        });
    }
}
