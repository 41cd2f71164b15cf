/*
 * Builds a headline block with a vertical ticker of copywriting lines and an avatar that follows
 * the line on show, plus a floating banner that plays queued entries one at a time. setDefList
 * feeds the ticker. notifyHover hands over a queue that enterHoverAnimal and exitHoverAnimal drain
 * in a cycle: slide in, count down the entry's stop time, slide out, then take the next entry or
 * hide the whole view. The shared isHoverAnimal flag keeps a single banner cycle running. Tapping
 * the title row logs an analytics event and opens HotNewsInfoActivity.
 */
package com.mm.home.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.mm.common.widget.marquee.MarqueeLayout;
import com.mm.common.widget.marquee.MarqueeLayoutAdapter;
import com.mm.framework.data.home.HotListBean;
import com.mm.framework.utils.CommonUtils;
import com.mm.framework.utils.DimenUtil;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.UmengUtil;
import com.mm.home.R;
import com.mm.home.ui.activity.HotNewsInfoActivity;
import com.noober.background.view.BLFrameLayout;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

@SuppressWarnings("all")
public class TouTiaoView extends BLFrameLayout implements View.OnClickListener {

    private VerticalTextview text;
    private ImageView ivPhoto;
    //悬浮的各种控件
    private View hover_view;
    private View ll_hot_title;
    private TextView hover_time;
    private ImageView touxiang;
    private TextView tv_name;
    private MarqueeLayout hover_tv;
    private MarqueeLayoutAdapter adapter;

    /**
     * Set true when a banner starts entering and cleared only when its exit animation ends. While
     * it is true, notifyHover just swaps the queue without starting a new cycle.
     */
    private boolean isHoverAnimal;    //是否已经开始悬浮动画
    /**
     * Holds the caller's list object itself, and getHotListBean removes entries from it as they
     * play.
     */
    private List<HotListBean.DataBean> mQueue;

    public TouTiaoView(@NonNull Context context) {
        this(context, null);
    }

    public TouTiaoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public TouTiaoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.home_layout_toutiao, this);
        ll_hot_title = findViewById(R.id.ll_hot_title);
        text = findViewById(R.id.vertical_tv);
        ivPhoto = findViewById(R.id.ivPhoto);

        //悬浮的各种控件
        hover_view = findViewById(R.id.hover_view);
        hover_time = findViewById(R.id.hover_time);
        hover_tv = findViewById(R.id.marquee_layout);
        tv_name = findViewById(R.id.tv_name);
        touxiang = findViewById(R.id.touxiang);

        // Must run before setAnimTime. setAnimTime installs the factory, which builds the
        // switcher's TextViews from these size and colour values.
        text.setText(13, 0, getResources().getColor(R.color.base_color_817784));
        text.setAnimTime(300);

        ll_hot_title.setOnClickListener(this);
    }

    /**
     * Only the title row is registered with this listener. Any other id is ignored.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_hot_title) {
            UmengUtil.postUmeng("home_click_hot");
            getContext().startActivity(new Intent(getContext(), HotNewsInfoActivity.class));
        }
    }

    //设置默认列表
    public void setDefList(List<HotListBean.DataBean> list) {
        // A null list leaves the previous ticker lines and listener in place.
        if (list == null) {
            return;
        }
        // The ticker reports currentId modulo its list size. Because its list is built one-to-one
        // from this same list, that position indexes straight into it for the avatar.
        text.setTextScrollListener(position -> {
            Glide.with(getContext())
                    .load(list.get(position).getHeadpho())
                    .apply(new RequestOptions().transform(new RoundedCorners(DimenUtil.dp2px(getContext(), 28))))
                    .into(ivPhoto);
        });
        ArrayList<String> data = new ArrayList<>();
        for (HotListBean.DataBean bean : list) {
            data.add(bean.getCopywriting());
        }
        if (text != null) {
            // Each line stays 3000 ms. While the ticker scrolls (not paused), it starts again on the
            // new list, as the loop stops on an empty one.
            text.setTextStillTime(3000);
            text.setTextList(data);
            if (text.isScroll()) {
                text.startAutoScroll();
            }
        }
    }

    //-------------------------悬浮相关---------------------------
    public void notifyHover(List<HotListBean.DataBean> list) {
        // The queue is replaced even while a banner is playing. The running cycle's exit then
        // draws from the new list.
        mQueue = list;
        if (null == mQueue) {
            return;
        }
        if (isHoverAnimal) {
            return;
        }
        //取出队列中下一个需要播放的
        HotListBean.DataBean data = getHotListBean();
        if (data != null) {
            enterHoverAnimal(data);
        }
    }

    /**
     * Pops the head of the queue, or returns null when the queue is null or empty.
     */
    private synchronized HotListBean.DataBean getHotListBean() {
        HotListBean.DataBean data = null;
        if (mQueue == null || mQueue.size() == 0) {
            return null;
        }
        data = mQueue.get(0);
        mQueue.remove(0);
        return data;
    }

    private void enterHoverAnimal(HotListBean.DataBean hotListBean) {
        if (isHoverAnimal) {
            return;
        }
        isHoverAnimal = true;
        tv_name.setText(StringUtil.show(hotListBean.getName()));
        Glide.with(getContext())
                .load(StringUtil.show(hotListBean.getHeadpho()))
                .apply(new RequestOptions().transform(new RoundedCorners(DimenUtil.dp2px(getContext(), 28))))
                .into(touxiang);
        // time is the number of seconds the banner stays on screen. It drives both the "Ns" label
        // and the countdown length.
        int time = StringUtil.parseInteger(hotListBean.getStop_time(), 1);
        // A new single-item adapter is built per entry, holding only this entry's copywriting.
        adapter = new MarqueeLayoutAdapter<String>() {
            @Override
            public int getItemLayoutId() {
                return R.layout.item_text;
            }

            @Override
            public void initView(View view, int position, String item) {
                TextView textView = view.findViewById(R.id.tv_content);
                textView.setMarqueeRepeatLimit(Integer.MAX_VALUE);
                textView.setFocusable(true);
                textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                textView.setSingleLine();
                textView.setFocusableInTouchMode(true);
                textView.setHorizontallyScrolling(true);
                // A marquee TextView scrolls only while selected, so setSelected(true) is what
                // starts the horizontal scroll.
                textView.setSelected(true);
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                textView.setText(VerticalTextview.getClickableHtml(hotListBean.getCopywriting(), textView));
            }
        };
        ArrayList<Object> list2 = new ArrayList<>();
        list2.add(hotListBean.getCopywriting());
        adapter.setDatas(list2);
        hover_tv.setAdapter(adapter);
        hover_time.setText(time + "s");
        int windowWidth = CommonUtils.getScreenWidth();
        // The banner starts off to the right and slides to rest over 1000 ms. For example, on a
        // 1080 px screen at density 3 it starts 1080 − 78 = 1002 px right.
        int left = windowWidth - UIUtil.dip2px(getContext(), 26);
        ObjectAnimator showAnimal = ObjectAnimator.ofFloat(hover_view, "translationX", left, 0);
        showAnimal.setInterpolator(new LinearInterpolator());
        showAnimal.setDuration(1000);
        showAnimal.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                setVisibility(View.VISIBLE);
                hover_view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Runs (time + 1) seconds, so time 5 gives 6000 ms. Each tick shows
                // millisUntilFinished / 1000 truncated and skips 0, so the label never reads "0s".
                // exitHoverAnimal starts from onFinish.
                new CountDownTimer((time + 1) * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        int i = (int) (millisUntilFinished / 1000);
                        if (i <= 0) {
                            return;
                        }
                        hover_time.setText(i + "s");
                    }

                    @Override
                    public void onFinish() {
                        exitHoverAnimal();
                    }
                }.start();
            }
        });
        AnimatorSet showSet = new AnimatorSet();
        showSet.play(showAnimal);
        showSet.start();
    }

    private void exitHoverAnimal() {
        int windowWidth = CommonUtils.getScreenWidth();
        // Slides left from rest to one full screen width off the left edge.
        ObjectAnimator exitAnimal = ObjectAnimator.ofFloat(hover_view, "translationX", 0, -windowWidth);
        exitAnimal.setInterpolator(new LinearInterpolator());
        exitAnimal.setDuration(1000);
        exitAnimal.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                hover_view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The flag must be cleared before enterHoverAnimal, whose guard would otherwise
                // return at once and stall the queue.
                isHoverAnimal = false;
                HotListBean.DataBean data = getHotListBean();
                if (data != null) {
                    enterHoverAnimal(data);
                } else {
                    // Hides the whole view, not just the banner. The next enterHoverAnimal makes
                    // it visible again in onAnimationStart.
                    setVisibility(View.GONE);
                }
            }
        });
        AnimatorSet exitSet = new AnimatorSet();
        exitSet.play(exitAnimal);
        exitSet.start();
    }

    //--------------------------end------------------------------
    public VerticalTextview getVerticalTextview() {
        // Gives callers the ticker so they can start, stop or listen to it directly.
        return text;
    }
}
