package unnamed;

import com.vallenix.android.essay.feature.historyexam.data.Label;

/**
 * The labels of one type: "review" labels group the smart-check papers, "exam" labels the past
 * exams. The result is an ArrayList.
 */
public class LabelListRequest extends RawListRequest<RequestParams2, Label> {

    public LabelListRequest() {
        this("exam");
    }

    public LabelListRequest(String type) {
        super(ApiUrls.shenlunBaseUrl + "/labels", typeForm(type));
    }

    private static RequestParams2 typeForm(String type) {
        RequestParams2 form = new RequestParams2();
        form.addParam("type", type);
        return form;
    }

    @Override
    protected Label parseResult(Object item) {
        return JsonUtil.getGson().fromJson(item.toString(), Label.class);
    }
}
