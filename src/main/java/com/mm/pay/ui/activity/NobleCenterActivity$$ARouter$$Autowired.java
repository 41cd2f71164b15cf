/*
 * Copies the "roomId" and "scene" string extras from the launching Intent into a
 * NobleCenterActivity, keeping each field's current value when the Intent has no extras or lacks
 * that key.
 */
package com.mm.pay.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class NobleCenterActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        // The serialization service is looked up on every call, but the two string fields below
        // read their extras directly and do not use it.
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // The cast throws ClassCastException if target is not a NobleCenterActivity.
        NobleCenterActivity substitute = (NobleCenterActivity)target;
        //noinspection ConstantConditions
        substitute.roomId = substitute.getIntent().getExtras() == null ? substitute.roomId : substitute.getIntent().getExtras().getString("roomId", substitute.roomId);
        //noinspection ConstantConditions
        substitute.scene = substitute.getIntent().getExtras() == null ? substitute.scene : substitute.getIntent().getExtras().getString("scene", substitute.scene);
    }
}
