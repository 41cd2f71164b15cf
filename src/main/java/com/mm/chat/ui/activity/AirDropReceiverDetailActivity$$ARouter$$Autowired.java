/*
 * Lets ARouter fill AirDropReceiverDetailActivity's airDropId from the launching intent's int
 * extra "id".
 */
package com.mm.chat.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AirDropReceiverDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    
    AirDropReceiverDetailActivity substitute = (AirDropReceiverDetailActivity)target;
    // If the "id" extra is missing, getIntExtra returns the field's current value, so airDropId
    // keeps its default of 0.
    substitute.airDropId = substitute.getIntent().getIntExtra("id", substitute.airDropId);
  }
}
