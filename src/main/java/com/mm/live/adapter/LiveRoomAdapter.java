/*
 * Renders the live room's chat feed in a RecyclerView, one row per message entry, with the entry's
 * type string choosing the row layout. getItemViewType maps each entry's msg_type to a layout
 * resource id, and that same id comes back as viewType, so onCreateViewHolder inflates it directly
 * and picks the matching holder class. onBindViewHolder then parses the entry's msg_data JSON into
 * the bean for that holder and fills the row. Chat and follow rows share the badge and indent
 * logic, gift rows show sender and count, and system rows render HTML with clickable links. The
 * list is held by reference, and row clicks go to one optional listener.
 */
package com.mm.live.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.LeadingMarginSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.mm.framework.data.live.LevelBean;
import com.mm.framework.data.live.LiveMsgEnum;
import com.mm.framework.data.live.LiveMsgFollowBean;
import com.mm.framework.data.live.LiveMsgGiftBean;
import com.mm.framework.data.live.LiveMsgSystemBean;
import com.mm.framework.data.live.LiveMsgTextBean;
import com.mm.framework.data.live.LiveRoomBean;
import com.mm.framework.utils.GsonUtil;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.image.GlideUtils;
import com.mm.framework.widget.TextViewUrlSpan;
import com.mm.live.R;
import com.mm.live.adapter.viewholder.LiveMsgFollowViewHolder;
import com.mm.live.adapter.viewholder.LiveMsgGiftViewHolder;
import com.mm.live.adapter.viewholder.LiveMsgSystemViewHolder;
import com.mm.live.adapter.viewholder.LiveMsgTextViewHolder;
import com.mm.live.adapter.viewholder.LiveMsgUnknowViewHolder;
import com.mm.live.ui.widget.LiveGradeView;

import java.util.List;

public class LiveRoomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Context used to inflate rows and to create the icon ImageViews and link spans.
     */
    private Context mContent;
    /**
     * Backing list shared with the caller by reference; getList() returns this same object, so
     * changes made through it need a notify call before they show.
     */
    private List<LiveRoomBean.DataBean> list;

    public LiveRoomAdapter(Context mContent, List<LiveRoomBean.DataBean> list) {
        this.mContent = mContent;
        this.list = list;
    }

    public List<LiveRoomBean.DataBean> getList() {
        return list;
    }

    /**
     * Optional receiver of row clicks; while it is null, clicks on text, follow and gift rows do
     * nothing.
     */
    private RankAdapter.OnItemClickListener onItemClickListener;
    /**
     * Each view type is a layout resource id, so viewType values are layout ids and must stay
     * distinct from one another.
     */
    private int MESSAGE_LAYOUT_TEXT = R.layout.live_item_msg_text;
    private int MESSAGE_LAYOUT_GIFT = R.layout.live_item_msg_gift;
    private int MESSAGE_LAYOUT_SYSTEM = R.layout.live_item_msg_system;
    private int MESSAGE_LAYOUT_FOLLOW = R.layout.live_item_msg_follow;
    private int MESSAGE_LAYOUT_UNKONE = R.layout.live_item_msg_unknow;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the layout id chosen in getItemViewType, so it can be inflated without a
        // lookup table; any id not matched below, including the unknown layout, gets the unknown
        // holder.
        View view = LayoutInflater.from(mContent).inflate(viewType, parent, false);
        if (viewType == MESSAGE_LAYOUT_TEXT) {
            return new LiveMsgTextViewHolder(view);
        } else if (viewType == MESSAGE_LAYOUT_GIFT) {
            return new LiveMsgGiftViewHolder(view);
        } else if (viewType == MESSAGE_LAYOUT_SYSTEM) {
            return new LiveMsgSystemViewHolder(view);
        } else if (viewType == MESSAGE_LAYOUT_FOLLOW) {
            return new LiveMsgFollowViewHolder(view);
        } else {
            return new LiveMsgUnknowViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Any exception thrown while binding hides this row instead of failing the whole list.
        try {
            // Reset first, because a recycled holder may still be hidden from an earlier failed
            // bind.
            holder.itemView.setVisibility(View.VISIBLE);
            String msg_data = list.get(position).getMsg_data();
            if (holder instanceof LiveMsgTextViewHolder) {
                LiveMsgTextBean data = GsonUtil.fromJson(msg_data, LiveMsgTextBean.class);
                if (data != null) {
                    LiveMsgTextViewHolder holder2 = (LiveMsgTextViewHolder) holder;
                    LevelBean rich = data.getRich();
                    LevelBean charm = data.getCharm();
                    // Charm wins when both levels carry an icon; a level without an icon counts as
                    // absent.
                    boolean charmIsVisiable = (charm != null && !TextUtils.isEmpty(charm.getIcon())) ? true : false;
                    boolean richIsVisiable = (rich != null && !TextUtils.isEmpty(rich.getIcon())) ? true : false;
                    if (charmIsVisiable) {
                        holder2.view_grade.setData(charm, LiveGradeView.GradeEnum.charm);
                        holder2.view_grade.setVisibility(View.VISIBLE);
                    } else if (richIsVisiable) {
                        holder2.view_grade.setData(rich, LiveGradeView.GradeEnum.rich);
                        holder2.view_grade.setVisibility(View.VISIBLE);
                    } else {
                        holder2.view_grade.setVisibility(View.GONE);
                    }

                    // A recycled holder still has the previous message's icons, so the row is
                    // emptied before new ones are added.
                    holder2.icon_parent.removeAllViews();
                    if (data.getList() != null) {
                        for (String url : data.getList()) {
                            // Each icon is a square of getIconWidth() with getIconMarginLeft() on
                            // its left, matching the width summed below.
                            ImageView img = new ImageView(mContent);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(holder2.getIconWidth(), holder2.getIconWidth());
                            params.leftMargin = holder2.getIconMarginLeft();
                            img.setLayoutParams(params);
                            holder2.icon_parent.addView(img);
                            GlideUtils.load(img, url);

                        }
                    }
                    int size = data.getList() == null ? 0 : data.getList().size();
                    int level_width = (charmIsVisiable || richIsVisiable) ? holder2.getLevelWidth() : 0;
                    // Example: 2 icons of width 16 with margin 4 take 2 * (16 + 4) = 40; adding a
                    // level width of 50 gives an indent of 90.
                    int icon_width = size > 0 ? (size * (holder2.getIconWidth() + holder2.getIconMarginLeft())) : 0;

                    int trim_margin = level_width + icon_width;
                    SpannableString spanString = new SpannableString(StringUtil.show(data.getMsg()));
                    // Indents only the first line by trim_margin and later lines by 0, leaving
                    // room on the first line for the grade view and icons laid out in the holder,
                    // while wrapped lines use the full width.
                    LeadingMarginSpan.Standard what = new LeadingMarginSpan.Standard(trim_margin, 0);
                    spanString.setSpan(what, 0, spanString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    holder2.tv_msg.setText(spanString);
                    // The listener gets the position captured when this row was bound.
                    holder2.root.setOnClickListener((View v) -> {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(LiveRoomAdapter.this, holder2.root, position);
                        }
                    });


                }
            } else if (holder instanceof LiveMsgFollowViewHolder) {
                // Follow rows repeat the badge, icon and indent steps of chat rows, but the
                // message text is used as given rather than passed through StringUtil.show.
                LiveMsgFollowBean data = GsonUtil.fromJson(msg_data, LiveMsgFollowBean.class);
                LiveMsgFollowViewHolder holder2 = (LiveMsgFollowViewHolder) holder;
                LevelBean rich = data.getRich();
                LevelBean charm = data.getCharm();
                boolean charmIsVisiable = (charm != null && !TextUtils.isEmpty(charm.getIcon())) ? true : false;
                boolean richIsVisiable = (rich != null && !TextUtils.isEmpty(rich.getIcon())) ? true : false;
                if (charmIsVisiable) {
                    holder2.view_grade.setData(charm, LiveGradeView.GradeEnum.charm);
                    holder2.view_grade.setVisibility(View.VISIBLE);
                } else if (richIsVisiable) {
                    holder2.view_grade.setData(rich, LiveGradeView.GradeEnum.rich);
                    holder2.view_grade.setVisibility(View.VISIBLE);
                } else {
                    holder2.view_grade.setVisibility(View.GONE);
                }

                holder2.icon_parent.removeAllViews();
                if (data.getList() != null) {
                    for (String url : data.getList()) {
                        ImageView img = new ImageView(mContent);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(holder2.getIconWidth(), holder2.getIconWidth());
                        params.leftMargin = holder2.getIconMarginLeft();
                        img.setLayoutParams(params);
                        holder2.icon_parent.addView(img);
                        GlideUtils.load(img, url);

                    }
                }
                int size = data.getList() == null ? 0 : data.getList().size();
                int level_width = (charmIsVisiable || richIsVisiable) ? holder2.getLevelWidth() : 0;
                int icon_width = size > 0 ? (size * (holder2.getIconWidth() + holder2.getIconMarginLeft())) : 0;

                int trim_margin = level_width + icon_width;
                SpannableString spanString = new SpannableString(data.getMsg());
                LeadingMarginSpan.Standard what = new LeadingMarginSpan.Standard(trim_margin, 0);
                spanString.setSpan(what, 0, spanString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                holder2.tv_msg.setText(spanString);
                holder2.root.setOnClickListener((View v) -> {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(LiveRoomAdapter.this, holder2.root, position);
                    }
                });

            } else if (holder instanceof LiveMsgGiftViewHolder) {
                LiveMsgGiftViewHolder holder2 = (LiveMsgGiftViewHolder) holder;
                // Name, count text and gift image are filled only when parsing yields a bean; the
                // click listener is attached either way.
                LiveMsgGiftBean data = GsonUtil.fromJson(msg_data, LiveMsgGiftBean.class);
                if (data != null) {
                    holder2.tv_name.setText(StringUtil.show(data.getNickname()));
                    holder2.tv_msg.setText("送了 x" + data.getGiftnum() + "个");
                    GlideUtils.load(holder2.iv_source, data.getGifturl());

                }
                holder2.root.setOnClickListener((View v) -> {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(LiveRoomAdapter.this, holder2.root, position);
                    }
                });

            } else if (holder instanceof LiveMsgSystemViewHolder) {
                LiveMsgSystemViewHolder holder2 = (LiveMsgSystemViewHolder) holder;
                LiveMsgSystemBean data = GsonUtil.fromJson(msg_data, LiveMsgSystemBean.class);
                if (data != null && !TextUtils.isEmpty(data.getMsg())) {
                    // The HTML message becomes styled text, and the movement method lets the
                    // TextView pass touches on link spans to their click handlers.
                    holder2.tv_msg.setText(Html.fromHtml(data.getMsg()));
                    holder2.tv_msg.setMovementMethod(LinkMovementMethod.getInstance());
                    CharSequence text = holder2.tv_msg.getText();
                    // Links are swapped only when the TextView holds a Spannable; otherwise the
                    // parsed HTML is left as it is.
                    if (text instanceof Spannable) {
                        int end = text.length();
                        Spannable sp = (Spannable) holder2.tv_msg.getText();
                        // Collect the URL spans and their ranges from the current text before the
                        // copy is cleared.
                        URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
                        SpannableStringBuilder style = new SpannableStringBuilder(text);
                        // clearSpans drops every span, including HTML styling, so the rebuilt text
                        // keeps only the replacement link spans added below.
                        style.clearSpans();
                        for (URLSpan url : urls) {
                            // Each link keeps its URL and range but is rebuilt as a
                            // TextViewUrlSpan, so taps go through that class.
                            TextViewUrlSpan l = new TextViewUrlSpan(url.getURL(), mContent);
                            style.setSpan(l, sp.getSpanStart(url), sp.getSpanEnd(url),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        holder2.tv_msg.setText(style);
                    }
                } else {
                    // Clearing the text keeps a recycled row from showing an older system message.
                    holder2.tv_msg.setText("");
                }
            }
        } catch (Exception e) {
            holder.itemView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry, or a msg_type that matches none of the four events, falls through to the
        // unknown layout.
        LiveRoomBean.DataBean bean = list.get(position);
        if (bean != null) {
            if (StringUtil.equals(bean.getMsg_type(), LiveMsgEnum.LIVE_CHAT.getEvent())) {
                return MESSAGE_LAYOUT_TEXT;
            } else if (StringUtil.equals(bean.getMsg_type(), LiveMsgEnum.LIVE_SYSTEM.getEvent())) {
                return MESSAGE_LAYOUT_SYSTEM;
            } else if (StringUtil.equals(bean.getMsg_type(), LiveMsgEnum.LIVE_GIFT.getEvent())) {
                return MESSAGE_LAYOUT_GIFT;
            } else if (StringUtil.equals(bean.getMsg_type(), LiveMsgEnum.FOLLOW_USER_ROOM.getEvent())) {
                return MESSAGE_LAYOUT_FOLLOW;
            }
        }
        return MESSAGE_LAYOUT_UNKONE;
    }

    @Override
    public int getItemCount() {
        // A null list reads as empty.
        return list == null ? 0 : list.size();
    }

    /**
     * Stores the one listener used by every row; setting it again replaces the previous one.
     */
    public void setOnItemClickListener(RankAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(RecyclerView.Adapter adapter, View view, int position);
    }
}
