/*
 * Lets ARouter set ChatSystemNotifyActivity's userid from the "userId" string extra of the
 * launching intent.
 */
package com.mm.chat.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ChatSystemNotifyActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    
    ChatSystemNotifyActivity substitute = (ChatSystemNotifyActivity)target;
    // When the intent has no extras, or no "userId" key, userid keeps its current value instead of
    // being overwritten.
    substitute.userid = substitute.getIntent().getExtras() == null ? substitute.userid : substitute.getIntent().getExtras().getString("userId", substitute.userid);
  }
}
