/*
 * Shows the user's call history as a list and lets the user reopen a chat or start a new call from
 * any row. The presenter loads the list each time the fragment becomes visible and reports back
 * through getCallHistoryListSuccess or getCallHistoryListFail. Both paths go through
 * setNoDataView, which picks the empty or error state of one shared empty view. A row tap opens a
 * chat. A tap on the row's call icon checks the runtime permissions, asks for any that are missing
 * through a dialog, and then places an audio or video call through the CallProvider router
 * service.
 */
package com.mm.chat.ui.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mm.chat.R;
import com.mm.chat.adpater.CallHistoryAdapter;
import com.mm.chat.ui.mvp.contract.ICallHistoryContract;
import com.mm.chat.ui.mvp.presenter.CallHistoryPresenter;
import com.mm.common.dialog.PermissionDialog;
import com.mm.framework.base.MichatBaseFragment;
import com.mm.framework.callback.ICallback;
import com.mm.framework.data.call.CallInmodeEnum;
import com.mm.framework.data.db.convasation.ConvasationCallBean;
import com.mm.framework.router.RouterUtil;
import com.mm.framework.router.provider.CallProvider;
import com.mm.framework.utils.CommonUtils;
import com.mm.framework.utils.SPUtil;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.widget.BaseEmptyErrorView;
import com.mm.framework.widget.easyrecyclerview.decoration.DividerDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

public class CallHistoryFragment extends MichatBaseFragment<ICallHistoryContract.ICallHistoryView, ICallHistoryContract.ICallHistoryPresenter> implements ICallHistoryContract.ICallHistoryView {

    public static CallHistoryFragment newInstance() {
        return new CallHistoryFragment();
    }

    private CallHistoryAdapter adapter;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    /**
     * Set as the adapter's empty view in initAdapter; setNoDataView later switches between its
     * empty and error children.
     */
    private BaseEmptyErrorView emptyErrorView;

    @Override
    public ICallHistoryContract.ICallHistoryPresenter createPresenter() {
        return new CallHistoryPresenter();
    }

    @Override
    protected void lazyFetchData() {

    }

    @Override
    protected int getContentView() {
        return R.layout.chat_fragment_call_history;
    }

    @Override
    protected void initView() {
        recyclerView = rootLayout.findViewById(R.id.recyclerView);
        refreshLayout = rootLayout.findViewById(R.id.refreshLayout);
    }

    @Override
    protected void initData() {
        initAdapter();
    }

    /**
     * Asks for a fresh list every time the fragment turns visible, so switching back to this tab
     * reloads the history.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            mPresenter.getCallHistoryList();
        }
    }

    /**
     * Must run before any presenter result arrives, because getCallHistoryListSuccess and
     * setNoDataView use adapter and emptyErrorView without null checks.
     */
    public void initAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new CallHistoryAdapter();
        emptyErrorView = new BaseEmptyErrorView(getContext());
        emptyErrorView.setEmptyView(R.drawable.chat_no_data_call, CommonUtils.dp2px(56F), CommonUtils.dp2px(56F), CommonUtils.dp2px(156F), "暂时还没亲密关系的好友哦");
        emptyErrorView.setEmptyText("快去邀请好友热聊吧");
        emptyErrorView.setEmptyTextColor(Color.parseColor("#BCC4D0"));
        emptyErrorView.setImageTintColor(Color.parseColor("#000000"));
        adapter.setEmptyView(emptyErrorView);
        // Lets the empty view show even when the adapter has a header or footer.
        adapter.setHeaderAndEmpty(true);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<ConvasationCallBean> data = CallHistoryFragment.this.adapter.getData();
                // Drops taps outside the list; with 3 items, position 3 gives 2 < 3 and returns.
                if (data == null || position < 0 || data.size() - 1 < position) {
                    return;
                }
                ConvasationCallBean bean = data.get(position);
                if (bean != null && !TextUtils.isEmpty(bean.getUserid())) {
                    // A row whose user id equals the id stored under "systembill" in the
                    // "sys_setting" preferences opens the system chat screen; every other row
                    // opens a normal chat.
                    if (StringUtil.equals(bean.getUserid(), new SPUtil("sys_setting").getString("systembill", ""))) {
                        RouterUtil.Chat.navSystemChat(bean.getUserid());
                    }else {
                        RouterUtil.Chat.navChat(bean.getUserid());
                    }
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Uses the listener's adapter parameter, which shadows the field, rather than the
                // field itself.
                List<ConvasationCallBean> data = adapter.getData();
                if (data == null || position < 0 || data.size() - 1 < position) {
                    return;
                }
                final ConvasationCallBean bean = data.get(position);
                if (null == bean) {
                    return;
                }
                // Only the call icon of a row is handled; clicks on any other child view do
                // nothing.
                if (view.getId() == R.id.iv_red_pack) {
                    //语音
                    if (activity == null) {
                        return;
                    }
                    String permissionTip;
                    String[] permissionList;

                    // From Android 12 the Bluetooth scan, advertise and connect permissions are
                    // runtime permissions, so they are added to the list and to the tip text.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        permissionList= new String[]{Manifest.permission.READ_PHONE_STATE,
                                Manifest.permission.CAMERA,
                                Manifest.permission.RECORD_AUDIO,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.BLUETOOTH_SCAN,
                                Manifest.permission.BLUETOOTH_ADVERTISE,
                                Manifest.permission.BLUETOOTH_CONNECT};
                            permissionTip ="为了实现语音和视频功能，遇颜要访问您的手机状态权限，摄像头和录音权限， 储存空间权限，以及蓝牙连接相关权限，以提供更好的服务体验";
                    }else {
                        permissionList = new String[]{Manifest.permission.READ_PHONE_STATE,
                                Manifest.permission.CAMERA,
                                Manifest.permission.RECORD_AUDIO,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE};
                        permissionTip = "为了实现语音和视频功能，遇颜要访问您的手机状态权限，摄像头和录音权限， 储存空间权限，以提供更好的服务体验";
                    }
                    // If even one permission is missing, the dialog is shown first; the call
                    // starts only after the grant callback reports success.
                    if (!isPermissions(permissionList)) {
                        new PermissionDialog(activity).setPermissionTitle("“遇颜”需要您授予权限").setPermissionContent
                                (permissionTip)
                                .setOnPermissionGrantClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Requests the same permissionList that was checked;
                                        // fail() and the dialog's deny button show the same toast.
                                        activity.requestPermissions(new ICallback() {
                                            @Override
                                            public void success() {
                                                // Passes 1000 when the row's isvideo equals "1" and
                                                // 1001 otherwise, along with the peer's user id and
                                                // the default call mode.
                                                ARouter.getInstance().navigation(CallProvider.class)
                                                        .callAudioOrVideo(getActivity(), StringUtil.equals(bean.getIsvideo(), "1") ? 1000 : 1001, bean.getUserid(), CallInmodeEnum.DEF.getType(), false);
                                            }

                                            @Override
                                            public void fail() {
                                                showLongToast("未同意权限，无法进行语音和视频聊天");
                                            }
                                        }, permissionList);
                                    }
                                }).setOnPermissionDenyClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showLongToast("未同意权限，无法进行语音和视频聊天");
                            }
                        }).show();
                    } else {
                        // With every permission already granted, the call starts at once with the
                        // same arguments as the success path.
                        ARouter.getInstance().navigation(CallProvider.class)
                                .callAudioOrVideo(getActivity(), StringUtil.equals(bean.getIsvideo(), "1") ? 1000 : 1001, bean.getUserid(), CallInmodeEnum.DEF.getType(), false);
                    }

                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }

        });
        recyclerView.setAdapter(adapter);
        // Draws a light 1-unit divider between rows, inset 15dp at each side.
        recyclerView.addItemDecoration(new DividerDecoration(Color.parseColor("#F5F5F7"), 1, CommonUtils.dp2px(15F), CommonUtils.dp2px(15F)));

    }

    /**
     * Replaces the whole list; the history has no paging.
     */
    @Override
    public void getCallHistoryListSuccess(List<ConvasationCallBean> list) {
        adapter.setNewData(list);
        setNoDataView(true);
    }

    /**
     * Keeps the current rows and switches the empty view to its error child. That child is shown
     * only when the list holds no rows.
     */
    @Override
    public void getCallHistoryListFail(String errMsg) {
        setNoDataView(false);

    }


    /**
     * isSucc decides which child of the empty view is visible, and hasData decides whether the
     * empty view is shown at all. For example, a success with 0 rows shows view_empty, while a
     * failure with rows already loaded keeps the rows and hides the empty view.
     */
    private void setNoDataView(boolean isSucc) {
        boolean hasData = this.adapter.getData() != null && this.adapter.getData().size() > 0;
        emptyErrorView.view_empty.setVisibility(isSucc ? View.VISIBLE : View.GONE);
        emptyErrorView.view_error.setVisibility(isSucc ? View.GONE : View.VISIBLE);
        adapter.getEmptyView().setVisibility(hasData ? View.GONE : View.VISIBLE);

    }

    /**
     * 检查是否授予权限
     */
    protected boolean isPermissions(String... strings) {
        // Combines the results with AND, so any denied permission gives false. After the first
        // false, the && skips the remaining checks, and an empty argument list returns true.
        boolean isPermission = true;
        for (String permission : strings) {
            isPermission = isPermission && ContextCompat.checkSelfPermission(getContext(),
                    permission)
                    == PackageManager.PERMISSION_GRANTED;
        }
        return isPermission;
    }
}
