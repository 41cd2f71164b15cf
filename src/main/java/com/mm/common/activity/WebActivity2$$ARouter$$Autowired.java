/*
 * Copies intent extras into a WebActivity2 when inject is called with one: "title" to title,
 * "tabtitle" to righttitle, "taburl" to righturl and "url" to uri. It fetches the router's
 * SerializationService before reading.
 */
package com.mm.common.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class WebActivity2$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WebActivity2 substitute = (WebActivity2)target;
    // A field keeps its current value when there are no extras or the key is absent; an intent
    // carrying only "url" leaves title as "".
    substitute.title = substitute.getIntent().getExtras() == null ? substitute.title : substitute.getIntent().getExtras().getString("title", substitute.title);
    substitute.righttitle = substitute.getIntent().getExtras() == null ? substitute.righttitle : substitute.getIntent().getExtras().getString("tabtitle", substitute.righttitle);
    substitute.righturl = substitute.getIntent().getExtras() == null ? substitute.righturl : substitute.getIntent().getExtras().getString("taburl", substitute.righturl);
    substitute.uri = substitute.getIntent().getExtras() == null ? substitute.uri : substitute.getIntent().getExtras().getString("url", substitute.uri);
  }
}
