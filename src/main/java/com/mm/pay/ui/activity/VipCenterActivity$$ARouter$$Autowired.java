/*
 * Fills VipCenterActivity.type from the launching intent's "type" int extra, keeping the field's
 * current value when the extra is absent, and fetches ARouter's SerializationService.
 */
package com.mm.pay.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class VipCenterActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    VipCenterActivity substitute = (VipCenterActivity)target;
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
  }
}
