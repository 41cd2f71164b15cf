package com.mm.framework.https;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Glide 的 App 模块，GlideApp 由 Glide 的注解处理器据此生成
 */
@GlideModule
public final class MichatGlideModule extends AppGlideModule {
}
