package com.mm.framework.data.personal;

/**
 * 新充值列表，由 Gson 按接口返回填充
 */
public class NewPayList {
}
