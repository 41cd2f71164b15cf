package com.mm.chat.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.mm.chat.R;
import com.mm.chat.util.ConversationUtil;
import com.mm.chat.util.TecentIMService;
import com.mm.framework.data.chat.ChatConversationBean;
import com.mm.framework.router.RouterUtil;
import com.mm.framework.utils.StringUtil;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部会话列表（直播间里查看私聊）：单聊会话，点击进入私聊。
 * 每次弹出时重新读取会话
 */
public class SessionListBottomDialog extends BottomSheetDialogFragment {
    private final List<ChatConversationBean> list = new ArrayList<>();
    private final SessionAdapter adapter = new SessionAdapter();

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // 再次弹出时直接 show 已有的 dialog，所以在 show 时刷新
        dialog.setOnShowListener(d -> getConvasationList());
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.chat_dialog_session_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    private void getConvasationList() {
        TecentIMService.getInstance().getConvasationListByType(V2TIMConversation.V2TIM_C2C, TecentIMService.MAX_COUNT, new V2TIMValueCallback<List<V2TIMConversation>>() {
            @Override
            public void onSuccess(List<V2TIMConversation> v2TIMConversations) {
                list.clear();
                for (V2TIMConversation conversation : v2TIMConversations) {
                    // 没有最后一条消息的会话转换为 null，不显示
                    ChatConversationBean bean = ConversationUtil.getInstance().tIMConversation2ChatConversationBean(conversation);
                    if (bean != null) {
                        list.add(bean);
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String error) {
            }
        });
    }

    private class SessionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ChatConversationBean bean = list.get(position);
            TextView tvName = holder.itemView.findViewById(android.R.id.text1);
            TextView tvContent = holder.itemView.findViewById(android.R.id.text2);
            String name = StringUtil.show(bean.getNickname(), bean.getUserId());
            // 有未读时名字后带未读数
            tvName.setText(bean.getUnreadMessageNum() > 0 ? name + " (" + bean.getUnreadMessageNum() + ")" : name);
            tvContent.setText(StringUtil.show(bean.getContent()));
            holder.itemView.setOnClickListener(v -> {
                dismiss();
                RouterUtil.Chat.navChat(bean.getUserId());
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }
}
