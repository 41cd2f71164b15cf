package com.mm.chat.ui.mvp.model;

import com.mm.framework.base.BaseViewModel;

/**
 * 创建家族页面的 ViewModel
 */
public class CreateFamilyModel extends BaseViewModel {
}
