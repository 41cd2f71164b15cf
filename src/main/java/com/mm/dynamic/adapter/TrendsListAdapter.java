/*
 * Binds each TrendsModel post into a TrendsListViewHolder row. Each row gets the author, location,
 * relative time, picture grid, review status, greeting area and like button, and their clicks are
 * wired up. Actions that need the host go through two optional listeners: clickChangener for
 * gifts, video playback and deletion, and onTrendListClickChangener for greetings. Both can be
 * null and are checked before each call. Likes, deletes and follows call the server, then on
 * success change the TrendsModel in place and call notifyDataSetChanged so the rebind shows the
 * new state. List positions given to listeners subtract the cached header count, so
 * notifyHeadCount must run after headers change.
 */
package com.mm.dynamic.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jakewharton.rxbinding3.view.RxView;
import com.mm.dynamic.R;
import com.mm.dynamic.adapter.viewholder.TrendsListViewHolder;
import com.mm.framework.base.BaseAppLication;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.common.event.CommonEvent;
import com.mm.framework.data.dynamic.TrendsModel;
import com.mm.framework.data.login.UserSession;
import com.mm.framework.router.RouterUtil;
import com.mm.framework.service.HttpServiceManager;
import com.mm.framework.service.UserService;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.TimeUtil;
import com.mm.framework.utils.ToastUtil;
import com.mm.framework.utils.UmengUtil;
import com.mm.framework.widget.actionsheet.AlertDialog;
import com.mm.framework.widget.ninegrid4.MultiImageView;
import com.opensource.svgaplayer.SVGAImageView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class TrendsListAdapter extends BaseQuickAdapter<TrendsModel, TrendsListViewHolder> {
    /**
     * Host callback for greetings; set through setOnTrendListClickChangener and null until then.
     */
    private OnTrendListClickChangener onTrendListClickChangener;
    /**
     * Used by DeleteTrend; the like handler builds its own UserService on each click instead.
     */
    private UserService userService = new UserService();
    /**
     * Cached copy of getHeaderLayoutCount(), refreshed only by notifyHeadCount; convert subtracts
     * it from the layout position to get the data index.
     */
    private int headerLayoutCount;
    /**
     * When true, row taps do not open the detail page, and a successful like also posts
     * event_notify_dynamic carrying the whole model.
     */
    private boolean isSynchronization = false;

    public TrendsListAdapter(List<TrendsModel> data) {
        // Every row inflates item_trendslist_photo2; the no-argument constructor passes a null
        // list here.
        super(R.layout.item_trendslist_photo2, data);
    }

    public TrendsListAdapter() {
        this(null);
    }


    public void setSynchronization(boolean synchronization) {
        isSynchronization = synchronization;
    }

    public void notifyHeadCount() {
        // Must be called after header views are added or removed. With one header, layout position
        // 3 maps to data index 2; a stale count would shift the positions sent to sendGift and
        // playVideo.
        headerLayoutCount = getHeaderLayoutCount();
    }

    @Override
    protected void convert(TrendsListViewHolder helper, final TrendsModel data) {
        // 去除HeaderView后在List列表中的真实位置
        final int position = (helper.getLayoutPosition() - headerLayoutCount) >= 0 ? (helper.getLayoutPosition() - headerLayoutCount) : 0;
        // isSelf controls the review-status row and the action bar. isMainBoy (session sex equal
        // to "1") picks the boy or girl greeting icon and SVGA view.
        boolean isSelf = StringUtil.equals(data.userid, UserSession.getUserid());
        boolean isMainBoy = StringUtil.equals(UserSession.getUserSex(), "1");
        helper.tvNickname.setText(StringUtil.show(data.nickname));
        helper.sexAgeView.setSexAge(data.gender, data.age);
        helper.tvTitle.setText(StringUtil.show(data.title));
        // Location falls back in order: the post's own position, then the session area, then a
        // fixed placeholder text.
        if (!StringUtil.isEmpty(data.position)) {
            helper.tv_address.setText(data.position);
        } else if (!StringUtil.isEmpty(UserSession.getArea())) {
            helper.tv_address.setText(UserSession.getArea());
        } else {
            helper.tv_address.setText("火星");
        }
        // dateline is in seconds; if it cannot be parsed, the current time in seconds is used
        // instead. The result is multiplied by 1000 for milliseconds, so "1700000000" becomes
        // 1700000000000.
        String timeformat = TimeUtil.getFriendlyTimeSpanByNow(StringUtil.parseLong(data.dateline, (System.currentTimeMillis() / 1000)) * 1000);
        helper.tvSeecount.setText(timeformat);
        helper.cirheadpho.loadHead(data.smallheadpho);
        helper.cirheadpho.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouterUtil.Mine.navUserInfoDetail(data.userid);
            }
        });
        //进入详情页
        helper.ll_item_layout.setOnClickListener((v)->{
            // In synchronization mode a row tap does nothing.
            if (isSynchronization) {
                return;
            }
            RouterUtil.Dynamic.navDetail(data);
        });
        // The gift button is hidden while the app is in examine mode.
        helper.dcb_gift.setVisibility(BaseAppLication.isAppExamine() ? View.GONE : View.VISIBLE);
        helper.dcb_gift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickChangener == null) {
                    return;
                }
                UmengUtil.postUmeng("dynamic_behavior_gift");
                // Passes the header-adjusted index captured when the row was bound, not the
                // current layout position.
                TrendsListAdapter.this.clickChangener.sendGift(data, position);
            }
        });
        // A null or "0" comment count shows a fixed label instead of a number.
        if (data.comments == null || "0".equals(data.comments)) {
            helper.dcbSayhellow.setText("评论");
        } else {
            helper.dcbSayhellow.setText(data.comments);
        }
        helper.nine.setisSelf(StringUtil.equals(data.userid, UserSession.getUserid()));
        helper.nine.setTrendid(data.trendid);
        helper.nine.setList(data.pictures);
        helper.nine.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int positionClick) {
                // On the user's own post, taps open the video or photo preview directly. On
                // another user's post, a video tap goes to the host's playVideo with the list
                // index, and an image tap opens the photo preview.
                if (isSelf) {
                    String gender = UserSession.getUserSex();
                    if (data.pictures.get(positionClick).isvideo.equals("1")) {
                        UmengUtil.postUmeng("dynamic_behavior_look_video");
                        RouterUtil.Dynamic.navToVideoPreview(data.pictures.get(0).url, data.pictures.get(0).converurl, data.userid, gender, data.smallheadpho, data.nickname, "3");
                    } else {
                        UmengUtil.postUmeng("dynamic_behavior_look_img");
                        RouterUtil.Dynamic.navToPhotoPreview(data.pictures, positionClick, StringUtil.equals(data.userid, UserSession.getUserid()));
                    }
                } else {//不是自己
                    if (data.pictures.get(positionClick).isvideo.equals("1")) {
                        if (clickChangener != null) {
                            clickChangener.playVideo(position);
                        }
                    } else {
                        RouterUtil.Dynamic.navToPhotoPreview(data.pictures, positionClick, StringUtil.equals(data.userid, UserSession.getUserid()));
                    }
                }
            }
        });
        //底部操作栏赞 抢走瞬间
        helper.llUseroperation.setVisibility(isSelf ? View.GONE : View.VISIBLE);
        //审核状态
        if (isSelf) {
            // Review status on the user's own post. "0" shows the reason row with fixed text. "1"
            // hides the reason row and shows the action bar. "2" shows the server reason, or a
            // fixed fallback when that is empty.
            if ("0".equals(data.status)) {
                helper.llReason.setVisibility(View.VISIBLE);
                helper.tvReason.setText("动态审核中...");
                helper.llUseroperation.setVisibility(View.GONE);
            } else if ("1".equals(data.status)) {
                helper.llReason.setVisibility(View.GONE);
                helper.llUseroperation.setVisibility(View.VISIBLE);
            } else if ("2".equals(data.status)) {
                helper.llReason.setVisibility(View.VISIBLE);
                helper.tvReason.setText(TextUtils.isEmpty(data.reason) ? "审核不通过" : data.reason);
                helper.llUseroperation.setVisibility(View.GONE);
            }
        } else {
            helper.llReason.setVisibility(View.GONE);
        }

        //右下角 抢走瞬间 与打招呼
        if (isSelf || BaseAppLication.isAppExamine() ||
                StringUtil.equals(UserSession.getUserSex(), data.gender)) {
            // The greeting area is hidden for the user's own posts, in examine mode, and when the
            // viewer's sex equals the poster's gender.
            helper.rl_new_click.setVisibility(View.GONE);
        } else {
            // is_greet "0" shows the greet text and a sex-specific icon, "1" shows only the chat
            // icon, and any other value hides the area.
            if (StringUtil.equals(data.is_greet, "0")) {
                helper.rl_new_click.setVisibility(View.VISIBLE);
                helper.iv_chat_ic.setVisibility(View.GONE);
                helper.ll_chat.setVisibility(View.GONE);
                helper.tv_dashan.setVisibility(View.VISIBLE);
                helper.iv_dashan_icon.setVisibility(View.VISIBLE);
                helper.iv_dashan_icon.setImageResource(isMainBoy ?
                        R.drawable.main_dashan_boy_icon : R.drawable.main_dashan_girl_icon);
            } else if (StringUtil.equals(data.is_greet, "1")) {
                helper.rl_new_click.setVisibility(View.VISIBLE);
                helper.iv_chat_ic.setVisibility(View.VISIBLE);
                helper.tv_dashan.setVisibility(View.GONE);
                helper.ll_chat.setVisibility(View.GONE);
                helper.iv_dashan_icon.setVisibility(View.GONE);
            } else {
                helper.rl_new_click.setVisibility(View.GONE);
            }
        }
        //动态中打招呼
        helper.rl_new_click.setOnClickListener((v)->{
                    // When is_greet is not "0", sayHi receives only the model with null views.
                    // Otherwise it gets the SVGA view matching the viewer's sex plus the three
                    // views, so the listener can animate and swap them.
                    if (!StringUtil.equals(data.is_greet, "0")) {
                        if (onTrendListClickChangener != null) {
                            onTrendListClickChangener.sayHi(data, null, null, null, null);
                        }
                        return;
                    }
                    if (!isMainBoy) {
                        if (onTrendListClickChangener != null) {
                            onTrendListClickChangener.sayHi(data, helper.svga_girl,
                                    helper.iv_chat_ic, helper.tv_dashan, helper.iv_dashan_icon);
                        }
                    } else {
                        if (onTrendListClickChangener != null) {
                            onTrendListClickChangener.sayHi(data, helper.svga_boy,
                                    helper.iv_chat_ic, helper.tv_dashan, helper.iv_dashan_icon);
                        }
                    }
                }
        );

        //点赞
        if (data.evaluationok == null || "0".equals(data.evaluationok)) {
            helper.dcb_zan.setText("点赞");
        } else {
            helper.dcb_zan.setText(StringUtil.show(data.evaluationok));
        }
        // Only a value that StringUtil.isTrue accepts picks the liked icon; empty or any other
        // is_up shows the unliked one.
        Drawable drawable = BaseAppLication.getContext().getResources().getDrawable(StringUtil.isEmpty(data.is_up) ? R.drawable.ic_hall_item_zan_n : StringUtil.isTrue(data.is_up) ? R.drawable.ic_hall_item_zan_y : R.drawable.ic_hall_item_zan_n);
        // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
        // minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        helper.dcb_zan.setCompoundDrawables(drawable, null, null, null);
        // throttleFirst keeps the first click and drops any others within 2 seconds, so a double
        // tap sends one request.
        RxView.clicks(helper.dcb_zan).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    if (StringUtil.isTrue(data.is_up)) { //如果已经赞过了 那么就不重复点击
                        return;
                    }
                    // "Y" requests a like for this trend id.
                    new UserService().evaluationTrend(data.trendid, "Y", new ReqCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            if (isSynchronization) {
                                EventBus.getDefault().post(new CommonEvent("event_notify_dynamic", data));
                            }
                            // Counts up locally without reloading: "5" becomes 6, and a null or
                            // unparseable count becomes 0 + 1 = 1.
                            int count = StringUtil.parseInteger(data.evaluationok, 0) + 1;
                            data.is_up = "1";
                            data.evaluationok = String.valueOf(count);
                            helper.dcb_zan.setText(String.valueOf(count));
                            String mSuccessStr = mContext.getResources().getString(R.string.success);
                            String addZanStr = mContext.getResources().getString(R.string.add_zan);
                            // A full rebind is needed so the icon switches now that is_up is "1".
                            TrendsListAdapter.this.notifyDataSetChanged();
                            ToastUtil.showShortToastCenter(addZanStr + mSuccessStr);
                            // Broadcasts the trend id so other subscribers can mark the same post
                            // as liked.
                            EventBus.getDefault().post(new CommonEvent("event_is_up", data.trendid));
                        }

                        @Override
                        public void onFail(int errorCode, String message) {
                            ToastUtil.showShortToastCenter(message);
                        }
                    });
                });
    }

    /**
     * Shows a non-cancelable confirmation dialog; only the positive button sends deleteTrend, and
     * the negative button just closes it.
     */
    public void DeleteTrend(final TrendsModel data, final int position) {

        String mDeleteTrStr = mContext.getResources().getString(R.string.delete_tr);
        String mConfirmStr = mContext.getResources().getString(R.string.confirm);
        String mCancelStr = mContext.getResources().getString(R.string.cancel);
        String mDeleteTrFail = mContext.getResources().getString(R.string.delete_tr_fail);

        AlertDialog dialog = new AlertDialog(mContext).builder();
        dialog.setMsg(mDeleteTrStr);
        dialog.setPositiveButton(mConfirmStr, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                userService.deleteTrend(data.trendid, new ReqCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // On success, the model is flagged and handed to clickChangener.delete
                        // before it is removed from the adapter data and the list is redrawn.
                        data.isDetele = true;
                        if (clickChangener != null) {
                            clickChangener.delete(data);
                        }
                        TrendsListAdapter.this.getData().remove(data);
                        TrendsListAdapter.this.notifyDataSetChanged();
                    }

                    @Override
                    public void onFail(int code, String message) {
                        // Casts mContext to Activity, so the adapter must be created with an
                        // Activity context.
                        ToastUtil.showShortToastCenter((Activity) mContext, mDeleteTrFail);
                    }
                });

            }
        });


        dialog.setNegativeButton(mCancelStr, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Follows the post's author. On success, isfollow is set to "Y" and all rows are rebound; on
     * failure, the server message is shown.
     */
    public void follow(final TrendsModel data) {
        UmengUtil.postUmeng("dynamic_behavior_follow");//动态-关注数
        HttpServiceManager.getInstance().followUser(data.userid, new ReqCallback<String>() {
            @Override
            public void onSuccess(String result) {
                //关注成功
                data.isfollow = "Y";
                TrendsListAdapter.this.notifyDataSetChanged();
            }

            @Override
            public void onFail(int errorCode, String message) {
                ToastUtil.showShortToastCenter(message);
            }
        });
    }

    /**
     * Host callback for gift, video and delete actions; null until setClickChangener is called.
     */
    private OnUserTrendsPhotoClickChangener clickChangener;

    public void setClickChangener(OnUserTrendsPhotoClickChangener clickChangener) {
        this.clickChangener = clickChangener;
    }

    public void setOnTrendListClickChangener(OnTrendListClickChangener onTrendListClickChangener) {
        this.onTrendListClickChangener = onTrendListClickChangener;
    }

    /**
     * An abstract class rather than an interface, so delete can keep an empty default while
     * sendGift and playVideo must be implemented.
     */
    public abstract static class OnUserTrendsPhotoClickChangener {
        public abstract void sendGift(TrendsModel data, int position);

        public abstract void playVideo(int position);

        public void delete(TrendsModel data) {
        }
    }

    public interface OnTrendListClickChangener {
        /**
         * The view arguments are null when the post was already greeted.
         */
        void sayHi(TrendsModel data, SVGAImageView imageView, ImageView ivChatIc, TextView tv_dashan, ImageView iv_dashan);
    }
}
