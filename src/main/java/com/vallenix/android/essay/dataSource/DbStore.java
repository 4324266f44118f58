/*
 * Gives typed read and write access to paper records through the base database store, using one
 * shared PaperTable. It also tells the base which database helper backs a given type code.
 */
package com.vallenix.android.essay.dataSource;

import com.vallenix.android.common.dataSource.FbDbStore;
import com.vallenix.android.common.dataSource.db.FbDbHelper;
import com.vallenix.android.essay.data.Paper;
import com.vallenix.android.essay.dataSource.db.CommonDbHelper;
import com.vallenix.android.essay.dataSource.db.PaperTable;
import com.vallenix.android.essay.dataSource.db.UserDbHelper;

public class DbStore extends FbDbStore {
    private static volatile DbStore me;
    
    /**
     * A single table definition that CommonDbHelper also uses to create the table schema.
     */
    public static final PaperTable TABLE_PAPER = new PaperTable();
    
    private DbStore() {
    }
    
    static DbStore getInstance() {
        if (me == null) {
            synchronized (DbStore.class) {
                if (me == null) {
                    me = new DbStore();
                }
            }
        }
        
        return me;
    }
    
    /**
     * Reads a paper by its id from the paper table through the inherited get.
     */
    public Paper getPaper(int id) {
        return get(TABLE_PAPER, id);
    }
    
    public void savePaper(Paper paper) {
        save(TABLE_PAPER, paper);
    }
    
    /**
     * Type 0 maps to the common database, where the paper table is created. Every other value,
     * including negative ones, maps to the per-user database.
     */
    @Override
    protected FbDbHelper getDbHelper(int type) {
        return (type == 0) ? CommonDbHelper.getInstance() : UserDbHelper.getInstance();
    }
}
