package unnamed;

/**
 * Stand-in for the WeChat open SDK's response base (the app names it WeChatResponse): the kind of
 * response and its error code, 0 meaning success.
 */
public abstract class WeChatResponse {

    public int errCode;

    public String errStr;

    public abstract int getType();
}
