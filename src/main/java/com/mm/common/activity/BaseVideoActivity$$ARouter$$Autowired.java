/*
 * Copies launch-intent extras into a BaseVideoActivity when ARouter injects it: the "url" string
 * goes to remoteUrl and the "title" string to coverUrl. When the intent has no extras bundle, or a
 * key is absent, the field keeps the value it already held.
 */
package com.mm.common.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class BaseVideoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    BaseVideoActivity substitute = (BaseVideoActivity)target;
    substitute.remoteUrl = substitute.getIntent().getExtras() == null ? substitute.remoteUrl : substitute.getIntent().getExtras().getString("url", substitute.remoteUrl);
    substitute.coverUrl = substitute.getIntent().getExtras() == null ? substitute.coverUrl : substitute.getIntent().getExtras().getString("title", substitute.coverUrl);
  }
}
