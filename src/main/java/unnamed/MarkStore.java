package unnamed;

import com.vallenix.android.essay.feature.question.QuestionMarkBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The text marks of each material, stored in the question_mark table as a JSON list of ranges
 * under a key made of the paper type, the paper id and the material id.
 */
public final class MarkStore {
    private static MarkStore instance;
    private final KvStore store = new KvStore(QuestionMarkBean.class);

    public static synchronized MarkStore getInstance() {
        if (instance == null) {
            instance = new MarkStore();
        }
        return instance;
    }

    public static MarkStore getEditor() {
        return getInstance();
    }

    public static String buildKey(int type, long paperId, long questionId) {
        return type + "_" + paperId + "_" + questionId;
    }

    /**
     * Never null; ranges come back in the order they were saved.
     */
    public List<Range> getRanges(int type, long paperId, long questionId) {
        return store.getList(buildKey(type, paperId, questionId), Range.class);
    }

    public void save(String key, List<Range> ranges) {
        store.putObject(key, ranges);
    }

    public void delete(int type, long paperId, long questionId, Range range) {
        List<Range> ranges = new ArrayList<Range>(getRanges(type, paperId, questionId));
        Iterator<Range> iterator = ranges.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().equals(range)) {
                iterator.remove();
            }
        }
        save(buildKey(type, paperId, questionId), ranges);
    }
}
