/*
 * Shows a two-tab gift panel: tab 0 pages the shop gifts of one category through viewPager, and
 * tab 1 pages the user's bag items through viewPager2, with eight items per GridView page and a
 * row of dots per pager. addData stores the gift list and balance, asks the server for the bag
 * list in the background, and builds the shop pages at once. Selection is shared across both
 * pagers, so a click in any page clears every other page in both, and it decides whether the send
 * button or the use button is shown. Sending posts the chosen item with selectCount. On success it
 * updates balance, charm progress or the bag count, then either hands a gift message to the chat
 * provider (no roomId) or posts an analytics event (in a room).
 */
package com.mm.framework.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.gift.R;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.chat.GiftsListsInfo;
import com.mm.framework.data.home.SendGiftSuccessBean;
import com.mm.framework.data.live.BagListBean;
import com.mm.framework.data.login.UserSession;
import com.mm.framework.entity.TabEntity;
import com.mm.framework.router.RouterUtil;
import com.mm.framework.router.provider.ChatProvider;
import com.mm.framework.service.HttpServiceManager;
import com.mm.framework.ui.adapter.GiftBagAdapter;
import com.mm.framework.ui.adapter.GiftViewPagerAdapter;
import com.mm.framework.ui.adapter.GiftsAdapter;
import com.mm.framework.ui.dialog.GiftCountDialog;
import com.mm.framework.ui.dialog.SendoutDialog;
import com.mm.framework.utils.NumberUtil;
import com.mm.framework.utils.PaseJsonData;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.ToastUtil;
import com.mm.framework.utils.UmengUtil;
import com.mm.framework.utils.image.GlideUtils;
import com.mm.framework.widget.ConfirmDialog;
import com.mm.framework.widget.tablayout.CommonTabLayout;
import com.mm.framework.widget.tablayout.listener.CustomTabEntity;
import com.mm.framework.widget.tablayout.listener.OnTabSelectListener;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.lang.reflect.Field;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GiftsViewPager extends RelativeLayout {

    protected Context mContext;
    protected View view;
    private LayoutInflater mInflater;
    protected TextView tv_money, tv_use, tv_send_gift;
    protected TextView tv_selectcount;
    protected ImageView iv_down_up;
    protected TextView btn_pay;
    protected View selectcount_layout;
    protected ViewPager viewPager;
    protected ViewPager viewPager2;
    private ImageView iv_selectUser;
    private View view_selectUser;

    // 点点的布局容器
    private LinearLayout idotLayout, idotLayout2;
    // 当前页面的下标
    private int curIndex = 0;
    /**
     * Index of the highlighted dot under the bag pager. It is reset to 0 each time the bag pages
     * are rebuilt, so it always matches a freshly built dot row.
     */
    private int curIndexBag = 0;
    // 每一页显示的礼物数
    private int pageSize = 8;
    //    tab
    CommonTabLayout gift_magic_indicator;
    private LinearLayout ll_total;
    private RelativeLayout rl1, rl2;
    private View view_charm;
    private TextView tv_charm;
    private ProgressBar pb_charm;
    private GiftsListsInfo.GiftBean giftBean;
    private View ll_open_nobel;
    private ImageView iv_open_nobel;
    private TextView tv_open_nobel;
    private View view_open_nobel;

    private SVGAImageView svg_open_nobel;

    private boolean isGroup;

    /**
     * Both counts are ceil(items / pageSize). For example, 17 gifts give 3 pages. The count also
     * sets how many adapters and dots are created.
     */
    private int pageCount, pageCountBag;                //礼物页数
    /**
     * Replaced by the list object held in allGifts for the chosen category. The list is not
     * copied, and the shop adapters are given this same list.
     */
    private List<GiftsListsInfo.GiftBean> mGiftsDataList = new ArrayList<>();

    private String roomId;
    private String scene;
    private String userid;

    private GiftsListsInfo giftsListInfo;
    /**
     * Insertion order matters: showGiftByGiftTitle maps a tab position to a category by walking
     * this map in order.
     */
    public LinkedHashMap<String, List<GiftsListsInfo.GiftBean>> allGifts;           //存储所有礼物数据
    private BagListBean bagListBean;
    /**
     * One adapter per shop page, indexed by page number. It starts empty so that selection loops
     * run harmlessly before any data arrives.
     */
    private GiftsAdapter[] arr = new GiftsAdapter[0];
    /**
     * One adapter per bag page, indexed by page number. Bag clicks use it to clear the other bag
     * pages.
     */
    private GiftBagAdapter[] arr1 = new GiftBagAdapter[0]; //gridview适配器

    int layoutType = 0;
    private LinearLayout ll_select_number;
    /**
     * Count used by both the shop send and the bag send. It starts at 1 and is changed only by the
     * count dialog.
     */
    private int selectCount = 1;
    private BagListBean.DataBean selectBagBean;
    /**
     * Set true when a bag item or the bag tab is chosen, and false for a shop item or the shop
     * tab.
     */
    boolean isSendBagGift = false;
    /**
     * Holds the same bag adapters as arr1, in page order. The use button indexes it by the page of
     * the selected item.
     */
    private List<GiftBagAdapter> bagAdapterList = new ArrayList<>();
    private ArrayList<CustomTabEntity> tabEntitys = new ArrayList<>();

    public GiftsViewPager(Context context) {
        this(context, null);
    }

    /**
     * The layout is inflated with this view as root, so its children attach directly here.
     * initView must run before initMagicIndicator because the tab setup uses the tab layout found
     * by initView.
     */
    public GiftsViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = mInflater.inflate(R.layout.gift_layout_detail, this);
        initView();
        initMagicIndicator();
    }

    public String getScene() {
        return scene;
    }

    /**
     * Order matters. giftsListInfo must be set before setMoneyData so the balance is written back
     * into it. It must also be set before initNewData, because showGiftByGiftTitle returns early
     * while it is null.
     */
    public void addData(GiftsListsInfo giftsListInfo, String userid, String rooomid, String scene) {
        this.giftsListInfo = giftsListInfo;
        this.userid = userid;
        this.roomId = rooomid;
        this.scene = scene;
        allGifts = giftsListInfo.allgifts;
        setMoneyData(giftsListInfo.balance);
        initNewData();
    }

    /**
     * Only changes the target id used by later sends. The bag list is not fetched again for the
     * new user.
     */
    public void setReceiveUser(String id, String avatar) {
        GlideUtils.load(iv_selectUser, avatar);
        this.userid = id;
    }

    private void initNewData() {
        // Group and family scenes hide the charm bar and skip the VIP/noble banner.
        isGroup = TextUtils.equals("group", scene) || TextUtils.equals("family", scene);
        // Runs asynchronously. The shop pages below are built without waiting for it, so the shop
        // tab fills first. On failure the bag pager is left as it was.
        HttpServiceManager.getInstance().liveBagList(scene, userid, new ReqCallback<BagListBean>() {
            @Override
            public void onSuccess(BagListBean bagListBean) {
                GiftsViewPager.this.bagListBean = bagListBean;
                setBagData();
                setTopVipOpen(bagListBean);
                if (bagListBean.getCharm() != null && view_charm != null) {
                    setCharm(bagListBean.getCharm());
                }
            }

            @Override
            public void onFail(int code, String msg) {

            }
        });

        showGiftByGiftTitle(0);
    }


    /**
     * A server-supplied button description takes priority. Otherwise the hint, route and
     * visibility come from the charm data. If both are missing, every value stays an empty string.
     */
    private void setTopVipOpen(BagListBean bagListBean) {
        if(isGroup){
            return;
        }
        if(bagListBean == null) return;
        String hint = "", url = "", show = "", type = "";
        BagListBean.CharmBean charm = bagListBean.getCharm();
        if (bagListBean.getOpenVipBtnInfo() != null) {
            hint = bagListBean.getOpenVipBtnInfo().hint;
            url = bagListBean.getOpenVipBtnInfo().url;
            show = bagListBean.getOpenVipBtnInfo().show;
            type = bagListBean.getOpenVipBtnInfo().type;
            loadIcon(bagListBean.getOpenVipBtnInfo().icon);
        } else if (charm != null) {
            // Chooses the VIP banner for women (sex "2") or in the "message" scene, and the noble
            // banner otherwise.
            if (isShowTopVip()) {
                type = "vip";
                // Sex "1" gets one VIP pay route; any other value gets the girl route.
                boolean isMan = StringUtil.equals(UserSession.getUserSex(),"1");
                if(isMan){
                    hint = "开通VIP 畅想聊天5折特权";
                    url = "in://vip_pay";
                }else {
                    hint = "开通VIP 畅享无限制聊天特权";
                    url = "in://girl_vip_pay";
                }
                show =  charm.getIs_vip();

            } else {
                type = "noble";
                hint = "成为贵族，让缘分更近一步";
                url = "in://noble";
                show = charm.getIs_noble();
            }
            // No server icon exists in this branch, so a local drawable is picked by type.
            Drawable drawable = getResources().getDrawable(StringUtil.equals("vip", type) ? R.drawable.live_vip : R.drawable.gift_icon_nobel);
            iv_open_nobel.setImageDrawable(drawable);
        }

        tv_open_nobel.setText(hint + "");
        view_open_nobel.setVisibility(StringUtil.isTrue(show) ? VISIBLE : GONE);
        // The URL is copied into a final local so the click listener can capture it. The listener
        // is replaced on every call.
        final String finalUrl = url;
        view_open_nobel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PaseJsonData.parseWebViewTag(finalUrl, mContext);
            }
        });
    }

    /**
     * An icon ending in "svga" is decoded in the background from the URL. Once decoded, it hides
     * ll_open_nobel and plays the animation in place. Decode errors are ignored, and a malformed
     * URL is only logged. In both branches the same URL is also loaded into iv_open_nobel.
     */
    private void loadIcon(String icon) {
        if (TextUtils.isEmpty(icon)) return;
        if (icon.endsWith("svga")) {
            svg_open_nobel.setVisibility(VISIBLE);
            SVGAParser parser = new SVGAParser(mContext);
            try {
                parser.decodeFromURL(new URL(icon), new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity videoItem) {
                        ll_open_nobel.setVisibility(GONE);
                        svg_open_nobel.setVideoItem(videoItem);
                        svg_open_nobel.startAnimation();
                    }

                    @Override
                    public void onError() {

                    }
                });
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        } else {
            svg_open_nobel.setVisibility(GONE);
        }
        GlideUtils.load(iv_open_nobel, icon);
    }

    /**
     * Public because sendGift also calls it with the new level from a send result. The ratio exp /
     * next_exp is turned into a percent: for example, 30 and 120 give 0.25, shown as 25. Any
     * exception while computing or setting it leaves the bar unchanged.
     */
    public void setCharm(BagListBean.CharmBean charmBean) {
        if (charmBean == null || view_charm == null) return;
        BagListBean.CharmBean.NextlvBean info = charmBean.getNextlv();
        if (info != null) {
            try {
                float progress = NumberUtil.divide(info.getExp(), info.getNext_exp(), 2, 1);
                pb_charm.setProgress((int) (progress * 100));
                tv_charm.setText(StringUtil.show(info.getNext_text()));
                if (!isGroup) {
                    view_charm.setVisibility(VISIBLE);
                }
            } catch (Exception e) {
            }
        }
    }


    /**
     * Rebuilds every bag page each time the bag list arrives. Each GiftBagAdapter gets the whole
     * list plus its page index. For example, 9 items give 2 pages, and the second page holds only
     * item 8.
     */
    private void setBagData() {
        if (bagListBean != null && bagListBean.getData() != null) {
            pageCountBag = (int) Math.ceil(bagListBean.getData().size() * 1.0 / pageSize);

            List<View> list = new ArrayList<>();
            arr1 = new GiftBagAdapter[pageCountBag];
            for (int i = 0; i < pageCountBag; i++) {
                // Inflating with the pager as parent but without attaching keeps the layout
                // params, while the pager adapter handles the actual adding.
                GridView gridView = (GridView) mInflater.inflate(R.layout.gift_item_gifts_gridview, viewPager2, false);
                GiftBagAdapter gridAdapter = new GiftBagAdapter(mContext, bagListBean.getData(), i);
                gridView.setAdapter(gridAdapter);
                if (i == 0) {
                    // Clearing on the first page stops adapters from earlier loads building up, so
                    // the list indexes line up with the new pages.
                    bagAdapterList.clear();
                }
                bagAdapterList.add(gridAdapter);
                arr1[i] = gridAdapter;
                // The page index is captured so the click handler can skip clearing its own page.
                final int finalJ = i;
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                        //标记当前点击的item为选中
                        gridAdapter.setSelection(position, finalJ);
                        //将其他gridview的点击状态置空
                        for (GiftsAdapter gridAdapter : arr) {
                            gridAdapter.setSelection(-1, -1);
                        }
                        for (int i = 0; i < arr1.length; i++) {
                            GiftBagAdapter gridAdapter = arr1[i];
                            if (i != finalJ) {
                                gridAdapter.setSelection(-1, -1);
                            }
                        }
                        isSendBagGift = true;
                        // Uses the row id, not the in-page position, as an index into the full bag
                        // list. The adapter's item id must therefore be the overall index; for
                        // example, page 1 position 2 must give id 10.
                        selectBagBean = bagListBean.getData().get((int) id);
                        // The count label is shown only for "gift" items. The other bag types
                        // handled by the use button take no count.
                        tv_selectcount.setVisibility(StringUtil.equals(selectBagBean.getType(), "gift") ? VISIBLE : GONE);
                        tv_use.setVisibility(VISIBLE);
                        tv_send_gift.setVisibility(GONE);
                    }
                });
                list.add(gridView);
            }
            viewPager2.setAdapter(new GiftViewPagerAdapter(list, mContext));
            // Sets the drag distance before a swipe starts to 15 px; see setViewPageLimitDistance.
            setViewPageLimitDistance(viewPager2, 15);
            curIndexBag = 0;
            setOvalLayout2();
        }

    }

    /**
     * Picks the selectedPosition-th category in map order, counting only non-null entries. If the
     * position is past the end, mGiftsDataList keeps its previous list. Old pages are dropped, and
     * new pages, adapters and dots are built.
     */
    void showGiftByGiftTitle(int selectedPosition) {
        if (giftsListInfo == null) return;
        if (allGifts == null || allGifts.size() == 0) return;
        if (viewPager != null) {
            // Removes the old page views before the new adapter is set.
            viewPager.removeAllViews();
        }
        int index = -1;
        for (Map.Entry<String, List<GiftsListsInfo.GiftBean>> entry : allGifts.entrySet()) {
            if (entry == null) continue;
            ++index;
            if (index == selectedPosition) {
                mGiftsDataList = entry.getValue();
                break;
            }
        }

        // For example, 8 gifts give 1 page. An empty category gives 0 pages, so no grids and no
        // dots are created.
        pageCount = (int) Math.ceil(mGiftsDataList.size() * 1.0 / pageSize);

        List<View> list = new ArrayList<>();
        arr = new GiftsAdapter[pageCount];
        for (int i = 0; i < pageCount; i++) {
            GridView gridView = (GridView) mInflater.inflate(R.layout.gift_item_gifts_gridview, viewPager, false);
            GiftsAdapter gridAdapter = new GiftsAdapter(mContext, mGiftsDataList, i);
            gridView.setAdapter(gridAdapter);
            arr[i] = gridAdapter;
            final int finalJ = i;
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    //标记当前点击的item为选中
                    gridAdapter.setSelection(position, finalJ);
                    // Stored in the field. sendGift does not use it; it asks the adapters for
                    // their selection instead.
                    giftBean = gridAdapter.getItem(position);
                    isSendBagGift = false;
                    //将其他gridview的点击状态置空
                    for (GiftBagAdapter gridAdapter : arr1) {
                        gridAdapter.setSelection(-1, -1);
                    }
                    for (int i = 0; i < arr.length; i++) {
                        GiftsAdapter gridAdapter = arr[i];
                        if (i != finalJ) {
                            gridAdapter.setSelection(-1, -1);
                        }
                    }
                    tv_send_gift.setVisibility(VISIBLE);
                    // INVISIBLE keeps the use button's space in the layout, while the bag path
                    // hides the send button with GONE.
                    tv_use.setVisibility(INVISIBLE);
                }
            });

            list.add(gridView);
        }
        viewPager.setAdapter(new GiftViewPagerAdapter(list, mContext));
        setViewPageLimitDistance(viewPager, 15);
        curIndex = 0;
        setOvalLayout();
    }


    /**
     * Looks up every child of the inflated layout and wires the recharge, count toggle, send and
     * use buttons.
     */
    protected void initView() {
        btn_pay = (TextView) findViewById(R.id.tv_recharge);
        tv_use = (TextView) findViewById(R.id.tv_use);
        tv_send_gift = (TextView) findViewById(R.id.tv_send_gift);
        selectcount_layout = findViewById(R.id.selectcount_layout);
        tv_selectcount = findViewById(R.id.tv_selectcount);
        tv_money = (TextView) findViewById(R.id.tv_gold_number);
        gift_magic_indicator = (CommonTabLayout) findViewById(R.id.gift_magic_indicator);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        idotLayout = (LinearLayout) findViewById(R.id.ll_dot);
        //礼包列表
        viewPager2 = (ViewPager) findViewById(R.id.viewpager2);
        idotLayout2 = (LinearLayout) findViewById(R.id.ll_dot2);
        ll_total = (LinearLayout) findViewById(R.id.ll_total);
        iv_down_up = (ImageView) findViewById(R.id.iv_down_up);
        rl1 = (RelativeLayout) findViewById(R.id.rl1);
        rl2 = (RelativeLayout) findViewById(R.id.rl2);
        btn_pay.setOnClickListener(view -> RouterUtil.Pay.navPayCenter());
        // The arrow's tag acts as an open flag. When it is null or false, the tap sets it true,
        // shows the up arrow and opens the count dialog. When it is true, the tap only turns the
        // arrow back down.
        selectcount_layout.setOnClickListener(view -> {
            if (iv_down_up.getTag() != null && (boolean) iv_down_up.getTag()) {
                iv_down_up.setTag(false);
                iv_down_up.setImageResource(R.drawable.arrow_down);
            } else {
                iv_down_up.setTag(true);
                iv_down_up.setImageResource(R.drawable.arrow_up);
                showSelectGiftCount();
            }
        });
        view_open_nobel = findViewById(R.id.view_open_nobel);
        iv_open_nobel = findViewById(R.id.iv_open_nobel);
        ll_open_nobel = findViewById(R.id.ll_open_nobel);
        svg_open_nobel = findViewById(R.id.svg_open_nobel);
        tv_open_nobel = findViewById(R.id.tv_open_nobel);
        tv_send_gift.setOnClickListener(view -> {
            // Always reads the current selectCount when tapped, so a count chosen in the dialog
            // applies to the next send.
            sendGift(selectCount);
        });
        // Branches on the selected bag item's type. "homecard" asks for confirmation and then
        // recommends in roomId. "allservice" asks for a text and sends it. "gift" is sent like a
        // gift. Any other type does nothing.
        tv_use.setOnClickListener(view -> {
            if (selectBagBean == null) {
                ToastUtil.showLongToastCenter("请选择要使用的道具");
                return;
            }
            //使用 推荐卡
            if (StringUtil.equals(selectBagBean.getType(), "homecard")) {
                new ConfirmDialog.Builder(getContext())
                        .title("提示").content("确定对该主播使用推荐卡吗??")
                        .left("取消", dialog -> dialog.dismiss())
                        .right("使用", dialog -> {
                            // On success the server's message is toasted; failures are silent. The
                            // dialog closes right after the request starts and does not wait for
                            // the reply.
                            HttpServiceManager.getInstance().nobleRecommend(roomId, new ReqCallback<String>() {
                                @Override
                                public void onSuccess(String s) {
                                    ToastUtil.showLongToastCenter(s);
                                }

                                @Override
                                public void onFail(int code, String msg) {

                                }
                            });

                            dialog.dismiss();
                        }).build().show();

            } else if (StringUtil.equals(selectBagBean.getType(), "allservice")) {
                new SendoutDialog(getContext()) {
                    @Override
                    public void confirm(String content) {
                        // Sends the item id together with the text the user typed in the dialog.
                        HttpServiceManager.getInstance().bagSendVoice(
                                selectBagBean.getId(),
                                content,
                                new ReqCallback<String>() {
                                    @Override
                                    public void onSuccess(String s) {
                                        ToastUtil.showLongToastCenter(s);
                                    }

                                    @Override
                                    public void onFail(int code, String msg) {

                                    }
                                }
                        );
                    }
                }.show();

            } else if (StringUtil.equals(selectBagBean.getType(), "gift")) {
                // The adapter is picked by the page that holds the selected item, so the count
                // update after sending targets that item's grid.
                sendBagGift(selectBagBean, selectCount, bagAdapterList.get(bagListBean.getData().indexOf(selectBagBean) / pageSize));
            }
        });
    }

    /**
     * After a successful send, the local count is decreased instead of reloading the list. For
     * example, num "5" with count 2 sets 3 and refreshes the grid; count 5 removes the item and
     * clears the selection if it is still that item. A num that fails to parse skips the update
     * silently.
     */
    private void sendBagGift(BagListBean.DataBean dataBean, int count, GiftBagAdapter gridAdapter) {
        if (dataBean == null) {
            ToastUtil.showLongToastCenter("请选择要使用的物品");
            return;
        }
        HttpServiceManager.getInstance().bagSendGift(
                dataBean.getId(),
                count,
                scene,
                userid,
                roomId,
                new ReqCallback<SendGiftSuccessBean>() {
                    @Override
                    public void onSuccess(SendGiftSuccessBean sendGiftSuccessBean) {
                        try {
                            //数量判断 ,如果减完后为0 需要直接删除这条记录
                            int newCount = Integer.parseInt(dataBean.getNum()) - count;
                            if (newCount <= 0) {
                                gridAdapter.removeItem(dataBean);
                                if (selectBagBean == dataBean) {
                                    selectBagBean = null;
                                }
                            } else {
                                dataBean.setNum(newCount);
                                gridAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {

                        }
                        // An empty roomId means there is no room. The gift is then passed to the
                        // chat provider as a message using the bag item's image, gift id, name and
                        // svga. Inside a room, only an analytics event is posted.
                        if (TextUtils.isEmpty(roomId)) {
                            ARouter.getInstance().navigation(ChatProvider.class).sendGiftMessage(false, userid,
                                    dataBean.image, count, dataBean.gift_id, dataBean.name, dataBean.svga);

                        } else {
                            UmengUtil.postUmeng("live_behavior_send_gift");
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {

                    }
                }
        );
    }

    /**
     * The first adapter reporting a selection wins. Since every click clears the other pages,
     * there is at most one. With no pages, or when an exception is thrown, giftBean stays null and
     * the toast is shown.
     */
    private void sendGift(int count) {
        int index = 0;
        GiftsListsInfo.GiftBean giftBean = null;
        try {
            index = viewPager.getCurrentItem();
            // Every page's adapter is asked for its selection. Any exception is swallowed and ends
            // in the toast below.
            for (GiftsAdapter adapter : arr) {
                if (adapter.getSelectItem() != null) {
                    giftBean = adapter.getSelectItem();
                    break;
                }
            }
        } catch (Exception e) {

        }
        if (giftBean == null) {
            ToastUtil.showLongToastCenter("请选择要送出的礼物");
            return;
        }
        // A final copy is needed for use inside the callback.
        final GiftsListsInfo.GiftBean finalGiftBean = giftBean;
        HttpServiceManager.getInstance().liveGiveGift(
                giftBean.id,
                count,
                scene,
                userid,
                roomId,
                new ReqCallback<SendGiftSuccessBean>() {
                    @Override
                    public void onSuccess(SendGiftSuccessBean bean) {
                        // With a null result, charm and balance stay as they were, but the chat
                        // message below is still sent with false as its first argument.
                        if (bean != null) {
                            SendGiftSuccessBean.LevelBean levelBean = bean.getLevel();
                            if (levelBean != null && levelBean.getCharmlv() != null) {
                                setCharm(levelBean.getCharmlv());
                            }
                            setMoneyData(bean.getBalance());
                        }
                        if (TextUtils.isEmpty(roomId)) {
                            // The first argument comes from the result's isClientSendGiftMsg, and
                            // the gift's animation field is passed as the last argument.
                            ARouter.getInstance().navigation(ChatProvider.class).sendGiftMessage(bean != null && bean.isClientSendGiftMsg(), userid,
                                    finalGiftBean.image, count, finalGiftBean.id, finalGiftBean.name, finalGiftBean.giftAnimal);
                        } else {
                            UmengUtil.postUmeng("live_behavior_send_gift");
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {

                    }
                }
        );

    }

    /**
     * Position 0 shows the shop area (rl1) and the send button. Any other position shows the bag
     * area (rl2) and the use button. Existing selections are not cleared on a switch.
     */
    private void initMagicIndicator() {
        tabEntitys.add(new TabEntity("礼物商店", 0, 0));
        tabEntitys.add(new TabEntity("个人仓库", 0, 0));
        gift_magic_indicator.setTabData(tabEntitys);
        gift_magic_indicator.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                System.out.println("---onTabSelect---position=" + position);
                if (position == 0) {
                    isSendBagGift = false;
                    rl1.setVisibility(VISIBLE);
                    rl2.setVisibility(GONE);
                    tv_use.setVisibility(INVISIBLE);
                    tv_send_gift.setVisibility(VISIBLE);
                } else {
                    isSendBagGift = true;
                    rl1.setVisibility(GONE);
                    rl2.setVisibility(VISIBLE);
                    tv_send_gift.setVisibility(GONE);
                    tv_use.setVisibility(VISIBLE);
                }
            }

            @Override
            public void onTabReselect(int position) {
                System.out.println("---onTabReselect---position=" + position);
            }
        });
    }


    /**
     * 设置缩略图圆点
     */
    public void setOvalLayout() {
        // Creates one dot per shop page and highlights dot 0. The listener then moves the
        // highlight from curIndex to the selected page.
        idotLayout.removeAllViews();
        for (int i = 0; i < pageCount; i++) {
            idotLayout.addView(mInflater.inflate(R.layout.gift_dot, null));
        }
        // 默认显示第一页
        if (idotLayout.getChildCount() != 0) {
            idotLayout.getChildAt(0).findViewById(R.id.v_dot)
                    .setBackgroundResource(R.drawable.dot_selected);
        }
        // setOnPageChangeListener replaces any earlier listener, so rebuilding pages does not
        // stack handlers.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageSelected(int position) {
                // 取消圆点选中
                idotLayout.getChildAt(curIndex)
                        .findViewById(R.id.v_dot)
                        .setBackgroundResource(R.drawable.dot_normal);
                // 圆点选中
                idotLayout.getChildAt(position).findViewById(R.id.v_dot)
                        .setBackgroundResource(R.drawable.dot_selected);
                curIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }
        });
    }

    public void setOvalLayout2() {
        // Does the same as setOvalLayout for the bag pager, using pageCountBag and curIndexBag.
        idotLayout2.removeAllViews();
        for (int i = 0; i < pageCountBag; i++) {
            idotLayout2.addView(mInflater.inflate(R.layout.gift_dot, null));
        }
        // 默认显示第一页
        if (idotLayout2.getChildCount() != 0) {
            idotLayout2.getChildAt(0).findViewById(R.id.v_dot)
                    .setBackgroundResource(R.drawable.dot_selected);
        }
        // Replaces the previous bag listener, so each rebuild leaves exactly one handler.
        viewPager2.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageSelected(int position) {
                // 取消圆点选中
                idotLayout2.getChildAt(curIndexBag)
                        .findViewById(R.id.v_dot)
                        .setBackgroundResource(R.drawable.dot_normal);
                // 圆点选中
                idotLayout2.getChildAt(position).findViewById(R.id.v_dot)
                        .setBackgroundResource(R.drawable.dot_selected);
                curIndexBag = position;
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }
        });
    }

    /**
     * 设置viewpager滑动翻页距离
     *
     * @param vp
     * @param distance (pix)
     */
    void setViewPageLimitDistance(ViewPager vp, int distance) {
        try {
            // Uses reflection to write ViewPager's private mTouchSlop field, the drag distance in
            // pixels before a swipe is recognized. If the field cannot be found or set, the
            // exception is logged and the default stays.
            Field mTouchSlop = ViewPager.class.getDeclaredField("mTouchSlop");
            mTouchSlop.setAccessible(true);
            mTouchSlop.setInt(vp, distance);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Also writes the balance back into giftsListInfo so getBalance returns the latest value. A
     * null or empty value shows a blank label.
     */
    public void setMoneyData(String money) {
        if (tv_money != null) {
            if (giftsListInfo != null) {
                giftsListInfo.balance = money;
            }
            tv_money.setText(StringUtil.isEmpty(money) ? "" : money);
        }
    }

    /**
     * Returns an empty string until addData has supplied a list.
     */
    public String getBalance() {
        if (giftsListInfo != null) {
            return giftsListInfo.balance;
        }
        return "";
    }

    /**
     * True for women (sex "2") whatever the scene, otherwise only in the "message" scene.
     */
    private boolean isShowTopVip() {
        boolean isWoman = StringUtil.equals(UserSession.getUserSex(), "2");
        if (isWoman) {
            return true;
        }
        return StringUtil.equals(scene, "message");
    }

    /**
     * The "family" scene opens the family member list; every other scene opens the group chat
     * list. Both get roomId and true.
     */
    public void selectUser() {
        if (StringUtil.equals(scene, "family")) {
            RouterUtil.Chat.navFamilyMemberList(roomId, true);
        } else {
            RouterUtil.Chat.navGroupChatMailList(roomId, true);
        }
    }

    public void showSelectGiftCount() {
        Context context = getContext();
        // Works only when hosted by an AppCompatActivity, because the dialog needs its support
        // fragment manager. In any other context nothing happens.
        if (!(context instanceof AppCompatActivity)) return;
        GiftCountDialog countDialog = new GiftCountDialog();
        // Each chosen count updates the label and selectCount, which the next send in either tab
        // uses.
        countDialog.setOnCountChangeListener(count -> {
            tv_selectcount.setText("" + count);
            selectCount = count;
        });
        // The dialog opens showing the current count, which starts at 1.
        countDialog.setCount(selectCount);
        countDialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "select_gift_count_dialog");
    }

}
