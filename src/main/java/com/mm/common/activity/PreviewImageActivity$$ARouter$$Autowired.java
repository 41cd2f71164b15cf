/*
 * Fills PreviewImageActivity from its launch intent during ARouter injection: images from the
 * serializable "data" extra, cast to a string list, and canScreenshot from the boolean "judge"
 * extra. A missing "data" leaves images null, which initView answers by finishing; a missing
 * "judge" keeps canScreenshot unchanged.
 */
package com.mm.common.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;

public class PreviewImageActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PreviewImageActivity substitute = (PreviewImageActivity)target;
    substitute.images = (ArrayList<String>)substitute.getIntent().getSerializableExtra("data");
    substitute.canScreenshot = substitute.getIntent().getBooleanExtra("judge", substitute.canScreenshot);
  }
}
