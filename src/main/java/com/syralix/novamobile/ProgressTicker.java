package com.syralix.novamobile;

/**
 * Progress ticker thread
 */
class ProgressTicker implements Runnable {
    /**
     * Outer context (task)
     */
    private final AdProgressTask task;

    ProgressTicker(AdProgressTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Tick until the task gets cancelled
        while (!task.isCancelled()) {
            // Publish the recent counter value
            task.publishElapsedSeconds(task.elapsedSeconds);
            try {
                // Wait for the next tick
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }
            // Increment tick counter
            task.elapsedSeconds++;
        }
    }
}
