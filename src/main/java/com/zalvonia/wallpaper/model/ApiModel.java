/*
 * Holds the server and image host base URLs and the endpoint templates; the %d and %s placeholders
 * are filled with String.format, as DownUtils does with DOWN_INCR_URL and a wallpaper id.
 */
package com.zalvonia.wallpaper.model;

public class ApiModel {
    public static String BASE_URL = "http://api.walls.example/";
    public static String RANK = BASE_URL + "api/v1/wallpaper/rank/%d/";
    public static String HOME = BASE_URL + "api/v1/wallpaper/home/%d/";
    public static String CATEGORY_LIST = BASE_URL + "api/v1/category/";
    public static String PAGE_BY_CATEGORY = BASE_URL + "api/v1/wallpaper/category/%s/%d/";
    public static String IMG_BASE_URL = "http://img.walls.example/";
    public static String DOWN_INCR_URL = BASE_URL + "api/v1/wallpaper/downincr/%d";
}
