/*
 * Copies launch extras into a FamilyDetailActivity's fields: the "id" extra goes to familyId and
 * "inviteMsgId" to inviteMsgId.
 */
package com.mm.chat.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FamilyDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FamilyDetailActivity substitute = (FamilyDetailActivity)target;
    // The null check on the extras bundle keeps getString from running on a missing bundle; a
    // missing key or bundle leaves each field at its current value.
    substitute.familyId = substitute.getIntent().getExtras() == null ? substitute.familyId : substitute.getIntent().getExtras().getString("id", substitute.familyId);
    substitute.inviteMsgId = substitute.getIntent().getExtras() == null ? substitute.inviteMsgId : substitute.getIntent().getExtras().getString("inviteMsgId", substitute.inviteMsgId);
  }
}
