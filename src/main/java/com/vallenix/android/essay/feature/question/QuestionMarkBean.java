/*
 * A KvBean subtype that ORMLite stores in the question_mark table; it declares no members of its
 * own.
 */
package com.vallenix.android.essay.feature.question;

import com.vallenix.android.essay.storage.table.KvBean;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "question_mark")
public class QuestionMarkBean extends KvBean {

}
