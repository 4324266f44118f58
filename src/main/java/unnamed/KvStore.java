/*
 * Keeps string values under string keys in a database table through an ORMLite DAO, storing ints
 * and longs as decimal text and objects as JSON. Each getter reads the stored string and parses
 * it, falling back to the caller's default. Most failures are passed to ErrorReporter and
 * swallowed, so callers get false, 0, the default or an empty list instead of an exception.
 */
package unnamed;

import com.vallenix.android.essay.storage.table.KvBean;
import com.vallenix.android.essay.storage.table.KvDbBean;
import com.google.gson.Gson;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * key-value store.
 */
public final class KvStore {

    /**
     * Raw DAO for the bean class given to the constructor, looked up by the key string as id.
     */
    private RuntimeExceptionDao dao;

    public <Bean extends KvBean> KvStore(Class<Bean> clazz) {
        dao = DbHelper.getDao(clazz);
    }

    public static KvStore create() {
        return new KvStore(KvDbBean.class);
    }

    // =================
    // put

    public boolean putInt(String key, int value) {
        return put(key, value + "");
    }

    public boolean putLong(String key, long value) {
        return put(key, value + "");
    }

    private boolean put(String k, String v) {
        boolean succ = true;
        try {
            // createOrUpdate replaces the row that has the same key, so putting a key twice keeps
            // only the last value.
            dao.createOrUpdate(new KvDbBean(k, v));
        } catch (RuntimeException e) {
            ErrorReporter.report(e);
            succ = false;
        }
        return succ;
    }

    public boolean putObject(String k, Object o) {
        // Pairs with getList: a collection stored here as a JSON array is read back element by
        // element there.
        return put(k, JsonUtil.getDoubleGson().toJson(o));
    }

    // =================
    // get

    public String getString(String k, String d) {
        String value = d;
        try {
            // queryForId gives null when no row has the key, and then the default d is returned;
            // after an exception d is returned as well.
            KvBean bean = (KvBean) dao.queryForId(k);
            value = bean == null ? d : bean.getValue();
        } catch (RuntimeException e) {
            ErrorReporter.report(e);
        }
        return value;
    }

    public int getInt(String k, int d) {
        int result = d;
        String v = getString(k, null);
        if (v != null) {
            try {
                // Text that is not an int is reported and the default kept; for example "abc" with
                // d = 5 returns 5.
                result = Integer.valueOf(v);
            } catch (NumberFormatException e) {
                ErrorReporter.report(e);
            }
        }
        return result;
    }

    public long getLong(String k, long d) {
        String v = getString(k, null);
        if (v != null) {
            try {
                // Parsing goes through Double, so "3.0" gives 3, "2.9" truncates to 2 and "1e3"
                // gives 1000; longs beyond double precision lose their low digits.
                d = Double.valueOf(v).longValue();
            } catch (NumberFormatException e) {
                ErrorReporter.report(e);
            }
        }
        return d;
    }

    public <T> List<T> getList(String k, Class<T> tClass) {
        List<T> list;
        String v = getString(k, null);
        // An absent key gives a new empty list, never null.
        if (v == null) {
            list = new ArrayList<T>();
        } else {
            Gson gson = JsonUtil.getGson();
            list = new ArrayList<T>();
            try {
                JSONArray array = AppUtils.parseJsonArray(v);
                for(int i = 0; i < array.length(); i ++){
                    // Each array element is turned back into JSON text and converted by Gson on
                    // its own; after a JSONException the elements converted so far are still
                    // returned.
                    list.add(gson.fromJson(array.get(i).toString(), tClass));
                }
            } catch (ResponseException e) {
                ErrorReporter.report(e);
            } catch (JSONException e) {
                ErrorReporter.report(e);
            }
        }
        return list;
    }

    // =================
    // delete

    public boolean delete(String k) {
        boolean succ = true;
        try {
            dao.deleteById(k);
        } catch (RuntimeException e) {
            ErrorReporter.report(e);
            succ = false;
        }
        return succ;
    }

    public int deleteByPrefix(String keyPrefix) {
        int numDelete = 0;
        try {
            DeleteBuilder<KvBean, String> deleteBuilder = dao.deleteBuilder();
            // SQL LIKE matching, so "user_" finds keys starting with it; a "%" or "_" inside the
            // prefix also acts as a wildcard. The count of deleted rows is returned, or 0 after an
            // SQLException.
            deleteBuilder.where().like("key", (keyPrefix + "%"));
            numDelete = deleteBuilder.delete();
        } catch (SQLException e) {
            ErrorReporter.report(e);
        }
        return numDelete;
    }
}
