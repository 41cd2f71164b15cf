/*
 * Grid of group chat sticker items fetched from the server. loadData requests the list for a scene
 * and, on success, replaces the held data and refreshes the adapter. The adapter binds each item's
 * image and title and forwards a click on it to the listener set on the view.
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
import com.mm.framework.data.chat.EmoticonListBean;
import com.mm.framework.service.HttpServiceManager;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.image.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 群聊表情包面板：从服务端取表情列表，点中即发送
 */
public class EmoticonsListView extends RecyclerView {
    /**
     * Shared by the adapter and loadData; only the success callback replaces its contents.
     */
    private final List<EmoticonListBean> data = new ArrayList<>();
    private OnEmoticonItemClickListener onEmoticonItemClickListener;

    public EmoticonsListView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        // Four items per row.
        setLayoutManager(new GridLayoutManager(context, 4));
        setAdapter(new EmoticonAdapter());
    }

    public void setOnEmoticonItemClickListener(OnEmoticonItemClickListener onEmoticonItemClickListener) {
        this.onEmoticonItemClickListener = onEmoticonItemClickListener;
    }

    public void loadData(String scene) {
        HttpServiceManager.getInstance().getEmoticonList(scene, new ReqCallback<List<EmoticonListBean>>() {
            @Override
            public void onSuccess(List<EmoticonListBean> list) {
                // Clears before adding so a reload replaces the list instead of appending; a null
                // list leaves the grid empty.
                data.clear();
                if (list != null) {
                    data.addAll(list);
                }
                getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
    }

    private class EmoticonAdapter extends Adapter<ViewHolder> {
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_item_emoticon, parent, false);
            // ViewHolder is abstract, so an empty anonymous subclass is created.
            return new ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            EmoticonListBean bean = data.get(position);
            ImageView ivIcon = holder.itemView.findViewById(R.id.iv_icon);
            TextView tvName = holder.itemView.findViewById(R.id.tv_name);
            GlideUtils.load(ivIcon, bean.getSource());
            tvName.setText(StringUtil.show(bean.getTitle()));
            // The listener field is read at click time, so a listener set after binding still
            // receives clicks.
            holder.itemView.setOnClickListener(v -> {
                if (onEmoticonItemClickListener != null) {
                    onEmoticonItemClickListener.onEmoticonItemClick(bean);
                }
            });
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }

    public interface OnEmoticonItemClickListener {
        void onEmoticonItemClick(EmoticonListBean emoticonItem);
    }
}
