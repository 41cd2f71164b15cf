/*
 * Copies launch-intent extras into a FastVipActivity passed as Object: the "type" and "data"
 * strings go to type and giftId, and the int "name" goes to modeRequest. Each field keeps its
 * current value when there are no extras or the key is absent.
 */
package com.mm.pay.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FastVipActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FastVipActivity substitute = (FastVipActivity)target;
    substitute.type = substitute.getIntent().getExtras() == null ? substitute.type : substitute.getIntent().getExtras().getString("type", substitute.type);
    substitute.modeRequest = substitute.getIntent().getIntExtra("name", substitute.modeRequest);
    substitute.giftId = substitute.getIntent().getExtras() == null ? substitute.giftId : substitute.getIntent().getExtras().getString("data", substitute.giftId);
  }
}
