/*
 * Shows a post's comments as one flat RecyclerView list, with replies spliced in under their
 * comment and indented by tree depth. Rows whose subData is non-empty use ParentViewHolder, which
 * has an expand button. All other rows use ChildViewHolder, and the last reply of an expanded
 * group carries a collapse button. Both buttons go through the single parentItemClickListener. It
 * inserts or removes the replies in mDataSet and records each reply's depth, sibling count and
 * last flag, and collapsing depends on the values written during expansion. BaseViewHolder binds
 * the content shared by both row kinds, including the praise request and its retry state.
 */
package com.mm.dynamic.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.mm.dynamic.R;
import com.mm.framework.base.BaseAppLication;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.home.DynamicCommentBean;
import com.mm.framework.router.RouterUtil;
import com.mm.framework.router.provider.ChatProvider;
import com.mm.framework.service.UserService;
import com.mm.framework.utils.DimenUtil;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.ToastUtil;
import com.mm.framework.widget.RoundRectImageView;
import com.mm.framework.widget.SexAgeView;

import java.util.List;

/**
 * 动态 评论 回复的回复  适配器
 */
public class TreeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    public static final int ITEM_TYPE_PARENT = 0;
    public static final int ITEM_TYPE_CHILD = 1;
    private Context mContext;
    /**
     * The list passed to the constructor is stored as is, not copied. add, addAll and removeAll
     * change it in place, so any change made to it elsewhere needs a matching notify call.
     */
    private List<DynamicCommentBean.CommentDataBean> mDataSet;
    private int itemMargin;
    private OnTreeNodeClickListener onTreeNodeClickListener;

    public TreeAdapter(Context context, List<DynamicCommentBean.CommentDataBean> dataSet) {
        mContext = context;
        mDataSet = dataSet;
        // This is the indent in pixels for one depth level, converted once from 49dp. A depth-2
        // row gets a left margin of 98dp.
        itemMargin = DimenUtil.dp2px(context, 49);
    }

    public void setOnTreeNodeClickListener(OnTreeNodeClickListener onTreeNodeClickListener) {
        this.onTreeNodeClickListener = onTreeNodeClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Both view types inflate the same layout, and only the holder class differs. Any unknown
        // type falls through to ChildViewHolder.
        switch (viewType) {
            case ITEM_TYPE_PARENT:
                View parentView = LayoutInflater.from(mContext).inflate(R.layout.item_dynamic_comment, parent, false);
                return new ParentViewHolder(parentView, parentItemClickListener);
            case ITEM_TYPE_CHILD:
            default:
                View childView = LayoutInflater.from(mContext).inflate(R.layout.item_dynamic_comment, parent, false);
                return new ChildViewHolder(childView, parentItemClickListener);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast is valid because onCreateViewHolder built this holder from the same
        // getItemViewType value for this position.
        switch (getItemViewType(position)) {
            case ITEM_TYPE_PARENT:
                ((ParentViewHolder) holder).bindView(mDataSet.get(position), position);
                break;
            case ITEM_TYPE_CHILD:
                ((ChildViewHolder) holder).bindView(mDataSet.get(position), position);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    public DynamicCommentBean.CommentDataBean getItem(int position) {
        return mDataSet.get(position);
    }

    /**
     * brotherCount is only written on replies during expansion, so this count is meaningful when
     * itemData is the reply row, not the parent.
     */
    private int getChildrenCount(@NonNull DynamicCommentBean.CommentDataBean itemData) {
        return itemData.getBrotherCount();
    }

    /**
     * The rows inserted on expansion are the objects in this list, so the depth and flags set on
     * them also show up through the parent's subData.
     */
    public List<DynamicCommentBean.CommentDataBean> getChildrenByPath(@NonNull DynamicCommentBean.CommentDataBean itemData) {
        return itemData.getSubData();
    }

    /**
     * A linear scan that compares ids case-insensitively and returns the first match, or -1 when
     * no row has that id. Positions are looked up on each use because inserts and removals shift
     * them.
     */
    protected int getCurrentPosition(String path) {
        for (int i = 0; i < mDataSet.size(); i++) {
            if (path.equalsIgnoreCase(mDataSet.get(i).getId())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemViewType(int position) {
        // A row counts as a parent once its subData holds any reply, whatever its depth. A nested
        // reply that has its own replies also gets an expand button.
        if (mDataSet.get(position).getSubData() == null || mDataSet.get(position).getSubData().size() == 0) {
            return ITEM_TYPE_CHILD;
        } else {
            return ITEM_TYPE_PARENT;
        }
    }

    /**
     * @param position  the position you want to add item
     */
    public void add(DynamicCommentBean.CommentDataBean childItem, int position) {
        // Each change to mDataSet is followed by the matching notify call, so the RecyclerView's
        // item count stays in step with the list.
        mDataSet.add(position, childItem);
        notifyItemInserted(position);
    }

    /**
     * @param startPosition the start position you want to add item
     */
    public void addAll(List<DynamicCommentBean.CommentDataBean> children, int startPosition) {
        mDataSet.addAll(startPosition, children);
        notifyItemRangeInserted(startPosition, children.size());
    }

    /**
     * @param startPosition the start position you want to remove item
     * @param count         the count you want to remove
     */
    protected void removeAll(int startPosition, int count) {
        // Removing at the same index again and again deletes the count rows that follow it,
        // because each removal shifts the rest left. For example, start 4 with count 2 removes the
        // rows first at 4 and then at 5.
        for (int i = 0; i < count; i++) {
            mDataSet.remove(startPosition);
        }
        notifyItemRangeRemoved(startPosition, count);
    }


    public interface ParentItemClickListener {
        void onExpandChildren(DynamicCommentBean.CommentDataBean itemData);

        void onHideChildren(DynamicCommentBean.CommentDataBean itemData);
    }

    /**
     * One instance is shared by every holder. Expansion state and the flat list are changed
     * together only here.
     */
    private ParentItemClickListener parentItemClickListener = new ParentItemClickListener() {
        @Override
        public void onExpandChildren(@NonNull DynamicCommentBean.CommentDataBean itemData) {
            // The insertion point is looked up by id rather than taken from the bind, since
            // earlier inserts or removals may have moved this row.
            int position = getCurrentPosition(itemData.getId());
            List<DynamicCommentBean.CommentDataBean> childList = getChildrenByPath(itemData);
            // Replies sit one level deeper than this row, which BaseViewHolder turns into one more
            // itemMargin of indent.
            int childDepth = itemData.getTreeDepth() + 1;
            // With nothing to insert, the row is left collapsed and isExpand stays unchanged.
            if (childList == null || childList.size() == 0) {
                return;
            }
            itemData.setExpand(true);
            for (int i = 0; i < childList.size(); i++) {
                DynamicCommentBean.CommentDataBean child = childList.get(i);
                child.setTreeDepth(childDepth);
                // Every reply records how many siblings were inserted and whether it is the last
                // one. onHideChildren reads both from the last reply to find the parent.
                child.setBrotherCount(childList.size());
                if (i == childList.size() - 1) {
                    child.setLast(true);
                } else {
                    child.setLast(false);
                }
            }
            // For example, a parent at index 3 with two replies puts them at 4 and 5. The one at 5
            // is marked last with brotherCount 2.
            addAll(childList, position + 1);
        }

        @Override
        public void onHideChildren(@NonNull DynamicCommentBean.CommentDataBean itemData) {
            int position = getCurrentPosition(itemData.getId());
            // This is reached from the last reply, so its brotherCount is the number of rows
            // between it and the parent, counting itself.
            int childrenCount = getChildrenCount(itemData);
            // Continuing the example, 5 minus 2 gives 3, the parent's index.
            int start = position - childrenCount;
            getItem(start).setExpand(false);
            // Rebinding the parent shows its expand button again, because isExpand is now false.
            notifyItemChanged(start);
            // Only the flat-list entries are removed. The parent's subData is untouched, so a
            // later expand inserts the same replies again.
            removeAll(start + 1, childrenCount);
        }
    };

    public class ParentViewHolder extends BaseViewHolder {
        ParentItemClickListener parentItemClickListener;

        public ParentViewHolder(View itemView, ParentItemClickListener listener) {
            super(itemView);
            parentItemClickListener = listener;
        }

        @Override
        public void bindView(DynamicCommentBean.CommentDataBean itemData, int position) {
            super.bindView(itemData, position);
            // tv_expand is set on every bind because a recycled holder may still show the state of
            // another row.
            if (itemData.isExpand()) {
                tv_expand.setVisibility(View.GONE);
            } else {
                tv_expand.setText("展开更多回复");
                tv_expand.setVisibility(View.VISIBLE);
            }
            tv_expand.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    parentItemClickListener.onExpandChildren(itemData);
                    // The button is hidden at once, because inserting the replies below does not
                    // rebind this row.
                    tv_expand.setVisibility(View.GONE);
                }
            });
        }


    }


    public class ChildViewHolder extends BaseViewHolder {
        ParentItemClickListener parentItemClickListener;

        public ChildViewHolder(View itemView, ParentItemClickListener listener) {
            super(itemView);
            parentItemClickListener = listener;
        }

        @Override
        public void bindView(DynamicCommentBean.CommentDataBean itemData, int position) {
            super.bindView(itemData, position);
            // Child rows shrink the avatar to a 36dp square. RecyclerView recycles holders only
            // within a view type, so parent rows keep the layout's own avatar size.
            ViewGroup.LayoutParams headLp = cirheadpho.getLayoutParams();
            headLp.width = DimenUtil.dp2px(mContext, 36);
            headLp.height = headLp.width;
            cirheadpho.setLayoutParams(headLp);
            // Only the last reply of a group gets the collapse button, since onHideChildren works
            // out the parent's index from that row's position.
            if (itemData.isLast()) {
                tv_expand.setText("收起评论");
                tv_expand.setVisibility(View.VISIBLE);
            } else {
                tv_expand.setVisibility(View.GONE);
            }
            tv_expand.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    parentItemClickListener.onHideChildren(itemData);
                }
            });
        }


    }

    /**
     * Looks up the shared row views once per holder, and binds the fields common to both row kinds
     * on each bind.
     */
    public class BaseViewHolder extends RecyclerView.ViewHolder {

        /**
         * hall_list_item_head
         */
        RoundRectImageView cirheadpho;

        /**
         * 昵称
         */
        TextView tv_nickname;

        /**
         * sex
         */
        SexAgeView sexAgeView;
        /**
         * time
         */
        TextView tv_seecount;
        /**
         * evaluation ok
         **/
        LinearLayout layout_evaluationok;
        TextView tv_evaluationok;
        ImageView iv_evaluationok;
        /**
         * content
         */
        TextView tv_content;

        /**
         * 楼主
         */
        TextView tv_lz;
        View convertView;

        ConstraintLayout ll_content;

        /**
         * 展开更多回复
         */
        TextView tv_expand;

        public BaseViewHolder(View itemView) {
            super(itemView);
            convertView = itemView;
            cirheadpho = itemView.findViewById(R.id.cirheadpho);
            tv_nickname = itemView.findViewById(R.id.tv_nickname);
            sexAgeView = itemView.findViewById(R.id.sexAgeView);
            tv_seecount = itemView.findViewById(R.id.tv_seecount);
            layout_evaluationok = itemView.findViewById(R.id.layout_evaluationok);
            tv_evaluationok = itemView.findViewById(R.id.tv_evaluationok);
            iv_evaluationok = itemView.findViewById(R.id.iv_evaluationok);
            tv_content = itemView.findViewById(R.id.tv_content);
            ll_content = itemView.findViewById(R.id.ll_content);
            tv_expand = itemView.findViewById(R.id.tv_expand);
            tv_lz = itemView.findViewById(R.id.tv_lz);
        }

        public void bindView(final DynamicCommentBean.CommentDataBean bean, final int position) {
            // ll_content's params are cast to LinearLayout.LayoutParams, so the layout must keep
            // ll_content inside a LinearLayout. The left margin grows by itemMargin per depth
            // level.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_content.getLayoutParams();
            layoutParams.leftMargin = itemMargin * bean.getTreeDepth();
            ll_content.setLayoutParams(layoutParams);

            tv_lz.setVisibility(bean.Is_landlord() ? View.VISIBLE : View.GONE);
            tv_content.setText(bean.getContent());
            Glide.with(BaseAppLication.getContext()).load(bean.getHeadimg())
                    .placeholder(R.drawable.base_head_default)
                    .error(R.drawable.base_head_default)
                    .into(cirheadpho);

            tv_nickname.setText(StringUtil.show(bean.getNickname()));
            sexAgeView.setSexAge(bean.getGender(), bean.getAge());
            tv_seecount.setText(StringUtil.show(bean.getDateline()));
            // tv_content is set to the plain content first, then replaced with the result of
            // ChatProvider's emoticon filtering of the same text.
            ARouter.getInstance().navigation(ChatProvider.class).spannableEmoticonFilter(tv_content, StringUtil.show(bean.getContent()));

            tv_evaluationok.setText(StringUtil.show(bean.getPraise()));
            // A comment with no id cannot be praised, so its icon is hidden.
            iv_evaluationok.setVisibility(TextUtils.isEmpty(bean.getId()) ? View.GONE : View.VISIBLE);
            // The icon's enabled state doubles as the guard against praising twice. The icon is
            // made non-clickable so only layout_evaluationok handles taps.
            if (bean.isHaspraise()) {
                iv_evaluationok.setImageResource(R.drawable.ic_hall_item_zan_y);
                iv_evaluationok.setEnabled(false);
            } else {
                iv_evaluationok.setImageResource(R.drawable.ic_hall_item_zan_n);
                iv_evaluationok.setEnabled(true);
            }
            iv_evaluationok.setClickable(false);
            layout_evaluationok.setOnClickListener(v -> {
                if (!iv_evaluationok.isEnabled()) {
                    return;
                }
                // Disabling before the request makes repeated taps ignored while the request is
                // pending.
                iv_evaluationok.setEnabled(false);
                new UserService().praiseComment(bean.getId(), new ReqCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        String success = mContext.getResources().getString(R.string.success);
                        String zan = mContext.getResources().getString(R.string.add_zan);
                        bean.setHaspraise(true);
                        // The praise count is parsed, incremented and written back to the bean so
                        // later binds show it. For example, "12" becomes "13".
                        int evaluationOkNum = StringUtil.parseInteger(bean.getPraise(), 0);
                        evaluationOkNum += 1;
                        bean.setPraise(String.valueOf(evaluationOkNum));
                        tv_evaluationok.setText(StringUtil.show(String.valueOf(evaluationOkNum)));
                        ToastUtil.showShortToastCenter(zan + success);
                        // The row is rebound at its current adapter position.
                        int current = getAdapterPosition();
                        if (current != RecyclerView.NO_POSITION) {
                            notifyItemChanged(current);
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        // Re-enabling lets the user try again after a failed request.
                        iv_evaluationok.setEnabled(true);
                        ToastUtil.showShortToastCenter(errorMsg);
                    }
                });
            });

            // Tapping the avatar opens the detail page of the user whose id is on this comment.
            cirheadpho.setOnClickListener(v -> RouterUtil.Mine.navUserInfoDetail(bean.getUserid()));

            ll_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only top-level rows (depth 0) report clicks. The position passed is the one
                    // given to this bind.
                    if (onTreeNodeClickListener != null && bean.getTreeDepth() == 0) {
                        onTreeNodeClickListener.onClick(bean, position);
                    }
                }
            });
        }

    }

    public interface OnTreeNodeClickListener {
        /**
         * 条目点击回调
         *
         * @param position 一级评论位置
         */
        void onClick(DynamicCommentBean.CommentDataBean bean, int position);
    }
}
