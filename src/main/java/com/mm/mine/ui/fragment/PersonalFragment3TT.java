/*
 * Shows the signed-in user's personal page: avatar and frame, name, ID, level, badges, several
 * menu lists and a banner. initData renders from JSON cached in the "michat_systemsetting"
 * preferences. Each time the page becomes visible with its view ready, setUserVisibleHint fetches
 * fresh data through SettingService. That callback copies many fields into UserSession, re-renders
 * through setdata, may open the upgrade popup and the organizing-data dialog, and writes two
 * switches back into the cached InitParamBean. setdata refills the lists shared with the adapters
 * built in initView, so it relies on initView having run. Item clicks hand URLs to RouterUtil or
 * PaseJsonData and post an EventBus event that hides the unread dot.
 */
package com.mm.mine.ui.fragment;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mm.framework.base.BaseAppLication;
import com.mm.framework.base.MichatBaseFragment;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.common.Config;
import com.mm.framework.data.home.InitParamBean;
import com.mm.framework.data.home.event.RefreshUnReadEvent;
import com.mm.framework.data.login.UserSession;
import com.mm.framework.data.personal.PersonalHintTime;
import com.mm.framework.data.personal.PersonalListBean;
import com.mm.framework.data.personal.UpgradeInfo;
import com.mm.framework.https.api.HttpApi;
import com.mm.framework.router.RouterUtil;
import com.mm.framework.service.SettingService;
import com.mm.framework.utils.AppSetUtil;
import com.mm.framework.utils.CheckValidUtil;
import com.mm.framework.utils.ClipboardManagerUtils;
import com.mm.framework.utils.CommonUtils;
import com.mm.framework.utils.DimenUtil;
import com.mm.framework.utils.GsonUtil;
import com.mm.framework.utils.PaseJsonData;
import com.mm.framework.utils.SPUtil;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.ToastUtil;
import com.mm.framework.utils.UmengUtil;
import com.mm.framework.utils.image.GlideUtils;
import com.mm.framework.utils.klog.KLog;
import com.mm.framework.widget.CustomPopWindow;
import com.mm.framework.widget.MZBannerView;
import com.mm.framework.widget.MZbanner.holder.MZHolderCreator;
import com.mm.framework.widget.MZbanner.holder.MZViewHolder;
import com.mm.framework.widget.SexAgeView;
import com.mm.framework.widget.recyclerview.LinearLayoutManagerWrapper;
import com.mm.mine.R;
import com.mm.mine.R2;
import com.mm.mine.adapter.PerSonalLineAdapter;
import com.mm.mine.adapter.PerSonalMenuAdapter;
import com.mm.mine.adapter.PerSonalUserMenuAdapter;
import com.mm.mine.ui.widget.OrganizingDataDialog;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Built on MichatBaseFragment, which supplies the getContentView, initView, initData and
 * lazyFetchData hooks and the isViewPrepared flag this class checks.
 */
public class PersonalFragment3TT extends MichatBaseFragment {
    @BindView(R2.id.iv_head)
    ImageView ivHead;
    @BindView(R2.id.iv_head_frame)
    ImageView ivHeadFrame;
    @BindView(R2.id.tv_name)
    TextView tvName;
    @BindView(R2.id.tv_id)
    TextView tvId;
    @BindView(R2.id.tv_copy)
    TextView tvCopy;
    @BindView(R2.id.sexAgeView)
    SexAgeView sexAgeView;
    @BindView(R2.id.tv_grade)
    TextView tvGrade;
    @BindView(R2.id.iv_certification)
    ImageView ivAuth;
    @BindView(R2.id.rv_user_menu)
    RecyclerView rvUserMenu;
    @BindView(R2.id.rv_menu)
    RecyclerView rvMenu;
    @BindView(R2.id.rv_top_line)
    RecyclerView rvTopLine;

    @BindView(R2.id.rv_line)
    RecyclerView rvLine;
    @BindView(R2.id.rv_line1)
    RecyclerView rvLine1;
    @BindView(R2.id.banner)
    MZBannerView banner;

    @BindView(R2.id.ll_certification)
    LinearLayout ll_certification;
    @BindView(R2.id.ll_red)
    View ll_red;
    @BindView(R2.id.icon_parent)
    LinearLayout iconParent;
    @BindView(R2.id.view_examine)
    View viewExamine;

    @BindView(R2.id.svg_head_frame)
    SVGAImageView svgHeadFrame;
    @BindView(R2.id.iv_level)
    ImageView iv_level;
    @BindView(R2.id.root)
    LinearLayout root;
    /**
     * Twelve-span grid for the box menu. It is kept in a field so setdata can attach a span-size
     * lookup once the item count is known.
     */
    private GridLayoutManager menuGridLayoutManager;

    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * The latest profile data, from the cache in initData or from the network. The copy button and
     * setBannerData read it.
     */
    private PersonalListBean personalList;
    /**
     * The adapters hold these lists. setdata clears and refills them in place, so calling
     * notifyDataSetChanged is enough to refresh the adapters.
     */
    private List<PersonalListBean.UserMenuBean> userMenuList = new ArrayList<PersonalListBean.UserMenuBean>();
    private List<PersonalListBean.BoxmenuBean> menuList = new ArrayList<PersonalListBean.BoxmenuBean>();
    private List<PersonalListBean.LinemenuBean> lineTopList = new ArrayList<PersonalListBean.LinemenuBean>();
    private List<PersonalListBean.LinemenuBean> lineList = new ArrayList<PersonalListBean.LinemenuBean>();
    private List<PersonalListBean.LinemenuBean> lineList1 = new ArrayList<PersonalListBean.LinemenuBean>();
    /**
     * Unlike the menu lists, setBannerData swaps in a new reference, and the banner click listener
     * reads this field at click time.
     */
    private List<PersonalListBean.CarouselContent> bannerlist = new ArrayList<>();

    private PerSonalUserMenuAdapter userMenuAdapter;
    private PerSonalMenuAdapter menuAdapter;
    private PerSonalLineAdapter lineTopAdapter;
    private PerSonalLineAdapter lineAdapter;
    private PerSonalLineAdapter lineAdapter1;
    /**
     * The upgrade popup. It closes on a touch, on the button, when the GIF fails to load, or when
     * the animation ends.
     */
    private CustomPopWindow levelWindow;
    public static PersonalFragment3TT newInstance() {
        return new PersonalFragment3TT();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The base class creates the view. ButterKnife must bind it before any @BindView field is
        // used.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, which then read as null.
        unbinder.unbind();
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_personal3tt;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Umeng page tracking starts and stops only after the view exists, so early visibility
        // calls are not counted.
        if (isViewPrepared) {
            if (isVisibleToUser) {
                UmengUtil.onPageStart(getClass().getSimpleName());
            } else {
                UmengUtil.onPageEnd(getClass().getSimpleName());
            }
        }

        if (isVisibleToUser && isViewPrepared) {
            // Hides the keyboard after a 20 ms delay. root is checked because the view may be
            // unbound by the time the Runnable runs.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (root != null) {
                        CommonUtils.hideSoftInput(root);
                    }
                }
            }, 20);
            // A fresh request is made on every visible transition. Results may arrive after the
            // user has left the page.
            new SettingService().getMyPam(new ReqCallback<PersonalListBean>() {
                @Override
                public void onSuccess(PersonalListBean result) {
                    if (result != null) {
                        // Stored before the UserSession copies so that later clicks, such as copy,
                        // use this response.
                        personalList = result;
                        UserSession.setIsWx(result.is_wx);
                        // With no Alipay data, both values are reset to empty strings so the
                        // previous account does not remain in the session.
                        if (result.is_alipay != null) {
                            UserSession.setAlipayAccount(result.is_alipay.getAccount());
                            UserSession.setAlipayName(result.is_alipay.getName());
                        } else {
                            UserSession.setAlipayAccount("");
                            UserSession.setAlipayName("");
                        }
                        UserSession.setFamilyShow(result.family_function_show);
                        UserSession.setUserNumber(result.usernum);
                        UserSession.setIs_Certified(result.is_certified);
                        UserSession.setWxAccount(result.wx_account);
                        UserSession.setWxStatus(result.wx_status);
                        UserSession.setVerify(result.verify);
                        UserSession.setInfoHongBao(result.info_hongbao);
                        UserSession.setAccostSettingMenu(GsonUtil.toJson(result.accostMenus));
                        if (result.getKefu() != null) {
                            UserSession.setQqKeFu(result.getKefu().getQq());
                        }
                        if (result.getPlay() != null) {
                            UserSession.setMakingMoney(GsonUtil.toJson(result.getPlay()));
                        }
                        // Joins the ids with a trailing separator. For example, ["a","b"] becomes
                        // "a&b&". A null muid leaves the stored admin value unchanged.
                        if (result.muid != null) {
                            String adminId = "";
                            for (String muid : result.muid) {
                                adminId += muid + "&";
                            }
                            UserSession.setAdmin(adminId);
                        }

                        if (personalList != null) {
                            setdata(personalList);

                            UpgradeInfo uplevel = personalList.uplevel;
                            // The upgrade popup opens only when an image URL is present, because
                            // the popup's content is that GIF.
                            if (uplevel != null && !TextUtils.isEmpty(uplevel.getImage_url())) {
                                showLevel(uplevel);
                            }
                        }

                        // The dialog needs three conditions: the data is not yet organized, the
                        // app is not in examine mode, and more than 86,400,000 ms (24 hours) have
                        // passed since the time stored in AppSetUtil.
                        if (!result.isOrganizingData && !BaseAppLication.isAppExamine() && System.currentTimeMillis() - AppSetUtil.getOrganizingDataTime() > 86400000) {
                            new OrganizingDataDialog(mContext).show();
                        }

                        //开关
                        InitParamBean initParamBean = InitParamBean.getCache();
                        // Copies is_chat_up and is_person_auth into the cached config and saves it
                        // as JSON under the GET_SYS_PARAM key. setdata has already run above, so
                        // on this pass it used the config as it was before this update.
                        if (initParamBean != null) {
                            initParamBean.getConfig().setIs_chat_up(result.is_chat_up);
                            initParamBean.getConfig().setIs_person_auth(result.is_person_auth);
                            SPUtil spUtil = new SPUtil("michat_systemsetting");
                            spUtil.put(HttpApi.Setting.GET_SYS_PARAM, GsonUtil.toJson(initParamBean));
                        }
                    }
                }

                @Override
                public void onFail(int reason, String ex) {
                }
            });
        }
    }

    @Override
    protected void lazyFetchData() {

    }

    @Override
    protected void initView() {
        // The user-menu adapter is not built here. Its column count depends on the data, so
        // setdata builds it.
        initPersonalMenuAdapter();
        initPersonalLineTopAdapter();
        initPersonalLineAdapter();
        initBanner();
    }

    @Override
    protected void initData() {
        // Renders cached JSON so the page has content before the network reply arrives. Nothing is
        // shown if the cache is empty or fails to parse.
        SPUtil spUtil = new SPUtil("michat_systemsetting");
        String json = spUtil.getString(HttpApi.Setting.GET_MYPAM, "");
        if (!StringUtil.isEmpty(json)) {
            personalList = PersonalListBean.parseJsonData(json);
            if (personalList != null) {
                setdata(personalList);
            }
        }
    }

    @OnClick({R2.id.tv_copy, R2.id.view_info, R2.id.ll_certification})
    public void onViewClicked(View view) {
        // Binding uses R2 ids, but here the click source is matched against R ids.
        if (view.getId() == R.id.tv_copy) {
            // Copying needs a usernum, which exists only after cache or network data has loaded.
            if (personalList == null) {
                return;
            }
            ClipboardManagerUtils.copy(getActivity(), personalList.usernum);
            ToastUtil.showShortToastCenterWithImg("已复制", R.drawable.toast_success);

        } else if (view.getId() == R.id.view_info) {
            RouterUtil.Mine.navUserInfoDetail(UserSession.getUserid());

        } else if (view.getId() == R.id.ll_certification) {
            RouterUtil.Mine.navToFaceAuthActivity(getActivity());
        }
    }

    /**
     * Avatar URL chosen by setdata: the newly submitted photo while under review, otherwise the
     * current one.
     */
    String headUrl;

    /**
     * Can run several times, once from cache and again on every fetch, so each section resets its
     * views and lists before refilling them.
     */
    public void setdata(final PersonalListBean personalList) {
        if (personalList == null || !isViewPrepared) {
            return;
        }
        // Saved to the "sys_setting" preferences only when non-empty, so a blank value does not
        // overwrite an earlier one.
        if (!StringUtil.isEmpty(personalList.helps_url)) {
            SPUtil spUtil = new SPUtil("sys_setting");
            spUtil.put("helps_url", personalList.helps_url);
        }
        // The user menu grid is rebuilt on every setdata call, with one column per user_count
        // entry. GridLayoutManager rejects a span count below 1, so a missing or empty user_count
        // falls back to one column.
        initPersonalUserMenuAdapter(personalList.user_count != null && !personalList.user_count.isEmpty() ? personalList.user_count.size() : 1);

        InitParamBean initParamBean = InitParamBean.getCache();
        // When the cached config turns person auth off, the certification row is hidden.
        // Otherwise, including when there is no cached config, the row is hidden only once verify
        // equals "3".
        if (initParamBean != null && !initParamBean.getConfig().Is_person_auth()) {
            ll_certification.setVisibility(View.GONE);
        } else {
            ll_certification.setVisibility(StringUtil.equals("3", personalList.verify) ? View.GONE : View.VISIBLE);
        }
        // The red dot needs info_hongbao equal to "1" and is always hidden in examine mode.
        ll_red.setVisibility(StringUtil.equals("1", personalList.info_hongbao) && !BaseAppLication.isAppExamine() ? View.VISIBLE : View.GONE);

        String headpho_status = personalList.headpho_status;

        // Copied to the session before the branch below, so other screens see the same status that
        // chose the avatar.
        UserSession.setHeadPhotoStatus(headpho_status);

        // Config.examineHead holds the pending photo only in this state and is cleared in every
        // other state.
        if (StringUtil.equals(headpho_status, "1")) {  //审核中展示最新提交的头像
            headUrl = personalList.new_headpho;
            Config.examineHead = personalList.new_headpho;
            viewExamine.setVisibility(View.VISIBLE);
        } else {
            headUrl = personalList.headpho;
            Config.examineHead = null;
            viewExamine.setVisibility(View.GONE);
        }

        GlideUtils.load(ivHead, headUrl);

        // A URL ending in "svga" goes to the SVGA player; any other URL goes to Glide. With no
        // URL, both frame views keep their previous state.
        if (!TextUtils.isEmpty(personalList.siv_goddess)) {
            if (personalList.siv_goddess.endsWith("svga")) {
                svgHeadFrame.setVisibility(View.VISIBLE);
                ivHeadFrame.setVisibility(View.GONE);
                loadSvga(svgHeadFrame, personalList.siv_goddess);
            } else {
                svgHeadFrame.setVisibility(View.GONE);
                ivHeadFrame.setVisibility(View.VISIBLE);
                GlideUtils.load(ivHeadFrame, personalList.siv_goddess);
            }
        }


        //头像下面的特权图标
        iconParent.removeAllViews();
        // Each URL gets a new ImageView 15 dp high with its width wrapped and a 4 dp start margin.
        // The removeAllViews call above stops repeated calls from adding duplicates.
        if (personalList.img_list != null) {
            for (String url : personalList.img_list) {
                ImageView imageView = new ImageView(mContext);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DimenUtil.dp2px(mContext, 15));
                layoutParams.setMarginStart(DimenUtil.dp2px(mContext, 4));
                imageView.setLayoutParams(layoutParams);
                GlideUtils.load(imageView, url);
                iconParent.addView(imageView);
            }
        }

        //贵族等级
        if (!StringUtil.isEmpty(personalList.noble_img)) {
            GlideUtils.loadDef(iv_level, personalList.noble_img);
        }

        tvName.setText(StringUtil.show(personalList.getNickname()));
        tvId.setText("ID:" + StringUtil.show(personalList.usernum));
        // The sex comes from UserSession, not from the response. "2" shows star_level on the star
        // background; any other value shows userlevel on the user-grade background.
        boolean isGirl = StringUtil.equals(UserSession.getUserSex(), "2");
        sexAgeView.setSexAge(isGirl, personalList.age);
        if (isGirl) {
            String star_level = personalList.star_level;
            tvGrade.setBackgroundResource(R.drawable.base_icon_star_grade);
            tvGrade.setTextColor(getResources().getColor(R.color.base_color_ff815c));
            tvGrade.setText(StringUtil.show(star_level));
        } else {
            String userlevel = personalList.getUserlevel();
            tvGrade.setBackgroundResource(R.drawable.base_icon_user_grade);
            tvGrade.setTextColor(getResources().getColor(R.color.base_color_f6f7fb));
            tvGrade.setText(StringUtil.show(userlevel));
        }

        ivAuth.setImageResource(R.drawable.base_auth_icon);
        // Uses the same verify "3" test that hides the certification row, so the auth icon and
        // that row are never shown together.
        ivAuth.setVisibility(StringUtil.equals(personalList.verify, "3") ? View.VISIBLE : View.GONE);
        // Refills the list held by the adapter that initPersonalUserMenuAdapter just recreated.
        userMenuList.clear();
        if (personalList.user_count != null) {
            userMenuList.addAll(personalList.user_count);
        }
        userMenuAdapter.notifyDataSetChanged();

        menuList.clear();
        // The twelve spans split into three columns of 4 spans when there are exactly 3 items, and
        // four columns of 3 spans otherwise. For example, 5 items fill a row of 4 and then a row
        // of 1. The lookup is installed only when boxmenu is non-empty.
        if (personalList.boxmenu != null && personalList.boxmenu.size() > 0) {
            menuList.addAll(personalList.boxmenu);
            menuGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return personalList.boxmenu.size() == 3 ? 4 : 3;
                }
            });
        }

        menuAdapter.notifyDataSetChanged();

        // linemenu feeds the top list and linetwo feeds the list shown in rvLine1. Each target is
        // cleared first.
        lineTopList.clear();
        lineList1.clear();
        if (personalList.linemenu != null) {
            lineTopList.addAll(personalList.linemenu);
        }
        lineTopAdapter.notifyDataSetChanged();

        lineList.clear();
        if (personalList.linetwo != null) {
            lineList1.addAll(personalList.linetwo);
        }

        lineAdapter.notifyDataSetChanged();
        lineAdapter1.notifyDataSetChanged();
        // Runs last; it reads the personalList field rather than this method's parameter.
        setBannerData();

    }

    /**
     * Decodes the animation from the URL and starts it once it is ready. A malformed URL is only
     * logged, and a decode error leaves the frame empty.
     */
    private void loadSvga(SVGAImageView svga, String url) {
        try {
            SVGAParser svgaParser = new SVGAParser(mContext);
            svgaParser.decodeFromURL(new URL(url), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    svga.setVideoItem(videoItem);
                    svga.startAnimation();
                }

                @Override
                public void onError() {
                }
            });
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from each setdata pass with a new layout manager and adapter, so the column count
     * follows the number of user_count entries.
     */
    private void initPersonalUserMenuAdapter(int size) {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), size) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        userMenuAdapter = new PerSonalUserMenuAdapter(R.layout.item_personal_user_menu, userMenuList);
        rvUserMenu.setLayoutManager(gridLayoutManager);
        rvUserMenu.setAdapter(userMenuAdapter);
        userMenuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Guards against positions outside the list, which may have changed since the
                // click was dispatched.
                if (position < 0 || userMenuList.size() - 1 < position) {
                    return;
                }
                // The item URL is passed to PaseJsonData.parseWebViewTag, which decides where it
                // leads.
                PaseJsonData.parseWebViewTag(userMenuList.get(position).getUrl(), getActivity());
            }
        });
    }

    private void initPersonalMenuAdapter() {
        // Twelve spans is divisible by both 3 and 4, so the lookup in setdata can give equal-width
        // rows of either size.
        menuGridLayoutManager = new GridLayoutManager(getContext(), 12) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        menuAdapter = new PerSonalMenuAdapter(R.layout.item_personal_menu, menuList);
        rvMenu.setLayoutManager(menuGridLayoutManager);
        rvMenu.setAdapter(menuAdapter);
        menuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (position < 0 || menuList.size() - 1 < position) {
                    return;
                }
                PersonalHintTime hintTime = new PersonalHintTime();
                PersonalListBean.BoxmenuBean boxmenuBean = menuList.get(position);
                // A hint record is written only when a subscript exists and the URL does not
                // contain "web". type takes the item id.
                if (!StringUtil.isEmpty(boxmenuBean.subscript) && !boxmenuBean.url.contains("web")) {
                    hintTime.type = boxmenuBean.id;
                    // Reads the text after "time:". For example, "time:120" gives "120", which is
                    // parsed as 120, with 0 as the fallback for non-numeric text.
                    if (boxmenuBean.subscript.contains("time:")) {
                        String substring = boxmenuBean.subscript.substring(boxmenuBean.subscript.indexOf("time:") + 5);
                        // When the remainder is exactly this literal, time is left unset, but the
                        // record is still marked clicked and updated.
                        if (!substring.equals("text:认证成功赚钱更容易"))
                            hintTime.time = StringUtil.parseInteger(substring, 0);
                    }
                    hintTime.isClick = true;
                    hintTime.update();
                }
                // The unread-dot event is posted before navigating; the line lists post it after
                // navigating.
                EventBus.getDefault().post(new RefreshUnReadEvent.HideReadDot(true, BaseAppLication.PERSONALP));
                // CheckValidUtil.isIntermal classifies the URL, and the right-side name and URL
                // are passed along for the opened screen.
                RouterUtil.App.navToIntermalActivity(getContext(), CheckValidUtil.isIntermal(boxmenuBean.url), boxmenuBean.url, boxmenuBean.name, boxmenuBean.right_name, boxmenuBean.right_url);
            }
        });
    }

    /**
     * The top line list, backed by lineTopList, which setdata fills from linemenu.
     */
    private void initPersonalLineTopAdapter() {
        LinearLayoutManagerWrapper linearLayoutManager = new LinearLayoutManagerWrapper(getContext(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        lineTopAdapter = new PerSonalLineAdapter(R.layout.item_personal_line, lineTopList);
        rvTopLine.setLayoutManager(linearLayoutManager);
        rvTopLine.setAdapter(lineTopAdapter);
        lineTopAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (position < 0 || lineTopList.size() - 1 < position) {
                    return;
                }
                PersonalHintTime hintTime = new PersonalHintTime();
                PersonalListBean.LinemenuBean linemenuBean = lineTopList.get(position);
                // Here the record is written only when the subscript contains "time:", and the
                // parsed value is always stored.
                if (!StringUtil.isEmpty(linemenuBean.subscript) && linemenuBean.subscript.contains("time:")) {
                    hintTime.type = linemenuBean.id;
                    String substring = linemenuBean.subscript.substring(linemenuBean.subscript.indexOf("time:") + 5);
                    hintTime.time = StringUtil.parseInteger(substring, 0);
                    hintTime.isClick = true;
                    hintTime.update();
                }
                String url = linemenuBean.url;
                String name = linemenuBean.name;
                String right_name = linemenuBean.right_name;
                String right_url = linemenuBean.right_url;
                if (StringUtil.equals(url, "in://matchmaker_apply")) {
                    if (!StringUtil.equals(UserSession.getVerify(), "3")) {
                        ToastUtil.showShortToastCenter("必须先通过真人认证才能进行红娘认证！");
                        url = "in://livingcheck";
                    }
                }
                // url may be the redirected value. The original name and right_* values are still
                // passed.
                RouterUtil.App.navToIntermalActivity(getContext(), CheckValidUtil.isIntermal(url), url, name, right_name, right_url);
                EventBus.getDefault().post(new RefreshUnReadEvent.HideReadDot(true, BaseAppLication.PERSONALP));
            }
        });
    }

    /**
     * Builds two separate vertical lists: rvLine backed by lineList and rvLine1 backed by
     * lineList1. Each has its own non-scrolling layout manager.
     */
    private void initPersonalLineAdapter() {
        LinearLayoutManagerWrapper linearLayoutManager = new LinearLayoutManagerWrapper(getContext(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        LinearLayoutManagerWrapper linearLayoutManager1 = new LinearLayoutManagerWrapper(getContext(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        lineAdapter = new PerSonalLineAdapter(R.layout.item_personal_line, lineList);
        lineAdapter1 = new PerSonalLineAdapter(R.layout.item_personal_line, lineList1);
        rvLine.setLayoutManager(linearLayoutManager);
        rvLine1.setLayoutManager(linearLayoutManager1);
        rvLine.setAdapter(lineAdapter);
        rvLine1.setAdapter(lineAdapter1);
        lineAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Same flow as the top list: optional hint record, matchmaker redirect,
                // navigation, then the unread-dot event.
                if (position < 0 || lineList.size() - 1 < position) {
                    return;
                }
                PersonalHintTime hintTime = new PersonalHintTime();
                PersonalListBean.LinemenuBean linemenuBean = lineList.get(position);
                if (!StringUtil.isEmpty(linemenuBean.subscript) && linemenuBean.subscript.contains("time:")) {
                    hintTime.type = linemenuBean.id;
                    String substring = linemenuBean.subscript.substring(linemenuBean.subscript.indexOf("time:") + 5);
                    hintTime.time = StringUtil.parseInteger(substring, 0);
                    hintTime.isClick = true;
                    hintTime.update();
                }
                String url = linemenuBean.url;
                String name = linemenuBean.name;
                String right_name = linemenuBean.right_name;
                String right_url = linemenuBean.right_url;
                if (StringUtil.equals(url, "in://matchmaker_apply")) {
                    if (!StringUtil.equals(UserSession.getVerify(), "3")) {
                        ToastUtil.showShortToastCenter("必须先通过真人认证才能进行红娘认证！");
                        url = "in://livingcheck";
                    }
                }
                RouterUtil.App.navToIntermalActivity(getContext(), CheckValidUtil.isIntermal(url), url, name, right_name, right_url);
                EventBus.getDefault().post(new RefreshUnReadEvent.HideReadDot(true, BaseAppLication.PERSONALP));

            }
        });
        lineAdapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Same flow as the other line lists, plus debug logging of the tapped item's name
                // and URL.
                if (position < 0 || lineList1.size() - 1 < position) {
                    return;
                }
                PersonalHintTime hintTime = new PersonalHintTime();
                PersonalListBean.LinemenuBean linemenuBean = lineList1.get(position);
                if (!StringUtil.isEmpty(linemenuBean.subscript) && linemenuBean.subscript.contains("time:")) {
                    hintTime.type = linemenuBean.id;
                    String substring = linemenuBean.subscript.substring(linemenuBean.subscript.indexOf("time:") + 5);
                    hintTime.time = StringUtil.parseInteger(substring, 0);
                    hintTime.isClick = true;
                    hintTime.update();
                }
                String url = linemenuBean.url;
                String name = linemenuBean.name;
                String right_name = linemenuBean.right_name;
                String right_url = linemenuBean.right_url;
                // Logs the tapped item's name and URL before the redirect check.
                KLog.d("tlol>>>linemenuBean.name=" + name);
                KLog.d("tlol>>>linemenuBean.url=" + url);
                if (StringUtil.equals(url, "in://matchmaker_apply")) {
                    if (!StringUtil.equals(UserSession.getVerify(), "3")) {
                        ToastUtil.showShortToastCenter("必须先通过真人认证才能进行红娘认证！");
                        url = "in://livingcheck";
                    }
                }
                RouterUtil.App.navToIntermalActivity(getContext(), CheckValidUtil.isIntermal(url), url, name, right_name, right_url);
                EventBus.getDefault().post(new RefreshUnReadEvent.HideReadDot(true, BaseAppLication.PERSONALP));

            }
        });
    }

    /**
     * The banner appears only when the carousel has at least one entry and a positive height. In
     * every other case it is hidden.
     */
    private void setBannerData() {
        if (personalList.carouselInfo != null && personalList.carouselInfo.carouselContentList != null && personalList.carouselInfo.carouselContentList.size() > 0) {
            bannerlist = personalList.carouselInfo.carouselContentList;
            if (personalList.carouselInfo.height > 0) {
                // Height is given in dp. For example, 100 at density 3 becomes 300 px. The width
                // fills the parent.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtil.dp2px(BaseAppLication.getContext(), personalList.carouselInfo.height));
                banner.setLayoutParams(layoutParams);
                banner.setVisibility(View.VISIBLE);
                banner.setPages(bannerlist, new MZHolderCreator() {
                    @Override
                    public MZViewHolder createViewHolder() {
                        return new ViewPagerHolder();
                    }
                });
                // Autoplay, with 3000 ms between pages, is started only when there is more than
                // one page.
                if (bannerlist.size() > 1) {
                    if (banner != null) {
                        banner.setDelayedTime(3000);
                        banner.start();
                    }
                }
            } else {
                banner.setVisibility(View.GONE);
            }
        } else {
            banner.setVisibility(View.GONE);
        }
    }

    private void initBanner() {
        // Registered once in initView. It indexes bannerlist at click time, so it follows the list
        // most recently set by setBannerData.
        banner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                String url = bannerlist.get(position).carouselUrl;
                PaseJsonData.parseWebViewTag(url, getContext());
            }
        });

    }

    /**
     * Banner page holder that creates one ImageView per page and binds the carousel image to it.
     */
    public class ViewPagerHolder implements MZViewHolder<PersonalListBean.CarouselContent> {
        private ImageView adImageView;

        @Override
        public View createView(Context context) {
            // 返回页面布局
            adImageView = new ImageView(context);
            return adImageView;
        }

        @Override
        public void onBind(Context context, int position, PersonalListBean.CarouselContent carouselContent) {
            // Pages with an empty image keep a blank ImageView. FIT_XY stretches the image to fill
            // the page.
            if (!StringUtil.isEmpty(carouselContent.carouselImg)) {
                adImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                GlideUtils.loadDef(adImageView, carouselContent.carouselImg);
            }
        }
    }

    private void showLevel(UpgradeInfo info) {
        SettingService service = new SettingService();
        // Calls showupLevel on a new SettingService before building the popup.
        service.showupLevel();
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.app_layout_window_level, null);
        // Touching anywhere on the content dismisses the popup. Returning false lets the touch
        // continue to the views beneath.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (levelWindow != null && levelWindow.isShowing()) {
                    levelWindow.dissmiss();
                }
                return false;
            }
        });
        ImageView iv_source = contentView.findViewById(R.id.iv_source);
        // Sets the image height to the screen width minus 100 dp. For example, a 1080 px screen at
        // density 3 gives 1080 − 300 = 780 px.
        int width = CommonUtils.getScreenWidth() - CommonUtils.dp2px(100);
        ViewGroup.LayoutParams layoutParams = iv_source.getLayoutParams();
        layoutParams.height = width;
        iv_source.setLayoutParams(layoutParams);

        TextView tv_confirm = contentView.findViewById(R.id.tv_confirm);
        // The gradient is applied only when button text and both colors are present.
        if (!TextUtils.isEmpty(info.getBtnText()) && !TextUtils.isEmpty(info.getBtnStartColor()) && !TextUtils.isEmpty(info.getBtnEndColor())) {
            int r = CommonUtils.dp2px(20);
            // Color.parseColor throws IllegalArgumentException on an unknown color string. That is
            // caught and logged, and the button keeps its layout background.
            try {
                int[] colors = {Color.parseColor(info.getBtnStartColor()), Color.parseColor(info.getBtnEndColor())};//分别为开始颜色，结束颜色
                GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);//创建drawable
                gradientDrawable.setCornerRadius(r);
                tv_confirm.setBackground(gradientDrawable);
            } catch (Exception e) {
                KLog.d("ylol>>>color exception  = " + e);
            }
        }

        // The button closes the popup and then opens the URL from the upgrade info.
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (levelWindow != null && levelWindow.isShowing()) {
                    levelWindow.dissmiss();
                }
                PaseJsonData.parseWebViewTag(info.getUrl(), getActivity());
            }
        });
        // levelWindow is assigned before the GIF request starts, so the load listeners below can
        // dismiss it.
        levelWindow = new CustomPopWindow.PopupWindowBuilder(getContext())
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .setView(contentView)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.5f)
                .create()
                .showAtLocation(root, Gravity.CENTER, 0, 0);

        // Skips the memory cache and caches the decoded resource on disk. A load failure closes
        // the popup.
        RequestBuilder<GifDrawable> asGif = Glide.with(mContext).asGif().load(info.getImage_url()).skipMemoryCache(true);
        asGif.diskCacheStrategy(DiskCacheStrategy.RESOURCE).listener(new RequestListener<GifDrawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                if (levelWindow != null && levelWindow.isShowing()) {
                    levelWindow.dissmiss();
                }
                return false;
            }

            @Override
            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                // The GIF plays once. When it finishes, the popup closes only if info.isDismiss()
                // is true.
                if (resource instanceof GifDrawable) {
                    resource.setLoopCount(1);
                    resource.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
                        @Override
                        public void onAnimationStart(Drawable drawable) {
                            super.onAnimationStart(drawable);
                        }

                        @Override
                        public void onAnimationEnd(Drawable drawable) {
                            super.onAnimationEnd(drawable);
                            if (levelWindow != null && levelWindow.isShowing()) {
                                if (info.isDismiss()) {
                                    levelWindow.dissmiss();
                                }
                            }
                        }
                    });
                    // The button appears only after the GIF is ready, and it grows from scale 0 to
                    // 1 over getBtnAnimalDurtion() ms.
                    if (!TextUtils.isEmpty(info.getBtnText())) {
                        tv_confirm.setText(StringUtil.show(info.getBtnText()));
                        tv_confirm.setVisibility(View.VISIBLE);
                        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
                        valueAnimator.setDuration(info.getBtnAnimalDurtion());

                        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                float value = (Float) animation.getAnimatedValue();
                                tv_confirm.setScaleX(value);
                                tv_confirm.setScaleY(value);
                                // For values from 0 to 1, 1 − |1 − v| equals v, so alpha rises
                                // together with scale. For example, 0.25 gives scale 0.25 and
                                // alpha 0.25.
                                tv_confirm.setAlpha(1 - Math.abs(1 - value));
                            }
                        });
                        valueAnimator.start();
                    }
                }
                // Returning false lets Glide put the GIF into iv_source as usual.
                return false;
            }
        }).into(iv_source);

    }


}
