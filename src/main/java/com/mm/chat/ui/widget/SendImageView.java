/*
 * Shows a grid of a user's verified photos to pick from in chat, or, when there are none, a prompt
 * that opens the user's own photo page. The constructor inflates the layout into this view and
 * binds its children. addData filters the given photos into the shared data list, builds the grid
 * adapter over that list and toggles the grid or the prompt. A grid click reports the photo's
 * converurl to the OnClickImageChangener. That listener field is read at click time, so it may be
 * set before or after addData.
 */
package com.mm.chat.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mm.chat.R;
import com.mm.chat.adpater.SendImageAdapter;
import com.mm.framework.data.personal.PhotoModel;
import com.mm.framework.router.RouterUtil;

import java.util.ArrayList;
import java.util.List;

public class SendImageView extends RelativeLayout {
    protected View view;
    protected Context mContext;
    private LayoutInflater mInflater;
    private SendImageAdapter adapter;

    GridView gv_functions;
    protected TextView tv_click, tv_tips;
    /**
     * Never cleared, so each addData call appends: two calls with two verified photos each leave
     * four entries.
     */
    public List<PhotoModel> data = new ArrayList<>();
    private OnClickImageChangener onClickImageChangener;//图片点击
    private String userid;

    public SendImageView(Context context) {
        this(context, null);
    }

    /**
     * Receives the clicked grid cell and the chosen photo's converurl.
     */
    public interface OnClickImageChangener {
        void photoClick(View view, String url);
    }


    public SendImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With this as the root, the layout is attached directly and inflate returns this view
        // itself.
        view = mInflater.inflate(R.layout.chat_view_send_image, this);

        initView();
    }

    private void initView() {
        tv_click = (TextView) view.findViewById(R.id.tv_click);
        tv_tips = (TextView) view.findViewById(R.id.tv_tips);
        gv_functions = (GridView) view.findViewById(R.id.gv_functions);
        //去我的相册
        tv_click.setOnClickListener(v -> RouterUtil.Mine.navMyPhoto());
    }


    public void addData(final List<PhotoModel> photoList, String userid) {
        this.userid = userid;
        if (photoList != null) {
            if (photoList.size() > 0) {
                for (PhotoModel photo : photoList) {
                    // Only photos whose verify is "1" are kept; inputs marked "1", "0" and "1" add
                    // two entries.
                    if (photo.verify.equals("1")) {
                        data.add(photo);
                    }
                }
                // A fresh adapter is built on every non-empty call, always over the same
                // accumulated list.
                adapter = new SendImageAdapter(getContext(), data);
                gv_functions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (data == null) {
                            return;
                        }
                        // The bounds check ignores positions outside the current list.
                        if (data.size() - 1 >= position && position >= 0) {
                            PhotoModel functionBean = data.get(position);
                            if (functionBean != null) {
                                if (onClickImageChangener != null) {
                                    onClickImageChangener.photoClick(view, functionBean.converurl);
                                }
                            }
                        }
                    }
                });
                gv_functions.setAdapter(adapter);
            }
        }
        // Visibility follows the accumulated list, so a later call with a null or empty list still
        // shows earlier photos, while with no photos ever added the prompt and tips are shown
        // instead.
        if (data != null && data.size() > 0) {
            tv_click.setVisibility(View.GONE);
            tv_tips.setVisibility(View.GONE);
            gv_functions.setVisibility(View.VISIBLE);
        } else {
            tv_click.setVisibility(View.VISIBLE);
            tv_tips.setVisibility(View.VISIBLE);
            gv_functions.setVisibility(View.GONE);
        }
    }

    public void setOnClickImageChangener(OnClickImageChangener onClickImageChangener) {
        this.onClickImageChangener = onClickImageChangener;
    }
}
