/*
 * Shared string constants for the share and upload exchanges: request parameter names (URL_P_*),
 * the two logo type values, reply JSON key names, and file naming values. ShareConfig reads
 * PATH_SHARE_LOGO as the file name of its fallback share image.
 */
package net.bralaro.goldprice.m002.data;

// 分享三方的变量
public class ConstShareHT {
    public static final String URL_P_KEY="key";
    public static final String URL_P_UID="uid";
    public static final String URL_P_TIME="time";
    public static final String URL_P_TOKEN="token";
    public static final String URL_P_FILEKIND="file_kind";
    public static final String URL_P_FILECODE="file_code";
    public static final String URL_P_FILERELATIVEPATH="file_relative_path";
    public static final String URL_P_TYPE="type";
    public static final String URL_P_PUBLISH="publish";
    public static final String URL_P_PICTURE="picture";
    public static final String URL_P_TEXT="text";
    public static final String URL_P_USERID="user_id";

    public static final String URL_HT_LOGO_TYPE_DEFAULT="0";//默认图标
    public static final String URL_HT_LOGO_TYPE_AD="1";//广告图标

    /**
     * JSON_KEY_SHAREURL, JSON_KEY_FILENAME and JSON_KEY_FILERELATIVEPATH are the same strings as
     * the field names of ShareURLRes and UploadRes.
     */
    public static final String JSON_KEY_CODE="code";
    public static final String JSON_KEY_MSG="msg";
    public static final String JSON_KEY_FILENAME="file_name";
    public static final String JSON_KEY_SHAREURL="share_url";
    public static final String JSON_KEY_FILERELATIVEPATH="file_relative_path";
    public static final String PATH_SHARE_LOGO="hjjg_share_logo.jpg";
    public static final String FILE_KIND_IMAGE="image";
    public static final String FILE_CODE_SHARE="share";
}
