/*
 * ARouter autowiring for SlidingVerificationActivity: inject looks up the SerializationService
 * from ARouter, casts the target to the activity and fills its data field from the Parcelable
 * intent extra named "data".
 */
package com.mm.mine.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.mm.framework.data.personal.RobotVerificationBean;

public class SlidingVerificationActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SlidingVerificationActivity substitute = (SlidingVerificationActivity)target;
    // data stays null when the extra is absent; the activity checks for null before reading it.
    substitute.data = (RobotVerificationBean) substitute.getIntent().getParcelableExtra("data");
  }
}
