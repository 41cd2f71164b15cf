/*
 * Floating badge for unclaimed family group airdrops. It keeps a list of airdrops, unique by ID
 * and in arrival order, and shows their count, hiding itself when the list is empty. A click
 * claims the first airdrop in the list through the HTTP service with the room ID set by setRoomId.
 * The claimed airdrop leaves the list on success or on failure code 1101; on any other failure it
 * stays so it can be tried again.
 */
package com.mm.chat.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mm.chat.R;
import com.mm.chat.ui.dialog.ReceiveAirDropDialog;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.chat.MsgCustomAirDropBean;
import com.mm.framework.data.chat.ReceiverAirDropBean;
import com.mm.framework.router.RouterUtil;
import com.mm.framework.service.HttpServiceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 家族群未领取的空投浮标：显示个数，点击领取最早的一个
 */
public class AirDropFloatView extends FrameLayout {
    /**
     * Kept in the order of addition; index 0 is the next to be claimed.
     */
    private final List<MsgCustomAirDropBean> airDropList = new ArrayList<>();
    private TextView tvCount;
    private String roomId;

    public AirDropFloatView(Context context) {
        this(context, null);
    }

    public AirDropFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.chat_view_air_drop_float, this);
        tvCount = findViewById(R.id.tv_air_drop_count);
        setOnClickListener(v -> receiveAirDrop());
        // Runs with an empty list, so the badge starts hidden.
        updateView();
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void addAirDropList(List<MsgCustomAirDropBean> list) {
        if (list != null) {
            for (MsgCustomAirDropBean bean : list) {
                addAirDrop(bean);
            }
        }
    }

    public void addAirDrop(MsgCustomAirDropBean bean) {
        // Drops null beans and IDs already present, so adding the same airdrop twice keeps the
        // count at one.
        if (bean == null || indexOf(bean.getAirdropid()) >= 0) {
            return;
        }
        airDropList.add(bean);
        updateView();
    }

    public void removeAirDrop(int airdropId) {
        int index = indexOf(airdropId);
        if (index >= 0) {
            airDropList.remove(index);
            updateView();
        }
    }

    /**
     * Linear search by airdrop ID; returns -1 when the ID is absent.
     */
    private int indexOf(int airdropId) {
        for (int i = 0; i < airDropList.size(); i++) {
            if (airDropList.get(i).getAirdropid() == airdropId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Every change to the list goes through here, so count text and visibility stay in step with
     * the list.
     */
    private void updateView() {
        tvCount.setText(String.valueOf(airDropList.size()));
        setVisibility(airDropList.isEmpty() ? GONE : VISIBLE);
    }

    /**
     * 领取成功弹领取结果；1101（已领过或已领完）移出浮标并打开领取详情
     */
    private void receiveAirDrop() {
        if (airDropList.isEmpty()) {
            return;
        }
        // The ID is read before the request so the callbacks remove this airdrop even if the list
        // changes while the request runs.
        int airdropId = airDropList.get(0).getAirdropid();
        HttpServiceManager.getInstance().receiverAirDrop(airdropId, roomId, new ReqCallback<ReceiverAirDropBean>() {
            @Override
            public void onSuccess(ReceiverAirDropBean airDropBean) {
                removeAirDrop(airdropId);
                new ReceiveAirDropDialog(getContext(), airDropBean).showNow();
            }

            @Override
            public void onFail(int code, String msg) {
                // Only code 1101 removes the airdrop and opens its detail page; other failures
                // leave it in the badge.
                if (code == 1101) {
                    removeAirDrop(airdropId);
                    RouterUtil.Chat.navAirDropDetail(airdropId);
                }
            }
        });
    }
}
