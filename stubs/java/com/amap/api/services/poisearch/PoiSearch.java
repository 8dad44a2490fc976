/*
 * Stand-in for the AMap search SDK's PoiSearch (com.amap.api.services.poisearch), whose served search asks AMap's own
 * server: it searches a short place list shipped in stubs/amap/places.json (or the file the system property
 * yjh.places names), a JSON array of {id, title, snippet, province, city, district, lat, lng}. A place matches when
 * its title or snippet holds the keyword and, with the city limit, its city is the query's (a trailing "市" aside).
 * The answer comes on the main thread, a page of pageSize from pageNum 1, code 1000.
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

public class PoiSearch {

    public static final String PLACES_PROPERTY = "yjh.places";

    /** The code of a search answered without error. */
    private static final int SUCCESS = 1000;

    private final Query query;
    private OnPoiSearchListener listener;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String queryString;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 1;
        private boolean cityLimit;

        public Query(String queryString, String category, String city) {
            this.queryString = queryString == null ? "" : queryString;
            this.category = category;
            this.city = city == null ? "" : city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public int getPageNum() {
            return pageNum;
        }

        public void setCityLimit(boolean cityLimit) {
            this.cityLimit = cityLimit;
        }

        public boolean getCityLimit() {
            return cityLimit;
        }
    }

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        ArrayList<PoiItem> found = search();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onPoiSearched(new PoiResult(found), SUCCESS);
            }
        });
    }

    private ArrayList<PoiItem> search() {
        ArrayList<PoiItem> matches = new ArrayList<>();
        String keyword = query.queryString.trim();
        if (keyword.isEmpty()) {
            return matches;
        }
        for (JsonElement element : places()) {
            JsonObject place = element.getAsJsonObject();
            String title = place.get("title").getAsString();
            String snippet = place.get("snippet").getAsString();
            boolean inCity = !query.cityLimit || bare(place.get("city").getAsString()).equals(bare(query.city));
            if (inCity && (title.contains(keyword) || snippet.contains(keyword))) {
                PoiItem item = new PoiItem(place.get("id").getAsString(),
                        new LatLonPoint(place.get("lat").getAsDouble(), place.get("lng").getAsDouble()), title, snippet);
                item.setProvinceName(place.get("province").getAsString());
                item.setCityName(place.get("city").getAsString());
                item.setAdName(place.get("district").getAsString());
                matches.add(item);
            }
        }
        int from = Math.min(matches.size(), (Math.max(1, query.pageNum) - 1) * query.pageSize);
        return new ArrayList<>(matches.subList(from, Math.min(matches.size(), from + query.pageSize)));
    }

    private static String bare(String city) {
        return city.trim().replaceAll("市$", "");
    }

    private static Iterable<JsonElement> places() {
        File file = new File(System.getProperty(PLACES_PROPERTY, "stubs/amap/places.json"));
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8))
                    .getAsJsonArray();
        } catch (IOException e) {
            throw new IllegalStateException("place list " + file + " can't be read", e);
        }
    }
}
