/*
 * Holds the server's base request URL and upload URL as public static strings.
 */
package gugu.com.dingzengbao.utlis;

public class UrlUtils {
    public static String MAJORURL = "http://www.server.example/index.php?";
    public static String UPLOADING = "http://www.server.example/index.php?g=Api&m=Upload&a=addUpload";
}
