package com.mirorix.dk.feed;

/**
 * Posted to the main thread by NativeActivity.postRefresh: hands the activity's items and ads to
 * the list's adapter.
 */
class RefreshTask implements Runnable {
    private final NativeActivity activity;

    RefreshTask(NativeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Runs on the main thread, the only place the adapter's rows change.
        activity.adapter.refresh();
    }
}
