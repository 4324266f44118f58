/*
 * Background task that, when the shared collection from f.a() is not empty, checks storage and
 * then calls f.b on its log manager.
 */
package unnamed;

import android.util.Log;

import com.xiaomi.channel.commonutils.misc.i$b;

public final class LogUploadTask extends i$b {

    private com.xiaomi.push.log.f logManager;

    public LogUploadTask(com.xiaomi.push.log.f logManager) {
        this.logManager = logManager;
    }

    @Override
    public final void b() {
        if (!com.xiaomi.push.log.f.a().isEmpty()) {
            try {
                // When c.d() is false, the task logs that the SD card is unavailable and stops
                // without calling f.b.
                if (!com.xiaomi.channel.commonutils.file.c.d()) {
                    Log.w(com.xiaomi.push.log.f.a(this.logManager), "SDCard is unavailable.");
                    return;
                }
                com.xiaomi.push.log.f.b(this.logManager);
            } catch (Exception e) {
                Log.e(com.xiaomi.push.log.f.a(this.logManager), "", e);
            }
        }
    }
}
