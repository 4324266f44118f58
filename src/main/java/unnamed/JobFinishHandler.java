/*
 * Handler on a job service's main looper that completes scheduled jobs. A message with what 1
 * carries the JobParameters in obj, and the handler reports that job finished without asking for a
 * reschedule. Other message kinds are ignored.
 */
package unnamed;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Handler;
import android.os.Message;

final class JobFinishHandler extends Handler {
    private JobService jobService;

    JobFinishHandler(JobService service) {
        super(service.getMainLooper());
        this.jobService = service;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                JobParameters jobParameters = (JobParameters) message.obj;
                com.xiaomi.channel.commonutils.logger.b.a("Job finished " + jobParameters.getJobId());
                this.jobService.jobFinished(jobParameters, false);
                // Job id 1 also triggers timers.a.a(false) after finishing.
                if (jobParameters.getJobId() == 1) {
                    com.xiaomi.push.service.timers.a.a(false);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
