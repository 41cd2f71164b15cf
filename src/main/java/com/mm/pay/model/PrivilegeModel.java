package com.mm.pay.model;

import com.mm.framework.base.BaseViewModel;

/**
 * VIP中心 / 特权中心的 ViewModel
 */
public class PrivilegeModel extends BaseViewModel {
}
