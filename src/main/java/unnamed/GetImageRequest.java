/*
 * Base for requests named GetImage, built from one string with null parameters, which declines
 * every HTTP status error by returning false.
 */
package unnamed;

public abstract class GetImageRequest extends BitmapRequest<RequestParams> {
    @Override
    protected String apiName() {
        return "GetImage";
    }

    public GetImageRequest(String str) {
        super(str, null);
    }

    @Override
    public boolean onHttpStatusException(HttpStatusException statusException) {
        return false;
    }
}
