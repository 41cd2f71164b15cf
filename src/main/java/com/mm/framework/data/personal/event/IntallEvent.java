/*
 * Event pairing the Upgrade that was downloaded with the local path of its package. A listener can
 * then install the package and still read the update text and forced flag.
 */
package com.mm.framework.data.personal.event;

import com.mm.framework.data.personal.Upgrade;

/**
 * 新版本安装包下载完成，filePath 为安装包路径
 */
public class IntallEvent {
    private Upgrade upgrade;
    private String filePath;

    public IntallEvent(Upgrade upgrade, String filePath) {
        this.upgrade = upgrade;
        this.filePath = filePath;
    }

    public Upgrade getUpgrade() {
        return upgrade;
    }

    public String getFilePath() {
        return filePath;
    }
}
