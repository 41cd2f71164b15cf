/*
 * Fills FamilyChatActivity's fields from its launch Intent. roomId is read from the "userId" extra
 * and roomName from the "name" extra, and the current field value is kept when there are no extras
 * or the key is missing.
 */
package com.mm.chat.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FamilyChatActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FamilyChatActivity substitute = (FamilyChatActivity)target;
    substitute.roomId = substitute.getIntent().getExtras() == null ? substitute.roomId : substitute.getIntent().getExtras().getString("userId", substitute.roomId);
    substitute.roomName = substitute.getIntent().getExtras() == null ? substitute.roomName : substitute.getIntent().getExtras().getString("name", substitute.roomName);
  }
}
