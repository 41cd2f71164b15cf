/*
 * Copies intent extras into FastPayActivity's package-private fields when ARouter injects the
 * target. "type" goes to type, "name" to modeRequest, "data" to giftId, "title" to title and "tab"
 * to scene. Each field keeps its current value as the default when the extra, or the whole extras
 * Bundle, is missing.
 */
package com.mm.pay.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FastPayActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FastPayActivity substitute = (FastPayActivity)target;
    substitute.type = substitute.getIntent().getExtras() == null ? substitute.type : substitute.getIntent().getExtras().getString("type", substitute.type);
    // getIntExtra returns the default when there are no extras, so no null check is needed here.
    substitute.modeRequest = substitute.getIntent().getIntExtra("name", substitute.modeRequest);
    substitute.giftId = substitute.getIntent().getExtras() == null ? substitute.giftId : substitute.getIntent().getExtras().getString("data", substitute.giftId);
    substitute.title = substitute.getIntent().getExtras() == null ? substitute.title : substitute.getIntent().getExtras().getString("title", substitute.title);
    substitute.scene = substitute.getIntent().getExtras() == null ? substitute.scene : substitute.getIntent().getExtras().getString("tab", substitute.scene);
  }
}
