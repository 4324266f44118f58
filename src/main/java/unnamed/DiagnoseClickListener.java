/*
 * Click handler that toggles a diagnose view and its icon by passing both, captured at
 * construction, to AnalysisPage.toggleDiagnoseView. The clicked view itself is ignored.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.vallenix.android.essay.feature.question.ui.AnalysisPage;
import com.vallenix.android.essay.ui.question.DiagnoseView;

public final class DiagnoseClickListener implements View.OnClickListener
{
    private final DiagnoseView diagnoseView;
    private final ImageView icon;

    public DiagnoseClickListener(final DiagnoseView diagnoseView, final ImageView icon) {
        this.diagnoseView = diagnoseView;
        this.icon = icon;
    }

    public final void onClick(final View view) {
        AnalysisPage.toggleDiagnoseView(this.diagnoseView, this.icon);
    }
}
