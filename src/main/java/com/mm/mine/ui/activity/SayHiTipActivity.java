/*
 * Lets the user manage greeting messages kept on the server through SettingService. initData loads
 * them into SayHiTipAdapter. Typing and pressing tvSet adds a new one, tapping an approved one
 * makes it the active greeting, and a long press offers deletion. Adding and setting reload the
 * whole list on success, while deleting removes the matching row locally. tvSet is enabled only
 * while the trimmed input is non-empty.
 */
package com.mm.mine.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mm.framework.base.MichatBaseActivity;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.personal.SayHiMessage;
import com.mm.framework.service.SettingService;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.ToastUtil;
import com.mm.framework.widget.ConfirmTextView;
import com.mm.framework.widget.actionsheet.ActionSheetDialog;
import com.mm.mine.R;
import com.mm.mine.adapter.SayHiTipAdapter;

import java.util.List;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.mm.framework.router.ARouterConfig;

/**
 * Reachable through ARouter at ARouterConfig.Mine.SET_SAYHI_TIP.
 */
@Route(path = ARouterConfig.Mine.SET_SAYHI_TIP)
public class SayHiTipActivity extends MichatBaseActivity implements TextWatcher{

    /**
     * Not private because SayHiTipActivity_ViewBinding assigns these views directly.
     */
    RecyclerView recyclerView;
    ConfirmTextView tvSet;
    EditText etContent;
    private SayHiTipAdapter adapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_say_hi_tip;
    }

    @Override
    protected void initTopTitleBar() {
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarBackColor(R.color.white);
        titleBar.setCenterText("设置招呼语");
    }

    @Override
    protected void initView() {
        setStatusBar();
        initAdapter();
    }

    @Override
    protected void initData() {
        super.initData();
        getHiTip();
        // The watcher keeps tvSet's enabled state tied to the input through afterTextChanged.
        etContent.addTextChangedListener(this);
        tvSet.setClickListener(view -> {
            String content = etContent.getText().toString().trim();
            addHiTip(content);
        });
    }

    private void initAdapter(){
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Starts with no rows; getHiTip fills it through setNewData.
        adapter = new SayHiTipAdapter(null);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<SayHiMessage.ListBean> data = adapter.getData();
                // Only rows whose status is "2" can be chosen as the greeting; any other status
                // gets a refusal toast and no request.
                if(data!=null && position<=data.size()-1){
                    SayHiMessage.ListBean item = data.get(position);
                    if(item!=null && item.getStatus().equals("2")){
                        setHiTip(item);
                    }else{
                        ToastUtil.showShortToastCenter("不允许设置审核未通过招呼语！");
                    }
                }
            }
        });
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                List<SayHiMessage.ListBean> data = adapter.getData();
                if (data != null && position <= data.size() - 1) {
                    SayHiMessage.ListBean item = data.get(position);
                    if(item!=null){
                        // The long press opens a one-item sheet whose delete action passes the
                        // row's id and position to deleteHiTip.
                        new ActionSheetDialog(SayHiTipActivity.this).builder().setCancelable(false).setCanceledOnTouchOutside(true).addSheetItem("删除", ActionSheetDialog.SheetItemColor.Blue,
                                v -> {
                                    deleteHiTip(item.getId(),position);
                                }).show();
                    }
                }
                // Returning true consumes the long press, so no item click follows.
                return true;
            }
        });
    }

    /**
     * 设置招呼语
     */
    private void setHiTip(SayHiMessage.ListBean listBean){
        // Sends the chosen id; on success it refetches so the list shows the new choice.
        SettingService sercive = new SettingService();
        sercive.setSayHiMessage(listBean.getId(), new ReqCallback<String>() {
            @Override
            public void onSuccess(String data) {
                ToastUtil.showLongToastCenter("设置成功！");
                getHiTip();
            }

            @Override
            public void onFail(int errCode, String error) {
                ToastUtil.showShortToastCenter(error);
            }
        });
    }

    /**
     * 获取所有招呼语
     */
    private void getHiTip() {
        SettingService service = new SettingService();
        service.getSayHiMessage(new ReqCallback<SayHiMessage>() {
            @Override
            public void onSuccess(SayHiMessage data) {
                if(data!=null){
                    // setNewData replaces all rows; a null response leaves the current list as it
                    // is.
                    adapter.setNewData(data.getList());
                }
            }

            @Override
            public void onFail(int errCode, String error) {
                ToastUtil.showLongToastCenter(error);
            }
        });
    }

    private void deleteHiTip(String id,int position){
        // An empty id stops here before any request is sent.
        if(StringUtil.isEmpty(id)){
            ToastUtil.showShortToastCenter("请选择需删除招呼语！");
            return;
        }
        SettingService service = new SettingService();
        service.deleteSayHiMessage(id,new ReqCallback<String>() {
            @Override
            public void onSuccess(String data) {
                ToastUtil.showLongToastCenter("删除成功！");
                // The row is looked up by id in the current list and removed if still shown.
                List<SayHiMessage.ListBean> list = adapter.getData();
                for (int i = 0; list != null && i < list.size(); i++) {
                    SayHiMessage.ListBean bean = list.get(i);
                    if (bean != null && id.equals(bean.getId())) {
                        adapter.remove(i);
                        break;
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(int errCode, String error) {
                ToastUtil.showLongToastCenter(error);
            }
        });
    }

    /**
     * Sends the trimmed text from initData's click handler. On success it clears the box, which
     * disables tvSet through afterTextChanged, and refetches the list.
     */
    public void addHiTip(String content) {
        SettingService service = new SettingService();
        service.addSayHiMessage(content, new ReqCallback<String>() {
            @Override
            public void onSuccess(String data) {
                etContent.setText("");
                ToastUtil.showLongToastCenter("添加成功");
                getHiTip();
            }
            @Override
            public void onFail(int errCode, String error) {
                ToastUtil.showLongToastCenter(error);
            }
        });
    }
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Trimming means whitespace-only input keeps tvSet disabled.
        String content = editable.toString().trim();
        if(TextUtils.isEmpty(content)){
            tvSet.setEnabled(false);
        }else{
            tvSet.setEnabled(true);
        }
    }
}
