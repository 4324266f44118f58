/*
 * Holds request parameters for an image. Width and strict are always added; height is added only
 * by the three-argument constructor.
 */
package com.vallenix.android.common.network.form;

public class GetImageForm extends BaseForm {
    private static final String PARAM_WIDTH = "width";
    private static final String PARAM_HEIGHT = "height";
    private static final String PARAM_STRICT = "strict";

    public GetImageForm(int width, boolean strict) {
        super();
        addParam(PARAM_WIDTH, width);
        addParam(PARAM_STRICT, strict);
    }

    public GetImageForm(int width, int height, boolean strict) {
        super();
        addParam(PARAM_WIDTH, width);
        addParam(PARAM_HEIGHT, height);
        addParam(PARAM_STRICT, strict);
    }
}
