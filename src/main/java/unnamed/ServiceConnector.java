package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Handles connection callbacks for {@link ServiceHolder}.
 */
final class ServiceConnector implements ServiceConnection {

    /**
     * The service holder owning the connector.
     */
    private ServiceHolder holder;

    /**
     * Constructor.
     * 
     * @param holder the service holder owning the connector
     */
    ServiceConnector(ServiceHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        synchronized (holder.lock) {
            holder.service = ServiceStub.asInterface(binder);
            holder.lock.notify();
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        holder.service = null;
    }
}
