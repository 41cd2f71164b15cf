/*
 * Fills FamilySettingActivity.familyId from the intent's "id" extra, keeping the field's current
 * value when the intent has no extras or no such key.
 */
package com.mm.chat.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FamilySettingActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // target must be a FamilySettingActivity, or the cast throws ClassCastException.
    FamilySettingActivity substitute = (FamilySettingActivity)target;
    substitute.familyId = substitute.getIntent().getExtras() == null ? substitute.familyId : substitute.getIntent().getExtras().getString("id", substitute.familyId);
  }
}
