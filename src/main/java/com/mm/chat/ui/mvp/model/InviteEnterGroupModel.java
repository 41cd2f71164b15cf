package com.mm.chat.ui.mvp.model;

import com.mm.framework.base.BaseViewModel;

/**
 * 邀请进群页面的 ViewModel
 */
public class InviteEnterGroupModel extends BaseViewModel {
}
