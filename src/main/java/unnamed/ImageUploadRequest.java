/*
 * Uploads images in one multipart request and reads back a JSON array of string ids. Each addImage
 * call appends a stream under the repeated images[] field and records its Uri, so uris keeps the
 * order in which the streams were added.
 */
package unnamed;

import android.net.Uri;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public abstract class ImageUploadRequest extends MultipartRequest<String[]> {

    /**
     * Parallel to the streams added by addImage: position i holds the Uri of the i-th image added,
     * which is what getUri returns.
     */
    protected List<Uri> uris = new ArrayList<Uri>();
    public ImageUploadRequest(String url) {
        super(url, RequestParams2.DEFAULT_FORM);
    }

    @Override
    protected String[] decodeResponse(String content) throws ResponseException {
        JSONArray array = AppUtils.parseJsonArray(content);
        String[] ids = new String[array.length()];

        try {
            for (int i = 0; i < array.length(); i++) {
                ids[i] = array.getString(i);
            }
        } catch (JSONException e) {
            // Decode failures go to AppUtils.handleDecodeError; if that returns, the array is
            // returned with the slots not yet read left null.
            AppUtils.handleDecodeError(this, e);
        }

        return ids;
    }

    public void addImage(Uri uri, InputStream in) {
        super.addStream("images[]", in);
        uris.add(uri);
    }

    @Override
    protected String apiName() {
        return ImageUploadRequest.class.getSimpleName();
    }

    public Uri getUri(int position) {
        return uris.get(position);
    }
}
