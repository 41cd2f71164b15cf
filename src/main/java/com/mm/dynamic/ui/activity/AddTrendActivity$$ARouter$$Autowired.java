/*
 * ARouter injector for AddTrendActivity: inject casts the target and copies the boolean "isVideo"
 * intent extra into its isVideo field, keeping the field's current value when the extra is absent.
 */
package com.mm.dynamic.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AddTrendActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AddTrendActivity substitute = (AddTrendActivity)target;
    substitute.isVideo = substitute.getIntent().getBooleanExtra("isVideo", substitute.isVideo);

  }
}
