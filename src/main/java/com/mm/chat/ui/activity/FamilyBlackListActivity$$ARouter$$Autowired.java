/*
 * Copies the "id" string extra from the launching intent into the blacklist screen's groupid
 * field, keeping the existing value when the intent has no extras or lacks that key.
 */
package com.mm.chat.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FamilyBlackListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FamilyBlackListActivity substitute = (FamilyBlackListActivity)target;
    substitute.groupid = substitute.getIntent().getExtras() == null ? substitute.groupid : substitute.getIntent().getExtras().getString("id", substitute.groupid);
  }
}
