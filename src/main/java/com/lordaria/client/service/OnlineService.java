/*
 * Reports the online state in the background. Each start launches a worker thread that calls
 * OnlineReporter.report with the fixed URL while AppConfig.online is set, then sleeps. onDestroy
 * sets the stop flag and interrupts the thread so its loop ends.
 */
package com.lordaria.client.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.lordaria.client.api.OnlineReporter;
import com.lordaria.client.common.AppConfig;

public class OnlineService extends Service implements Runnable {
    private Thread worker = null;
    private String tag = "OnlineService";
    private OnlineReporter reporter = null;
    public int reportCount = 0;
    private boolean stopped = false;
    private String reportUrl = "http://app.example/Pub/online";

    @Override
    public IBinder onBind(Intent arg0) {
        // Binding is not supported; the service works only when started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        reporter = new OnlineReporter(this);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        stopped = false;
        worker = new Thread(this);
        worker.start();
        // reportCount restarts from zero with each start and goes up by one for each report sent.
        reportCount = 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (worker != null) {
            stopped = true;
            worker.interrupt();
            worker = null;
        }
    }

    @Override
    public void run() {
        // reports the online state every two minutes until stopped
        while (true) {
            if (stopped)
                break;
            try {
                if (AppConfig.online) {
                    reportCount++;
                    reporter.report(reportUrl);
                }
                // The first report goes out at once, before any sleep.
                Thread.sleep(120000L);
            } catch (InterruptedException e) {
                // An interrupt only cuts the sleep short; the loop then ends if stopped was set,
                // and otherwise reports again at once.
                e.printStackTrace();
            }
        }
    }
}
