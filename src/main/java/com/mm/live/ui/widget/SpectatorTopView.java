/*
 * Builds the viewer's top bar of a live room. It shows a user's avatar, name and id, a follow
 * button or a guard icon, the viewer count, a horizontal row of ranked viewers, and a slot where
 * RadioControl plays barrage items. The host fills it through setUserInfo, setNumber, setRanking,
 * addBarrage and updateFollowState. Follow and more-anchor taps go to the ILiveSpectatorListener
 * set with addLiveListener, while other taps open dialogs directly. Construction binds the views,
 * then creates RadioControl, then wires the listeners.
 */
package com.mm.live.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mm.framework.data.live.ILiveSpectatorListener;
import com.mm.framework.data.live.LiveConfig;
import com.mm.framework.data.live.LiveMsgBarrageBean;
import com.mm.framework.data.live.RankingBean;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.widget.BaseLoadingDialogFragemnt;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.ConfirmTextView;
import com.mm.live.R;
import com.mm.live.adapter.RankAdapter;
import com.mm.live.ui.fragment.BillboardFragment;
import com.mm.live.ui.fragment.LiveUserInfoFragment;
import com.mm.live.ui.widget.gift.radio.RadioControl;

import java.util.List;

public class SpectatorTopView extends LinearLayout implements View.OnClickListener {

    private View view_info;
    private CircleImageView iv_head;
    private TextView tv_name;
    private TextView tv_id;
    private TextView tv_number;
    private RecyclerView rv_spectator;
    private TextView tv_grade;
    private TextView tv_charm;
    private ImageView iv_guard;
    private View view_more;
    private RankAdapter rankAdapter;
    private ILiveSpectatorListener liveSpectatorListener;

    private boolean isLoadingMore = false;//是否正在加载更多
    private LinearLayoutManager manager;
    private LinearLayout radio_parent;
    private RadioControl radioControl;
    private String userNum;
    private ConfirmTextView tv_follow;


    public SpectatorTopView(Context context) {
        this(context, null);
    }

    public SpectatorTopView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * The order matters: initData needs radio_parent and initListener needs the views, and both
     * are found in initView.
     */
    public SpectatorTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        initData();
        initListener();
    }

    protected void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.live_layout_spectator_top, this);
        view_info = findViewById(R.id.view_info);
        iv_head = findViewById(R.id.iv_head);
        tv_name = findViewById(R.id.tv_name);
        tv_id = findViewById(R.id.tv_id);
        tv_follow = findViewById(R.id.tv_follow);
        rv_spectator = findViewById(R.id.rv_spectator);
        tv_number = findViewById(R.id.tv_number);
        tv_grade = findViewById(R.id.tv_grade);
        tv_charm = findViewById(R.id.tv_charm);
        radio_parent = findViewById(R.id.radio_parent);
        iv_guard = findViewById(R.id.iv_guard);
        view_more = findViewById(R.id.view_more);
        initRankingAdapter();
    }

    protected void initData() {
        radioControl = new RadioControl(getContext());
        // RadioControl renders barrage items inside radio_parent, which is why it is created only
        // after initView has bound that container.
        radioControl.setGiftLayout(radio_parent, 1);
    }

    private void initListener() {
        iv_guard.setOnClickListener(this);
        view_info.setOnClickListener(this);
        // The follow view takes its callback through ConfirmTextView's setClickListener rather
        // than onClick, so its taps are sent straight to the listener's follow.
        tv_follow.setClickListener(view -> {
            if(null != liveSpectatorListener)liveSpectatorListener.follow();
        });
        tv_number.setOnClickListener(this);
        view_more.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.view_info) {
            // The info card uses the anchor id held by LiveConfig, not the userNum stored by
            // setUserInfo.
            LiveUserInfoFragment.showFragment(BaseLoadingDialogFragemnt.getMyActivityFragmentManager(), LiveConfig.getLiveAnchorId());
        } else if (id == R.id.tv_number) {
            BillboardFragment.newInstance(1).showFragmentDialog();
        } else if (id == R.id.iv_guard) {
            Toast.makeText(getContext(), "粉丝团功能暂未开启，敬请期待！", Toast.LENGTH_SHORT).show();
        } else if (id == R.id.view_more) {
            if (null != liveSpectatorListener) liveSpectatorListener.moreAnchor();
        }
    }

    //初始化观众排行榜适配器
    private void initRankingAdapter() {
        manager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        rv_spectator.setLayoutManager(manager);
        rankAdapter = new RankAdapter(getContext());
        rankAdapter.setOnItemClickListener(new RankAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter adapter, View view, int position) {
                // Positions past the end of the ranking list are ignored, so a tap that arrives
                // after the list shrank does nothing.
                List<RankingBean> list = rankAdapter.getList();
                if (list == null || list.size() < 0 || list.size() - 1 < position)
                    return;
                final RankingBean rankingBean = list.get(position);
                if (rankingBean != null) {
                    // A ranked viewer's tap opens the same info dialog as the header, keyed by
                    // that viewer's user id.
                    LiveUserInfoFragment.showFragment(BaseLoadingDialogFragemnt.getMyActivityFragmentManager(), rankingBean.getUserid());
                }
            }
        });
        rv_spectator.setAdapter(rankAdapter);
        rv_spectator.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The condition holds when the last visible item is within the final three and dy
                // is positive. For example, with 10 items and last visible position 7, 7 >= 10 - 3
                // sets isLoadingMore once.
                int lastPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();//当前屏幕所看到的子项最后一个Position
                if (lastPosition >= recyclerView.getLayoutManager().getItemCount() - 3 && dy > 0) {
                    if (!isLoadingMore) {//是否正在加载更多
                        isLoadingMore = true;
                    }
                }
            }
        });
    }

    /**
     * userNum is stored so getUserNum can return it later. The count text gets a 人 suffix, the
     * same as in setNumber.
     */
    public void setUserInfo(String userLogo, String userName, String userNum, String ranking) {
        this.userNum = userNum;
        iv_head.loadHead(userLogo);
        tv_name.setText(StringUtil.show(userName));
        tv_id.setText("id：" + StringUtil.show(userNum));
        tv_number.setText(StringUtil.show(ranking, "1") + "人");
    }

    public String getUserNum() {
        return userNum;
    }

    public void setNumber(String nums) {
        tv_number.setText(StringUtil.show(nums, "1") + "人");
    }

    public void setRanking(List<RankingBean> list) {
        // Each call replaces the whole ranking row instead of appending to it.
        rankAdapter.setNewData(list);
    }

    public void addBarrage(LiveMsgBarrageBean giftListBean) {
        // Barrage items are handed to RadioControl, which lays them out in radio_parent.
        if(radioControl != null)radioControl.loadGift(giftListBean);
    }

    public void updateFollowState(boolean isFollow) {
        // The follow button and the guard icon are exclusive: a followed user sees only the guard
        // icon, and others see only the follow button.
        tv_follow.setVisibility(isFollow ? GONE : VISIBLE);
        iv_guard.setVisibility(isFollow ?VISIBLE : GONE);
    }

    public void addLiveListener(ILiveSpectatorListener liveSpectatorListener) {
        this.liveSpectatorListener = liveSpectatorListener;
    }

    public void setMoreVisibility(int visibility){
        // Takes a View visibility constant such as VISIBLE or GONE for the more-anchor entry.
        view_more.setVisibility(visibility);
    }
}
