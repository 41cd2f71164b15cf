/*
 * Copies the launch intent's string extras "data", "userId", "name" and "head" into ChatActivity's
 * dataJson, userid, userName and userHead fields when the router injects into that activity.
 */
package com.mm.chat.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Generate by ARouter
 */
public class ChatActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // Looked up on every injection, although none of the string copies below read it.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ChatActivity substitute = (ChatActivity)target;
    // With no extras bundle, or with the key absent, the field keeps the value it already held,
    // because getString returns its second argument as the fallback.
    substitute.dataJson = substitute.getIntent().getExtras() == null ? substitute.dataJson : substitute.getIntent().getExtras().getString("data", substitute.dataJson);
    substitute.userid = substitute.getIntent().getExtras() == null ? substitute.userid : substitute.getIntent().getExtras().getString("userId", substitute.userid);
    substitute.userName = substitute.getIntent().getExtras() == null ? substitute.userName : substitute.getIntent().getExtras().getString("name", substitute.userName);
    substitute.userHead = substitute.getIntent().getExtras() == null ? substitute.userHead : substitute.getIntent().getExtras().getString("head", substitute.userHead);
  }
}
