/*
 * Lists paper summaries through a paged request, optionally filtered by label, and maps each JSON
 * object of the response onto PaperInfo through JsonMapper. Both constructors target the same
 * papers path and differ only in the form they pass.
 */
package com.vallenix.android.essay.api;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsPageApi;
import com.vallenix.android.common.network.form.PageForm;
import com.vallenix.android.essay.data.PaperInfo;
import com.vallenix.android.json.JsonMapper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

abstract public class ListPaperApi extends AbsPageApi<ListPaperApi.ListPaperForm, PaperInfo> {

    public ListPaperApi() {
        super(unnamed.ApiUrls.withServer("http://service.example/android/et/papers"), new ListPaperForm());
    }

    /**
     * Same endpoint as the no-argument constructor; only the form adds the label filter.
     */
    public ListPaperApi(int labelId) {
        super(unnamed.ApiUrls.withServer("http://service.example/android/et/papers"), new ListPaperForm(labelId));
    }

    @Override
    protected String apiName() {
        return "ListPaper";
    }

    @Override
    protected List<PaperInfo> createEmptyList() {
        return new ArrayList<PaperInfo>();
    }

    @Override
    protected PaperInfo decodeJsonObj(JSONObject json)
            throws DecodeResponseException {
        return JsonMapper.parseJsonObject(json, PaperInfo.class);
    }

    public static class ListPaperForm extends PageForm {

        private final static String PARAM_LABEL_ID = "labelId";

        public ListPaperForm() {
            super(0, 10000);
        }

        public ListPaperForm(int labelId) {
            // this() applies the fixed PageForm arguments first, so the labelled form carries the
            // same paging values plus labelId.
            this();
            addParam(PARAM_LABEL_ID, labelId);
        }
    }
}
