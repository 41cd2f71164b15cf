package com.mm.mine.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mm.framework.data.login.UserSession;
import com.mm.framework.data.personal.PersonalHintTime;
import com.mm.framework.data.personal.PersonalHintTime_Table;
import com.mm.framework.data.personal.PersonalListBean;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.klog.KLog;
import com.mm.mine.R;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.util.List;

/**
 * Description: 线性菜单适配器
 * <p>
 */
public class LinemenuAdapter extends RecyclerView.Adapter<LinemenuAdapter.LinemenuViewHolder> {

    private Context mContext;
    /**
     * This is the same list object passed to the constructor, and addList changes it in place.
     */
    private List<PersonalListBean.LinemenuBean> linemenuBeanList;
    private OnItemClickListener clickListener;

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public LinemenuAdapter(List<PersonalListBean.LinemenuBean> linemenuBeanList, Context context) {
        this.linemenuBeanList = linemenuBeanList;
        this.mContext = context;
    }

    /**
     * Empties the held list, copies the new items into it, then redraws every row.
     */
    public void addList(List<PersonalListBean.LinemenuBean> linemenuBeanList) {
        this.linemenuBeanList.clear();
        this.linemenuBeanList.addAll(linemenuBeanList);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public LinemenuViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_linemenu, viewGroup, false);
        return new LinemenuViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LinemenuViewHolder linemenuViewHolder, int i) {
        // Binding only ever hides the icon and only ever shows the dot, and never undoes either
        // one. Keeping each holder out of the recycle pool means a row never starts with another
        // row's leftover state.
        linemenuViewHolder.setIsRecyclable(false);
        PersonalListBean.LinemenuBean linemenuBean = linemenuBeanList.get(i);
        // An empty img hides the icon and skips the Glide load.
        if (!StringUtil.isEmpty(linemenuBean.img)) {
            Glide.with(mContext).load(linemenuBean.img).into(linemenuViewHolder.ivLinemenuicon);
        } else {
            linemenuViewHolder.ivLinemenuicon.setVisibility(View.GONE);
        }

        if (!StringUtil.isEmpty(linemenuBean.hint)) {
            // "red" is checked first, so a hint that contains both "red" and "text:" is treated as
            // a dot hint.
            if (linemenuBean.hint.contains("red")) {
                PersonalHintTime personalHintTime = null;
                // The time follows the first comma, as in "red,120".
                if (linemenuBean.hint.contains(",")) {
                    personalHintTime = new PersonalHintTime();
                    personalHintTime.type = linemenuBean.id;
                    String time = linemenuBean.hint.substring(linemenuBean.hint.indexOf(",") + 1, linemenuBean.hint.length());
                    // A non-numeric or empty suffix, as in "red,", is treated like a hint without a
                    // comma.
                    try {
                        personalHintTime.time = Integer.valueOf(time);
                        personalHintTime.isClick = false;
                    } catch (NumberFormatException e) {
                        personalHintTime = null;
                    }
                }
                // The dot stays hidden once the stored record was clicked at this time or later;
                // otherwise it shows and the time is stored with isClick false.
                PersonalHintTime stored = new Select().from(PersonalHintTime.class).where(PersonalHintTime_Table.type.eq(linemenuBean.id)).querySingle();
                // Unlike the box menu, showing this dot posts no event.
                if (personalHintTime != null && !(stored != null && stored.isClick && personalHintTime.time <= stored.time)) {
                    linemenuViewHolder.ivReddot.setVisibility(View.VISIBLE);
                    personalHintTime.save();
                }
                // The text label is hidden in the dot case.
                linemenuViewHolder.tvLinemenuhint.setVisibility(View.GONE);
            } else if (linemenuBean.hint.contains("text:")) {
                // The url must not be null here, because equals is called on it.
                if (linemenuBean.url.equals("in://money_pay")) {
                    linemenuViewHolder.tvLinemenuhint.setTextColor(Color.parseColor("#f15757"));
                    // Removes every "text:" in the hint, so "text:50" becomes "50" and is shown
                    // followed by the price string.
                    String hint = linemenuBean.hint.replace("text:", "");
                    KLog.d("tlol>>>tvLinemenuhint>saveRechargemoney"  + hint);
                    String str = linemenuViewHolder.tvLinemenuhint.getContext().getResources().getString(R.string.price);
                    linemenuViewHolder.tvLinemenuhint.setText(hint +str );
                    // Every bind of this row overwrites the session's recharge amount with the raw
                    // hint text.
                    UserSession.setRechargemoney(hint);
                    KLog.d("tlol>>>hint=" + hint);
                    // setTextSize with a plain number uses sp units. The recharge label is 14, and
                    // other labels are 12.
                    linemenuViewHolder.tvLinemenuhint.setTextSize(14);

                } else {
                    linemenuViewHolder.tvLinemenuhint.setTextColor(Color.parseColor("#999999"));
                    String hint = linemenuBean.hint.replace("text:", "");
                    linemenuViewHolder.tvLinemenuhint.setText(hint);
                    linemenuViewHolder.tvLinemenuhint.setTextSize(12);
                }
                linemenuViewHolder.tvLinemenuhint.setVisibility(View.VISIBLE);
            }
        }
        linemenuViewHolder.tvLinemenuname.setText(linemenuBean.name);
    }

    /**
     * Only rebinds the row. The dot depends on the stored record at the time of that bind.
     */
    public void hideHint(int postion) {
        notifyItemChanged(postion);
    }

    public PersonalListBean.LinemenuBean getItem(int postion) {
        return linemenuBeanList.get(postion);
    }

    @Override
    public int getItemCount() {
        return linemenuBeanList.size();
    }

    /**
     * Looks up the row's views once. Tapping anywhere on the row reports the adapter position.
     */
    class LinemenuViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView ivLinemenuicon;
        TextView tvLinemenuname;
        ImageView ivMore;
        ImageView ivReddot;
        TextView tvLinemenuhint;

        public LinemenuViewHolder(@NonNull View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            ivLinemenuicon = itemView.findViewById(R.id.iv_linemenuicon);
            tvLinemenuname = itemView.findViewById(R.id.tv_linemenuname);
            ivMore = itemView.findViewById(R.id.iv_more);
            ivReddot = itemView.findViewById(R.id.iv_reddot);
            tvLinemenuhint = itemView.findViewById(R.id.tv_linemenuhint);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is being
            // removed, and that value is passed on as is.
            if (clickListener != null) {
                clickListener.onClick(itemView, getAdapterPosition());
            }
        }
    }

    public interface OnItemClickListener {
        void onClick(View v, int postion);
    }
}
