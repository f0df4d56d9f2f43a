/*
 * Plain holder for a file-upload reply: a result code, a message, the stored file name and its
 * relative path, all strings, with getters, setters and a toString listing the four fields.
 */
package net.bralaro.goldprice.m002.data;

public class UploadRes {
    private String code;
    private String msg;
    /**
     * file_name and file_relative_path are spelled exactly as ConstShareHT.JSON_KEY_FILENAME and
     * JSON_KEY_FILERELATIVEPATH, and code and msg as JSON_KEY_CODE and JSON_KEY_MSG.
     */
    private String file_name;
    private String file_relative_path;

    public String getCode() {
        return code;
    }

    public String getFile_name() {
        return file_name;
    }

    public String getFile_relative_path() {
        return file_relative_path;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public void setFile_relative_path(String file_relative_path) {
        this.file_relative_path = file_relative_path;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "UploadRes{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", file_name='" + file_name + '\'' +
                ", file_relative_path='" + file_relative_path + '\'' +
                '}';
    }
}
