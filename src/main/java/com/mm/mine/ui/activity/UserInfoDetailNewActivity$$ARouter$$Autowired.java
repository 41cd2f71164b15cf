/*
 * Injects route arguments into UserInfoDetailNewActivity by copying the "id" extra of its
 * launching intent into the activity's userId field.
 */
package com.mm.mine.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class UserInfoDetailNewActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    UserInfoDetailNewActivity substitute = (UserInfoDetailNewActivity)target;
    // A null extras bundle skips the lookup, and getString returns the current userId when the key
    // is missing, so in both cases the previous value stays.
    substitute.userId = substitute.getIntent().getExtras() == null ? substitute.userId : substitute.getIntent().getExtras().getString("id", substitute.userId);
  }
}
