/*
 * Builds the top overlay of the anchor's live room. It shows the anchor's own avatar and number
 * from UserSession, a horizontal audience ranking list, an online count and a barrage animation
 * area. Taps open dialogs: user info for the anchor or for a tapped viewer, the billboard from the
 * count, and the fans list from the guard icon. Data comes in through setName, setNumber,
 * setRanking and addBarrage.
 */
package com.mm.live.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mm.framework.data.live.LiveConfig;
import com.mm.framework.data.live.LiveMsgBarrageBean;
import com.mm.framework.data.live.RankingBean;
import com.mm.framework.data.login.UserSession;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.widget.BaseLoadingDialogFragemnt;
import com.mm.framework.widget.CircleImageView;
import com.mm.live.R;
import com.mm.live.adapter.RankAdapter;
import com.mm.live.ui.fragment.BillboardFragment;
import com.mm.live.ui.fragment.LiveFansFragment;
import com.mm.live.ui.fragment.LiveUserInfoFragment;
import com.mm.live.ui.widget.gift.radio.RadioControl;

import java.util.List;

public class AnchorTopView extends LinearLayout implements View.OnClickListener {
    private View view_info;
    private CircleImageView iv_head;
    private TextView tv_name;
    private TextView tv_id;
    //守护的入口
    private ImageView iv_guard;
    //观众列表
    private RecyclerView rv_spectator;
    private RankAdapter rankAdapter;
    private LinearLayoutManager manager;
    private TextView tv_number;
    private TextView tv_grade;
    private TextView tv_charm;
    //弹幕动画parent
    private LinearLayout radio_parent;
    //弹幕控制器
    private RadioControl radioControl;
    //是否正在滑动加载更多
    private boolean isLoadingMore;


    public AnchorTopView(Context context) {
        this(context, null);
    }

    public AnchorTopView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public AnchorTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        initData();
        initListener();
    }

    /**
     * 初始化布局
     */
    protected void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.live_layout_anchor_top, this);

        view_info = findViewById(R.id.view_info);
        iv_head = (CircleImageView) findViewById(R.id.iv_head);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_id = (TextView) findViewById(R.id.tv_id);
        iv_guard = (ImageView) findViewById(R.id.iv_guard);
        rv_spectator = (RecyclerView) findViewById(R.id.rv_spectator);
        tv_number = (TextView) findViewById(R.id.tv_number);
        tv_grade = (TextView) findViewById(R.id.tv_grade);
        tv_charm = (TextView) findViewById(R.id.tv_charm);
        radio_parent = (LinearLayout) findViewById(R.id.radio_parent);
        // The adapter is created here, inside initView, so it already exists before any setRanking
        // call.
        initRankingAdapter();
    }

    /**
     * 初始化数据
     */
    protected void initData() {
        iv_head.setOnClickListener(this);

        // 加载弹幕view
        radioControl = new RadioControl(getContext());
        radioControl.setGiftLayout(radio_parent, 1);

        // The avatar and id come from the logged-in session at construction, not from any setter.
        iv_head.loadHead(UserSession.getSelfHeadpho());
        tv_id.setText("id：" + UserSession.getUserNumber());
    }

    private void initListener() {
        view_info.setOnClickListener(this);
        iv_guard.setOnClickListener(this);
        tv_number.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.view_info) {
            // Opens the info dialog for the room's anchor id held in LiveConfig.
            LiveUserInfoFragment.showFragment(BaseLoadingDialogFragemnt.getMyActivityFragmentManager(), LiveConfig.getLiveAnchorId());
        } else if (i == R.id.tv_number) {
            BillboardFragment.newInstance(1).showFragmentDialog(BaseLoadingDialogFragemnt.getMyActivityFragmentManager());
        } else if (i == R.id.iv_guard) {
            LiveFansFragment.newInstance().showFragmentDialog();
        }
    }

    /**
     * 初始化观众列表
     */
    private void initRankingAdapter() {
        // 观众列表
        manager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        rv_spectator.setLayoutManager(manager);
        rankAdapter = new RankAdapter(getContext());
        rankAdapter.setOnItemClickListener(new RankAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter adapter, View view, int position) {
                List<RankingBean> listBean = rankAdapter.getList();
                // Rejects positions outside the list. For example, with 3 viewers, position 3
                // fails because 3 - 1 < 3.
                if (listBean == null || position < 0 || listBean.size() - 1 < position) {
                    return;
                }
                RankingBean bean = listBean.get(position);
                if (bean == null) return;

                LiveUserInfoFragment.showFragment(BaseLoadingDialogFragemnt.getMyActivityFragmentManager(), bean.getUserid());
            }
        });
        rv_spectator.setAdapter(rankAdapter);
        //监听RecyclerView滚动事件
        rv_spectator.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            // The threshold is met when the last visible position is within three of the end. For
            // example, with 10 items, position 7 gives 7 >= 10 - 3, and dy must also be positive.
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView
                        .getLayoutManager();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                int totalItemCount = recyclerView.getLayoutManager().getItemCount();
                // lastVisibleItem >= totalItemCount - 3 表示只剩下3个item
                // dy > 0 表示向下滑动
                if (lastVisibleItem >= totalItemCount - 3 && dy > 0) {
                    //是否正在刷新
                    if (!isLoadingMore) {
                        isLoadingMore = true;
                    }
                }
            }
        });
    }

    /**
     * 设置直播间名字
     */
    public void setName(String name) {
        // The displayed text comes from UserSession.getUserName() passed through StringUtil.show.
        tv_name.setText(StringUtil.show(UserSession.getUserName()));
    }

    /**
     * 更新当前在线人数
     */
    public void setNumber(String number) {
        // Appends the unit 人 to the count, so "12" is shown as "12人".
        tv_number.setText(StringUtil.show(number, "0") + "人");
    }

    /**
     * 更新排名数据
     */
    public void setRanking(List<RankingBean> dataBeans) {
        // Replaces the whole ranking list with the given data.
        rankAdapter.setNewData(dataBeans);
    }

    /**
     * 添加弹幕动画
     */
    public void addBarrage(LiveMsgBarrageBean bean) {
        if (radioControl != null) {
            radioControl.loadGift(bean);
        }
    }
}
