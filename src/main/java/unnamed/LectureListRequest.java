/*
 * Requests the user's lectures for the exam type fixed in the query string and parses each list
 * entry into a Long.
 */
package unnamed;

public final class LectureListRequest extends SimpleListRequest<PhoneParams, Long> {
    @Override
    public final Long parseItem(final String s) {
        // Parsing through Double accepts entries such as "12.0" and truncates them to 12.
        return Double.valueOf(s).longValue();
    }

    public LectureListRequest() {
        super(String.format("%s/android/gwy/v3/my/lectures/get_by_lecture_exam_type?lecture_exam_type=3", HostConfig.getApiHost()), RequestParams2.DEFAULT_FORM);
    }
}
