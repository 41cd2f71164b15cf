/*
 * RecyclerView that shows a comment tree through one TreeAdapter built in the constructor over a
 * single list the view owns. setDatas refills that list in place and redraws the adapter.
 */
package com.mm.dynamic.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mm.dynamic.adapter.TreeAdapter;
import com.mm.framework.data.home.DynamicCommentBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论列表：一级评论和展开的回复（TreeAdapter），随外层一起滚动
 */
public class CommentListView extends RecyclerView {
    // TreeAdapter 展开/收起直接改这个列表
    private final List<DynamicCommentBean.CommentDataBean> datas = new ArrayList<>();
    private TreeAdapter treeAdapter;

    public CommentListView(@NonNull Context context) {
        this(context, null);
    }

    public CommentListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        // Nested scrolling is off so the enclosing scroll container handles flings and the list
        // moves with it.
        setNestedScrollingEnabled(false);
        // The adapter holds the same list instance; datas is final and never reassigned, so the
        // in-place refill in setDatas is what the adapter sees.
        treeAdapter = new TreeAdapter(context, datas);
        setAdapter(treeAdapter);
    }

    @Override
    public TreeAdapter getAdapter() {
        return treeAdapter;
    }

    /**
     * 替换全部评论
     */
    public void setDatas(List<DynamicCommentBean.CommentDataBean> list) {
        // A null list leaves the comments empty; notifyDataSetChanged then redraws every row.
        datas.clear();
        if (list != null) {
            datas.addAll(list);
        }
        treeAdapter.notifyDataSetChanged();
    }
}
