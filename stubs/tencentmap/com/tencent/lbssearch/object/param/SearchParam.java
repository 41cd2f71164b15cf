// Stand-in for Tencent LBS search's SearchParam (com.tencent.lbssearch.object.param): keyword, area, categories and page.
package com.tencent.lbssearch.object.param;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class SearchParam {
    String keyword;
    Nearby boundary;
    String[] filter = new String[0];
    int pageIndex = 1;
    int pageSize = 10;

    public SearchParam() {
    }

    public SearchParam keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public SearchParam boundary(Nearby boundary) {
        this.boundary = boundary;
        return this;
    }

    public SearchParam filter(String... filter) {
        this.filter = filter == null ? new String[0] : filter;
        return this;
    }

    public SearchParam pageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
        return this;
    }

    public SearchParam pageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public String getKeyword() {
        return keyword;
    }

    public Nearby getBoundary() {
        return boundary;
    }

    public String[] getFilter() {
        return filter;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    /**
     * A circle: centre and radius in metres. autoExtend lets the search widen the circle.
     */
    public static class Nearby {
        LatLng point;
        int radius;
        boolean autoExtend;

        public Nearby(LatLng point, int radius) {
            this.point = point;
            this.radius = radius;
        }

        public Nearby autoExtend(boolean autoExtend) {
            this.autoExtend = autoExtend;
            return this;
        }

        public LatLng getPoint() {
            return point;
        }

        public int getRadius() {
            return radius;
        }

        public boolean isAutoExtend() {
            return autoExtend;
        }
    }
}
