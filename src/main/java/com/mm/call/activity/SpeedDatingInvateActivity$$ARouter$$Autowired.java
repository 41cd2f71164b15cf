/*
 * Copies the "data" parcelable extra from the launching intent into SpeedDatingInvateActivity when
 * ARouter injects its fields, after looking up the SerializationService.
 */
package com.mm.call.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.mm.framework.data.call.SpeeddatingInvateBean;

public class SpeedDatingInvateActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SpeedDatingInvateActivity substitute = (SpeedDatingInvateActivity)target;
    // A missing "data" extra makes getParcelableExtra return null, and initData then skips every
    // binding step and the countdown.
    substitute.data = (SpeeddatingInvateBean) substitute.getIntent().getParcelableExtra("data");
  }
}
