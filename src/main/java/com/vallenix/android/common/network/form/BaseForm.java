/*
 * Collects request parameters as name-value pairs in the order they are added. The typed overloads
 * convert with String.valueOf, so addParam("page", 2) stores "2" and true stores "true".
 */
package com.vallenix.android.common.network.form;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * A form that subclasses fill with addParam, usually in their constructors.
 */
public class BaseForm implements IForm {
    private final List<NameValuePair> params = new ArrayList<NameValuePair>();

    @Override
    public List<NameValuePair> listParams() {
        // Returns the live list, not a copy, so changes made through it show up in later requests.
        return params;
    }

    public void addParam(String name, String value) {
        params.add(new BasicNameValuePair(name, value));
    }

    public void addParam(String name, int value) {
        addParam(name, String.valueOf(value));
    }

    public void addParam(String name, long value) {
        addParam(name, String.valueOf(value));
    }

    public void addParam(String name, boolean value) {
        addParam(name, String.valueOf(value));
    }
}
