package unnamed;

import android.content.Intent;

/**
 * Broadcast listener interface.
 */
public interface BroadcastListener {

    /**
     * Responses the broadcast.
     * 
     * @param intent the broadcast intent
     */
    void onBroadcast(Intent intent);

}
