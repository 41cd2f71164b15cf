/*
 * Renders a profile card message: avatar, nickname, two text lines, up to four photos and an
 * add-friend button with a floating gift label. onBind decodes the custom element bytes as UTF-8,
 * parses them as a JSON object and reads its data field, which must itself be a JSON string
 * holding the card bean. Each early exit along that path returns with the views unchanged.
 * startAnim keeps one repeating float animation per holder, and addPhotoImage rebuilds the photo
 * strip on each bind.
 */
package com.mm.chat.adpater.viewholder;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mm.chat.R;
import com.mm.chat.adpater.BaseMessageViewHolder;
import com.mm.chat.adpater.MessageListAdapter;
import com.mm.chat.entiy.UserInfoAndTipsBean;
import com.mm.chat.ui.dialog.AddFriendSendGiftDialog;
import com.mm.chat.ui.widget.MessageListViewStyle;
import com.mm.framework.base.BaseAppLication;
import com.mm.framework.data.personal.PhotoModel;
import com.mm.framework.router.RouterUtil;
import com.mm.framework.utils.DimenUtil;
import com.mm.framework.utils.GsonUtil;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.image.GlideUtils;
import com.mm.framework.utils.klog.KLog;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.FlowLayout;
import com.mm.framework.widget.RoundRectImageView;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class MsgHeadViewHolder<MESSAGE extends V2TIMMessage> extends BaseMessageViewHolder<MESSAGE>
        implements MessageListAdapter.DefaultMessageViewHolder {

    protected View root;
    protected CircleImageView civ;
    protected TextView tv_name;
    protected TextView tv_text_1;
    protected TextView tv_text_2;
    protected TextView tv_add_friend;
    protected TextView tv_float;
    protected FlowLayout fl_photo;
    protected View view_photo;
    /**
     * Context of the inflated row, used for dp conversion, new photo views and the gift dialog.
     */
    protected Context mContext;
    /**
     * The running float animation, kept so a rebind can cancel it before starting another.
     */
    private ObjectAnimator floatAnimator;

    public MsgHeadViewHolder(View view, boolean isSender, String targetHeadUrl) {
        super(view, isSender, targetHeadUrl);
        mContext = view.getContext();
        root = view.findViewById(R.id.root);
        civ = view.findViewById(R.id.civ);
        tv_name = view.findViewById(R.id.tv_name);
        tv_text_1 = view.findViewById(R.id.tv_text_1);
        tv_text_2 = view.findViewById(R.id.tv_text_2);
        tv_add_friend = view.findViewById(R.id.tv_add_friend);
        tv_float = view.findViewById(R.id.tv_float);
        fl_photo = view.findViewById(R.id.fl_photo);
        view_photo = view.findViewById(R.id.view_photo);
    }

    @Override
    public void onBind(MESSAGE message) {
        try {
            byte[] customData = message.getCustomElem().getData();
            String json = new String(customData, "UTF-8");

            // An empty payload returns early without clearing any views.
            if (StringUtil.isEmpty(json)) {
                return;
            }

            JsonParser parser = new JsonParser();//创建JSON解析器

            // Malformed JSON makes parse throw JsonSyntaxException, which the
            // UnsupportedEncodingException catch below does not handle, so it propagates out of
            // onBind.
            JsonElement element = parser.parse(json);
            if (element == null || !element.isJsonObject()) {
                return;
            }

            // The text is parsed a second time rather than reusing element; both give the same
            // object.
            JsonObject object = parser.parse(json).getAsJsonObject();//创建JsonObject对象

            if (object.has("data")) {
                // getAsString requires "data" to be a JSON string of encoded JSON. A nested object
                // or null in that field returns without parsing.
                JsonElement dataElement = object.get("data");
                if (dataElement == null || !dataElement.isJsonPrimitive()) {
                    return;
                }
                String dataStr = dataElement.getAsString();
                // This local root shadows the root view field for the rest of the block, including
                // inside the listeners created below.
                UserInfoAndTipsBean root = GsonUtil.fromJson(dataStr, UserInfoAndTipsBean.class);
                if (root == null) {
                    return;
                }
                // The animation starts before visibility is decided, so it also runs while the
                // label is hidden.
                startAnim(tv_float);

                civ.loadHead(root.headpho);
                tv_name.setText(StringUtil.show(root.nickname));
                tv_text_1.setText(StringUtil.show(root.memotext));
                tv_text_2.setText(StringUtil.show(root.randomtext, "-"));

                addPhotoImage(root.photosList, root);

                // The add-friend pair shows only when the addfriend flag is true and the app is
                // not in examine mode; a null giftInfo below hides both again, so both conditions
                // and a gift are needed.
                if (StringUtil.isTrue(root.addfriend) && !BaseAppLication.isAppExamine()) {
                    tv_float.setVisibility(View.VISIBLE);
                    tv_add_friend.setVisibility(View.VISIBLE);
                } else {
                    tv_float.setVisibility(View.GONE);
                    tv_add_friend.setVisibility(View.GONE);
                }
                if (root.giftInfo != null) {
                    // Example: a gift named Rose with count 3 shows "Rosex3加好友".
                    tv_float.setText(root.giftInfo.getGiftName() + "x" + root.giftInfo.getCount() + "加好友");
                    // The listener captures this bind's bean, so each rebind points it at the
                    // current user and gift; when giftInfo is null the previous listener stays but
                    // the button is hidden.
                    tv_add_friend.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            new AddFriendSendGiftDialog(mContext, root.userId, root.giftInfo).show();
                        }
                    });
                } else {
                    tv_float.setVisibility(View.GONE);
                    tv_add_friend.setVisibility(View.GONE);
                }
            }
        } catch (UnsupportedEncodingException e) {
            KLog.d("lol>>>UnsupportedEncodingException=" + e.toString());
            e.printStackTrace();
        }
    }

    @Override
    public void applyStyle(MessageListViewStyle style) {

    }

    /**
     * Rebuilds the photo strip from the first four photos; each thumbnail opens the preview at its
     * own index, with user details taken from the bean.
     */
    private void addPhotoImage(List<PhotoModel> photosList, UserInfoAndTipsBean root) {

        // Each thumbnail is a 50dp square with a 6dp right margin and 5dp corners; at density 3
        // that is 150px, 18px and 15px.
        int size = DimenUtil.dp2px(mContext, 50);


        // Old thumbnails are removed first so a reused holder does not stack photos from an
        // earlier message.
        fl_photo.removeAllViews();

        if (photosList == null || photosList.size() == 0) {
            view_photo.setVisibility(View.GONE);
            return;
        }
        view_photo.setVisibility(View.VISIBLE);

        // 最多显示4张
        int total = photosList.size() > 4 ? 4 : photosList.size();

        // Only the shown photos' URLs are collected, so the preview gets at most four images and
        // opens at the tapped position.
        ArrayList<String> goodBlogPath = new ArrayList<>();
        for (int index = 0; index < total; index++) {
            PhotoModel photoModel = photosList.get(index);
            RoundRectImageView iv = new RoundRectImageView(mContext);
            iv.setBorderRadius(DimenUtil.dp2px(mContext, 5));
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(size, size);
            lp.rightMargin = DimenUtil.dp2px(mContext, 6);
            iv.setLayoutParams(lp);
            goodBlogPath.add(photoModel.url);

            // Copied into an effectively final local so the listener can capture this loop's
            // index.
            int i = index;
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The nested root supplies the sex, avatar praise and verify values the
                    // preview needs; without it the tap does nothing.
                    if (root.root == null) {
                        return;
                    }
                    RouterUtil.Mine.navToHeadphoPreviewActivity(goodBlogPath, i, root.root.sex, root.userId, root.root.avatarpraise, root.root.verify);
                }
            });

            this.fl_photo.addView(iv);
            // The view is added to the layout before its image starts loading.
            GlideUtils.load(iv, photoModel.url);

        }
    }

    /**
     * Moves the view up by 10dp and back over 1200ms, repeating forever. At density 3 that is
     * 30px. Any animator from an earlier call is cancelled before a new one starts.
     */
    private void startAnim(View v) {
        if (floatAnimator != null) {
            floatAnimator.cancel();
        }
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(v, "translationY", 0f, -DimenUtil.dp2px(mContext,
                10), 0f);
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimator.setDuration(1200);
        floatAnimator = objectAnimator;
        objectAnimator.start();
    }
}
