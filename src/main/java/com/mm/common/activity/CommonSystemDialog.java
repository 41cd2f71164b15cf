/*
 * Full-screen dialog-style activity, opened by an ARouter path, that renders a message passed as
 * JSON in jsonData. initView finds the views by id and calls setData, which parses the JSON into
 * commonMsgBean and fills the nickname, text, avatar and up to two buttons. Each button calls
 * gotoPage with its index, which hands that button's URL to PaseJsonData.parseWebViewTag, and then
 * closes the activity. onTouchEvent consumes touches that start outside the window.
 */
package com.mm.common.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mm.framework.router.ARouterConfig;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.common.R;
import com.mm.framework.base.MichatBaseActivity;
import com.mm.framework.data.chat.CommonMsgBean;
import com.mm.framework.utils.DimenUtil;
import com.mm.framework.utils.GsonUtil;
import com.mm.framework.utils.PaseJsonData;
import com.mm.framework.utils.image.GlideUtils;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.MyTextView;

@Route(path = ARouterConfig.Common.SYSTEM_DIALOG)
public class CommonSystemDialog extends MichatBaseActivity implements View.OnClickListener {

    String TAG = "CommonSystemDialog";
    public static String intentKey = "CommonSystemDialog";
    String jsonData;

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
    @Override
    protected int getLayoutResId() {
        return R.layout.common_dialog;
    }

    CircleImageView iv_headpho;
    ImageView iv_close;
    MyTextView btn_1;
    MyTextView btn_2;
    TextView txt_nikename;
    TextView txt_content;
    /**
     * Stays null when jsonData is null or parsing throws; gotoPage then does nothing.
     */
    CommonMsgBean commonMsgBean=null;
    @Override
    protected void initView() {
        ///解析jsondata
        iv_headpho=(CircleImageView) findViewById(R.id.iv_headpho);
        iv_close=(ImageView) findViewById(R.id.iv_close);
        btn_1=(MyTextView) findViewById(R.id.btn_1);
        btn_2=(MyTextView) findViewById(R.id.btn_2);
        txt_nikename=(TextView) findViewById(R.id.txt_nikename);
        txt_content=(TextView) findViewById(R.id.txt_content);
        setData();

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });

        btn_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Button 1 maps to index 0 of the button list and button 2 to index 1; finish runs
                // even when gotoPage returns early.
                gotoPage(0);
                finish();
            }
        });
        btn_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoPage(1);
                finish();
            }
        });
    }



    void gotoPage(int i)
    {
        // Each guard returns silently, so a tap on a button with no usable data just closes the
        // dialog.
        if (commonMsgBean==null)
        {
            return;
        }
        if (commonMsgBean.getBotton()==null)
        {
            return;
        }
        if (commonMsgBean.getBotton().size()==0)
        {
            return;
        }
        String url= commonMsgBean.getBotton().get(i).getUrl();
        PaseJsonData.parseWebViewTag(url,this);
    }

    void setData()
    {
        try {
            // Parse errors are caught below and printed, and the layout's default views stay as
            // they are.
            if (jsonData!=null)
            {
                 commonMsgBean = GsonUtil.parseJsonWithGson(jsonData, CommonMsgBean.class);
            }

            // Nothing is filled unless a button list exists, even when a nickname or text is
            // present.
            if ((commonMsgBean != null)&&(commonMsgBean.getBotton()!=null)) {
                if (TextUtils.isEmpty(commonMsgBean.nickname))
                {
                    txt_nikename.setVisibility(View.GONE);
                }
                else {
                    txt_nikename.setText(commonMsgBean.nickname);
                }
                txt_content.setText(commonMsgBean.text);
                if (TextUtils.isEmpty(commonMsgBean.getHeadphoto()))
                {
                    iv_headpho.setVisibility(View.GONE);
                }
                else {
                    GlideUtils.load(iv_headpho,commonMsgBean.getHeadphoto());
                }
                ViewGroup.LayoutParams params1 = btn_1.getLayoutParams();
                ViewGroup.LayoutParams params2 = btn_2.getLayoutParams();
                // With one button, only btn_1 is shown, at its layout width. With two, both widths
                // are set to 160 dp converted to pixels (320 px at density 2.0), and the buttons
                // are labelled in list order. A list longer than two fills neither button.
                if (commonMsgBean.getBotton().size()==1)
                {
                    btn_1.setVisibility(View.VISIBLE);
                    btn_1.setText(commonMsgBean.getBotton().get(0).getName());
                }
                if (commonMsgBean.getBotton().size()==2)
                {
                    params1.width= DimenUtil.dp2px(mContext,160);
                    params2.width= DimenUtil.dp2px(mContext,160);
                    btn_1.setVisibility(View.VISIBLE);
                    btn_2.setVisibility(View.VISIBLE);
                    btn_1.setText(commonMsgBean.getBotton().get(0).getName());
                    btn_2.setText(commonMsgBean.getBotton().get(1).getName());
                }
                // Any button hides the close icon, so the close icon is offered only when the list
                // is empty.
                if (commonMsgBean.getBotton().size()>0)
                {
                    iv_close.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.i(TAG,"onNewIntent");
        // setIntent makes later getIntent calls return this new intent.
        setIntent(intent);
    }


    /**
     * Allows a margin of the system window touch slop around the decor view. With a slop of 16 px
     * and a decor 1080 px wide, x = 1097 is out but x = 1096 is not.
     */
    private boolean isOutOfBounds(Activity context, MotionEvent event) {
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        final int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        final View decorView = context.getWindow().getDecorView();
        return (x < -slop) || (y < -slop)
                || (x > (decorView.getWidth() + slop))
                || (y > (decorView.getHeight() + slop));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        isOutOfBounds(this, event);
        // Consuming an outside ACTION_DOWN returns before Activity's default handling, which can
        // finish an activity on an outside touch; touches inside go to the superclass.
        if (event.getAction() == MotionEvent.ACTION_DOWN
                && isOutOfBounds(this, event)) {
            return true;
        }

        return super.onTouchEvent(event);
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }
}
