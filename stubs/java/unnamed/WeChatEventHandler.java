package unnamed;

/**
 * Stand-in for the WeChat open SDK's event handler interface (the app names it
 * WeChatEventHandler): the WeChat app's requests and responses delivered through handleIntent.
 */
public interface WeChatEventHandler {

    void onReq();

    void onResp(WeChatResponse response);
}
