// Stand-in for Tencent LBS search (com.tencent.lbssearch.TencentSearch): the map service cannot be reached here, so a
// search computes places around the given point. Places sit on rings 100 m apart out to the radius (twice the radius
// with autoExtend), one per category on each ring; each is named from the keyword and its category and placed by its
// bearing and distance from the point. The result is delivered on the main looper like a network answer.
package com.tencent.lbssearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.SearchParam;
import com.tencent.lbssearch.object.result.SearchResultObject;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TencentSearch {
    private static final int RING_METRES = 100;
    private static final double METRES_PER_DEGREE = 111320d;
    private static final String[] DIRECTIONS = {"北", "东北", "东", "东南", "南", "西南", "西", "西北"};

    public TencentSearch(Context context) {
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public void search(SearchParam param, final HttpResponseListener listener) {
        final SearchResultObject result = new SearchResultObject();
        result.data = places(param);
        new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(0, result));
    }

    private static List<SearchResultObject.SearchResultData> places(SearchParam param) {
        List<SearchResultObject.SearchResultData> list = new ArrayList<>();
        SearchParam.Nearby nearby = param.getBoundary();
        String[] categories = param.getFilter().length > 0 ? param.getFilter() : new String[]{""};
        if (nearby == null || nearby.getPoint() == null) {
            return list;
        }
        int maxRadius = nearby.isAutoExtend() ? nearby.getRadius() * 2 : nearby.getRadius();
        int total = (maxRadius / RING_METRES) * categories.length;
        int start = Math.max(param.getPageIndex() - 1, 0) * param.getPageSize();
        for (int index = start; index < total && index < start + param.getPageSize(); index++) {
            int ring = index / categories.length + 1;
            String category = categories[index % categories.length];
            int distance = ring * RING_METRES;
            // 同一环上的地点按类别均匀分开，环与环之间再错开一点
            double bearing = 2 * Math.PI * (index % categories.length) / categories.length + ring * 0.5;
            LatLng point = nearby.getPoint();
            double lat = point.latitude + distance * Math.cos(bearing) / METRES_PER_DEGREE;
            double lng = point.longitude + distance * Math.sin(bearing)
                    / (METRES_PER_DEGREE * Math.max(Math.cos(Math.toRadians(point.latitude)), 0.01));
            SearchResultObject.SearchResultData data = new SearchResultObject.SearchResultData();
            data.id = String.format(Locale.US, "%.6f,%.6f", lat, lng);
            data.title = (param.getKeyword() == null ? "" : param.getKeyword()) + category + (index + 1);
            data.address = String.format(Locale.CHINA, "%s%d米", direction(bearing), distance);
            data.latLng = new LatLng(lat, lng);
            list.add(data);
        }
        return list;
    }

    private static String direction(double bearing) {
        double degrees = Math.toDegrees(bearing) % 360;
        return DIRECTIONS[(int) Math.round(degrees / 45) % DIRECTIONS.length];
    }
}
