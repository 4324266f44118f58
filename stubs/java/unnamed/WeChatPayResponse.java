package unnamed;

/**
 * Stand-in for the WeChat open SDK's pay response (the app names it WeChatPayResponse), type 5,
 * carrying the prepay id of the order it answers.
 */
public class WeChatPayResponse extends WeChatResponse {

    public String prepayId;

    @Override
    public int getType() {
        return 5;
    }
}
