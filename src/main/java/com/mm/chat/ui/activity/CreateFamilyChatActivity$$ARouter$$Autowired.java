/*
 * Copies the "name" string extra from the activity's launching intent into the create-family
 * screen's protocol field. When the intent has no extras, or lacks that key, the field keeps the
 * value it already held.
 */
package com.mm.chat.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CreateFamilyChatActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CreateFamilyChatActivity substitute = (CreateFamilyChatActivity)target;
    substitute.protocol = substitute.getIntent().getExtras() == null ? substitute.protocol : substitute.getIntent().getExtras().getString("name", substitute.protocol);
  }
}
