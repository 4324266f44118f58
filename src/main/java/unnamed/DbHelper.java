/*
 * Gives the app one lazily made ORMLite helper over its SQLite database and hands out
 * runtime-exception DAOs for the four listed table classes. The helper is built on the first
 * getDao call from the application that AppRuntime holds, so that runtime must already have its
 * application. On a first open every listed table is created. On a version change every listed
 * table is dropped and made again, so stored rows are lost.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.vallenix.android.essay.feature.jam.storage.table.JamBriefReportBean;
import com.vallenix.android.essay.feature.question.QuestionMarkBean;
import com.vallenix.android.essay.feature.smartcheck.table.PaperPdfBean;
import com.vallenix.android.essay.storage.table.KvDbBean;

import java.sql.SQLException;

/**
 * The app's ORMLite database: the key-value tables (KvStore), the downloaded PDF records, the
 * question marks and the cached jam brief reports.
 */
public final class DbHelper {
    private static final String DATABASE_NAME = "essay.db";
    private static final int DATABASE_VERSION = 1;
    /**
     * A class added here is covered by onCreate and onUpgrade, but an existing install only gets
     * its table after DATABASE_VERSION is raised.
     */
    private static final Class<?>[] TABLES = {
            KvDbBean.class, PaperPdfBean.class, QuestionMarkBean.class, JamBriefReportBean.class};

    private static OpenHelper helper;

    private DbHelper() {
    }

    /**
     * Synchronized so that concurrent first calls share one helper instead of opening two.
     */
    private static synchronized OpenHelper getHelper() {
        if (helper == null) {
            helper = new OpenHelper();
        }
        return helper;
    }

    /** The DAO of a table of this database. */
    public static <T> RuntimeExceptionDao<T, ?> getDao(Class<T> clazz) {
        return getHelper().getRuntimeExceptionDao(clazz);
    }

    private static final class OpenHelper extends OrmLiteSqliteOpenHelper {
        OpenHelper() {
            super(AppRuntime.getInstance().getApplication(), DATABASE_NAME, null,
                    DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
            try {
                for (Class<?> table : TABLES) {
                    TableUtils.createTableIfNotExists(connectionSource, table);
                }
            } catch (SQLException e) {
                // SQLException is checked, and wrapping it lets it leave the overridden callback.
                throw new RuntimeException(e);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource,
                              int oldVersion, int newVersion) {
            try {
                for (Class<?> table : TABLES) {
                    // The true argument ignores errors, such as a table that does not exist yet.
                    TableUtils.dropTable(connectionSource, table, true);
                }
            } catch (SQLException e) {
                throw new RuntimeException(e);
            }
            onCreate(database, connectionSource);
        }
    }
}
