/*
 * Copies the launching intent's "id" extra into LiveFeedbackActivity.site_id when injected. The
 * field keeps its existing value when the intent has no extras or lacks that key.
 */
package com.mm.live.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class LiveFeedbackActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LiveFeedbackActivity substitute = (LiveFeedbackActivity)target;
    substitute.site_id = substitute.getIntent().getExtras() == null ? substitute.site_id : substitute.getIntent().getExtras().getString("id", substitute.site_id);
  }
}
