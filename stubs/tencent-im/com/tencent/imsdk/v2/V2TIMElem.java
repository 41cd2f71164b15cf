// Stand-in for com.tencent.imsdk.v2.V2TIMElem of the Tencent IM SDK (see V2TIMManager).
// A message holds its first element; more elements are chained after it.
package com.tencent.imsdk.v2;

public class V2TIMElem {
    public static final int V2TIM_ELEM_TYPE_TEXT = V2TIMMessage.V2TIM_ELEM_TYPE_TEXT;

    private V2TIMElem nextElem;

    public V2TIMElem getNextElem() {
        return nextElem;
    }

    public void appendElem(V2TIMElem elem) {
        V2TIMElem last = this;
        while (last.nextElem != null) {
            last = last.nextElem;
        }
        last.nextElem = elem;
    }
}
