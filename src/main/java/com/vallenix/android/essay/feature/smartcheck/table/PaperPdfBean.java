/*
 * Stores key-value rows in the ORMLite table paper_pdf, using the key and value columns it
 * inherits from KvDbBean.
 */
package com.vallenix.android.essay.feature.smartcheck.table;

import com.vallenix.android.essay.storage.table.KvDbBean;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "paper_pdf")
public class PaperPdfBean extends KvDbBean {

    /**
     * ORMLite builds rows through this no-argument constructor.
     */
    public PaperPdfBean() {
    }

    public PaperPdfBean(String key, String value) {
        super(key, value);
    }
}
