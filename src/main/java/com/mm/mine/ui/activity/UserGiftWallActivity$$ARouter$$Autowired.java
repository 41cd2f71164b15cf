/*
 * Copies intent extras into UserGiftWallActivity's package-private fields when ARouter injects the
 * activity. Each of the five string fields keeps its current value when the intent has no extras
 * bundle or the key is absent, so the activity's field initializers act as defaults.
 */
package com.mm.mine.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class UserGiftWallActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;
  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    UserGiftWallActivity substitute = (UserGiftWallActivity)target;
    // The bundle key is "userId" while the field is userid. The other keys match their field
    // names, except "data", which fills json on the last line.
    substitute.userid = substitute.getIntent().getExtras() == null ? substitute.userid : substitute.getIntent().getExtras().getString("userId", substitute.userid);
    substitute.nickname = substitute.getIntent().getExtras() == null ? substitute.nickname : substitute.getIntent().getExtras().getString("nickname", substitute.nickname);
    substitute.headpho = substitute.getIntent().getExtras() == null ? substitute.headpho : substitute.getIntent().getExtras().getString("headpho", substitute.headpho);
    substitute.sex = substitute.getIntent().getExtras() == null ? substitute.sex : substitute.getIntent().getExtras().getString("sex", substitute.sex);
    substitute.json = substitute.getIntent().getExtras() == null ? substitute.json : substitute.getIntent().getExtras().getString("data", substitute.json);
  }
}
