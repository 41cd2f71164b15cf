package com.mm.framework.base.mvp;

/**
 * MVP View 基础接口
 */
public interface IBaseView {
}
