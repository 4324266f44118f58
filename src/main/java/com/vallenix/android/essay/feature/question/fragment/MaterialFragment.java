/*
 * Shows a paper's reading materials in a paged view where the user can mark text ranges, change
 * the font size and switch to the question or analysis view. Marks are stored per material id in
 * questionManager, and the id is always taken from the page currently selected in the ViewPager.
 * The text size cycles through the FontSizes table each time the title bar's hide callback fires,
 * and the chosen index is pushed to every view that shows text and then persisted. On first
 * qualifying use, a guide overlay is added to the window and removed when tapped.
 */
package com.vallenix.android.essay.feature.question.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.essay.R;
import com.vallenix.android.essay.data.question.Material;
import com.vallenix.android.essay.data.question.PaperSolution;
import com.vallenix.android.essay.feature.question.activity.AnalysisActivity;
import com.vallenix.android.essay.feature.question.activity.SolutionActivity;
import com.vallenix.android.essay.fragment.BaseFragment;
import com.vallenix.android.essay.ui.question.MaterialPage;
import com.vallenix.android.ui.bar.BackAndFinishBar;

import java.util.HashMap;
import java.util.List;

import unnamed.DefaultCallback2;
import unnamed.FontSizes;
import unnamed.KvStore;
import unnamed.MarkListener;
import unnamed.MarkManager;
import unnamed.QuestionManager;
import unnamed.Range;
import unnamed.StatisticsManager;
import unnamed.UserPreferences;

public class MaterialFragment extends BaseFragment {
    /**
     * Never assigned here, so the owner must set it before onActivityCreated runs; prepare(), the
     * switch button and every mark callback read it.
     */
    public QuestionManager questionManager;
    /**
     * Created in onCreate, which must run before onActivityCreated because setMaterialIndex calls
     * refresh() on it.
     */
    public MarkManager markManager;
    @ViewId(R.id.question_material)
    MaterialPage materialPage;
    @ViewId(R.id.title_bar)
    protected BackAndFinishBar titleBar;

    @ViewId(R.id.question_material_goto_question)
    private TextView questionSwitchView;
    private PaperSolution paperSolution;
    public ViewGroup guideContainer;
    public View downloadGuideView;
    /**
     * Position in the FontSizes size table rather than a material position; the title bar callback
     * advances it by one.
     */
    int materialIndex;
    private int textSize;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each callback reads the ViewPager's current item when it is called, so adding, removing
        // or listing marks always applies to the page on screen.
        this.markManager = new MarkManager(getActivity(), new MarkListener() {
            @Override
            public final void onMarkAdded(Range range) {
                questionManager.addMark(getMaterialId(materialPage.getViewPager().getCurrentItem()), range);
            }

            @Override
            public final void onMarkRemoved(Range range) {
                questionManager.removeMark(getMaterialId(materialPage.getViewPager().getCurrentItem()), range);
            }

            @Override
            public final List<Range> getMarks() {
                return questionManager.getMarks(getMaterialId(materialPage.getViewPager().getCurrentItem()));
            }
        });
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup viewGroup) {
        return inflater.inflate(R.layout.question_material_fragment, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // prepare() must come before getPaperSolution(); the resulting paperSolution feeds both
        // render() and getMaterialId().
        this.questionManager.prepare();
        this.paperSolution = this.questionManager.getPaperSolution();
        // Restoring the saved index also applies that size to the title, page, marks and
        // questionManager, and writes the index back.
        setMaterialIndex(FontSizes.getInstance().getSavedIndex());
        this.titleBar.setListener(new DefaultCallback2() {
            @Override
            public final void onHide() {
                if (getActivity() instanceof SolutionActivity) {
                    StatisticsManager.getInstance().logEvent("test_report_item", "fonts_change", "");
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("类型", "历史真题");
                    StatisticsManager.getInstance().trackEventWithParams("题目解析页面字体大小切换",
                            hashMap);
                } else if (getActivity() instanceof AnalysisActivity) {
                    StatisticsManager.getInstance().logEvent("test_report_item", "fonts_change", "");
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("类型", "批改解析");
                    StatisticsManager.getInstance().trackEventWithParams("题目解析页面字体大小切换",
                            hashMap);
                }
                // The pre-increment updates the field before setMaterialIndex bounds-checks it.
                // For example, with three sizes, index 2 becomes 3, which setMaterialIndex then
                // resets to 0.
                setMaterialIndex(++MaterialFragment.this.materialIndex);
            }

            @Override
            public final void onShow() {
                MaterialFragment.this.applyThemeIfEnabled();
            }
        });
        // The right icon stays visible only when questionManager reports a right action.
        if (!this.questionManager.hasRightAction()) {
            this.titleBar.setRightIconVisible(false);
        }
        this.questionSwitchView.setText(this.questionManager.getSwitchText());
        this.questionSwitchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The displayed switch text is compared with string resources only to choose the
                // analytics event; onSwitchClicked() runs in every case.
                if (questionManager.getSwitchText().equals(getString(R.string.answer))) {
                    StatisticsManager.getInstance().logEvent("test_item_page", "edit", "");
                } else if (questionManager.getSwitchText().equals(getString(R.string.analysis))) {
                    if (getActivity() instanceof SolutionActivity) {
                        StatisticsManager.getInstance().logEvent("test_report_item", "click_analyse", "");
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("类型", "历史真题");
                        StatisticsManager.getInstance().trackEventWithParams("题目解析页面点击解析按钮",
                                hashMap);
                    } else if (getActivity() instanceof AnalysisActivity) {
                        StatisticsManager.getInstance().logEvent("test_report_item", "click_analyse", "");
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("类型", "批改解析");
                        StatisticsManager.getInstance().trackEventWithParams("题目解析页面点击解析按钮",
                                hashMap);
                    }
                }
                questionManager.onSwitchClicked();
            }
        });
        // Unlike the MarkListener, this delegate receives an explicit position, so the page can
        // fetch marks for any material and not just the current one.
        this.materialPage.setSelectable(true, this.markManager, new MaterialPage.MaterialDelegate() {
            @Override
            public final List<Range> getMarkInfoList(int i) {
                return questionManager.getMarks(getMaterialId(i));
            }
        });
        materialPage.getViewPager().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                if (questionManager.getSwitchText().equals(getString(R.string.analysis))) {
                    StatisticsManager.getInstance().logEvent("test_report_item", "change_material", "");
                }
                // Refreshing after a page change makes the mark manager show the newly selected
                // material's marks.
                if (markManager != null) {
                    markManager.refresh();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        this.materialPage.render(this.paperSolution.getMaterials());
        // The overlay is inflated into the topmost view of the title bar's hierarchy, so it sits
        // above the fragment's own layout.
        this.guideContainer = (ViewGroup) this.titleBar.getRootView();
        // The flag is set before inflating, so the guide appears at most once. SolutionFragment
        // checks and sets the same flag, so whichever fragment gets here first is the one that
        // shows it.
        if (questionManager.hasRightAction() && !UserPreferences.getInstance().isPaperGuideShown()) {
            UserPreferences.getInstance().markPaperGuideShown();
            getActivity().getLayoutInflater().inflate(R.layout.view_download_paper_guide, guideContainer);
            downloadGuideView = this.guideContainer.findViewById(R.id.download_guide);
            this.downloadGuideView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Tapping the guide detaches it and drops the reference, so the view is not
                    // kept after dismissal.
                    guideContainer.removeView(downloadGuideView);
                    MaterialFragment.this.downloadGuideView = null;
                }
            });
        }
    }

    protected void applyThemeIfEnabled() {
        this.questionManager.applyTheme();
    }

    /**
     * Resets out-of-range indices, reads the size for the index from FontSizes, and applies it in
     * order to the title bar, page text, marks and questionManager before saving the index.
     */
    public final void setMaterialIndex(int i) {
        // Indices outside the size table wrap back to the first size.
        if (i < 0) {
            this.materialIndex = 0;
        } else if (i >= FontSizes.getInstance().sizes.length) {
            this.materialIndex = 0;
        } else {
            this.materialIndex = i;
        }
        this.textSize = FontSizes.getInstance().sizeOf(this.materialIndex);
        this.titleBar.setTitleSize(0, this.textSize);
        this.materialPage.setTextSize(this.textSize);
        this.markManager.refresh();
        this.questionManager.setTextSize(this.textSize);
        // Stores the resulting index under the key FontSizes supplies for its saved index.
        KvStore.create().putInt(FontSizes.getInstance().getSavedIndexKey(), this.materialIndex);
    }

    /**
     * Maps a pager position to its material id; i must be a valid index into the materials list,
     * or List.get throws.
     */
    final long getMaterialId(int i) {
        return this.paperSolution.getMaterials().get(i).getId();
    }
}
