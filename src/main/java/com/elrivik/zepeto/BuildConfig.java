package com.elrivik.zepeto;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.elrivik.zepeto";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 102;
  public static final String VERSION_NAME = "1.4.0";
  public static final String SERVER_URL = "https://api.maker.example";
  public static final String SETTING_NOTICE = "https://notice.maker.example/Notice";
  public static final String SETTING_FEED_BACK = "";
  public static final String YOUTUBE_LINK_MAKE_PAGE_BANNER = "https://www.youtube.com/watch?v=JeshPHs3oB0&t=8s";
  public static final String YOUTUBE_LINK_MYITEM_PAGE_BANNER = "https://www.youtube.com/watch?v=sg_DJXTLH2E";
}
