package unnamed;

/**
 * Turns reply text into a result for the given request.
 */
public interface ResponseParser<Result> {

    Result parse(String json, BaseRequest request) throws ApiException, ResponseException;

}
