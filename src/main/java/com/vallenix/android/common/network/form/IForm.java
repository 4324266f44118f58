package com.vallenix.android.common.network.form;

import org.apache.http.NameValuePair;

import java.util.List;

/**
 * The parameters a request sends, in the order they were added.
 */
public interface IForm {
    List<NameValuePair> listParams();
}
