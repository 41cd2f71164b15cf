/*
 * Offers four cleanup actions, all dispatched from onViewClicked by view id. Clearing the session
 * list and clearing the chat records each ask for confirmation in an action sheet before calling
 * the chat provider. Clearing the app cache runs at once and blanks the size label. Smart clean
 * first asks the provider whether the conversation list needs clearing, then shows success either
 * way. The fields are filled by ButterKnife.bind in onCreate.
 */
package com.mm.mine.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.mm.framework.base.MichatBaseActivity;
import com.mm.framework.router.RouterUtil;
import com.mm.framework.utils.CleanUtil;
import com.mm.framework.widget.SuperTextView;
import com.mm.framework.widget.actionsheet.ActionSheetDialog;
import com.mm.mine.R;

/**
 * Description：清理缓存界面
 */
public class CleanAppCacheActivity extends MichatBaseActivity {

    //清除会话列表
    SuperTextView cleansessionlist;
    //清除聊天记录
    SuperTextView cleanchattingrecords;
    //清除应用缓存
    SuperTextView cleanappcache;
    //智能清除
    SuperTextView clear_intelligent;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_cleanappcache;
    }

    /**
     * Left empty; the title bar is set up in initView instead.
     */
    @Override
    protected void initTopTitleBar() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

        // initView uses cleanappcache, so the field must already be bound by the time this runs.
        setStatusBar();

        titleBar.setCenterText("清理缓存", R.color.base_color_393c3f);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarBackColor(R.color.white);
        titleBar.setTitleBarCall(this);

        // The current internal cache size is shown on the right of the cache row. After a clean it
        // is set to an empty string.
        cleanappcache.setRightString(CleanUtil.getInternalCacheSize(mContext));


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the four SuperTextView fields and wires their clicks to onViewClicked through
        // CleanAppCacheActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    public void onViewClicked(View view) {

        String clear_space1 = getResources().getString(R.string.clear_space1);
        String clear_space2 = getResources().getString(R.string.clear_space2);
        String clear_space3 = getResources().getString(R.string.clear_space3);
        String clear_space4 = getResources().getString(R.string.clear_space4);
        String clear_space5 = getResources().getString(R.string.clear_space5);
        getResources().getString(R.string.clear_space6);
        getResources().getString(R.string.clear_space7);

        int id = view.getId();
        if (id == R.id.cleansessionlist) {

            ActionSheetDialog.OnSheetItemClickListener listener = new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    // The listener acts only when the sheet reports which == 1; any other value
                    // changes nothing.
                    if (which == 1) {

                        RouterUtil.Chat.getProvider().deleteAllC2CConversation();

                    }
                }

            };
            new ActionSheetDialog(CleanAppCacheActivity.this).builder().setCancelable(false)
                    .setCanceledOnTouchOutside(true)
                    .setTitle(clear_space1)
                    .addSheetItem(clear_space2, ActionSheetDialog.SheetItemColor.Red,
                            listener).show();

        } else if (id == R.id.cleanchattingrecords) {

            ActionSheetDialog.OnSheetItemClickListener listener2 = new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    if (which == 1) {

                        // Unlike the session-list option, this one also deletes local messages,
                        // and it confirms with a toast.
                        RouterUtil.Chat.getProvider().deleteAllC2CConversationAndLocalMsgs();

                        Toast.makeText(mContext, "聊天记录清除成功~", Toast.LENGTH_SHORT).show();
                    }
                }

            };
            new ActionSheetDialog(CleanAppCacheActivity.this).builder().setCancelable(false)
                    .setCanceledOnTouchOutside(true)
                    .setTitle(clear_space3 + getResources().getString(R.string.appname) + clear_space4)
                    .addSheetItem(clear_space5, ActionSheetDialog.SheetItemColor.Red,
                            listener2).show();

        } else if (id == R.id.cleanappcache) {

            // The cache is cleared with no confirmation step, and the label is blanked without
            // measuring the size again.
            CleanUtil.cleanInternalCache(mContext);

            cleanappcache.setRightString("");

            Toast.makeText(mContext, "应用缓存清除成功~", Toast.LENGTH_SHORT).show();

        } else if (id == R.id.clear_intelligent) {

            showLoading("正在智能清理，请耐心等待");

            // The loading indicator stays up until the callback runs. If clearing is needed, the
            // success toast waits for clearConvasationList to finish; if not, it is shown at once.
            RouterUtil.Chat.getProvider().checkConvasationList(true, data -> {
                if (data) {
                    RouterUtil.Chat.getProvider().clearConvasationList(aboolean -> {

                        showShortToast("清理成功");

                        dismissLoading();

                    });

                } else {

                    showShortToast("清理成功");

                    dismissLoading();

                }
            });

        }
    }


}
