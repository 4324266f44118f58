/*
 * Lists the papers under a label given by the launching intent's "labelId" and "title" extras. A
 * support loader fetches them with a synchronous ListPaperApi call while LoadingPapersDialog
 * shows. It keeps the result in the papers field through saveData and getData, and onLoaded
 * attaches InnerAdapter. Tapping a row opens that paper by its id.
 */
package com.vallenix.android.essay.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.vallenix.android.common.delegate.context.FbContextDelegate;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.fragment.dialog.FbDialogFragment;
import com.vallenix.android.common.loader.FbLoaderCallback;
import com.vallenix.android.essay.R;
import com.vallenix.android.essay.api.ListPaperApi;
import com.vallenix.android.essay.data.PaperInfo;
import com.vallenix.android.essay.fragment.dialog.ProgressDialogFragment;
import com.vallenix.android.essay.ui.PaperItem;
import com.vallenix.android.essay.util.ActivityUtils;

import java.util.List;

public class PaperActivity extends BaseActivity {
	private List<PaperInfo> papers;
	private int labelId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_paper);
		// Defaults to 0 when the extra is missing.
		labelId = getIntent().getIntExtra("labelId", 0);
		String title = getIntent().getStringExtra("title");
		titleBar().setText(title);
		initLoader(savedInstanceState);
	}

	private void initLoader(Bundle args) {
		// Loader id 0 with the saved state as args; initLoader reconnects to an existing loader
		// with this id rather than starting a new one.
		getSupportLoaderManager().initLoader(0, args,
				new FbLoaderCallback<List<PaperInfo>>() {
					@Override
					protected FbContextDelegate getContextDelegate() {
						return mContextDelegate;
					}

					@Override
					protected Class<? extends FbDialogFragment> getDialogClass() {
						return LoadingPapersDialog.class;
					}

					@Override
					protected List<PaperInfo> innerLoadData() throws Exception {
						// The async callbacks are left empty because the result is taken from
						// syncCall's return value.
						ListPaperApi listPaperApi = new ListPaperApi(labelId) {
							@Override
							protected void onSuccess(List<PaperInfo> result) {
							}

							@Override
							protected void onFailed(ApiException exception) {
							}
						};
						return listPaperApi.syncCall(PaperActivity.this);
					}

					@Override
					protected void saveData(List<PaperInfo> data) {
						papers = data;
					}

					@Override
					protected List<PaperInfo> getData() {
						return papers;
					}

					@Override
					protected void onLoaded() {
						listView().setAdapter(new InnerAdapter());
					}
				});
	}

	private ListView listView() {
		return (ListView) findViewById(R.id.list_view);
	}

	private TextView titleBar() {
		return (TextView) findViewById(R.id.title_bar);
	}

	private class InnerAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// papers is null until loading completes, which counts as zero rows.
			return papers == null ? 0 : papers.size();
		}

		@Override
		public PaperInfo getItem(int position) {
			return papers.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A recycled row is reused as a PaperItem, and a new one is built only when none is
			// offered. Each call sets a new click listener, so the row opens the paper now at its
			// position.
			PaperItem itemView = (PaperItem) convertView;
			if (itemView == null) {
				itemView = new PaperItem(PaperActivity.this);
			}
			final PaperInfo paper = getItem(position);
			itemView.render(paper);
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ActivityUtils.toSinglePaper(PaperActivity.this,
							paper.getId());
				}
			});
			return itemView;
		}
	}

	public static class LoadingPapersDialog extends ProgressDialogFragment {
	}
}
