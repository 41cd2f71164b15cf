/*
 * When ARouter injects a TrendActivity, copies the launch intent's "id" string extra into its
 * userid field.
 */
package com.mm.dynamic.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class TrendActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TrendActivity substitute = (TrendActivity)target;
    // With no extras bundle, or no "id" key in it, userid keeps its current value.
    substitute.userid = substitute.getIntent().getExtras() == null ? substitute.userid : substitute.getIntent().getExtras().getString("id", substitute.userid);
  }
}
