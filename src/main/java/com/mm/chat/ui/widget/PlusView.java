/*
 * Shows a grid of game entries, four per row, filled from the server's group game list when init
 * is called. Before init runs, the grid stays empty. GameAdapter reads the data list, and
 * onSuccess replaces that list's contents and then refreshes the whole grid. Tapping a cell hands
 * its entry to the listener from setGameItemClickListener, if one is set.
 */
package com.mm.chat.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mm.chat.R;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.chat.GroupGameListBean;
import com.mm.framework.service.HttpServiceManager;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.image.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 输入栏加号面板：群小游戏（含空投）列表，init() 时从服务端取
 */
public class PlusView extends RecyclerView {
    /**
     * The one list the adapter reads; it is only changed in place, never reassigned, so the
     * adapter keeps seeing the current entries.
     */
    private final List<GroupGameListBean> data = new ArrayList<>();
    private OnGameItemClickListener gameItemClickListener;

    public PlusView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        // Four columns; the grid wraps to a new row after every fourth entry.
        setLayoutManager(new GridLayoutManager(context, 4));
        setAdapter(new GameAdapter());
    }

    public void init() {
        HttpServiceManager.getInstance().getGroupGameList(new ReqCallback<List<GroupGameListBean>>() {
            @Override
            public void onSuccess(List<GroupGameListBean> list) {
                // Clears before adding so a repeated init replaces entries instead of appending
                // duplicates; a null list leaves the grid empty.
                data.clear();
                if (list != null) {
                    data.addAll(list);
                }
                // Refreshes every cell because the new list may differ completely from the old
                // one.
                getAdapter().notifyDataSetChanged();
            }

            // On failure the current entries are left unchanged and nothing is shown.
            @Override
            public void onFail(int code, String msg) {
            }
        });
    }

    public void setGameItemClickListener(OnGameItemClickListener gameItemClickListener) {
        this.gameItemClickListener = gameItemClickListener;
    }

    private class GameAdapter extends Adapter<ViewHolder> {
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_item_plus_image, parent, false);
            // Anonymous subclass because RecyclerView.ViewHolder is abstract; the icon and name
            // views are looked up again on each bind.
            return new ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            GroupGameListBean bean = data.get(position);
            ImageView ivIcon = holder.itemView.findViewById(R.id.iv_icon);
            TextView tvName = holder.itemView.findViewById(R.id.tv_name);
            GlideUtils.load(ivIcon, bean.getIcon());
            tvName.setText(StringUtil.show(bean.getTitle()));
            // The listener field is read at tap time, so a listener set after binding still
            // receives clicks.
            holder.itemView.setOnClickListener(v -> {
                if (gameItemClickListener != null) {
                    gameItemClickListener.onClickGame(bean);
                }
            });
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }

    /**
     * Receives the entry bound to the tapped cell.
     */
    public interface OnGameItemClickListener {
        void onClickGame(GroupGameListBean groupGameListBean);
    }
}
