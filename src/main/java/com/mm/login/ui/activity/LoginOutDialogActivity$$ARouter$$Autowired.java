/*
 * Copies the "data" parcelable extra from the target activity's launching intent into its data
 * field. inject must be passed a LoginOutDialogActivity, because the target is cast without a
 * check.
 */
package com.mm.login.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.mm.framework.data.login.LoginOutAppBean;

public class LoginOutDialogActivity$$ARouter$$Autowired implements ISyringe {

    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        LoginOutDialogActivity substitute = (LoginOutDialogActivity)target;
        substitute.data = (LoginOutAppBean) substitute.getIntent().getParcelableExtra("data");
    }
}
