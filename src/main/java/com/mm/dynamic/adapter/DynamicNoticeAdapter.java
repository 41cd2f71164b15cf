/*
 * Binds each notice item to its row: avatar, nickname, a source picture or video cover, a friendly
 * time, and a body that depends on the operation type. convert resets the type icon on every bind
 * and always sets the parent-comment and source visibility, so a recycled row does not carry these
 * over. Reply text is assembled by setBackComment from coloured spans made by getSpannableString.
 */
package com.mm.dynamic.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mm.dynamic.R;
import com.mm.dynamic.adapter.viewholder.DynimicNoticeViewHolder;
import com.mm.framework.data.db.dynamicNotice.DynamicNoticeBean;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.TimeUtil;
import com.mm.framework.utils.image.GlideUtils;

import java.util.List;

public class DynamicNoticeAdapter extends BaseQuickAdapter<DynamicNoticeBean, DynimicNoticeViewHolder>{
    public void notifyHeadCount(){
       headerLayoutCount = getHeaderLayoutCount();
    }

    private int headerLayoutCount;

    public DynamicNoticeAdapter( int layoutResId, List<DynamicNoticeBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(DynimicNoticeViewHolder holder, DynamicNoticeBean item) {
        holder.iv_head.loadHead(item.getHead());
        holder.tv_name.setText(StringUtil.show(item.getNickName()));
        DynamicNoticeBean.PicturesBean source = item.getSource();
        // A video source shows its cover image rather than its url. With no source nothing is
        // loaded, and the view is hidden further down.
        if(source!=null){
            if(StringUtil.isTrue(source.isvideo)){
                GlideUtils.loadDef(holder.iv_source,source.converurl);
            }else{
                GlideUtils.loadDef(holder.iv_source,source.url);
            }
        }


        int type = item.getOperationType();
        boolean isShow = true;
        // Hidden by default; only the like and gift types make it visible again.
        holder.iv_type.setVisibility(View.GONE);
        if(type == 1){  //点赞
            holder.iv_type.setImageResource(R.drawable.ic_hall_item_zan_y);
            holder.iv_type.setVisibility(View.VISIBLE);
            holder.tv_content.setText("");

        }else if(type == 2){    //评论
            holder.tv_content.setText(StringUtil.show(item.getComment()));

        }else if(type == 3){    //礼物
            holder.iv_type.setImageResource(R.drawable.app_trend_rose_red);
            holder.iv_type.setVisibility(View.VISIBLE);
            holder.tv_content.setText("x"+item.getGiftNum());

        }else if(type == 4){    //回复
            isShow = false;
            setBackComment(holder.tv_content,item);
            holder.tv_parent_content.setText(item.getParent()!=null ? item.getParent().getComment() : "");
        }

        // isShow is false only for replies, so a reply shows the quoted parent comment and hides
        // the source image. For example, a gift with giftNum 5 shows "x5" plus its source picture
        // when it has one.
        holder.tv_parent_content.setVisibility(isShow ? View.GONE : View.VISIBLE);
        holder.iv_source.setVisibility(isShow && source!=null ? View.VISIBLE: View.GONE);


        String time = TimeUtil.getFriendlyTimeSpanByNow(item.getTime());
        holder.tv_time.setText(StringUtil.show(time));
        // Head taps go to the adapter's child click listener instead of being handled here.
        holder.addOnClickListener(R.id.iv_head);
    }

    /**
     * Clears the view first; with no parent the text stays empty. Otherwise it reads prefix,
     * parent nickname plus colon, then the reply, with the nickname in its own colour.
     */
    private void setBackComment(TextView textView, DynamicNoticeBean item) {
        textView.setText("");
        if(item.getParent()!=null){
            textView.append(getSpannableString("回复 ",Color.parseColor("#393C3F")));
            textView.append(getSpannableString(item.getParent().getNickName()+"：",Color.parseColor("#818181")));
            textView.append(getSpannableString(item.getComment(),Color.parseColor("#393C3F")));
        }
    }

    private SpannableStringBuilder getSpannableString(String s,int color) {
        // Null becomes empty so the span range from 0 to length stays valid.
        if(s == null) s = "";
        SpannableStringBuilder style= new SpannableStringBuilder(s);
        ForegroundColorSpan span = new ForegroundColorSpan(color);
        style.setSpan(span,0,s.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return style;
    }


}
