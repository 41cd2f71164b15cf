/*
 * Fills AddWechatActivity's wx_img from the launching intent's "img" extra, keeping the field's
 * current value when that extra is absent.
 */
package com.mm.mine.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AddWechatActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AddWechatActivity substitute = (AddWechatActivity)target;
    // Extras are checked for null first because calling getString on a null Bundle would throw;
    // the current wx_img also serves as the default for a missing key.
    substitute.wx_img = substitute.getIntent().getExtras() == null ? substitute.wx_img : substitute.getIntent().getExtras().getString("img", substitute.wx_img);
  }
}
