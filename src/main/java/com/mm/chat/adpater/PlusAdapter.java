/*
 * Fills an AdapterView with one cell per FunctionBean, each showing the bean's icon resource and
 * name and sharing a single click listener. getView inflates the cell layout only when no recycled
 * view is offered, and caches its two child views in a tag holder for reuse.
 */
package com.mm.chat.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.chat.R;
import com.mm.chat.entiy.FunctionBean;
import com.mm.framework.utils.StringUtil;

import java.util.List;

public class PlusAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflater;
    private List<FunctionBean> mDdata;
    private View.OnClickListener listener;
    private String userId;

    /**
     * data must be non-null, since a null list leaves mDdata unset and getCount reads its size.
     */
    public PlusAdapter(Context context, List<FunctionBean> data, String userId, View.OnClickListener listener) {
        mContext = context;
        this.userId = userId;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
        if (data != null) {
            mDdata = data;
        }

    }
    @Override
    public int getCount() {
        return mDdata.size();
    }

    @Override
    public Object getItem(int position) {
        return mDdata.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View view;
        // A recycled convertView already carries its holder in the tag, so findViewById runs once
        // per inflated cell.
        if (convertView == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.chat_item_plus_image, null);
            holder.iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
            holder.tv_name = (TextView) view.findViewById(R.id.tv_name);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        FunctionBean bean = mDdata.get(position);
        // A null bean leaves a recycled cell showing whatever it held before.
        if (bean != null) {
            holder.tv_name.setText(StringUtil.show(bean.getFuncName()));
            holder.iv_icon.setImageResource(bean.getIcon());
            if (listener != null) {
                // Every cell gets the same listener, set only when a bean is present.
                view.setOnClickListener(listener);
            }
        }
        return view;
    }

    class ViewHolder {
        public ImageView iv_icon;
        public TextView tv_name;
    }
}
