/*
 * A bottom dialog that shows another user's profile card for the id passed to showFragment.
 * showFragment ignores an empty id, puts the id in the arguments and shows the dialog.
 * createDialogView then binds the views, and initData reads the id and requests the profile from
 * UserService. The response is kept in otherUserParam, and setUserInfo fills in the name, counts,
 * levels, labels and follow state. When the id equals the logged-in user's id, the bottom action
 * bar and the add-label entry are hidden.
 */
package com.mm.live.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.home.OtherUserInfoReqParam;
import com.mm.framework.data.login.UserSession;
import com.mm.framework.router.RouterUtil;
import com.mm.framework.service.HttpServiceManager;
import com.mm.framework.service.UserService;
import com.mm.framework.utils.CommonUtils;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.ToastUtil;
import com.mm.framework.utils.image.GlideUtils;
import com.mm.framework.widget.BaseLoadingDialogFragemnt;
import com.mm.framework.widget.CircleImageView;
import com.mm.live.R;
import com.mm.live.ui.widget.LiveLabelView;
import com.mm.live.util.LiveRouter;

import java.util.List;

public class LiveUserInfoFragment extends BaseLoadingDialogFragemnt implements View.OnClickListener {

    private ImageView iv_nobility;
    private CircleImageView iv_head;
    private TextView tv_name;
    private TextView tv_grade;
    private TextView tv_info_autograph;
    private TextView tv_charm;
    private TextView tv_wealth;
    private TextView tv_likes;
    private View view_follow;
    private View view_fans;
    private View view_chat;
    private LinearLayout view_label;
    private TextView tv_fans_num, tv_follow_num;

    private ImageView iv_back;
    private View view_bottom;

    private View view_main, view_root;

    private boolean isSelf;
    private String userId;

    private OtherUserInfoReqParam otherUserParam;

    private String[] colors = {"#88C7FD", "#D05CFA", "#FF7457", "#8533FF", "#FF0000", "#36E4FF", "#FFFD9A", "#D05CFA",
            "#AEB2B6"};

    public LiveUserInfoFragment() {
    }

    private void initView(View view) {
        iv_nobility = view.findViewById(R.id.iv_nobility);
        iv_head = view.findViewById(R.id.iv_head);
        tv_name = view.findViewById(R.id.tv_name);
        tv_grade = view.findViewById(R.id.tv_grade);
        tv_info_autograph = view.findViewById(R.id.tv_info_autograph);
        tv_charm = view.findViewById(R.id.tv_charm);
        tv_wealth = view.findViewById(R.id.tv_wealth);
        tv_likes = view.findViewById(R.id.tv_likes);
        view_follow = view.findViewById(R.id.view_follow);
        view_fans = view.findViewById(R.id.view_fans);
        view_chat = view.findViewById(R.id.view_chat);
        iv_back = view.findViewById(R.id.iv_back);
        view_label = view.findViewById(R.id.view_label);
        view_bottom = view.findViewById(R.id.view_bottom);
        view_main = view.findViewById(R.id.view_main);
        view_root = view.findViewById(R.id.view_root);

        tv_follow_num = view.findViewById(R.id.tv_follow_num);
        tv_fans_num = view.findViewById(R.id.tv_fans_num);
    }


    /**
     * Returns without change until a profile has loaded. The labels are rebuilt every time:
     * existing children are removed, one selected LiveLabelView is added per label, and a grey
     * add-label entry is appended when viewing another user.
     */
    public void setUserInfo() {
        if (otherUserParam == null) {
            return;
        }
        iv_head.loadHead(otherUserParam.headpho);
        tv_name.setText(StringUtil.show(otherUserParam.nickname));
        tv_follow_num.setText(StringUtil.show(otherUserParam.concern_num, "0"));
        tv_fans_num.setText(StringUtil.show(otherUserParam.fans_num, "0"));
        GlideUtils.load(iv_nobility, otherUserParam.noble_img);

        tv_info_autograph.setText(StringUtil.show(otherUserParam.memotext));

        // If the charm or rich data is missing, those texts keep whatever they already show. The
        // charm level feeds both the grade text and the text with the "M." prefix.
        OtherUserInfoReqParam.CharmBean charmBean = otherUserParam.getCharm();
        if (charmBean != null) {
            tv_grade.setText(StringUtil.show(charmBean.getLevel()));
            tv_charm.setText("M." + charmBean.getLevel());
        }
        if (otherUserParam.getRich() != null) {
            tv_wealth.setText("LV." + otherUserParam.getRich().getLevel());
        }
        tv_likes.setText(StringUtil.show(otherUserParam.avatarpraise, "0"));


        List<String> labelList = otherUserParam.getLabel_list();
        if (view_label.getChildCount() > 0) {
            view_label.removeAllViews();
        }

        if (labelList != null) {
            for (int i = 0; i < labelList.size(); i++) {
                LiveLabelView labelView = new LiveLabelView(getContext());
                TextView textView = labelView.getLabelText();
                setLabelTextView(textView);
                labelView.setText(StringUtil.show(labelList.get(i)));
                labelView.setSelect(true);
                view_label.addView(labelView);
            }
        }


        // This label view is built even for one's own card, but it is only added when viewing
        // someone else.
        LiveLabelView labelView = new LiveLabelView(getContext());
        TextView textView = labelView.getLabelText();
        textView.setBackgroundResource(R.drawable.base_bg_999999_solid_12);
        setLabelTextView(textView);
        if (!isSelf) {
            labelView.setText("+印象标签");
            view_label.addView(labelView);
        }


        // isfollow is a string flag read with StringUtil.isTrue. When it is true the follow button
        // is hidden and the fans view shown in its place; when false, the reverse.
        boolean isFocuse = StringUtil.isTrue(otherUserParam.isfollow);

        view_follow.setVisibility(isFocuse ? View.GONE : View.VISIBLE);
        view_fans.setVisibility(!isFocuse ? View.GONE : View.VISIBLE);
    }

    /**
     * Applies 7 dp horizontal and 2 dp vertical padding, 10 sp text and 4 dp side margins. The
     * cast requires the label text's layout params to already be LinearLayout.LayoutParams;
     * otherwise a ClassCastException is thrown.
     */
    private void setLabelTextView(TextView textView) {

        textView.setPadding(CommonUtils.dp2px(7),
                CommonUtils.dp2px(2),
                CommonUtils.dp2px(7),
                CommonUtils.dp2px(2));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) textView.getLayoutParams();
        layoutParam.setMargins(CommonUtils.dp2px(4), 0, CommonUtils.dp2px(4), 0);
        textView.setLayoutParams(layoutParam);
    }

    /**
     * Private, so callers must use showFragment, which rejects an empty id first; the id is passed
     * in the arguments under the key "id".
     */
    private static LiveUserInfoFragment newInstance(String id) {
        LiveUserInfoFragment fragment = new LiveUserInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }


    public static void showFragment(FragmentManager fm, String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        LiveUserInfoFragment fragment = newInstance(id);
        fragment.showFragmentDialog(fm);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = this.createDialogView(inflater, container);
        initWindowParams(Gravity.BOTTOM, true);
        return view;
    }

    @Override
    protected View createDialogView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.live_fragment_user_info, container, false);
        initView(view);
        initData();
        initListener();
        return view;
    }

    @Override
    protected int getDialogWidth() {
        return CommonUtils.getScreenWidth();
    }

    @Override
    protected int getDialogHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    private void initData() {
        // getArguments() is non-null here because newInstance always sets it. isSelf compares the
        // id with the logged-in user id.
        userId = getArguments().getString("id");
        isSelf = StringUtil.equals(userId, UserSession.getUserid());
        view_bottom.setVisibility(isSelf ? View.GONE : View.VISIBLE);
        loadData();
    }

    private void initListener() {
        iv_back.setOnClickListener(this);
        iv_head.setOnClickListener(this);
        view_follow.setOnClickListener(this);
        view_chat.setOnClickListener(this);
        view_fans.setOnClickListener(this);
        // view_main is registered but no branch in onClick matches it, so its taps do nothing,
        // while taps on view_root dismiss the dialog.
        view_label.setOnClickListener(this);
        view_main.setOnClickListener(this);
        view_root.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            dismiss();
        } else if (id == R.id.iv_head) {
            RouterUtil.Mine.navUserInfoDetail(userId);
        } else if (id == R.id.view_follow) {
            follow();
        } else if (id == R.id.view_fans) {
            // The fans view stands for the already-followed state; tapping it only shows a short
            // toast.
            Toast.makeText(getActivity(), "暂未开放", Toast.LENGTH_SHORT).show();
        } else if (id == R.id.view_chat) {
            // Chat uses the loaded profile's userid, so this tap does nothing until loadData has
            // succeeded.
            if (otherUserParam != null) {
                RouterUtil.Chat.navChat(otherUserParam.userid);
            }
        } else if (id == R.id.view_label) {
            // Opening the label screen is allowed only when viewing another user.
            if (!isSelf) {
                LiveRouter.navLiveEffect(getActivity(), userId);
            }
        } else if (id == R.id.view_root) {
            dismiss();
        }
    }

    private void loadData() {
        // Requests the profile without the photo, trend, honor and gift headers but with friendly
        // data, using "N"/"Y" flags. A failed request is ignored and the card stays unfilled.
        OtherUserInfoReqParam param = new OtherUserInfoReqParam();
        param.userid = userId;
        param.getphotoheader = "N";
        param.gettrendheader = "N";
        param.gethonorheader = "N";
        param.getgiftheader = "N";
        param.getfriendly = "Y";
        new UserService().getUserinfo(param, new ReqCallback<OtherUserInfoReqParam>() {
            @Override
            public void onSuccess(OtherUserInfoReqParam param) {
                // Any exception while filling in the views is swallowed, which can leave the card
                // partly filled.
                try {
                    otherUserParam = param;
                    setUserInfo();
                } catch (Exception e) {
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {

            }
        });
    }



    /**
     * Follows userId without a room id, unlike the follow in the online list. On success the
     * follow button is swapped for the fans view directly rather than reloading the profile, so
     * otherUserParam.isfollow keeps its old value until the next load.
     */
    public void follow() {
        showLoading("");
        HttpServiceManager.getInstance().followUser(userId, new ReqCallback<String>() {
            @Override
            public void onSuccess(String unused) {
                view_follow.setVisibility(View.GONE);
                view_fans.setVisibility(View.VISIBLE);
                ToastUtil.showShortToastCenter("关注成功");
                dismissLoading();
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                dismissLoading();
            }
        });

    }
}
