package com.bravavik.avivasaacente.helper;

public class DispatchGroup {
    private int pendingCount;
    private Runnable completion;

    public DispatchGroup() {
        pendingCount = 0;
    }

    /* registers a pending task */
    public synchronized void enter() {
        pendingCount++;
    }

    /* marks a pending task as finished and runs the completion if none remain */
    public synchronized void leave() {
        pendingCount--;
        runCompletion();
    }

    /* sets the completion and runs it at once if nothing is pending */
    public synchronized void notify(Runnable completion) {
        this.completion = completion;
        runCompletion();
    }

    private void runCompletion() {
        if (pendingCount <= 0 && completion != null) {
            completion.run();
        }
    }
}
