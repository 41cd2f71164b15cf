/*
 * Fills a FamilyMemberListActivity's fields from its launch intent: isChooseUser from the boolean
 * "isChooseUser" extra, and familyId from the string extra keyed "roomId", not "id". A missing key
 * keeps the field's current value.
 */
package com.mm.chat.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FamilyMemberListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FamilyMemberListActivity substitute = (FamilyMemberListActivity)target;
    substitute.isChooseUser = substitute.getIntent().getBooleanExtra("isChooseUser", substitute.isChooseUser);
    substitute.familyId = substitute.getIntent().getExtras() == null ? substitute.familyId : substitute.getIntent().getExtras().getString("roomId", substitute.familyId);
  }
}
