package gugu.com.dingzengbao.ben;

/**
 * Unread-notification indicator (faceid 205): message 0 means nothing new.
 */
public class NotifyBen {

    private int message;

    public int getMessage() {
        return message;
    }

    public void setMessage(int message) {
        this.message = message;
    }
}
