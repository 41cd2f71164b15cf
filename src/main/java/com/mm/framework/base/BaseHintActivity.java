package com.mm.framework.base;

/**
 * 带操作提示（加载框）的 Activity 基类，showLoading/dismissLoading 来自 BaseActivity
 */
public class BaseHintActivity extends BaseActivity {
}
