/*
 * Maps one jam brief report to a row of the OrmLite table jam_brief_report, one row per user and
 * jam. The model constructor copies the jam id and start time into their own columns, stores the
 * whole model as JSON in value, and builds the primary key from uid and jamId, which together also
 * form a unique index.
 */
package com.vallenix.android.essay.feature.jam.storage.table;

import com.vallenix.android.essay.feature.jam.data.JamBriefReport;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import unnamed.JsonUtil;
import unnamed.UserManager;

@DatabaseTable(tableName = "jam_brief_report")
public class JamBriefReportBean {

    /**
     * Each key string equals its field name, which OrmLite uses as the column name by default, so
     * queries can name these columns.
     */
    public static final String KEY_UID = "uid";
    public static final String KEY_START_TIME = "startTime";

    @DatabaseField(id = true)
    protected String id;

    @DatabaseField(uniqueIndexName = "uid_jamId")
    public long uid;

    @DatabaseField(uniqueIndexName = "uid_jamId")
    public long jamId;

    @DatabaseField
    public long startTime;

    @DatabaseField
    public String value;

    public JamBriefReportBean() {
    }

    public JamBriefReportBean(JamBriefReport model) {
        uid = UserManager.getInstance().getUserIdOrZero();
        jamId = model.getId();
        startTime = model.getStartTime();
        value = JsonUtil.getDoubleGson().toJson(model);
        // Has to run last, because genId reads uid and jamId; for example uid 42 and jamId 7 give
        // the id "42_7".
        id = genId();
    }

    public String genId() {
        return String.format("%s_%s", uid, jamId);
    }
}
