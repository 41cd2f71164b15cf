/*
 * Copies the "familyId" intent extra into GroupChatListActivity when injected, keeping the current
 * value when absent. A non-empty id puts that screen into group-picking mode for sharing.
 */
package com.mm.chat.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class GroupChatListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    GroupChatListActivity substitute = (GroupChatListActivity)target;
    substitute.familyId = substitute.getIntent().getExtras() == null ? substitute.familyId : substitute.getIntent().getExtras().getString("familyId", substitute.familyId);
  }
}
