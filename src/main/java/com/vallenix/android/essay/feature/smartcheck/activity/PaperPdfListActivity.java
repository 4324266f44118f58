/*
 * Lists the paper PDFs already downloaded to the device and lets the user open, delete or
 * re-download them. loadPdfList builds the rows from the downloader's file-size map and the JSON
 * records kept in KvStore. A tap opens a file in a system viewer after a version check, and a
 * version mismatch shows PaperChangeRemindDialog. Dialog buttons and finished downloads come back
 * as broadcasts to onBroadcast, which reads the pendingPdf, pendingVersion and unavailablePdf that
 * were set when the dialogs were shown. The title bar's right button switches between normal mode,
 * which has a per-row delete menu, and edit mode, where rows are checked and removed in bulk.
 */
package com.vallenix.android.essay.feature.smartcheck.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.loadmore.ListViewWithLoadMore;
import com.vallenix.android.dialog.DefaultAlertDialogFragment;
import com.vallenix.android.essay.R;
import com.vallenix.android.essay.feature.jam.data.RunningJam;
import com.vallenix.android.essay.feature.jam.data.RunningJams;
import com.vallenix.android.essay.feature.smartcheck.data.PaperPdf;
import com.vallenix.android.essay.feature.smartcheck.table.PaperPdfBean;
import com.vallenix.android.essay.feature.smartcheck.ui.PaperPdfItemView;
import com.vallenix.android.ui.bar.BackAndFinishBar;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.BroadcastDispatcher;
import unnamed.DefaultCallback2;
import unnamed.DialogButtonClickedIntent;
import unnamed.EmptyIOException;
import unnamed.ErrorReporter;
import unnamed.FileUtils;
import unnamed.JsonUtil;
import unnamed.KvStore;
import unnamed.NetworkException;
import unnamed.NoSdcardException;
import unnamed.PaperPdfAdapter;
import unnamed.PaperPdfDownloader;
import unnamed.RunningJamsCache;
import unnamed.StatisticsManager;
import unnamed.UiUtils;
import unnamed.CacheVersionManager;
import unnamed.UserManager;

public class PaperPdfListActivity extends BaseActivity {

    @ViewId(R.id.report_pdf_list)
    private ListViewWithLoadMore listView;
    @ViewId(R.id.main_container)
    private ViewGroup container;

    /**
     * The delete paths edit its items list directly, so the adapter must be notified after each
     * change.
     */
    PaperPdfAdapter adapter;

    public int mode = 1;//1: 普通模式, 2: 编辑模式
    /**
     * It is kept equal to the number of rows whose checked flag is set. Each edit-mode tap adds or
     * removes one, select-all sets it to the row count and clearSelection resets it to 0.
     */
    int selectedCount = 0;//点击计数器
    @ViewId(R.id.title_bar)
    BackAndFinishBar titleBar;
    @ViewId(R.id.edit_delete_select)
    private TextView selectView;
    @ViewId(R.id.edit_delete_btn)
    private TextView deleteView;
    @ViewId(R.id.edit_delete_bar)
    View funcBar;

    /**
     * Only the latest jam check is kept. A new check or onDestroy cancels the running task, so a
     * cancelled task's onPostExecute never opens a PDF.
     */
    private AsyncTask<Void, Void, Boolean> loadTask;

    /**
     * The background jam check writes this field and its onPostExecute reads it back on the main
     * thread.
     */
    RunningJams runningJams;

    /**
     * The jam PDF the unavailable dialog was shown for. It is deleted when that dialog's button
     * broadcast arrives.
     */
    PaperPdf unavailablePdf;
    /**
     * Set by showChangeRemindDialog. It is read when the change dialog is confirmed and again when
     * its download-success broadcast arrives, which stores pendingVersion on it.
     */
    private PaperPdf pendingPdf;
    /**
     * The version to stamp on pendingPdf once its re-download succeeds, so the next check treats
     * the file as current.
     */
    private long pendingVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar.setTitleText(getString(R.string.report_pdf_list_title));
        titleBar.setRightText(getString(R.string.edit));
        adapter = new PaperPdfAdapter(this, getBaseContext());
        adapter.setItems(new ArrayList<PaperPdf>());
        listView.setAdapter(adapter);
        listView.resetLoadMore();
        // The right title button toggles between mode 1 and mode 2. The adapter is notified in
        // both cases so the rows rebind for the new mode, and leaving edit mode clears every check
        // first so no old selection carries over.
        titleBar.setListener(new DefaultCallback2() {
            @Override
            public final void onShow() {
                super.onShow();
                if (mode == 1) {
                    mode = 2;
                    adapter.notifyDataSetChanged();
                    funcBar.setVisibility(View.VISIBLE);
                    refreshSelectionViews();
                    titleBar.setRightText(getString(R.string.cancel));
                } else {
                    mode = 1;
                    clearSelection();
                    adapter.notifyDataSetChanged();
                    funcBar.setVisibility(View.GONE);
                    titleBar.setRightText(getString(R.string.edit));
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In edit mode a tap flips the row view's check, copies it onto the adapter item
                // and moves selectedCount by one. For example, checking a third row takes the
                // count from 2 to 3.
                if (2 == mode) {
                    final PaperPdfItemView itemView = (PaperPdfItemView) view;
                    itemView.setChecked(!itemView.paperPdf.isChecked());
                    final PaperPdf pdf = adapter.getItem(position);
                    pdf.setChecked(itemView.paperPdf.isChecked());
                    if (itemView.paperPdf.isChecked()) {
                        selectedCount++;
                    } else {
                        selectedCount--;
                    }
                    refreshSelectionViews();
                } else {
                    StatisticsManager.getInstance3().logEvent("shenlun_download", "show", "");
                    final PaperPdf pdf = adapter.getItem(position);
                    // An unfinished exercise paper is checked against the global version of cache
                    // 2, while a finished exercise paper opens directly. Jam papers go through
                    // checkAndOpenPdf in both cases.
                    if (!pdf.isFinished()) {
                        switch (pdf.getType()) {
                            case "jam":
                                checkAndOpenPdf(pdf);
                                break;
                            case "exercise":
                                long localDataVersion = pdf.getVersion();
                                long globalVersion = CacheVersionManager.getInstance()
                                        .loadVersion(2).getGlobalVersion();

                                // A mismatch asks the user to re-download. For example, a stored
                                // version 5 against a global version 6 shows the dialog and keeps
                                // 6 to store once the new file arrives.
                                if (localDataVersion != globalVersion) {
                                    showChangeRemindDialog(pdf, CacheVersionManager.getInstance()
                                            .loadVersion(2).getGlobalVersion());
                                } else {
                                    openPdf(pdf);
                                }
                                break;
                        }
                    } else {
                        switch (pdf.getType()) {
                            case "jam":
                                checkAndOpenPdf(pdf);
                                break;
                            case "exercise":
                                openPdf(pdf);
                                break;
                        }
                    }
                }
            }
        });
        listView.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // The single-row delete entry, with id 1, is offered only in normal mode; edit
                // mode has its own delete bar.
                if (mode == 1) {
                    menu.add(0, 1, 0, R.string.delete);
                }
            }
        });
        selectView.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View v) {
                // This works as a toggle. When every row is already checked it clears them all;
                // otherwise it checks every row and sets the count to the row count.
                if (selectedCount == adapter.getDataCount()) {
                    clearSelection();
                } else {
                    setAllChecked(true);
                    selectedCount = adapter.getDataCount();
                    refreshSelectionViews();
                }
            }
        });
        deleteView.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View v) {
                List<String> files = new ArrayList<String>();
                int size = adapter.getDataCount();
                // The loop walks from the end so that removing index i leaves the indices still to
                // visit unchanged. With rows 1 and 3 of 5 checked, row 3 is removed before row 1.
                for (int i = size - 1; i >= 0; i--) {
                    if (adapter.getItem(i).isChecked()) {
                        PaperPdf item = adapter.getItem(i);
                        adapter.items.remove(i);
                        // If the path lookup fails with NoSdcardException, the error is reported
                        // and that file is kept, but its row has already been removed.
                        try {
                            files.add(PaperPdfDownloader.getInstance().getPdfPath(
                                    item.getId(), item.getType(), item.isFinished()));
                        } catch (NoSdcardException e) {
                            ErrorReporter.report(e);
                        }
                    }
                }
                Map<String, String> extra = new HashMap();
                extra.put("count", "" + files.size());
                for (String path : files)
                    FileUtils.delete(new File(path));
                // Removing the last row switches to the empty state. Otherwise the remaining rows
                // are redrawn and the selection is reset, which also sets selectedCount back to 0.
                if (adapter.getDataCount() == 0) {
                    showEmptyState();
                } else {
                    adapter.notifyDataSetChanged();
                    clearSelection();
                }
            }
        });
        loadPdfList();
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_paper_pdf_list;
    }

    @Override
    public BroadcastDispatcher onCreateBroadcastConfig() {
        return super.onCreateBroadcastConfig()
                .addListener("DIALOG_BUTTON_CLICKED", this)
                .addListener("action.download.paper.pdf.succ", this);
    }

    @Override
    public void onBroadcast(Intent intent) {
        super.onBroadcast(intent);
        if (intent.getAction().equals("DIALOG_BUTTON_CLICKED")) {
            DialogButtonClickedIntent i = new DialogButtonClickedIntent(intent);
            // A broadcast from the change dialog removes the outdated file and its row, then
            // queues a new download of the same id, type and finished state.
            if (i.matchesDialog(this, PaperChangeRemindDialog.class)) {
                try {
                    deletePdf(pendingPdf);
                    PaperPdfDownloader.getInstance().enqueue(pendingPdf.getId(), pendingPdf.getType(), pendingPdf.isFinished());
                } catch (NoSdcardException e) {
                    ErrorReporter.report(e);
                }
            } else if (i.matchesDialog(this, PaperUnavailableRemindDialog.class)) {
                deletePdf(unavailablePdf);
            }
        } else if (intent.getAction().equals("action.download.paper.pdf.succ")) {
            // Only the completion of the pending paper counts, and a missing id extra reads as 0.
            // The record is saved with the new version under a key of user id, then type, then
            // finished or unfinished, then id. The list is then rebuilt from storage.
            if (pendingPdf != null && intent.getLongExtra("key.paper.pdf", 0) == pendingPdf.getId()) {
                KvStore kvStore = new KvStore(PaperPdfBean.class);
                pendingPdf.setVersion(pendingVersion);
                kvStore.putObject(UserManager.getInstance().getUserIdOrZero()
                        + pendingPdf.getType()
                        + (pendingPdf.isFinished() ? "finished" : "unfinished")
                        + pendingPdf.getId(), pendingPdf);
                adapter.clearItems();
                loadPdfList();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After cancel(true), AsyncTask calls onCancelled instead of onPostExecute, so no dialog
        // or viewer is started for a destroyed activity.
        if (loadTask != null) {
            loadTask.cancel(true);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean result = false;
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        // A position at or past the list's count has no adapter row, so the event is not consumed.
        if (info.position >= listView.getCount()) {
            result = false;
        } else {
            final PaperPdf pdf = adapter.getItem(info.position);
            if (item.getItemId() == 1) {
                deletePdf(pdf);
                result = true;
            } else {
                result = super.onContextItemSelected(item);
            }
        }
        return result;
    }

    /**
     * Finds the local file for the paper and hands it to any app that views application/pdf. If no
     * such app exists, a toast is shown; if the path lookup fails with NoSdcardException, the
     * error is only reported.
     */
    private void openPdf(PaperPdf pdf) {
        StatisticsManager.getInstance3().logEvent("shenlun_download", "open_others", "");
        try {
            String path = PaperPdfDownloader.getInstance().getPdfPath(pdf.getId(), pdf.getType(), pdf.isFinished());
            String noAppErrorMessage = getString(R.string.no_available_software_for_pdf);
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(new File(path)), "application/pdf");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                UiUtils.showShortToast(noAppErrorMessage);
            }
        } catch (NoSdcardException e) {
            ErrorReporter.report(e);
        }
    }

    /**
     * Fetches the running jams off the main thread, then decides on the main thread whether the
     * jam PDF opens, needs a re-download or is no longer offered.
     */
    private void checkAndOpenPdf(final PaperPdf pdf) {
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        loadTask = new AsyncTask<Void, Void, Boolean>() {

            @Override
            protected Boolean doInBackground(Void[] params) {
                try {
                    runningJams = RunningJamsCache.getInstance().getRunningJams(PaperPdfListActivity.this);
                } catch (NetworkException e) {
                    ErrorReporter.report(e);
                } catch (EmptyIOException e) {
                    ErrorReporter.report(e);
                }
                // Returns true when running-jam data is available. Network errors and empty-data
                // errors are reported instead of thrown.
                return runningJams != null;
            }

            @Override
            protected final void onPostExecute(Boolean result) {
                super.onPostExecute(result);
                boolean isRunning = false;
                // Without running-jam data no check is made and the PDF opens as it is.
                if (result) {
                    // An unfinished paper must still be among the running jams, or the unavailable
                    // dialog is shown, and its version must match the data version. A finished
                    // paper is compared with the label version instead. Every return here skips
                    // openPdf.
                    switch (pdf.isFinished() ? 1 : 0) {
                        case 0://不是结束的
                            for (RunningJam jam : runningJams.getRunning()) {
                                if (pdf.getId() == jam.getId()) {
                                    isRunning = true; break;
                                }
                            }
                            if (!isRunning) {
                                unavailablePdf = pdf;
                                dialogManager.show(PaperUnavailableRemindDialog.class, null);
                                return;
                            } else if (runningJams.getDataVersion() != pdf.getVersion()) {
                                showChangeRemindDialog(pdf, runningJams.getDataVersion());
                                return;
                            }
                            break;
                        case 1:
                            if (runningJams.getLabelVersion() != pdf.getVersion()) {
                                showChangeRemindDialog(pdf, runningJams.getLabelVersion());
                                return;
                            }
                            break;
                    }
                }
                openPdf(pdf);
            }
        };
        loadTask.execute();
    }

    /**
     * Records the paper and target version that the dialog's broadcast and the later download
     * broadcast both read. It also passes the finished flag so the dialog can choose its message.
     */
    private void showChangeRemindDialog(PaperPdf pdf, long version) {
        pendingPdf = pdf;
        pendingVersion = version;
        Bundle args = new Bundle();
        args.putBoolean("paper.changed.isFinish", pdf.isFinished());
        dialogManager.show(PaperChangeRemindDialog.class, args);
    }

    /**
     * Deletes the downloaded file, removes the matching row and shows the empty state if no rows
     * are left. A NoSdcardException leaves both the file and the row in place.
     */
    private void deletePdf(PaperPdf pdf) {
        try {
            PaperPdfDownloader.getInstance();
            String path = PaperPdfDownloader.getPdfPath(pdf.getId(), pdf.getType(), pdf.isFinished());
            FileUtils.delete(new File(path));
            adapter.items.remove(pdf);
            adapter.notifyDataSetChanged();
            if (adapter.getDataCount() == 0) {
                showEmptyState();
            }
        } catch (NoSdcardException e) {
            ErrorReporter.report(e);
        }
    }

    /**
     * Hides the edit bar and the title's edit button as well as showing the empty message, so edit
     * mode cannot be entered on an empty list.
     */
    final void showEmptyState() {
        funcBar.setVisibility(View.GONE);
        UiUtils.showEmptyView(container, getString(R.string.paper_pdf_none));
        titleBar.setRightViewVisible(false);
    }

    /**
     * Delete is disabled when the count is 0 and otherwise shows the count through delete_num. The
     * select label reads select_none once every row is checked, which includes an empty list,
     * because 0 equals 0.
     */
    final void refreshSelectionViews() {
        if (selectedCount == 0) {
            deleteView.setEnabled(false);
            deleteView.setText(R.string.delete);
        } else {
            deleteView.setEnabled(true);
            deleteView.setText(getString(R.string.delete_num, selectedCount));
        }
        if (selectedCount == adapter.getDataCount()) {
            selectView.setText(R.string.select_none);
        } else {
            selectView.setText(R.string.select_all);
        }
    }

    final void clearSelection() {
        setAllChecked(false);
        selectedCount = 0;
        refreshSelectionViews();
    }

    /**
     * Sets the flag on the data items rather than on the views, then notifies the adapter so the
     * visible rows redraw.
     */
    private void setAllChecked(boolean checked) {
        final int size = adapter.getDataCount();
        for (int i = 0; i < size; i++) {
            final PaperPdf pdf = adapter.getItem(i);
            pdf.setChecked(checked);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Each key of the downloader's size map is read unchanged from KvStore, and a key with no
     * stored JSON record is left out of the list. Whether the empty state shows depends on the
     * map's size, not on how many records were found.
     */
    private void loadPdfList() {
        final List<PaperPdf> pdfList =new ArrayList<PaperPdf>();
        final HashMap<String, Long> downloadedPdfs
                = PaperPdfDownloader.getInstance().getDownloadedSizes();
        if (downloadedPdfs.size() == 0) {
            showEmptyState();
        } else {
            // a list that showed the empty state (its only file replaced) shows its rows again
            UiUtils.hideEmptyView(container);
            titleBar.setRightViewVisible(true);
        }
        KvStore kvStore = new KvStore(PaperPdfBean.class);
        for (String key : downloadedPdfs.keySet()) {
            Long size = downloadedPdfs.get(key);
            String bean = kvStore.getString(key, (String) null);
            PaperPdf pdf = bean == null ? null : JsonUtil.getGson().fromJson(bean, PaperPdf.class);
            if (pdf != null) {
                pdf.setSize(size);
                pdfList.add(pdf);
            }
        }
        adapter.setItems(pdfList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Shown for an unfinished jam paper that is no longer running; a button broadcast from this
     * dialog deletes unavailablePdf.
     */
    public static class PaperUnavailableRemindDialog extends DefaultAlertDialogFragment {

        @Override
        protected final String getMessage() {
            return "模考试卷仅考试期间提供";
        }

        @Override
        protected final String getPositiveButtonLabel() {
            return getString(R.string.confirm);
        }

        @Override
        protected final String getNegativeButtonLabel() {
            return null;
        }
    }

    /**
     * The message depends on the finished flag that showChangeRemindDialog puts in the arguments,
     * which onCreate reads back.
     */
    public static class PaperChangeRemindDialog extends DefaultAlertDialogFragment {

        private boolean finished;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            finished = getArguments().getBoolean("paper.changed.isFinish");
        }

        @Override
        protected final String getMessage() {
            if (finished) {
                return "本套试卷的批改有变化，需重新下载";
            } else {
                return "本套试卷有更改，需重新下载";
            }
        }

        @Override
        protected final String getPositiveButtonLabel() {
            return getString(R.string.download_pdf);
        }

        @Override
        protected final String getNegativeButtonLabel() {
            return getString(R.string.cancel);
        }
    }
}
