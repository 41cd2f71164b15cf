/*
 * Shows the user's card: expiry, highlighted card text, background image and description, fetched
 * through PayService.getVipList when lazyFetchData runs. The response is kept in vipModel and its
 * card part is drawn by setdata. A task button opens an in-app web page unless the card's status
 * is 1. Views are bound in onCreateView and released in onDestroyView.
 */
package com.mm.pay.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mm.framework.base.MichatBaseFragment;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.personal.VipBean;
import com.mm.framework.router.RouterUtil;
import com.mm.framework.utils.CheckValidUtil;
import com.mm.framework.utils.image.GlideUtils;
import com.mm.framework.utils.klog.KLog;
import com.mm.pay.R;
import com.mm.pay.service.PayService;

/**
 * 视频通话卡fragment
 */
public class VideoCardFragment extends MichatBaseFragment {


    String type = "sound";
    private int selectedId = 0;


    Unbinder unbinder;
    PayService payService = new PayService();

    public static VideoCardFragment newInstance(String title) {

        Bundle args = new Bundle();
        args.putString("type", title);
        VideoCardFragment fragment = new VideoCardFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getContentView() {
        return R.layout.fragment_videocard;
    }

    @Override
    protected void initView() {

        // Passes the task page address to RouterUtil, with CheckValidUtil deriving the first
        // argument from that same address.
        tv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RouterUtil.App.navToIntermalActivity(getContext(), CheckValidUtil.isIntermal("web://http://api.app.example/web_page/user_task.php"),
                        "web://http://api.app.example/web_page/user_task.php", "任务中心", "", "");
            }
        });
    }

    @Override
    protected void initData() {
        // Failures are ignored, leaving the views as inflated.
        payService.getVipList(new ReqCallback<VipBean>() {
            @Override
            public void onSuccess(VipBean data) {
                vipModel = data;
                KLog.d("tlol>>>vip>data=" + data.toString());
                KLog.d("tlol>>>vip>getWx_payappid=" + vipModel.getWx_payappid());
                setdata(vipModel.getCard());
            }

            @Override
            public void onFail(int errCode, String errMsg) {

            }
        });
    }

    /**
     * The parameter is the card part and shadows the vipModel field, which is read through this
     * for the background image.
     */
    private void setdata(VipBean.CardBean vipModel) {
        tv_vip_data.setText(vipModel.getExpire());
        SpannableString stringBuilder = new SpannableString(vipModel.getCard_text());
        // The card text must contain both marker characters and hold at least four characters from
        // the second marker on. For a first marker at index 6 and a second at index 10, indices 2
        // to 5 and 10 to 13 are coloured red.
        stringBuilder.setSpan(new ForegroundColorSpan(Color.RED), 2, vipModel.getCard_text().indexOf("免"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(new ForegroundColorSpan(Color.RED), vipModel.getCard_text().indexOf("即"), vipModel.getCard_text().indexOf("即") + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_title.setText(stringBuilder);

        GlideUtils.loadImageView(getActivity(), this.vipModel.getCard().getBgimg(), iv);
        tv_content.setText(vipModel.getText());
        // Only status 1 hides the task button; other values leave its visibility unchanged.
        if (vipModel.getStatus() == 1) {//是否完成了
            tv_commit.setVisibility(View.GONE);
        }
    }

    VipBean vipModel;

    @Override
    protected void lazyFetchData() {
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = super.onCreateView(inflater, container, savedInstanceState);
        // The returned Unbinder must be released in onDestroyView, which clears the five bound
        // views.
        unbinder = ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    ImageView iv;
    TextView tv_title;

    TextView tv_vip_data;
    TextView tv_content;
    TextView tv_commit;

}
