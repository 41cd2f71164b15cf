/*
 * Bottom sheet that lets the user pick one of eight fixed gift counts. The caller stores the
 * current count with setCount before showing the sheet, and onViewCreated binds the eight rows and
 * highlights the one that matches that count. Each tap re-highlights a row and records its count.
 * onDismiss hands the last tapped count to the listener, so nothing is reported unless a row was
 * tapped while the sheet was showing.
 */
package com.mm.framework.ui.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.example.gift.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class GiftCountDialog extends BottomSheetDialogFragment implements View.OnClickListener {
    private LinearLayout ll1, ll10, ll66, ll88, ll520, ll999, ll1314, ll9999;
    private TextView tvCount1, tvCount10, tvCount66, tvCount88, tvCount520, tvCount999, tvCount1314, tvCount9999;
    /**
     * Stays 0 until a row is tapped; the highlight restored from the arguments does not set it,
     * which is how onDismiss tells a real choice from none.
     */
    private int mSelectCount = 0;

    @Nullable
    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.gift_dialog_count, container, false);
    }

    @Override
    public void onViewCreated( View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.iv_back).setOnClickListener(this);
        ll1 = view.findViewById(R.id.ll1);
        ll10 = view.findViewById(R.id.ll10);
        ll66 = view.findViewById(R.id.ll66);
        ll88 = view.findViewById(R.id.ll88);
        ll520 = view.findViewById(R.id.ll520);
        ll999 = view.findViewById(R.id.ll999);
        ll1314 = view.findViewById(R.id.ll1314);
        ll9999 = view.findViewById(R.id.ll9999);
        tvCount1 = view.findViewById(R.id.tv_count_1);
        tvCount10 = view.findViewById(R.id.tv_count_10);
        tvCount66 = view.findViewById(R.id.tv_count_66);
        tvCount88 = view.findViewById(R.id.tv_count_88);
        tvCount520 = view.findViewById(R.id.tv_count_520);
        tvCount999 = view.findViewById(R.id.tv_count_999);
        tvCount1314 = view.findViewById(R.id.tv_count_1314);
        tvCount9999 = view.findViewById(R.id.tv_count_9999);
        ll1.setOnClickListener(this);
        ll10.setOnClickListener(this);
        ll66.setOnClickListener(this);
        ll88.setOnClickListener(this);
        ll520.setOnClickListener(this);
        ll999.setOnClickListener(this);
        ll1314.setOnClickListener(this);
        ll9999.setOnClickListener(this);
        // The count travels in the fragment arguments, which survive fragment re-creation; with no
        // arguments or no "count" key, the row for 1 is highlighted.
        Bundle bundle = getArguments();
        if (bundle != null) {
            initViewByCount(bundle.getInt("count", 1));
        } else {
            initViewByCount(1);
        }
    }

    /**
     * Merges the count into any existing arguments instead of replacing them; it has to run before
     * the view is created, since the count is read only in onViewCreated.
     */
    public void setCount(int count) {
        Bundle bundle = getArguments();
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putInt("count", count);
        setArguments(bundle);

    }

    /**
     * 参数1,10,66,88,520,999,1314,9999
     *
     * @param count
     */
    public void initViewByCount(int count) {
        // Relies on the row views bound in onViewCreated; a count outside the eight listed values
        // changes nothing, so the rows keep the look the layout gives them.
        switch (count) {
            case 1:
                onSelectView(ll1, tvCount1);
                break;
            case 10:
                onSelectView(ll10, tvCount10);
                break;
            case 66:
                onSelectView(ll66, tvCount66);
                break;
            case 88:
                onSelectView(ll88, tvCount88);
                break;
            case 520:
                onSelectView(ll520, tvCount520);
                break;
            case 999:
                onSelectView(ll999, tvCount999);
                break;
            case 1314:
                onSelectView(ll1314, tvCount1314);
                break;
            case 9999:
                onSelectView(ll9999, tvCount9999);
                break;

            default:

                break;
        }
    }

    public interface OnCountChangeListener {
        void onCountChanged(int count);
    }

    private OnCountChangeListener mListener;

    public void setOnCountChangeListener(OnCountChangeListener onCountChangeListener) {
        this.mListener = onCountChangeListener;
    }

    /**
     * Resets all eight rows and labels to the plain style first and then styles the given pair, so
     * only one row looks selected.
     */
    private void onSelectView(View view, TextView tv) {
        ll1.setBackgroundResource(R.drawable.base_bg_ebedf1_stroke_1_ffffff_solide);
        ll10.setBackgroundResource(R.drawable.base_bg_ebedf1_stroke_1_ffffff_solide);
        ll66.setBackgroundResource(R.drawable.base_bg_ebedf1_stroke_1_ffffff_solide);
        ll88.setBackgroundResource(R.drawable.base_bg_ebedf1_stroke_1_ffffff_solide);
        ll520.setBackgroundResource(R.drawable.base_bg_ebedf1_stroke_1_ffffff_solide);
        ll999.setBackgroundResource(R.drawable.base_bg_ebedf1_stroke_1_ffffff_solide);
        ll1314.setBackgroundResource(R.drawable.base_bg_ebedf1_stroke_1_ffffff_solide);
        ll9999.setBackgroundResource(R.drawable.base_bg_ebedf1_stroke_1_ffffff_solide);
        tvCount1.setTextColor(Color.BLACK);
        tvCount10.setTextColor(Color.BLACK);
        tvCount66.setTextColor(Color.BLACK);
        tvCount88.setTextColor(Color.BLACK);
        tvCount520.setTextColor(Color.BLACK);
        tvCount999.setTextColor(Color.BLACK);
        tvCount1314.setTextColor(Color.BLACK);
        tvCount9999.setTextColor(Color.BLACK);
        view.setBackgroundResource(R.drawable.base_bg_5030d3_solid_12);
        tv.setTextColor(Color.WHITE);
    }

    @Override
    public void onClick( View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            // Closing through the back icon still runs onDismiss, so a count tapped before closing
            // is still reported.
            dismissAllowingStateLoss();
        } else if (id == R.id.ll1) {
            onSelectView(ll1, tvCount1);
            mSelectCount = 1;
        } else if (id == R.id.ll10) {
            onSelectView(ll10, tvCount10);
            mSelectCount = 10;
        } else if (id == R.id.ll66) {
            onSelectView(ll66, tvCount66);
            mSelectCount = 66;
        } else if (id == R.id.ll88) {
            onSelectView(ll88, tvCount88);
            mSelectCount = 88;
        } else if (id == R.id.ll520) {
            onSelectView(ll520, tvCount520);
            mSelectCount = 520;
        } else if (id == R.id.ll999) {
            onSelectView(ll999, tvCount999);
            mSelectCount = 999;
        } else if (id == R.id.ll1314) {
            onSelectView(ll1314, tvCount1314);
            mSelectCount = 1314;
        } else if (id == R.id.ll9999) {
            onSelectView(ll9999, tvCount9999);
            mSelectCount = 9999;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Every dismissal passes through here, including a swipe or a tap outside the sheet, and
        // the listener fires only if a row was tapped and a listener is set.
        if (mSelectCount > 0 && mListener != null) {
            mListener.onCountChanged(mSelectCount);
        }
    }
}
