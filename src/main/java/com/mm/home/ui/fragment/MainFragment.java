/*
 * Runs the home tab screen. initView builds one RecommendsFragment page per entry of the cached
 * init parameters' near list, titles the pages in a scrollable indicator bound to the ViewPager,
 * and wires the top match buttons and the list/grid toggle. onCreate starts the recommended-user
 * request before any view exists, and its callback fills the horizontal adapter that initView
 * creates. Each onResume restarts the headline ticker and fetches newer headlines from the last
 * stored id, and onPause stops the scroll. EventBus subscriptions, registered in initView and
 * released in onDestroyView, update the video-card widgets and the message float.
 */
package com.mm.home.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mm.common.widget.HomeMessageFloatView;
import com.mm.framework.base.MichatBaseFragment;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.call.VideoCardBag;
import com.mm.framework.data.common.event.CommonEvent;
import com.mm.framework.data.home.HotListBean;
import com.mm.framework.data.home.InitParamBean;
import com.mm.framework.data.home.UserlistInfo;
import com.mm.framework.data.home.event.CloseHomeEvent;
import com.mm.framework.data.home.event.ListModeChangeEvent;
import com.mm.framework.data.home.event.RefreshUnReadEvent;
import com.mm.framework.data.login.EmbargoInfo;
import com.mm.framework.data.login.UserSession;
import com.mm.framework.data.personal.MessageMenu;
import com.mm.framework.router.RouterUtil;
import com.mm.framework.service.HomeService;
import com.mm.framework.service.HttpServiceManager;
import com.mm.framework.utils.AppSetUtil;
import com.mm.framework.utils.GsonUtil;
import com.mm.framework.utils.PaseJsonData;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.ToastUtil;
import com.mm.framework.utils.UmengUtil;
import com.mm.framework.utils.klog.KLog;
import com.mm.framework.widget.BaseFragmentPagerAdapter;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.ConfirmDialog;
import com.mm.framework.widget.ScaleTransitionPagerTitleView;
import com.mm.home.R;
import com.mm.home.adapter.RecommendTopAdapter;
import com.mm.home.ui.widget.HomeIndicator;
import com.mm.home.ui.widget.NewVideoCardView;
import com.mm.home.ui.widget.TouTiaoView;
import com.mm.home.ui.widget.VipVideoCardView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainFragment extends MichatBaseFragment {

    MagicIndicator mainMagicIndicator;
    public ViewPager viewPager;
    public TouTiaoView toutiao;
    public View view_top1;
    public View view_top;
    public HomeMessageFloatView message_float;
    public View iv_search;
    public static int HEAD_COL = 2;
    /**
     * Set true in onViewCreated and back to false in onDestroyView, so it tracks whether this
     * fragment currently has a view.
     */
    boolean isViewPrepare = false;
    private BaseFragmentPagerAdapter adapter;
    /**
     * fragments, tiltelist and keylist are appended together in initView, so the same index refers
     * to the same near-list entry in all three.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> tiltelist = new ArrayList<>();
    private List<String> keylist = new ArrayList<>();
    public VipVideoCardView vip_card;
    public NewVideoCardView new_card;
    Unbinder unbinder;

    /**
     * Adapter for the horizontal recommended-user row; created in initView, filled by
     * getRecommendList and redrawn by follow.
     */
    private RecommendTopAdapter mAdapter;
    /**
     * Snapshot of the cached init parameters taken in initView; it supplies both the tab list and
     * the top match menus.
     */
    private InitParamBean sysParamBean;

    ViewGroup layoutMath;
    ImageView ivMatchAudio;
    ImageView ivMatchVideo;
    CircleImageView ivHead1;

    CircleImageView ivHead2;

    CircleImageView ivHead3;

    TextView tvUserCount;
    RecyclerView rvRecommendList;

    TextView tvRecommondNoData;

    RadioGroup rgChangeMode;


    public static MainFragment newInstance() {
        return new MainFragment();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Page start and end are reported only once the view is prepared, so visibility changes
        // before the layout exists are not tracked.
        if (isViewPrepared) {
            if (isVisibleToUser) {
                UmengUtil.onPageStart(
                        getClass().getSimpleName());
            } else {
                UmengUtil.onPageEnd(
                        getClass().getSimpleName());
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with stopAutoScroll in onPause, so the ticker only scrolls while the fragment is
        // resumed.
        toutiao.getVerticalTextview().startAutoScroll();
        // Runs on every resume, so headlines are refreshed each time the user returns to this
        // screen.
        getHotNews();
    }

    /**
     * Requests headlines newer than the id saved last time, then saves the response's last id so
     * the next call continues from there.
     */
    private void getHotNews() {
        int hotId = AppSetUtil.getTouTiaoLastId();
        HttpServiceManager.getInstance().getHotNewsList(hotId, new ReqCallback<HotListBean>() {

            @Override
            public void onSuccess(HotListBean data) {
                // The reply can arrive after the fragment has left its activity; in that case it
                // stops here instead of touching views.
                if (isDetached()) {
                    return;
                }

                if (data != null) {
                    AppSetUtil.setTouTiaoLastId(data.getLast_id());
                    List<HotListBean.DataBean> dataList = data.getData();
                    if (dataList != null) {
                        List<HotListBean.DataBean> hotList = new ArrayList<>();
                        List<HotListBean.DataBean> hoverList = new ArrayList<>();
                        for (HotListBean.DataBean bean : dataList) {
                            // Entries with empty copywriting are dropped. A positive stop time
                            // marks an entry to hover: stop_time "30" goes to hoverList, while
                            // "0", an empty value or text that does not parse (falling back to 0)
                            // goes to hotList.
                            if (bean != null && !TextUtils.isEmpty(bean.getCopywriting())) {
                                String time = bean.getStop_time();
                                if (StringUtil.parseInteger(time, 0) > 0) {
                                    hoverList.add(bean);
                                } else {
                                    hotList.add(bean);
                                }

                            }
                        }
                        // The default list is set first, then the hover entries are passed
                        // separately.
                        if (toutiao != null) {
                            toutiao.setDefList(hotList);
                            /**
                             * 执行悬浮
                             */
                            toutiao.notifyHover(hoverList);
                        }
                    }
                }
            }

            @Override
            public void onFail(int errCode, final String error) {
                // Failures are only logged; the ticker keeps whatever it already shows.
                KLog.d("tlol>>>data=" + error);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        toutiao.getVerticalTextview().stopAutoScroll();
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_main_new;
    }

    @Override
    protected void initView() {

        // Paired with unregister in onDestroyView; EventBus rejects a second registration of the
        // same subscriber, so each register must be balanced before the view is rebuilt.
        EventBus.getDefault().register(this);
        sysParamBean = InitParamBean.getCache();
        List<InitParamBean.NearlistBean> beanList = sysParamBean.getNearlist();
        // Tabs, indicator and top match area are only built when the near list has entries;
        // otherwise the pager gets an adapter over an empty fragment list.
        if (beanList != null && beanList.size() != 0) {
            for (int i = 0; i < beanList.size(); i++) {
                // Null entries are skipped but i still counts them, so with entries [A, null, B]
                // pager position 1 holds B, created with index 2.
                InitParamBean.NearlistBean bean = beanList.get(i);
                if (bean != null) {
                    tiltelist.add(bean.title);
                    keylist.add(bean.key);
                    fragments.add(RecommendsFragment.newInstance(bean, i));
                }
            }
            mainMagicIndicator.setVisibility(View.VISIBLE);
            initMagicIndicator();
            initTopMath();
        }
        initTopAdapter(rvRecommendList);
        adapter = new BaseFragmentPagerAdapter(getChildFragmentManager(), fragments);
        // Keeps up to four pages on each side of the current one alive, so switching among
        // neighbouring tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(adapter);
        // All three callbacks are empty; keeping the indicator in step with the pager comes from
        // ViewPagerHelper.bind instead.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {


            }
        });
        rgChangeMode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The mode is broadcast rather than applied here: grid posts 3 and list posts 2
                // for whichever subscribers handle ListModeChangeEvent.
                if (checkedId == R.id.rb_grid) {
                    EventBus.getDefault().post(new ListModeChangeEvent(3));
                } else if (checkedId == R.id.rb_list) {
                    EventBus.getDefault().post(new ListModeChangeEvent(2));
                }
            }
        });
    }

    private void initTopMath() {

        // Only the first two index menus are used. The first drives the audio match image and the
        // second, if present, the video match image; any further entries are ignored.
        if (sysParamBean != null && sysParamBean.getIndexmenus() != null && sysParamBean.getIndexmenus().size() > 0) {
            layoutMath.setVisibility(View.VISIBLE);
            final MessageMenu menu1 = sysParamBean.getIndexmenus().get(0);
            setTopMathItem(menu1, ivMatchAudio);
            if (sysParamBean.getIndexmenus().size() > 1) {
                final MessageMenu menu2 = sysParamBean.getIndexmenus().get(1);
                setTopMathItem(menu2, ivMatchVideo);
            }
        }
    }

    /**
     * The choice is made at click time, not at setup: a non-empty url opens through PaseJsonData,
     * else a non-empty hint is toasted, else a "not yet open" toast is shown.
     */
    private void setTopMathItem(final MessageMenu menu , ImageView imageView){
        imageView.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(menu.url)) {
                PaseJsonData.parseWebViewTag(menu.url, getActivity());
            } else if(!TextUtils.isEmpty(menu.hint)) {
                ToastUtil.showShortToastCenter(menu.hint);
            }else{
                ToastUtil.showShortToastCenter("暂未开放");
            }
        });
    }

    /**
     * Already-followed users only get the "followed" toast. Otherwise the follow request runs and,
     * on success, marks the item followed and redraws the whole row so its button changes. A
     * failed request changes nothing and shows nothing.
     */
    private void follow(MessageMenu bean) {

        if (bean.isFollow) {
            //已关注
            ToastUtil.showLongToastCenter("已关注");
        } else {
            HttpServiceManager.getInstance().followUser(bean.id, new ReqCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    ToastUtil.showLongToastCenter("已关注");
                    bean.isFollow = true;
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onFail(int errCode, String error) {
                }
            });
        }

    }

    /**
     * Starts with null data and a horizontal layout; rows arrive later through setUserListInfo in
     * getRecommendList.
     */
    private void initTopAdapter(RecyclerView mRvList) {

        mAdapter = new RecommendTopAdapter(null);
        mRvList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mRvList.setAdapter(mAdapter);
        // Child clicks split by view id: the follow button follows the user, and any other
        // clickable child opens that user's detail page by id.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            MessageMenu mFollowBean = mAdapter.getItem(position);
            if (mFollowBean != null) {
                if (view.getId() == R.id.btn_follow) {
                    follow(mFollowBean);
                } else {
                    RouterUtil.Mine.navUserInfoDetail(mFollowBean.id);
                }
            }
        });
    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdjustMode(false);
        // Titles come from tiltelist, so the tab count and labels match the pages built in
        // initView.
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tiltelist == null ? 0 : tiltelist.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                //通过复写onSelected()和onDeselected()可以得到获得焦点和失去焦点的回调
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setTypeface(Typeface.DEFAULT_BOLD);
                simplePagerTitleView.setText(tiltelist.get(index));
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setNormalColor(Color.parseColor("#97A3B7"));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.base_color_000000));
                // index is the tab position; tapping a title moves the pager there.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return new HomeIndicator(context);
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                // Weights by position: the first tab gets 2, the second 1.2, and every later one
                // 1.
                if (index == 0) {
                    return 2;
                } else if (index == 1) {
                    return 1.2f;
                } else {
                    return 1;
                }
            }
        });
        mainMagicIndicator.setNavigator(commonNavigator);
        // Links the indicator to the pager so scrolling and selection stay in step in both
        // directions.
        ViewPagerHelper.bind(mainMagicIndicator, viewPager);
    }

    /**
     * Wired to the search icon by the generated binding through a debouncing listener; only the
     * search id is handled.
     */
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_search) {
            RouterUtil.Live.navLiveSearch();
        }

    }

    @Override
    protected void lazyFetchData() {

    }

    @Override
    protected void initData() {
        // Loads the floating message view's data once at setup; later refreshes come through
        // RefreshUnReadEvent.
        message_float.notifyMessageData();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The flag is set before super, so it is already true while the base class handles the
        // created view.
        isViewPrepare = true;
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fired before the view exists; the callback later writes to mAdapter and
        // tvRecommondNoData.
        getRecommendList();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Views are bound to the view returned by the base class, and the Unbinder is kept so
        // onDestroyView can clear the references.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here, before unbinding, keeps the handlers below from running against
        // cleared views once the view is gone.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
        isViewPrepare = false;
        KLog.d("onDestroyView" + getClass().getName() + "====" + toString());
    }

    /**
     * Only the home card state tag with a VideoCardBag payload is handled; other tags are ignored.
     * The new-card view is shown only while a new card can be received, and is otherwise removed
     * from the layout with GONE.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(CommonEvent event) {
        String tag = event.getTag();
        Object obj = event.getObj();
        if (StringUtil.equals(tag, "event_home_card_state")) {
            if (obj instanceof VideoCardBag) {
                VideoCardBag videoCardBag = (VideoCardBag) obj;
                int vipCard = videoCardBag.getVipVideoCardNumber();
                int vipCardDay = videoCardBag.getVipVideoCardUseNumber();
                // The null checks cover events that arrive while no view is bound.
                if (vip_card != null) {
                    vip_card.setNumber(vipCard, vipCardDay);
                }
                if (new_card != null) {
                    int showNewCard = videoCardBag.isReceiveNewVideoCard() ? View.VISIBLE : View.GONE;
                    new_card.setVisibility(showNewCard);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefreshUnReadEvent event) {
        RefreshUnReadEvent.UnReadType unReadType = event.getUnReadType();
        // Only chat message unread changes refresh the float; other unread types are ignored.
        if (unReadType == RefreshUnReadEvent.UnReadType.CHAT_MESSAGE) {
            if (message_float != null) {
                message_float.notifyMessageData();
            }
        }

    }

    private void getRecommendList() {

        StringUtil.equals(UserSession.getUserSex(), "1");
        HomeService mHomeService = new HomeService();
        // Requests the first page (0) of the user list for the top row.
        mHomeService.getUserListOnelist(0, new ReqCallback<List<UserlistInfo>>() {
            @Override
            public void onSuccess(List<UserlistInfo> data) {
                // Skips the update when the activity is gone or finishing.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (data != null && data.size() > 0) {
                    mAdapter.setUserListInfo(data);
                    tvRecommondNoData.setVisibility(View.GONE);
                } else {
                    tvRecommondNoData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFail(int errCode, String error) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // The empty-state label is shown for every failure, then the error code picks an
                // extra action. 101 asks the home screen to close via CloseHomeEvent. -1 treats
                // the error text as EmbargoInfo JSON and, if it parses, shows a non-cancellable
                // single-button dialog whose "contact customer service" button opens the info's
                // gotourl. Any other code toasts the error text.
                tvRecommondNoData.setVisibility(View.VISIBLE);
                if (errCode == 101) {
                    EventBus.getDefault().post(new CloseHomeEvent(true));
                } else if (errCode == -1) {
                    EmbargoInfo mInfo = GsonUtil.fromJson(error, EmbargoInfo.class);
                    if (mInfo != null) {
                        UmengUtil.postUmeng("home_ban");
                        new ConfirmDialog.Builder(getContext())
                                .isSingle(true)
                                .canceled(false)
                                .dismiss(false)
                                .content(mInfo.message)
                                .right("联系客服", (dialog) -> PaseJsonData.parseWebViewTag(mInfo.gotourl, getContext()))
                                .build().show();
                    }
                } else {
                    ToastUtil.showShortToastCenter(error);
                }
            }
        });
    }

}
