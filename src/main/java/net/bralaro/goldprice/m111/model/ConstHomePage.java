/*
 * JSON key names used when reading home page responses. Several fields share one comment word but
 * map to different keys: KEY_NEWS reads "data", KEY_RELEASE reads "publish" and KEY_ADVERT_KEY
 * reads "key".
 */
package net.bralaro.goldprice.m111.model;

public class ConstHomePage {
	
	  public static final String KEY_CODE= "code";//请求成功
	  public static final String KEY_MSG= "msg";//请求信息
	  public static final String KEY_NEWS= "data";//推荐通道
	  public static final String KEY_TIME= "timestamp";//时间
	  public static final String KEY_ADVERT= "advert";//广告
	  public static final String KEY_TITLE = "title";//广告
	  public static final String KEY_PICTURE= "picture";//广告
	  public static final String KEY_ADVERT_URL= "url";//广告
	  public static final String KEY_RELEASE= "publish";//显示时间
	  public static final String KEY_ADVERT_FLAG = "flag";//广告
	  public static final String KEY_NID= "nid";//文章路径
	  public static final String KEY_ADVERT_KEY = "key";//文章路径
	  public static final String KEY_TYPE= "type";//幻灯片

}
