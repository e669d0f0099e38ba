package com.selvira.jibaobao.fragment;

class PrizeCarouselThread extends Thread {
    final PrizeIndexTask thread;

    PrizeCarouselThread(PrizeIndexTask prizeIndexTask) {
        this.thread = prizeIndexTask;
    }

    @Override
    public void run() {
        // asks the handler to show the next winner every four seconds
        while (true) {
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
