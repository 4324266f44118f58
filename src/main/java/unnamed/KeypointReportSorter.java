/*
 * Finds keypoint reports whose capacity rose or fell relative to the old capacity. split walks
 * each top-level report's tree depth first and collects changed nodes into one increased group and
 * one decreased group per top-level report, keeping only non-empty groups. The constructor only
 * stores the array; the group lists stay empty until split is called, and each call appends more
 * groups.
 */
package unnamed;

import com.vallenix.android.essay.feature.smartcheck.data.ExerciseKeypointReport;

import java.util.ArrayList;
import java.util.List;

public final class KeypointReportSorter {
    public final List<List<ExerciseKeypointReport>> decreased;
    public final List<List<ExerciseKeypointReport>> increased;
    public final ExerciseKeypointReport[] reports;

    public KeypointReportSorter(ExerciseKeypointReport[] reports) {
        this.reports = reports;
        this.increased = new ArrayList();
        this.decreased = new ArrayList();
    }

    /**
     * One pair of lists is built per top-level report, so groups keep reports from different trees
     * apart; a null or empty array adds nothing.
     */
    public void split(ExerciseKeypointReport[] reports) {
        if (!CollectionUtils.isEmpty(reports)) {
            for (ExerciseKeypointReport collect : reports) {
                List arrayList = new ArrayList();
                List arrayList2 = new ArrayList();
                collect(collect, arrayList, arrayList2);
                if (!CollectionUtils.isEmpty(arrayList)) {
                    this.increased.add(arrayList);
                }
                if (!CollectionUtils.isEmpty(arrayList2)) {
                    this.decreased.add(arrayList2);
                }
            }
        }
    }

    /**
     * Pre-order walk: a node is recorded before its children, and unchanged capacities go to
     * neither list. For example, a rising root with a falling child gives increased [root] and
     * decreased [child].
     */
    void collect(ExerciseKeypointReport report, List<ExerciseKeypointReport> increased, List<ExerciseKeypointReport> decreased) {
        if (report.getCapacity() > report.getOldCapacity()) {
            increased.add(report);
        } else if (report.getCapacity() < report.getOldCapacity()) {
            decreased.add(report);
        }
        ExerciseKeypointReport[] children = report.getChildren();
        if (!CollectionUtils.isEmpty(children)) {
            for (ExerciseKeypointReport collect : children) {
                collect(collect, increased, decreased);
            }
        }
    }
}
