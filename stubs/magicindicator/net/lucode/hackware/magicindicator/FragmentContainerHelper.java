// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator.FragmentContainerHelper): tab positions, imitated past either end.
package net.lucode.hackware.magicindicator;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

public class FragmentContainerHelper {
    public static PositionData getImitativePositionData(List<PositionData> positionDataList, int index) {
        if (index >= 0 && index <= positionDataList.size() - 1) {
            return positionDataList.get(index);
        }
        // 越界时按首/尾项的宽度平移出一个假位置
        PositionData result = new PositionData();
        PositionData referenceData;
        int offset;
        if (index < 0) {
            offset = index;
            referenceData = positionDataList.get(0);
        } else {
            offset = index - positionDataList.size() + 1;
            referenceData = positionDataList.get(positionDataList.size() - 1);
        }
        // Only left and right are set; MagicIndicator also fills top, bottom and content bounds,
        // which this PositionData lacks.
        result.mLeft = referenceData.mLeft + offset * referenceData.width();
        result.mRight = referenceData.mRight + offset * referenceData.width();
        return result;
    }
}
