package com.mm.dynamic.ui.activity;

import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mm.dynamic.R;
import com.mm.dynamic.databinding.ActivityTrendStoryBinding;
import com.mm.dynamic.model.TrendStoryModel;
import com.mm.framework.base.mvp.MvvMBaseActivity;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.home.DynamicCommentBean;
import com.mm.framework.router.ARouterConfig;
import com.mm.framework.router.RouterIntentName;
import com.mm.framework.service.UserService;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.ToastUtil;
import com.mm.framework.widget.RoundRectImageView;
import com.mm.framework.widget.dialog.TextInputDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 故事详情：标题、作者、html 正文、祝福（头像和数量）、分页评论；
 * 点评论框发表评论，点一级评论回复它。extra "id" 为故事 id
 */
@Route(path = ARouterConfig.Dynamic.TREDN_STORY)
public class TrendStoryActivity extends MvvMBaseActivity<ActivityTrendStoryBinding, TrendStoryModel> {
    private String storyId;
    // 已加载的全部评论
    private final List<DynamicCommentBean.CommentDataBean> comments = new ArrayList<>();
    private BaseQuickAdapter<String, BaseViewHolder> zanAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_trend_story;
    }

    @Override
    protected TrendStoryModel getViewModel() {
        return buildViewModel(TrendStoryModel.class);
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initView() {
        setStatusBar();
        storyId = getIntent().getStringExtra(RouterIntentName.ID);
        mBinding.recyclerViewZan.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        zanAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_story_zan) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                RoundRectImageView ivHead = helper.getView(R.id.iv_head);
                ivHead.loadHead(item);
            }
        };
        mBinding.recyclerViewZan.setAdapter(zanAdapter);
    }

    @Override
    protected void initObserve() {
        mViewModel.detail.observe(this, data -> {
            if (data == null) {
                return;
            }
            mBinding.tvTitle.setText(StringUtil.show(data.getTitle()));
            mBinding.tvUsername.setText(StringUtil.show(data.getUsername()));
            mBinding.tvTime.setText(StringUtil.show(data.getTime()));
            mBinding.tvContent.setHtml(data.getContent());
            mBinding.tvZan.setText(StringUtil.show(data.getPraise(), "0"));
            zanAdapter.setNewData(data.getPraise_list() == null ? null : new ArrayList<>(data.getPraise_list()));
        });
        mViewModel.getDatas().observe(this, list -> {
            // 第一页替换，之后追加
            if (page == getDefaultPageIndex()) {
                comments.clear();
            }
            if (list != null) {
                comments.addAll(list);
            }
            mBinding.commentList.setDatas(comments);
            requestSuccess(list == null ? 0 : list.size());
        });
    }

    @Override
    protected void initListener() {
        mBinding.ivTopBack.setOnClickListener(v -> finish());
        mBinding.llZan.setOnClickListener(v -> mViewModel.requestZan(storyId));
        mBinding.tvComment.setOnClickListener(v -> showInputDialog("", ""));
        mBinding.commentList.getAdapter().setOnTreeNodeClickListener((bean, position) ->
                showInputDialog(bean.getId(), "回复：" + bean.getNickname()));
    }

    @Override
    protected void requestData() {
        if (page == getDefaultPageIndex()) {
            mViewModel.getStoryDetail(storyId);
        }
        mViewModel.getCommentList(storyId, page);
    }

    @Override
    protected void loadMoreData() {
        super.loadMoreData();
        requestData();
    }

    /**
     * 评论输入框，parentId 为空时评论故事，否则回复这条评论
     */
    private void showInputDialog(String parentId, String hint) {
        TextInputDialog dialog = new TextInputDialog(this);
        if (!TextUtils.isEmpty(hint)) {
            dialog.setHint(hint);
        }
        dialog.setListener(text -> {
            if (TextUtils.isEmpty(text)) {
                return;
            }
            new UserService().commentStory(storyId, parentId, text, new ReqCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    ToastUtil.showShortToastCenter("评论成功");
                    refreshData();
                }

                @Override
                public void onFail(int errCode, String msg) {
                    ToastUtil.showShortToastCenter(msg);
                }
            });
            dialog.reset();
            dialog.dismiss();
        });
        dialog.show();
    }
}
