package com.mm.michat.app;

import com.mm.framework.base.BaseAppLication;

/**
 * app 入口 Application
 */
public class MiChatApplication extends BaseAppLication {
}
