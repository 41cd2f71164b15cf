/*
 * Fills GroupMemberListActivity from the intent when injected. isChooseUser comes from the
 * "isChooseUser" boolean extra and roomId from the "userId" string extra. Each field keeps its
 * current value when its extra is absent.
 */
package com.mm.chat.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class GroupMemberListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    GroupMemberListActivity substitute = (GroupMemberListActivity)target;
    substitute.isChooseUser = substitute.getIntent().getBooleanExtra("isChooseUser", substitute.isChooseUser);
    substitute.roomId = substitute.getIntent().getExtras() == null ? substitute.roomId : substitute.getIntent().getExtras().getString("userId", substitute.roomId);
  }
}
