/*
 * Bottom dialog for buying an air-drop package in a room or scene, built from a product response
 * that showDelay normally fetches before creating the dialog. bindView finds the views and then
 * wires listeners and fills the data. Three selections feed confirm: the product, taken from the
 * adapter's selected index; a gender value from a row of tappable chips; and a minute value from a
 * row of checkbox items. The chips and checkbox items are built at runtime from "value:label"
 * strings, and the first of each is preselected. confirm checks all three selections, blocks
 * double submits, shows loading on the host when it is a BaseActivity, and sends buyAirDrop. A
 * successful response closes the dialog.
 */
package com.mm.chat.ui.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.mm.chat.R;
import com.mm.framework.base.BaseActivity;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.chat.AirDropProductBean;
import com.mm.framework.data.home.AdBean;
import com.mm.framework.router.RouterUtil;
import com.mm.framework.service.HttpServiceManager;
import com.mm.framework.utils.CommonUtils;
import com.mm.framework.utils.DimenUtil;
import com.mm.framework.utils.RecyclerViewUtils;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.ToastUtil;
import com.mm.framework.utils.image.GlideUtils;
import com.mm.framework.widget.BaseBottomDialog;
import com.mm.framework.widget.FlowLayout;
import com.mm.framework.widget.MyTextView;
import com.mm.framework.widget.adapter.QuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class SendAirDropDialog extends BaseBottomDialog {
    private TextView tvGoldCount;
    private FlowLayout rvTerm;
    private FlowLayout rvTime;
    private RecyclerView rvProduct;
    private ImageView ivQuestion;
    private TextView tvConfirm;
    private TextView tvCharge;

    /**
     * Holds the chips in the order they were added, so selectTerm can restyle them by index. It is
     * cleared before rebuilding.
     */
    private List<TextView> termViewList = new ArrayList<>();
    /**
     * Each entry is a horizontal row whose child 0 is the check icon and child 1 is the label,
     * which is the order selectTime relies on.
     */
    private List<ViewGroup> timeViewList = new ArrayList<>();
    private QuickAdapter<AirDropProductBean.ListBean> mAdapter;
    /**
     * Holds only the value part of the selected entry. While null or empty, confirm refuses to
     * submit.
     */
    private String gender;
    private String minute;
    private AirDropProductBean data;
/**
 * Null when the context is not a BaseActivity. In that case the loading show and dismiss calls are
 * skipped.
 */
private BaseActivity baseActivity;
   private String scene;
    private Context mContext;
    private String roomId;
    private String productId;

    /**
     * Only stores its arguments. No view work happens until bindView runs.
     */
    public SendAirDropDialog(Context context, AirDropProductBean airDropProductBean, String scene,String roomId) {
        if(context instanceof BaseActivity)
        baseActivity =  (BaseActivity) context;
        mContext=context;
        this.data = airDropProductBean;
        this.scene=scene;
        this.roomId=roomId;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_send_air_drop;
    }

    @Override
    public void bindView(View view) {
        // Replaced with the dialog's own context, which every view created below uses.
        mContext=getContext();
        ivQuestion = view.findViewById(R.id.iv_question);
        rvProduct = view.findViewById(R.id.rv_product);
        rvTerm = view.findViewById(R.id.rv_term);
        rvTime = view.findViewById(R.id.rv_time);
        tvConfirm = view.findViewById(R.id.tv_confirm);
        tvGoldCount = view.findViewById(R.id.tv_goldCount);
        tvCharge = view.findViewById(R.id.tv_charge);
        // Listeners are wired before the data is filled, and both need the views found above.
        initListener();
        initData();
    }

    private void initListener(){
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        tvCharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the pay center without dismissing this dialog.
                RouterUtil.Pay.navPayCenter();
            }
        });
    }

    private void confirm(){
        // initProductRecy sets the selected index to 0, so a loaded product list always has its
        // first package chosen. A toast appears here only when no list was loaded or the item
        // lookup returns null.
        AirDropProductBean.ListBean productBean = mAdapter==null?null:mAdapter.getItem(mAdapter.getI());
        if(productBean==null){
            ToastUtil.showShortToastCenter("请选择空投套餐~");
            return;
        }
        if(TextUtils.isEmpty(gender)){
            ToastUtil.showShortToastCenter("请选择参与条件~");
            return;
        }
        if(TextUtils.isEmpty(minute)){
            ToastUtil.showShortToastCenter("请选择参与条件~");
            return;
        }
        // Stops a second request while one is in flight. Both callbacks clear the flag, so the
        // user can retry after a failure.
        if(isSubmit)return;
        isSubmit=true;
        if(baseActivity!=null)
        baseActivity.showLoading("");
        HttpServiceManager.getInstance().buyAirDrop(
                productBean.getId(),
                gender,
                minute,
                roomId,
                scene,
                new ReqCallback<Object>() {
                    @Override
                    public void onSuccess(Object obj) {
                        isSubmit=false;
                        if(baseActivity!=null)
                        baseActivity.dismissLoading();
                        ToastUtil.showShortToastCenter("召唤空投成功~");
                        dismiss();
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        isSubmit=false;
                        if(baseActivity!=null)
                        baseActivity.dismissLoading();
                    }
                }
        );
    }

    @SuppressLint("SetTextI18n")
    private void initData(){
        // With no data nothing is bound, and the question icon gets no listener.
        if(data==null)return;
        ivQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast makes this a float division. For a 1920×1080 screen the ratio is about
                // 1.78, whereas integer division would give 1. The value is passed with 1.0 and
                // the rule URL to the ad page, which is anchored to the bottom.
                float ratio = (float) CommonUtils.getScreenHeight() /CommonUtils.getScreenWidth();
                AdBean adBean = new AdBean(1.0, ratio, data.getRuleurl());
                adBean.setGravity(Gravity.BOTTOM);
                RouterUtil.Common.navAd(adBean);
            }
        });
                tvGoldCount.setText("金币余额："+data.getGold());
                initProductRecy(data.getList());
                // Without a rule list no chips or checkbox items are built, so gender and minute
                // stay null and confirm will refuse.
                if(data.getRulelist()!=null){
                     initTermRecy(data.getRulelist().getGender());
                     initTimeRecy(data.getRulelist().getMinute());
                }

    }

    private void initProductRecy(List<AirDropProductBean.ListBean> beanList){
        if(beanList==null)return;
         (mAdapter = new QuickAdapter<AirDropProductBean.ListBean>(){
            @Override public int getLayoutId(int viewType){return R.layout.item_airdrop_product;}
            @Override
            public void convert(QuickAdapter.VH holder, AirDropProductBean.ListBean bean, final int position){
                // A row is highlighted only when its position equals the adapter's stored index.
                boolean isSelect=position==getI();
                holder.setText(R.id.tv_price, bean.getCost()+"");
                holder.setText(R.id.tv_gift_count, bean.getGiftnum() + "个礼物");
                View priceView = holder.getView(R.id.view_price);
                LinearLayout viewGift = (LinearLayout) holder.getView(R.id.view_gift);
                MyTextView tv_bg = (MyTextView) holder.getView(R.id.tv_bg);
                if(isSelect){
                    tv_bg.setStroke(DimenUtil.dp2px(mContext,1), Color.parseColor("#8E61FF"));
                }else {
                    tv_bg.setStroke(DimenUtil.dp2px(mContext,1), Color.parseColor("#F8F6FF"));
                }
                priceView.setAlpha(isSelect?1:0.6f);
                // Cleared first because a recycled holder still carries the gift views from its
                // previous bind.
                viewGift.removeAllViews();
                if(bean.getContent()!=null)
                for(int i=0;i<bean.getContent().size();i++) {
                    AirDropProductBean.ListBean.ContentBean giftBean= bean.getContent().get(i);
                    View viewItem = createProuctGiftItem(giftBean,isSelect);
                    viewGift.addView(viewItem);
                }
            }
        }).setI(0);

        mAdapter.setDatas(beanList);
        mAdapter.setOnitemClickLintener(new QuickAdapter.OnitemClick() {
            @Override
            public void onItemClick(int position) {
                mAdapter.setI(position);
                // Redraws every row so the previously selected one loses its highlight stroke.
                mAdapter.notifyDataSetChanged();
            }
        });
        RecyclerViewUtils.setRecyclerViewAdapter(mContext, rvProduct, mAdapter, -1);
    }

    /**
     * Stores the tapped value, gives only the chip at index the confirm style, and resets all
     * others to the grey style.
     */
    private void selectTerm(int index,String value){
        if(termViewList==null)return;
        gender=value;
        for (int i = 0; i < termViewList.size(); i++) {
            TextView textView = termViewList.get(i);
            if (i == index) {
                textView.setTextColor(Color.WHITE);
                textView.setBackgroundResource(R.drawable.base_bg_confirm);
            } else {
                textView.setTextColor(Color.parseColor("#AEB2B6"));
                textView.setBackgroundResource(R.drawable.base_bg_f5f5f5_solid_20);
            }
        }
    }

    private void selectTime(int index,String value){
        if( timeViewList==null)return;
        minute=value;
        for (int i = 0; i < timeViewList.size(); i++) {
            boolean isCheck=i==index;
            ViewGroup viewgroup = timeViewList.get(i);
            // Casts assume the row shape built in initTimeRecy: an ImageView at child 0 and a
            // TextView at child 1.
            ImageView imgView=(ImageView)viewgroup.getChildAt(0);
            TextView textView=(TextView) viewgroup.getChildAt(1);
            imgView.setImageResource(isCheck? R.drawable.app_cb_violet_y: R.drawable.app_cb_violet_n);
            textView.setTextColor(Color.parseColor(isCheck?"#9863FF":"#C6CACD"));
        }
    }

    private void initTermRecy(List<String> dateStrings){
        if(dateStrings==null)return;
        int padding_y = DimenUtil.dp2px(mContext, 7);
        int margin = DimenUtil.dp2px(mContext, 15);
        int padding = DimenUtil.dp2px(mContext, 21);
        termViewList.clear();
        List<String> dateList = new ArrayList<>();
        List<String> valueList=new ArrayList<>();
        // each entry is "value:label"
        for(String date : dateStrings) {
            String[] arr = StringUtil.dataToArray(date, ":");
            // Entries that do not split into exactly two parts, such as "a:b:c", are dropped from
            // both lists together, so valueList, dateList and the views built below keep the same
            // indexes.
            if(arr==null||arr.length!=2)continue;
            valueList.add(arr[0]);
            dateList.add(arr[1]);
        }
        rvTerm.setLineSpacing(DimenUtil.dp2px(mContext, 10));
        for(int i=0;i<dateList.size();i++) {
            TextView dateView = new TextView(mContext);
            dateView.setPadding(padding, padding_y, padding, padding_y);
            FlowLayout.MarginLayoutParams lp = new FlowLayout.MarginLayoutParams(FlowLayout.MarginLayoutParams.WRAP_CONTENT, FlowLayout.MarginLayoutParams.WRAP_CONTENT);
            lp.setMarginEnd(margin);
            dateView.setLayoutParams(lp);
            dateView.setText(dateList.get(i));
            // Copied into a final local so each listener selects its own index rather than the
            // loop's last value.
            int finalI = i;
            dateView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTerm(finalI,valueList.get(finalI));
                }
            });
            termViewList.add(dateView);
            rvTerm.addView(dateView);
        }
        // Preselecting the first chip means gender is set whenever at least one valid entry
        // exists.
        if(valueList.size()>0)
        selectTerm(0,valueList.get(0));

    }

    private void initTimeRecy(List<String> dateStrings) {
        if(dateStrings==null)return;
        int margin = DimenUtil.dp2px(mContext, 24);
        int margin_s = DimenUtil.dp2px(mContext, 6);
        int size = DimenUtil.dp2px(mContext, 15);
        List<String> dateList = new ArrayList<>();
        List<String> valueList=new ArrayList<>();
        // Uses the same two-part parsing as the chip row, so the labels and values stay
        // index-aligned.
        for(String date : dateStrings) {
            String[] arr = StringUtil.dataToArray(date, ":");
            if(arr==null||arr.length!=2)continue;
            valueList.add(arr[0]);
            dateList.add(arr[1]);
        }
        for(int i=0;i<dateList.size();i++) {
            LinearLayout linearLayout = new LinearLayout(mContext);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setGravity(Gravity.CENTER_VERTICAL);
            FlowLayout.MarginLayoutParams lp = new FlowLayout.MarginLayoutParams(FlowLayout.MarginLayoutParams.WRAP_CONTENT, FlowLayout.MarginLayoutParams.WRAP_CONTENT);
            lp.setMarginEnd(margin);
            linearLayout.setLayoutParams(lp);
            ImageView imageView = new ImageView(mContext);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(size, size));
            TextView dateView =new TextView(mContext);
            dateView.setPadding(margin_s, 0, 0, 0);
            dateView.setText(dateList.get(i));
            linearLayout.addView(imageView);
            linearLayout.addView(dateView);
            int finalI = i;
            // The whole row, icon and label alike, is the click target.
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTime(finalI,valueList.get(finalI));
                }
            });
            timeViewList.add(linearLayout);
            rvTime.addView(linearLayout);
        }
        // Preselecting the first item means minute is set whenever at least one valid entry
        // exists.
        if(valueList.size()>0)
            selectTime(0,valueList.get(0));
    }

    /**
     * Builds one gift column 60dp wide with a 36dp image above an "x<count>" label. The label is
     * dark when its package is selected and grey otherwise.
     */
    private View createProuctGiftItem(AirDropProductBean.ListBean.ContentBean bean, boolean isSelect) {
        LinearLayout allView = new LinearLayout(mContext);
        allView.setOrientation(LinearLayout.VERTICAL);
        allView.setGravity(Gravity.CENTER);
        allView.setLayoutParams(new ViewGroup.LayoutParams(DimenUtil.dp2px(mContext,60) , ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView imageView = new ImageView(mContext);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(DimenUtil.dp2px(mContext,36) , DimenUtil.dp2px(mContext,36) ));
        GlideUtils.load(imageView,bean.getImage());
        TextView textView = new TextView(mContext);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT , ViewGroup.LayoutParams.WRAP_CONTENT ));
        textView.setTextSize(13);
        textView.setText("x"+bean.getGiftnum());
        textView.setTextColor(Color.parseColor(isSelect?"#393c3f":"#aeb2b6"));
        allView.addView(imageView);
        allView.addView(textView);
        return allView;
    }

    /**
     * Static, so it is shared by every caller. While one fetch is pending, further showDelay calls
     * are ignored, even from another activity.
     */
    private static boolean isLoad;
    public static void showDelay(FragmentActivity activity, String scene,String roomId){
        if(isLoad)return;
        isLoad=true;
        HttpServiceManager.getInstance().getAirDropProductList(new ReqCallback<AirDropProductBean>() {
            @Override
            public void onSuccess(AirDropProductBean airDropProductBean) {
                isLoad=false;
                // A null response or a finishing or destroyed activity drops the result silently.
                // isLoad is already cleared, so the next call fetches again.
                if(airDropProductBean==null||activity.isFinishing()||activity.isDestroyed())return;
                SendAirDropDialog dialog = new SendAirDropDialog(activity, airDropProductBean,scene,roomId);
                // showNow adds the dialog synchronously instead of queuing the transaction.
                dialog.showNow(activity.getSupportFragmentManager(), "SendAirDropDialog");
            }

            @Override
            public void onFail(int code, String msg) {
                isLoad=false;

            }
        });
    }

    /**
     * Set in confirm before the request and cleared in both of its callbacks.
     */
    private boolean isSubmit=false;

}
