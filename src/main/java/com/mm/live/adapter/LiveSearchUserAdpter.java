/*
 * Fills a list of user search results, each row showing avatar, ID, nickname, noble and level
 * images, a live marker and a follow button. getView reuses convertView with its ViewHolder kept
 * in the tag, then binds actions for each row. Tapping the avatar frame enters the user's live
 * room when they are live, tapping the row opens the user's profile, and the follow button calls
 * the follow service. notifyDataSetChanged(list) swaps the backing list and redraws.
 */
package com.mm.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jakewharton.rxbinding3.view.RxView;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.live.LiveListBean;
import com.mm.framework.router.RouterUtil;
import com.mm.framework.service.HttpServiceManager;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.ToastUtil;
import com.mm.framework.utils.image.GlideUtils;
import com.mm.framework.widget.CircleImageView;
import com.mm.live.R;
import com.mm.live.util.LiveRouter;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class LiveSearchUserAdpter extends BaseAdapter {
    private List<LiveListBean.RoomListBean> datas;
    private Context context;

    private LayoutInflater inflater;
    private boolean isVideo;

    /**
     * Keeps the given list by reference and builds the inflater once from the context.
     */
    public LiveSearchUserAdpter(List<LiveListBean.RoomListBean> datas, Context context) {
        this.datas = datas;
        this.context = context;
        inflater = LayoutInflater.from(context);

    }



    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Replaces the list reference instead of copying it, then redraws every row.
     */
    public void notifyDataSetChanged(List<LiveListBean.RoomListBean> list) {
        datas = list;
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new row gets its ViewHolder stored as the view's tag and a recycled row reads it back,
        // so both paths leave viewHolder set.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_live_search_header, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        LiveListBean.RoomListBean bean = datas.get(position);
        // Gender "2" picks the first drawable of each pair below; any other value gets the second.
        boolean isWoman = StringUtil.equals(bean.getGender(),"2");

        viewHolder.civ.loadHead(StringUtil.show(bean.getSmallheadpho()));
        // Clicks are throttled to the first one in any 2-second window; the room opens only while
        // the user is live, and the frame itself is hidden otherwise.
        RxView.clicks(viewHolder.fl_view).throttleFirst(2, TimeUnit.SECONDS).subscribe((unit) -> {
            if (StringUtil.isTrue(bean.getIs_live())) {
                LiveRouter.navSpectator(context, bean.getRoomid());
            }
        });
        // The live marker, the avatar frame and its background image all follow the same is_live
        // flag.
        viewHolder.tv_live.setVisibility(StringUtil.isTrue(bean.getIs_live()) ? View.VISIBLE : View.GONE);
        viewHolder.fl_view.setVisibility(StringUtil.isTrue(bean.getIs_live()) ? View.VISIBLE : View.GONE);
        viewHolder.fl_iv_bg.setVisibility(StringUtil.isTrue(bean.getIs_live()) ? View.VISIBLE : View.GONE);
        viewHolder.tv_id.setText("遇颜ID："+bean.getUsername());

        viewHolder.tv_name.setText(StringUtil.show(bean.getNickname()));

        // The noble image view is hidden when there is no image URL, so a recycled row does not
        // show the previous user's image.
        if (StringUtil.isEmpty(bean.getUser_noble_img())) {
            viewHolder.tv_jw.setVisibility(View.GONE);
        } else {
            viewHolder.tv_jw.setVisibility(View.VISIBLE);
            GlideUtils.loadDef(viewHolder.tv_jw, bean.getUser_noble_img());
        }

        viewHolder.tv_star.setText(StringUtil.show(bean.getLeve_name()));
        GlideUtils.loadDef(viewHolder.iv_star_bg, bean.getLeve_image());
        viewHolder.fl_view.setBackgroundResource(isWoman?R.drawable.a_50dp_ff77a3_bg:R.drawable.a_50dp_87c7fd_bg);
        viewHolder.fl_iv_bg.setImageResource(isWoman?R.drawable.live_search_head_bg_women:R.drawable.live_search_head_bg_man);

        // Tapping anywhere else on the row opens the profile for this row's userid.
        viewHolder.root.setOnClickListener((View v) -> {
            RouterUtil.Mine.navUserInfoDetail(bean.getUserid());
        });

        // The button shows only while isfollow is not true, and every bind sets a fresh click
        // listener bound to this row's bean.
        viewHolder.tv_follow.setVisibility(StringUtil.isTrue(bean.getIsfollow())? View.GONE : View.VISIBLE);
        //按钮点击
        viewHolder.tv_follow.setOnClickListener((View v) -> {
            // On success the bean is marked "Y" locally and the list refreshes, so the button
            // hides without reloading. A failure changes nothing and shows the server message.
            HttpServiceManager.getInstance().followUser(bean.getUserid(), new ReqCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    bean.setIsfollow("Y");
                    ToastUtil.showLongToastCenter("已关注");
                    LiveSearchUserAdpter.this.notifyDataSetChanged();
                }

                @Override
                public void onFail(int code, String message) {
                    ToastUtil.showLongToastCenter(StringUtil.show(message));
                }
            });
        });

        return convertView;
    }

    /**
     * Looks up each row's child views once, when the row is first inflated, so later binds reuse
     * them.
     */
    public class ViewHolder {
        public final View root;
        public final TextView tv_star;
        public final ImageView tv_jw;
        public final View fl_view;

        public TextView tv_live;
        public final TextView tv_id;
        public final TextView tv_name;
        public final TextView tv_follow;
        public final CircleImageView civ;
        public final ImageView iv_star_bg;
        public final ImageView fl_iv_bg;

        public ViewHolder(View view) {
            tv_star = (TextView) view.findViewById(R.id.tv_star);
            tv_jw = (ImageView) view.findViewById(R.id.tv_jw);
            fl_view = view.findViewById(R.id.fl_view);
            tv_id = (TextView) view.findViewById(R.id.tv_id);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_follow = (TextView) view.findViewById(R.id.tv_follow);
            civ = (CircleImageView) view.findViewById(R.id.civ);
            iv_star_bg = (ImageView) view.findViewById(R.id.iv_star_bg);
            fl_iv_bg = (ImageView) view.findViewById(R.id.fl_iv_bg);
            this.tv_live = (TextView) view.findViewById(R.id.tv_live);
            this.root = view;
        }

    }

}
