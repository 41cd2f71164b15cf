/*
 * Shows one trend in detail, with its comment tree below it, and lets the user comment, reply,
 * greet the author, send gifts, report or delete. data is injected before the views are built, and
 * initView must run before initData, because initData's adapter and comment request use the views
 * found there. The trend is shown as a one-item TrendsListAdapter list, and its callbacks drive
 * greeting, gifts, video playback and deletion. Comments load once through
 * UserService.queryComment into CommentListView. Taps on the content view or on a comment node
 * open a TextInputDialog that posts a comment or a reply. The activity registers with EventBus in
 * initView and unregisters in onDestroy.
 */
package com.mm.dynamic.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mm.framework.router.ARouterConfig;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.lqr.emoji.IEmotionSelectedListener;
import com.mm.dynamic.R;
import com.mm.dynamic.adapter.TreeAdapter;
import com.mm.dynamic.adapter.TrendsListAdapter;
import com.mm.dynamic.ui.dialog.AccusationDialog;
import com.mm.dynamic.ui.widget.CommentListView;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.chat.SengMessage;
import com.mm.framework.data.common.event.CommonEvent;
import com.mm.framework.data.dynamic.TrendsModel;
import com.mm.framework.data.home.DynamicCommentBean;
import com.mm.framework.data.login.UserSession;
import com.mm.framework.data.personal.event.TrendEvent;
import com.mm.framework.router.RouterUtil;
import com.mm.framework.service.HttpServiceManager;
import com.mm.framework.service.UserService;
import com.mm.framework.ui.activity.GiftBaseActivity;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.ToastUtil;
import com.mm.framework.widget.actionsheet.AlertDialog;
import com.mm.framework.widget.dialog.BottomMenuDialog;
import com.mm.framework.widget.dialog.TextInputDialog;
import com.mm.framework.widget.recyclerview.LinearLayoutManagerWrapper;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@Route(path = ARouterConfig.Dynamic.DYNAMIC_DETAIL)
public class DynamicDetailActivity extends GiftBaseActivity implements View.OnClickListener, IEmotionSelectedListener {

    private RecyclerView recyclerView;
    private TextView tvContent;
    /**
     * Filled by the generated injector from the Intent extra "data". A null value makes initView
     * throw when it reads data.userid.
     */
    @Autowired
    TrendsModel data;
    private TrendsListAdapter adapter;
    private ImageView iv_back;
    private TextView tv_empty;
    private TextView tv_empty_refresh;
    private ImageView ivMore;
    private View root;
    private CommentListView commentList;
    private String FriendID = "";
    /**
     * Page number sent to queryComment. The shown code starts it at 1 and never changes it.
     */
    private int page = 1;
    /**
     * Set in initView, and decides whether the more menu offers delete (own trend) or report
     * (someone else's).
     */
    private boolean isSelf = false;

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        super.beforeCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_dynamic_detail;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initView() {
        super.initView();
        setStatusBar();
        EventBus.getDefault().register(this);
        // Compares the logged-in user's id with the trend author's id.
        isSelf = StringUtil.equals(UserSession.getUserid(), data.userid);
        root = findViewById(R.id.root);
        tvContent = findViewById(R.id.tv_content);
        iv_back = findViewById(R.id.iv_back);
        recyclerView = findViewById(R.id.recyclerView);
        ivMore = findViewById(R.id.iv_more);
        commentList = findViewById(R.id.commentList);
        // A tap on a comment opens a reply: that comment's id becomes parentId, and the hint reads
        // "回复：" plus the commenter's nickname.
        commentList.getAdapter().setOnTreeNodeClickListener(new TreeAdapter.OnTreeNodeClickListener() {
            @Override
            public void onClick(DynamicCommentBean.CommentDataBean node, int pos) {
                showInputDialog(data.trendid, node.getId(), "回复：" + node.getNickname());
            }
        });
        tv_empty = findViewById(R.id.tv_empty);
        tv_empty_refresh = findViewById(R.id.tv_empty_refresh);
        iv_back.setOnClickListener(this);
        tvContent.setOnClickListener(this);
        ivMore.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // The adapter is set up before the comment request, so the trend itself shows even if the
        // comments fail to load.
        initAdapter();
        getComment();
    }

    private void initAdapter() {
        LinearLayoutManagerWrapper linearLayoutManagerWrapper = new LinearLayoutManagerWrapper(this);
        recyclerView.setLayoutManager(linearLayoutManagerWrapper);
        // The detail page reuses the feed adapter by wrapping the single trend in a one-element
        // list.
        List<TrendsModel> list = new ArrayList<>();
        list.add(data);
        adapter = new TrendsListAdapter(list);
        adapter.setOnTrendListClickChangener(new TrendsListAdapter.OnTrendListClickChangener() {
            @Override
            public void sayHi(TrendsModel data, SVGAImageView svgaImageView, ImageView iv_chat_ic, TextView tv_dashan, ImageView iv_dashan_icon) {
                // An is_greet of "1" means the author has already been greeted, so the tap opens
                // chat. Any other value sends a greeting message first.
                if (StringUtil.equals(data.getIs_greet(), "1")) {
                    RouterUtil.Chat.navChat(data.userid);
                } else {
                    showLoading("");
                    HttpServiceManager.getInstance().sendAccostMessage(data.userid, new ReqCallback<SengMessage>() {
                        @Override
                        public void onSuccess(SengMessage result) {
                            dismissLoading();
                            // Setting is_greet to "1" on the shared model makes the next tap open
                            // chat instead of sending a second greeting.
                            data.is_greet = "1";
                            iv_dashan_icon.setVisibility(View.GONE);
                            svgaImageView.setVisibility(View.VISIBLE);
                            svgaImageView.startAnimation();
                            // When the greeting animation finishes, onFinished hides the greeting
                            // label and fades in the chat icon.
                            svgaImageView.setCallback(new SVGACallback() {
                                @Override
                                public void onPause() {
                                }

                                @Override
                                public void onFinished() {
                                    //动画播放完
                                    iv_chat_ic.setVisibility(View.VISIBLE);
                                    tv_dashan.setVisibility(View.GONE);
                                    Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.chat_alpha_anim);
                                    iv_chat_ic.startAnimation(animation);
                                }

                                @Override
                                public void onRepeat() {

                                }

                                @Override
                                public void onStep(int i, double v) {

                                }
                            });
                            ToastUtil.showShortToastCenter("搭讪成功");
                            // Broadcasts "event_say_hi" with the author's id, so other screens can
                            // update their own greet state.
                            EventBus.getDefault().post(new CommonEvent("event_say_hi", data.userid));
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            dismissLoading();
                            ToastUtil.showLongToastCenter(msg);
                        }
                    });
                }

            }
        });
        adapter.setSynchronization(true);
        adapter.setHeaderAndEmpty(true);
        recyclerView.setAdapter(adapter);
        adapter.setClickChangener(new TrendsListAdapter.OnUserTrendsPhotoClickChangener() {
            @Override
            public void sendGift(TrendsModel data, int position) {
                // The gift window is anchored to the root view.
                showKnapsackWindow(data.userid, null, root);
            }

            @Override
            public void playVideo(int position) {
                // Opens the video list over the adapter's data, which here holds only this trend,
                // at the tapped position.
                RouterUtil.Dynamic.navToVideoList(adapter.getData(), position, true);
            }

            @Override
            public void delete(TrendsModel data) {
                // A delete from inside the adapter closes the page and posts
                // "event_notify_dynamic" with the trend, so lists elsewhere can drop it.
                finish();
                EventBus.getDefault().post(new CommonEvent("event_notify_dynamic", data));
            }
        });
    }

    @Override
    public void onEmojiSelected(String key) {

    }

    @Override
    public void onStickerSelected(String categoryName, String stickerName, String stickerBitmapPath) {

    }

    //举报动态
    public void accusationTrends(String blogId, String hint) {
        // Report type "2" is what AccusationDialog receives with the blog id and hint.
        String type = "2";
        new AccusationDialog(blogId, type, hint).show(getSupportFragmentManager());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.iv_more) {
            showDynamicMenu();
        } else if (id == R.id.tv_content) {
            // A top-level comment: an empty parentId means no parent comment, and an empty hint
            // keeps the dialog's default hint.
            showInputDialog(data.trendid, "", "");
        }
    }

    private void showDynamicMenu() {
        BottomMenuDialog.Builder builder = new BottomMenuDialog.Builder(mContext);
        if (!isSelf) {
            builder.addMenuItem("举报", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Reports this trend (type 2) of its author in AccusationDialog.
                    accusationTrends(data.userid, data.trendid);
                    dialog.dismiss();
                }
            });

        } else {
            builder.addMenuItem("删除", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // Deleting goes through a confirmation dialog, and the request is sent only if
                    // the user confirms.
                    DeleteTrend(data);
                    dialog.dismiss();

                }
            });
        }

        builder.build().show();
    }

    //删除动态
    public void DeleteTrend(final TrendsModel data) {
        String delete_tr = mContext.getResources().getString(R.string.delete_tr);
        String confirm = mContext.getResources().getString(R.string.confirm);
        String cancel = mContext.getResources().getString(R.string.cancel);
        // The failure text is read up front and made final so that the request callback can use
        // it.
        final String delete_tr_fail = mContext.getResources().getString(R.string.delete_tr_fail);
        AlertDialog dialog = new AlertDialog(mContext).builder();
        dialog.setMsg(delete_tr);
        dialog.setPositiveButton(confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new UserService().deleteTrend(data.trendid, new ReqCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // On success the shared model is flagged deleted, deteleTrendEvent is
                        // posted with the trend id, and the page closes. On failure the page stays
                        // open and shows a toast.
                        data.isDetele = true;
                        EventBus.getDefault().post(new TrendEvent.deteleTrendEvent(data.trendid));
                        finish();
                    }

                    @Override
                    public void onFail(int errCode, String msg) {
                        ToastUtil.showShortToastCenter((Activity) mContext, delete_tr_fail);
                    }
                });
            }
        });
        // Cancel has no action of its own.
        dialog.setNegativeButton(cancel, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        // With cancel turned off, back and outside taps do not close the dialog, so the user has
        // to pick one of the two buttons.
        dialog.setCancelable(false);
        dialog.show();
    }

    private void showInputDialog(final String blogId, final String parentId, final String hint) {
        final TextInputDialog textInputDialog = new TextInputDialog(this);
        // An empty hint, as on a top-level comment, leaves the dialog's default hint in place.
        if (!TextUtils.isEmpty(hint)) {
            textInputDialog.setHint(hint);
        }
        textInputDialog.setListener(new TextInputDialog.OnInputCompleteListener() {
            @Override
            public void onComplete(String text) {
                // Empty text returns early, which leaves the dialog open and sends nothing.
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                //添加评论接口
                new UserService().addComment(blogId, parentId, text, new ReqCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        ToastUtil.showShortToastCenter("评论成功，等待审核！");
                    }

                    @Override
                    public void onFail(int errCode, String msg) {
                        ToastUtil.showLongToastCenter(msg);
                    }
                });
                // The dialog is cleared and closed as soon as the request is sent, before its
                // result arrives.
                textInputDialog.reset();
                textInputDialog.dismiss();
            }
        });
        textInputDialog.show();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so the finished activity stops receiving
        // events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void getComment() {
        //获取评论列表
        new UserService().queryComment(data.trendid, page, new ReqCallback<List<DynamicCommentBean.CommentDataBean>>() {
            @Override
            public void onSuccess(List<DynamicCommentBean.CommentDataBean> result) {
                // The two empty-state views switch together. A null or zero-size result shows
                // both, and a result of 3 comments hides both.
                tv_empty.setVisibility(result != null && result.size() > 0 ? View.GONE : View.VISIBLE);
                tv_empty_refresh.setVisibility(result == null || result.size() <= 0 ? View.VISIBLE : View.GONE);
                // A null result leaves the comment list as it was, and only the empty-state views
                // change.
                if (result != null) {
                    commentList.setDatas(result);
                }
            }

            @Override
            public void onFail(int errCode, String msg) {
                // On failure only a toast appears, and the empty-state views keep whatever
                // visibility they had.
                ToastUtil.showShortToastCenter(msg);
            }
        });
    }
}
