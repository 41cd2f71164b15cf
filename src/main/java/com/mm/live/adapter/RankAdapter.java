/*
 * Shows a contribution ranking in a RecyclerView, choosing for each row between a plain rank
 * layout and a noble layout. setNewData copies the caller's rows into the adapter's own list and
 * refreshes. getItemViewType returns a layout resource ID, which onCreateViewHolder inflates
 * directly and also uses to pick the holder class. onBindViewHolder then fills the holder
 * according to its class. Both row kinds report taps through one OnItemClickListener, which is
 * read at tap time, so it may be set before or after rows are bound.
 */
package com.mm.live.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mm.framework.data.live.NobleBean;
import com.mm.framework.data.live.RankingBean;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.image.GlideUtils;
import com.mm.live.R;
import com.mm.live.adapter.viewholder.RankNobleViewHolder;
import com.mm.live.adapter.viewholder.RankViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 贡献榜
 */
public class RankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Owned by the adapter: setNewData copies entries into it instead of keeping the caller's
     * list, and getList hands out this same object, so outside changes appear only after the next
     * refresh.
     */
    private List<RankingBean> list = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    /**
     * Layout resource IDs double as view types, so the two must differ; any type other than the
     * noble ID gets a RankViewHolder.
     */
    private int MESSAGE_LAYOUT_RANK = com.mm.live.R.layout.live_item_spectator_rank;

    private int MESSAGE_LAYOUT_NOBLE = com.mm.live.R.layout.live_item_spectator_noble;

    public RankAdapter(Context context) {
        this.context = context;
    }

    /**
     * Null or empty input leaves the list empty rather than failing, and the whole list is
     * redrawn.
     */
    public void setNewData(List<RankingBean> list) {
        if (this.list != null) {
            this.list.clear();
        }
        if (list != null && list.size() > 0) {
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

    public List<RankingBean> getList() {
        return list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(viewType, parent, false);
        if (viewType == MESSAGE_LAYOUT_NOBLE) {
            return new RankNobleViewHolder(view);
        } else {
            return new RankViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        // The holder class, chosen by getItemViewType, decides which fields are filled; a noble
        // row shows no gold or rank styling.
        RankingBean parse = list.get(position);
        if (viewHolder instanceof RankViewHolder) {
            RankViewHolder holder = (RankViewHolder) viewHolder;
            holder.iv_head.loadHead(parse.getHeadpho());
            holder.tv_number.setText(StringUtil.show(parse.getGold()));
            // Ranks 1 to 3 get their own crown, ring and badge colours. Any other rank, including
            // 0 or negatives, gets the dark badge, a transparent ring and a hidden crown, which
            // also clears styling left by a recycled top-three row.
            switch (parse.getRank()) {
                case 1:
                    holder.iv_crown.setImageResource(R.drawable.live_guard_champion_icon);
                    holder.view_ring.setBackgroundResource(R.drawable.base_circle_ffc84d_stroke_w_2);
                    holder.tv_number.setBackgroundResource(R.drawable.base_bg_ffc84d_solid_10);
                    holder.view_ring.setVisibility(View.VISIBLE);
                    holder.iv_crown.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    holder.iv_crown.setImageResource(R.drawable.live_guard_second_icon);
                    holder.view_ring.setBackgroundResource(R.drawable.base_circle_96a8ff_stroke_w_2);
                    holder.tv_number.setBackgroundResource(R.drawable.base_bg_96a8ff_solid_10);
                    holder.iv_crown.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    holder.iv_crown.setImageResource(R.drawable.live_guard_runnerup_icon);
                    holder.view_ring.setBackgroundResource(R.drawable.base_circle_ff985a_stroke_w_2);
                    holder.tv_number.setBackgroundResource(R.drawable.base_bg_ff985a_solid_10);
                    holder.iv_crown.setVisibility(View.VISIBLE);
                    break;
                default:
                    holder.tv_number.setBackgroundResource(R.drawable.base_bg_80000000_solid_10);
                    holder.view_ring.setBackgroundResource(R.color.base_color_transparent);
                    holder.iv_crown.setVisibility(View.INVISIBLE);
                    break;
            }
            // Unparseable gold falls back to -1 and stays visible; only a value that parses to
            // exactly 0 hides the badge, so "0" is hidden while "" or "abc" is shown.
            if (StringUtil.parseInteger(parse.getGold(), -1) == 0) {
                holder.tv_number.setVisibility(View.GONE);
            } else {
                holder.tv_number.setVisibility(View.VISIBLE);
            }
            // The position is captured at bind time, so the listener receives the index the row
            // had when it was last bound.
            holder.root.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(RankAdapter.this, holder.root, position);
                }
            });
        } else if (viewHolder instanceof RankNobleViewHolder) {
            RankNobleViewHolder holder = (RankNobleViewHolder) viewHolder;
            holder.iv_head.loadHead(parse.getHeadpho());
            NobleBean noble = parse.getNoble();
            if (noble != null) {
                GlideUtils.load(holder.iv_noble, noble.getHead_pic());
            }
            holder.root.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(RankAdapter.this, holder.root, position);
                }
            });
        }

    }

    @Override
    public int getItemViewType(int position) {
        if (list != null && list.size() > 0) {
            RankingBean bean = list.get(position);
            // A row counts as noble only when it has noble data with a non-empty head_pic; a null
            // row, or a noble with an empty picture, falls back to the plain rank layout.
            if (bean != null && bean.getNoble() != null && !TextUtils.isEmpty(bean.getNoble().getHead_pic())) {
                return MESSAGE_LAYOUT_NOBLE;
            }
        }
        return MESSAGE_LAYOUT_RANK;
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Receives the adapter itself, the tapped row's root view and the position as bound.
     */
    public interface OnItemClickListener {
        void onItemClick(RecyclerView.Adapter<?> adapter, View view, int position);
    }
}
