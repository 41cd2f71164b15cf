/*
 * Copies the launching Intent's extras into the preview activity's fields, which the activity's
 * initView later reads. headUrlList is replaced outright by the serializable extra, so it becomes
 * null when that extra is missing. currentItem and the four strings keep their existing field
 * values when their keys are absent.
 */
package com.mm.mine.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;

public class HeadPhoPreviewActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;
    @Override
    public void inject(Object target) {

        // Looked up on each inject call and kept in a field; none of the assignments below read
        // it.
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        HeadPhoPreviewActivity substitute = (HeadPhoPreviewActivity)target;
        //头像列表
        substitute.headUrlList = (ArrayList<String>) substitute.getIntent().getSerializableExtra("userHeadphoUrl");
        //要显示的起始位置
        substitute.currentItem = substitute.getIntent().getIntExtra("currentItem", substitute.currentItem);

        //点赞
        substitute.praise = substitute.getIntent().getExtras() == null ? substitute.praise : substitute.getIntent().getExtras().getString("praise", substitute.praise);
        //性别
        substitute.sex = substitute.getIntent().getExtras() == null ? substitute.sex : substitute.getIntent().getExtras().getString("sex", substitute.sex);
        //用户id
        substitute.userId = substitute.getIntent().getExtras() == null ? substitute.userId : substitute.getIntent().getExtras().getString("userId", substitute.userId);
        //是否认证用户（1认证）
        substitute.verify = substitute.getIntent().getExtras() == null ? substitute.verify : substitute.getIntent().getExtras().getString("verify", substitute.verify);
    }
}
