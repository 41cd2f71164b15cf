/*
 * Copies launch extras into FaceAuthResultActivity's fields when the router injects it: the int
 * "data" goes into state, and the strings "title", "url" and "name" go into reason, headUrl and
 * authUrl. A field keeps its current value when its key is absent. The three strings also keep
 * theirs when the intent has no extras bundle at all.
 */
package com.mm.mine.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FaceAuthResultActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FaceAuthResultActivity substitute = (FaceAuthResultActivity)target;
    substitute.state = substitute.getIntent().getIntExtra("data", substitute.state);
    substitute.reason = substitute.getIntent().getExtras() == null ? substitute.reason : substitute.getIntent().getExtras().getString("title", substitute.reason);
    substitute.headUrl = substitute.getIntent().getExtras() == null ? substitute.headUrl : substitute.getIntent().getExtras().getString("url", substitute.headUrl);
    substitute.authUrl = substitute.getIntent().getExtras() == null ? substitute.authUrl : substitute.getIntent().getExtras().getString("name", substitute.authUrl);
  }
}
