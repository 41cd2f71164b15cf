/*
 * Fills CommonSystemDialog.jsonData from the launch intent's "data" string extra during ARouter
 * injection; a missing extras bundle or key leaves the field as it was, initially null, which
 * setData then treats as nothing to show.
 */
package com.mm.common.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CommonSystemDialog$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CommonSystemDialog substitute = (CommonSystemDialog)target;
    substitute.jsonData = substitute.getIntent().getExtras() == null ? substitute.jsonData : substitute.getIntent().getExtras().getString("data", substitute.jsonData);
  }
}
