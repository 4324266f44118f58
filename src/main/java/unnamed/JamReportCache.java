/*
 * Keeps jam brief reports for the logged-in user in two places. Report rows live in the
 * JamBriefReportBean table and are read and deleted by uid through DbHelper's DAO, and two version
 * numbers live in KvStore under per-user keys. saveReports writes rows and then both versions,
 * clearCache deletes the user's rows and resets both versions to 0, and loadReports reads rows
 * back ordered by start time.
 */
package unnamed;

import com.vallenix.android.essay.feature.jam.data.JamBriefReport;
import com.vallenix.android.essay.feature.jam.storage.table.JamBriefReportBean;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class JamReportCache {
    private static volatile JamReportCache instance;

    /**
     * Double-checked locking on a volatile field creates one instance even when the first calls
     * race.
     */
    public static JamReportCache getInstance() {
        if (instance == null) {
            synchronized (JamReportCache.class) {
                if (instance == null) {
                    instance = new JamReportCache();
                }
            }
        }
        return instance;
    }

    /**
     * If the delete throws SQLException, both versions keep their old values and false is
     * returned.
     */
    public final boolean clearCache() {
        boolean success;
        try {
            DeleteBuilder deleteBuilder = DbHelper.getDao(JamBriefReportBean.class).deleteBuilder();
            deleteBuilder.where().eq("uid", UserManager.getInstance().getUserIdOrZero());
            deleteBuilder.delete();
            setReportListVersion(0);
            setLabelVersion(0);
            success = true;
        } catch (SQLException e) {
            ErrorReporter.report(e);
            success = false;
        }
        return success;
    }

    /**
     * Any failure, including a single row with unparsable JSON, is reported and yields an empty
     * list, dropping rows already parsed.
     */
    public static List<JamBriefReport> loadReports() {
        List reports;
        try {
            List beans = DbHelper.getDao(JamBriefReportBean.class).queryBuilder().orderBy("startTime", true).where()
                    .eq("uid", UserManager.getInstance().getUserIdOrZero()).query();
            reports = new ArrayList();
            for (JamBriefReportBean jamBriefReportBean : (List<JamBriefReportBean>) beans) {
                reports.add(JsonUtil.getGson().fromJson(jamBriefReportBean.value, JamBriefReport.class));
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
            reports = new ArrayList();
        }
        return reports;
    }

    /**
     * createOrUpdate inserts or updates each row by its id, and the versions are written only
     * after every row succeeds. A failure midway keeps the earlier rows and the old versions and
     * returns false. An empty list only updates the versions.
     */
    public final boolean saveReports(List<JamBriefReport> reports, long reportListVersion, long labelVersion) {
        boolean success;
        try {
            RuntimeExceptionDao dao = DbHelper.getDao(JamBriefReportBean.class);
            for (JamBriefReport jamBriefReport : reports) {
                dao.createOrUpdate(new JamBriefReportBean(jamBriefReport));
            }
            setReportListVersion(reportListVersion);
            setLabelVersion(labelVersion);
            success = true;
        } catch (Exception e) {
            ErrorReporter.report(e);
            success = false;
        }
        return success;
    }

    /**
     * Reads with a default of 0, the same value clearCache writes.
     */
    public final long getReportListVersion() {
        KvStore store = KvStore.create();
        String reportListVersionKey = reportListVersionKey();
        int count = JamBriefReportsRequest.count;
        return store.getLong(reportListVersionKey, 0);
    }

    private void setReportListVersion(long version) {
        KvStore.create().putLong(reportListVersionKey(), version);
    }

    /**
     * The key is built at each call, so it follows the current login: user 7 gives
     * "jam.report.list.version.user-7" and a logged-out user gives
     * "jam.report.list.version.user-0".
     */
    private static String reportListVersionKey() {
        return String.format("%s-%s", new Object[]{"jam.report.list.version.user", Integer.valueOf(UserManager.getInstance().getUserIdOrZero())});
    }

    public final long getLabelVersion() {
        KvStore store = KvStore.create();
        String labelVersionKey = labelVersionKey();
        int count = JamBriefReportsRequest.count;
        return store.getLong(labelVersionKey, 0);
    }

    private void setLabelVersion(long version) {
        KvStore.create().putLong(labelVersionKey(), version);
    }

    /**
     * Same scheme as the list key: user 7 gives "jam.report.list.version.label-7".
     */
    private static String labelVersionKey() {
        return String.format("%s-%s", new Object[]{"jam.report.list.version.label", Integer.valueOf(UserManager.getInstance().getUserIdOrZero())});
    }
}
