/*
 * Fills DynamicDetailActivity.data from the launching Intent's Parcelable extra named "data".
 * inject must run before the activity's initView, which reads data.userid straight away.
 */
package com.mm.dynamic.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.mm.framework.data.dynamic.TrendsModel;

public class DynamicDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DynamicDetailActivity substitute = (DynamicDetailActivity)target;
    // getParcelableExtra returns null when the extra is absent, and data is then null.
    substitute.data = (TrendsModel) substitute.getIntent().getParcelableExtra("data");
  }
}
