/*
 * Sets FriendFansFollowActivity's index from the int extra "index" when the router injects it. The
 * field keeps its current value, 0 by default, when the extra is absent. The activity uses index
 * to pick its starting tab.
 */
package com.mm.mine.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FriendFansFollowActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FriendFansFollowActivity substitute = (FriendFansFollowActivity)target;
    substitute.index = substitute.getIntent().getIntExtra("index", substitute.index);
  }
}
