package com.mm.framework.data.personal;

/**
 * VIP 支付列表，由 Gson 按接口返回填充
 */
public class VipModel {
}
