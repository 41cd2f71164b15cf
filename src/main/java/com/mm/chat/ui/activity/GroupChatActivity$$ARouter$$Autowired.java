/*
 * Copies two string extras from the Intent that launched a GroupChatActivity into its fields:
 * "userId" goes to roomId and "name" goes to roomName.
 */
package com.mm.chat.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class GroupChatActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    GroupChatActivity substitute = (GroupChatActivity)target;
    // When the Intent has no extras bundle, or a key is absent, the field keeps the value it
    // already had.
    substitute.roomId = substitute.getIntent().getExtras() == null ? substitute.roomId : substitute.getIntent().getExtras().getString("userId", substitute.roomId);
    substitute.roomName = substitute.getIntent().getExtras() == null ? substitute.roomName : substitute.getIntent().getExtras().getString("name", substitute.roomName);
  }
}
