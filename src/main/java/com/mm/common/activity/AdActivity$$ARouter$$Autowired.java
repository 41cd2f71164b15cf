/*
 * Fills the AdActivity passed to inject with the AdBean carried as the Parcelable intent extra
 * "data", after fetching the router's SerializationService. The cast fails if the target is any
 * other type.
 */
package com.mm.common.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.mm.framework.data.home.AdBean;

public class AdActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AdActivity substitute = (AdActivity)target;
    substitute.adBean = (AdBean) substitute.getIntent().getParcelableExtra("data");
  }
}
