// Stand-in for com.tencent.imsdk.v2.V2TIMCustomElem of the Tencent IM SDK (see V2TIMManager).
package com.tencent.imsdk.v2;

public class V2TIMCustomElem extends V2TIMElem {
    private byte[] data;
    private String description;
    /**
     * Nothing in this stub reads this field back, while the SDK's V2TIMCustomElem returns it
     * through getExtension.
     */
    private byte[] extension;

    public V2TIMCustomElem() {
    }

    V2TIMCustomElem(byte[] data, String description, byte[] extension) {
        this.data = data;
        this.description = description;
        this.extension = extension;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public String getDescription() {
        return description;
    }
}
