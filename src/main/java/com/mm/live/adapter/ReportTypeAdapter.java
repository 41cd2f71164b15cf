/*
 * Lists report reasons from an array as a single-choice list. selectPosition holds the chosen
 * index, or -1 for none. setSelectPosition stores it and redraws, and getView marks only the
 * matching row with the selected checkbox icon. getSelect returns the bean at that index, or null
 * when no valid choice exists.
 */
package com.mm.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.framework.data.live.ReportTypeBean;
import com.mm.framework.utils.StringUtil;
import com.mm.live.R;

public class ReportTypeAdapter extends BaseAdapter {
    private ReportTypeBean[] list;
    private Context context;
    /**
     * -1 means no choice; getSelect treats any out-of-range value the same way.
     */
    private int selectPosition = -1;

    public ReportTypeAdapter(Context context, ReportTypeBean[] list){
        this.context = context;
        this.list = list;
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public ReportTypeBean getSelect() {
        // Bounds check: with 4 reasons, positions 0 to 3 return a bean, while -1 or 4 return null.
        if(selectPosition >= 0 && list.length -1 >= selectPosition ){
            return list[selectPosition];
        }
        return null;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.length;
    }

    @Override
    public Object getItem(int i) {
        return list == null ? null : list[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if(view == null){
            view = LayoutInflater.from(context).inflate(R.layout.live_item_report_type, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) view.getTag();
        }
        // Set on every bind so a recycled view does not keep a previous row's mark.
        viewHolder.iv_select.setImageResource(i == selectPosition ? R.drawable.live_report_cb_select : R.drawable.live_report_cb_def);
        ReportTypeBean bean = list[i];
        viewHolder.tv_content.setText(StringUtil.show(bean.getName()));
        return view;
    }

    public static class ViewHolder{

        public ImageView iv_select;
        public TextView tv_content;

        public ViewHolder(View rootView){
            iv_select = rootView.findViewById(R.id.iv_select);
            tv_content = rootView.findViewById(R.id.tv_content);
        }
    }
}
