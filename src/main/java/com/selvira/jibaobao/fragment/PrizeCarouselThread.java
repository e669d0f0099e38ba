/*
 * Drives PrizeAnimationHandler by posting message 100 in a loop until the thread is interrupted or
 * a newer carousel replaces it.
 */
package com.selvira.jibaobao.fragment;

class PrizeCarouselThread extends Thread {
    final PrizeIndexTask thread;

    /**
     * Holds the most recently started carousel; only that thread keeps looping.
     */
    private static volatile PrizeCarouselThread current;

    PrizeCarouselThread(PrizeIndexTask prizeIndexTask) {
        this.thread = prizeIndexTask;
    }

    @Override
    public void run() {
        // asks the handler to show the next winner every four seconds
        PrizeCarouselThread previous;
        // The swap happens under the class lock. The previous thread is then interrupted: its
        // sleep throws, and the catch makes it return.
        synchronized (PrizeCarouselThread.class) {
            previous = current;
            current = this;
        }
        if (previous != null) {
            previous.interrupt();
        }
        // The loop also ends without an interrupt as soon as a newer thread has taken current.
        while (current == this) {
            try {
                this.thread.fragment.handler.sendEmptyMessage(100);
                sleep(4000);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
    }
}
