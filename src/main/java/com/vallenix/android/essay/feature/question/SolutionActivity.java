/*
 * Shows a paper's solution on its own, using an adapter built from the solution alone, with no
 * user answers or diagnoses.
 */
package com.vallenix.android.essay.feature.question;

import unnamed.SimpleSolutionPagerAdapter;
import unnamed.SolutionPagerAdapter;

public class SolutionActivity extends BaseSolutionActivity {

    @Override
    protected final SolutionPagerAdapter createAdapter() {
        return new SimpleSolutionPagerAdapter(this, getBaseContext(), solution);
    }
}
