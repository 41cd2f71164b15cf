/*
 * When ARouter calls inject on a SetUserInfoActivity, copies the boolean intent extra "judge" into
 * needreturn, keeping the field's current value when the extra is absent, and also looks up
 * SerializationService.
 */
package com.mm.mine.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SetUserInfoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SetUserInfoActivity substitute = (SetUserInfoActivity)target;
    substitute.needreturn = substitute.getIntent().getBooleanExtra("judge", substitute.needreturn);
  }
}
