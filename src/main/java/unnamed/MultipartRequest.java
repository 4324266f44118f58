/*
 * Builds a multipart/form-data POST from the form passed to the constructor. The text fields come
 * first, then the files, then the streams, each group in the order it was added. The constructor
 * passes DEFAULT_FORM up and keeps its own form, and onCreateRequest reads that copy. addFile and
 * addStream only queue parts; file and stream contents are read when the body is written.
 */
package unnamed;

import android.util.Pair;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public abstract class MultipartRequest<R> extends FormRequest<PhoneParams, R> {
    /**
     * This field, not the parent's form, supplies the text parts.
     */
    private Form form;
    private List<Pair<String, Pair<InputStream, MediaType>>> streamList = new ArrayList<Pair<String, Pair<InputStream, MediaType>>>();
    private List<Pair<String, Pair<File, MediaType>>> fileList = new ArrayList<Pair<String, Pair<File, MediaType>>>();

    public MultipartRequest(String url, Form form) {
        super(url, RequestParams2.DEFAULT_FORM);
        this.form = form;
    }

    public void addFile(String name, File file) {
        // Without an explicit type, BaseRequest.MEDIA_TYPE_OCTET_STREAM is used for the part.
        addFile(name, file, BaseRequest.MEDIA_TYPE_OCTET_STREAM);
    }

    public void addFile(String name, File file, MediaType contentType) {
        fileList.add(new Pair<String, Pair<File, MediaType>>(name, new Pair<File, MediaType>(file, contentType)));
    }

    public void addStream(String name, InputStream stream) {
        // Without an explicit type, BaseRequest.MEDIA_TYPE_OCTET_STREAM is used for the part.
        addStream(name, stream, BaseRequest.MEDIA_TYPE_OCTET_STREAM);
    }

    public void addStream(String name, InputStream stream, MediaType contentType) {
        streamList.add(new Pair<String, Pair<InputStream, MediaType>>(name, new Pair<InputStream, MediaType>(stream, contentType)));
    }

    @Override
    protected Request.Builder onCreateRequest() {
        MultipartBody.Builder requestBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        List<? extends Param> params = form.getParams();
        for (Param param : params) {
            requestBuilder.addFormDataPart(param.getName(), param.getValue());
        }
        for (Pair<String, Pair<File, MediaType>> entry : fileList) {
            String key = entry.first;
            File file = entry.second.first;
            MediaType contentType = entry.second.second;
            // The part's filename is the file's own name, so a/b/photo.jpg is sent as photo.jpg.
            requestBuilder.addFormDataPart(key, file.getName(), RequestBody.create(contentType, file));
        }
        for (Pair<String, Pair<InputStream, MediaType>> entry : streamList) {
            String key = entry.first;
            InputStream stream = entry.second.first;
            MediaType contentType = entry.second.second;
            // A stream has no name of its own, so the field name doubles as the filename.
            requestBuilder.addFormDataPart(key, key, InputStreamRequestBody.create(contentType, stream));
        }
        return new Request.Builder().url(onPreProcessUrl(baseUrl)).post(requestBuilder.build());
    }

    @Override
    protected abstract void onSuccess(R data);
}
