/*
 * Holds paging parameters for a request. Each constructor adds only the values it receives, so
 * fromPage, and also pageSize with the one-argument form, are left out when the shorter
 * constructors are used.
 */
package com.vallenix.android.common.network.form;

public class PageForm extends BaseForm {
    private static final String PARAM_FROM_PAGE = "fromPage";
    private static final String PARAM_TO_PAGE = "toPage";
    private static final String PARAM_PAGE_SIZE = "pageSize";
    
    public PageForm(int toPage) {
        super();
        addParam(PARAM_TO_PAGE, toPage);
    }
    
    public PageForm(int toPage, int pageSize) {
        super();
        addParam(PARAM_TO_PAGE, toPage);
        addParam(PARAM_PAGE_SIZE, pageSize);
    }
    
    public PageForm(int fromPage, int toPage, int pageSize) {
        super();
        addParam(PARAM_FROM_PAGE, fromPage);
        addParam(PARAM_TO_PAGE, toPage);
        addParam(PARAM_PAGE_SIZE, pageSize);
    }
}
