// Stand-in for XBanner (com.stx.xhb.androidx.entity.BaseBannerInfo): one banner page's data.
package com.stx.xhb.androidx.entity;

public interface BaseBannerInfo {
    Object getXBannerUrl();

    String getXBannerTitle();
}
