/*
 * Copies two intent extras into CashOutAuthActivity: "url" goes into ajaxUrl and "data" goes into
 * verify_img. ARouter's SerializationService is also fetched.
 */
package com.mm.mine.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CashOutAuthActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CashOutAuthActivity substitute = (CashOutAuthActivity)target;
    // When the intent has no extras bundle, or the key is absent, the field keeps the value it
    // already had.
    substitute.ajaxUrl = substitute.getIntent().getExtras() == null ? substitute.ajaxUrl : substitute.getIntent().getExtras().getString("url", substitute.ajaxUrl);
    substitute.verify_img = substitute.getIntent().getExtras() == null ? substitute.verify_img : substitute.getIntent().getExtras().getString("data", substitute.verify_img);
  }
}
