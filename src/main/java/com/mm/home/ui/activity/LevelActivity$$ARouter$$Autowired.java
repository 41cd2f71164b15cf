/*
 * Copies intent extras into LevelActivity: "id" goes into roomId and "index" into selectPos, each
 * keeping its current value when absent.
 */
package com.mm.home.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class LevelActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LevelActivity substitute = (LevelActivity)target;
    // getExtras() is checked first because it returns null when the intent has none. Example:
    // index 1 opens the second page.
    substitute.roomId = substitute.getIntent().getExtras() == null ? substitute.roomId : substitute.getIntent().getExtras().getString("id", substitute.roomId);
    substitute.selectPos = substitute.getIntent().getIntExtra("index", substitute.selectPos);
  }
}
