package com.vallenix.android.essay.feature.smartcheck.data;

import com.vallenix.android.common.data.BaseData;

/**
 * One answer of an exercise report.
 */
public class AnswerReport extends BaseData {
}
