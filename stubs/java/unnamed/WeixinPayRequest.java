package unnamed;

/**
 * Stand-in for the WeChat open SDK's pay request (the app names it WeixinPayRequest): the prepay
 * order's fields handed to the WeChat app.
 */
public class WeixinPayRequest {

    public String appId;

    public String partnerId;

    public String prepayId;

    public String packageValue;

    public String nonceStr;

    public String timeStamp;

    public String sign;
}
