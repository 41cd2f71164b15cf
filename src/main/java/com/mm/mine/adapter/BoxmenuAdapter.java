/*
 * Recycler adapter for the box menu: each cell shows an image, a name and a red dot that depends
 * on the item's hint. A hint such as "red,120" carries a time after its first comma. That time is
 * compared with the PersonalHintTime row stored through DBFlow under the item's id. The dot shows,
 * and the new time is saved with isClick false, unless the stored row was clicked at that time or
 * later. Taps on a cell reach the OnItemClickListener with the adapter position, and hideHint
 * rebinds one cell so the dot rule runs again against the stored row.
 */
package com.mm.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.mm.framework.base.BaseAppLication;
import com.mm.framework.data.home.event.RefreshUnReadEvent;
import com.mm.framework.data.personal.PersonalHintTime;
import com.mm.framework.data.personal.PersonalHintTime_Table;
import com.mm.framework.data.personal.PersonalListBean;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.image.GlideUtils;
import com.mm.mine.R;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Description: 首页盒子菜单适配器
 * <p>
 */
public class BoxmenuAdapter extends RecyclerView.Adapter<BoxmenuAdapter.BoxmenuViewHolder> {

    private Context mContext;
    /**
     * This is the same list object passed to the constructor, so addList changes the caller's list
     * in place.
     */
    private List<PersonalListBean.BoxmenuBean> boxmenuBeanList;
    private OnItemClickListener clickListener;

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public BoxmenuAdapter(List<PersonalListBean.BoxmenuBean> boxmenuBeanList, Context context) {
        this.boxmenuBeanList = boxmenuBeanList;
        this.mContext = context;
    }

    /**
     * Empties the held list, copies the new items into it, then redraws every cell.
     */
    public void addList(List<PersonalListBean.BoxmenuBean> boxmenuBeanList) {
        this.boxmenuBeanList.clear();
        this.boxmenuBeanList.addAll(boxmenuBeanList);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BoxmenuViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_boxmenu, viewGroup, false);
        return new BoxmenuViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BoxmenuViewHolder boxmenuViewHolder, int i) {
        PersonalListBean.BoxmenuBean boxmenuBean = boxmenuBeanList.get(i);
        // The dot is hidden first so a reused holder never keeps the previous item's dot. Only the
        // branches below turn it on.
        boxmenuViewHolder.ivNewreddot.setVisibility(View.GONE);
        // Glide may use the memory cache and keeps the decoded resource on disk, and these loads
        // get high priority.
        RequestOptions requestOptions = new RequestOptions().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.RESOURCE).priority(Priority.HIGH);
        GlideUtils.loadImageViewOptions(mContext, boxmenuBean.img, requestOptions, boxmenuViewHolder.ivBoximg);

        if (!StringUtil.isEmpty(boxmenuBean.hint)) {
            PersonalHintTime personalHintTime = null;
            // Without a comma, personalHintTime stays null and the dot stays hidden. For example,
            // "red,120" becomes a record with type id, time 120 and isClick false.
            if (boxmenuBean.hint.contains(",")) {
                personalHintTime = new PersonalHintTime();
                personalHintTime.type = boxmenuBean.id;
                String time = boxmenuBean.hint.substring(boxmenuBean.hint.indexOf(",") + 1, boxmenuBean.hint.length());
                // A non-numeric or empty suffix, as in "red,", is treated like a hint without a
                // comma.
                try {
                    personalHintTime.time = Integer.valueOf(time);
                    personalHintTime.isClick = false;
                } catch (NumberFormatException e) {
                    personalHintTime = null;
                }
            }
            // Returns null when no record was ever saved for this item's id.
            PersonalHintTime personalHintTime1 = new Select().from(PersonalHintTime.class).where(PersonalHintTime_Table.type.eq(boxmenuBean.id)).querySingle();
            if (personalHintTime1 != null && personalHintTime != null) {
                // Stored row (time 120, clicked) with new time 120 keeps the dot hidden. A new
                // time of 150, or an unclicked stored row, shows the dot, posts HideReadDot(false,
                // PERSONALP) on EventBus and saves the new record.
                if (personalHintTime.time <= personalHintTime1.time && personalHintTime1.isClick) {
                    boxmenuViewHolder.ivNewreddot.setVisibility(View.GONE);
                } else {
                    boxmenuViewHolder.ivNewreddot.setVisibility(View.VISIBLE);
                    EventBus.getDefault().post(new RefreshUnReadEvent.HideReadDot(false, BaseAppLication.PERSONALP));
                    personalHintTime.save();
                }
            } else {
                // When there is no stored row, a parsed time shows the dot and is saved, but no
                // event is posted. When the time failed to parse, nothing changes.
                if (personalHintTime != null) {
                    boxmenuViewHolder.ivNewreddot.setVisibility(View.VISIBLE);
                    personalHintTime.save();
                }
            }
        }

        boxmenuViewHolder.tvBoxname.setText(boxmenuBean.name);

    }

    /**
     * Data is not touched. The cell is only rebound, so the dot goes away only if the stored
     * record now meets the rule in onBindViewHolder.
     */
    public void hideHint(int postion) {
        notifyItemChanged(postion);
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list.
     */
    public PersonalListBean.BoxmenuBean getItem(int postion) {
        return boxmenuBeanList.get(postion);
    }

    @Override
    public int getItemCount() {
        return boxmenuBeanList.size();
    }

    public class BoxmenuViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView ivBoximg;
        TextView tvBoxname;
        ImageView ivNewreddot;

        public BoxmenuViewHolder(@NonNull View itemView) {
            super(itemView);
            // The whole cell is the click target.
            itemView.setOnClickListener(this);
            ivBoximg = itemView.findViewById(R.id.iv_boximg);
            tvBoxname = itemView.findViewById(R.id.tv_boxname);
            ivNewreddot = itemView.findViewById(R.id.iv_newreddot);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the holder's item
                // is being removed, and that value is passed on as is.
                clickListener.onClick(itemView, getAdapterPosition());
            }
        }
    }

    /**
     * Receives the tapped cell view and its adapter position.
     */
    public interface OnItemClickListener {
        void onClick(View v, int postion);
    }
}
