/*
 * Copies the intent extras "url", "cover", "userId", "userSex", "userIcon", "plutevalue",
 * "charmvalue" and "nickname" into the matching string fields of a VideoPlayer3, so the activity
 * can read them as plain fields.
 */
package com.mm.dynamic.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class VideoPlayer3$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a VideoPlayer3, otherwise this cast throws ClassCastException.
    VideoPlayer3 substitute = (VideoPlayer3)target;
    // Each assignment has two fallbacks: with no extras bundle the field keeps its current value,
    // and with a bundle but no such key getString returns that same value as its default; for
    // example, a bundle without "url" leaves remoteUrl as it was, which is null unless set
    // earlier.
    substitute.remoteUrl = substitute.getIntent().getExtras() == null ? substitute.remoteUrl : substitute.getIntent().getExtras().getString("url", substitute.remoteUrl);
    substitute.coverUrl = substitute.getIntent().getExtras() == null ? substitute.coverUrl : substitute.getIntent().getExtras().getString("cover", substitute.coverUrl);
    substitute.userId = substitute.getIntent().getExtras() == null ? substitute.userId : substitute.getIntent().getExtras().getString("userId", substitute.userId);
    substitute.userSex = substitute.getIntent().getExtras() == null ? substitute.userSex : substitute.getIntent().getExtras().getString("userSex", substitute.userSex);
    substitute.userIcon = substitute.getIntent().getExtras() == null ? substitute.userIcon : substitute.getIntent().getExtras().getString("userIcon", substitute.userIcon);
    substitute.plutevalue = substitute.getIntent().getExtras() == null ? substitute.plutevalue : substitute.getIntent().getExtras().getString("plutevalue", substitute.plutevalue);
    substitute.charmvalue = substitute.getIntent().getExtras() == null ? substitute.charmvalue : substitute.getIntent().getExtras().getString("charmvalue", substitute.charmvalue);
    substitute.nickname = substitute.getIntent().getExtras() == null ? substitute.nickname : substitute.getIntent().getExtras().getString("nickname", substitute.nickname);
  }
}
