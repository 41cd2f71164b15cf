/*
 * Routed screen that reuses WebActivity2 unchanged except for supplying its own layout,
 * activity_task_web.
 */
package com.mm.common.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mm.common.R;
import com.mm.framework.router.ARouterConfig;

/**
 * 底部弹出的任务网页（extra "title"、"url"），以 startActivityForResult 打开，
 * 关闭后来源页按 requestCode 刷新任务
 */
@Route(path = ARouterConfig.Common.TASK_WEB)
public class TaskWebActivity extends WebActivity2 {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_task_web;
    }
}
