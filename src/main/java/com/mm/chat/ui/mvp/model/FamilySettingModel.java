package com.mm.chat.ui.mvp.model;

import com.mm.framework.base.BaseViewModel;

/**
 * 家族设置相关页面（设置、改名、公告、简介、审核）的 ViewModel
 */
public class FamilySettingModel extends BaseViewModel {
}
