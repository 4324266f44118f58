/*
 * Loader callbacks that produce data of type T on a background AsyncTaskLoader, using cached data
 * instead when it is present. While loading, an optional progress dialog is shown through the
 * ComponentDelegate and then dismissed in onLoadFinished. A failed load returns null and posts an
 * error check to the main thread. That check stays silent for dropped connections, timeouts and
 * HTTP 406; otherwise it logs, shows a toast and may finish the activity. Subclasses supply the
 * delegate, the cache, the load itself and the result handlers.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader;

import com.vallenix.android.common.fragment.dialog.FbDialogFragment;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * @param <T>
 */
public abstract class DataLoaderCallbacks<T extends Object> implements
		LoaderManager.LoaderCallbacks<T> {

	Class<? extends FbDialogFragment> dialogClass;

	public DataLoaderCallbacks() {
		// getDialogClass runs during construction, before subclass field initializers, so its
		// result cannot depend on those fields. A null result means no progress dialog is shown.
		dialogClass = getDialogClass();
	}

	protected abstract ComponentDelegate getHelper();

	protected abstract T getCachedData();

	@Override
	public Loader<T> onCreateLoader(int id, Bundle args) {
		AsyncTaskLoader<T> loader = new AsyncTaskLoader<T>(getHelper()
				.getActivity()) {

			@Override
			protected void onStartLoading() {
				// Non-null cached data is delivered straight away, and no background load starts.
				if (getCachedData() != null) {
					// Use cached data
					deliverResult(getCachedData());
				} else {
					forceLoad();
				}
			}
			
			@Override
			public T loadInBackground() {
				T data = null;
				try {
					// Showing the dialog is posted to the main thread because loadInBackground
					// runs on a worker thread.
					AppRuntime.getInstance().post(new Runnable() {
						@Override
						public void run() {
							try {
								if (dialogClass == null) {
									if (getHelper().getActivity() == AppRuntime.getInstance().currentActivity) {
									}
								} else {
									getHelper().showDialogWithArgs(dialogClass, null);
								}
							} catch (Throwable t) {
								AppUtils.logError(this, t);
							}
						}
					});
					// If loadData throws, data stays null, and onLoadFinished then skips
					// onDataLoaded and onDataReady.
					data = loadData();	
				} catch (final Throwable th) {
					AppRuntime.getInstance().post(new Runnable() {
						@Override
						public void run() {
							boolean isApiErr406 = false;
							boolean isConnShutdown = false;
							// The shutdown check applies only to IOExceptions, and an
							// EmptyIOException counts directly. Otherwise the cause chain is
							// walked for a SocketException saying Socket closed, or any message
							// containing Connection already shutdown or aborted. For example, an
							// IOException caused by SocketException("Socket closed") sets the
							// flag, and nothing is shown.
							if (th != null && th instanceof IOException) {
								if (th instanceof EmptyIOException) {
									isConnShutdown = true;
								} else {
									Throwable e = th;
									while (e != null) {
										if (e instanceof SocketException
												&& e.getMessage() != null
												&& e.getMessage().contains(
														"Socket closed")) {
											isConnShutdown = true;
											break;
										}
										if (e.getMessage() != null
												&& e.getMessage()
														.contains("Connection already shutdown")) {
											isConnShutdown = true;
											break;
										}
										if (e.getMessage() != null
												&& e.getMessage().contains("aborted")) {
											isConnShutdown = true;
											break;
										}
										e = e.getCause();
									}
								}
							}
							if (!isConnShutdown) {
								boolean isTimeoutEx = false;
								if (th != null) {
									Throwable ee = th;
									// A SocketTimeoutException or ConnectTimeoutException anywhere
									// in the cause chain also keeps the failure silent.
									while (ee != null) {
										if (ee instanceof SocketTimeoutException
												|| ee instanceof ConnectTimeoutException) {
											isTimeoutEx = true;
											break;
										}
										ee = ee.getCause();
									}
								}
								if (!isTimeoutEx) {
									if (th != null) {
										Throwable ee = th;
										while (ee != null) {
											// A 406 status found anywhere in the chain is silent
											// as well.
											if (AppUtils.getHttpStatusCode(ee) == 406) {
												isApiErr406 = true;
												break;
											}
											ee = ee.getCause();
										}
									}
									if (!isApiErr406) {
										AppUtils.logError(
												DataLoaderCallbacks.this, th);
										String msg = null;
										// NetworkException maps to the API message, and every
										// other throwable maps to the network message.
										if (th instanceof NetworkException) {
											msg = AppRuntime.getInstance()
													.getApplication().getString(
															AppUtils.ERROR_MSG_API);
										} else {
											msg = AppRuntime.getInstance()
													.getApplication().getString(
															AppUtils.ERROR_MSG_NETWORK);
										}
										if (msg != null) {
											UiUtils.showToast(msg);
										}
										// The activity is finished when a progress dialog was used
										// or when it is no longer the current activity.
										if (dialogClass != null 
												|| getHelper().getActivity() != AppRuntime.getInstance().currentActivity) {
											Activity a = getHelper().getActivity();
											if (a != null && !a.isFinishing()) {
												a.finish();
											}
										}
									}
								}
							}
						}
					});
				}
				return data;
			}
		};

		return loader;
	}

	protected abstract Class<? extends FbDialogFragment> getDialogClass();

	@Override
	public void onLoadFinished(Loader<T> loader, T data) {
		// The progress dialog is dismissed even when data is null.
		if (dialogClass == null) {
			if (getHelper().getActivity() == AppRuntime.getInstance().currentActivity) {
			}
		} else {
			getHelper().dismissProgressDialog(dialogClass);
		}

		if (data != null) {
			onDataLoaded(data);
			onDataReady();
		}
	}

	@Override
	public void onLoaderReset(Loader<T> loader) {
		// Subclasses must accept null here.
		onDataLoaded(null);
	}

	protected abstract T loadData() throws NetworkException, EmptyIOException;

	protected abstract void onDataLoaded(T data);

	protected abstract void onDataReady();

}
