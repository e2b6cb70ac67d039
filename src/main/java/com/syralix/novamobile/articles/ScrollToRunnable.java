/*
 * Scrolls the owner's scrollView to x = position[0] and y = position[1] + offset when run. The
 * array is read at run time, not at construction; for example, position {0, 400} with offset -50
 * scrolls to (0, 350).
 */
package com.syralix.novamobile.articles;

class ScrollToRunnable implements Runnable {
    private final int[] position;
    private final int offset;
    final MainFragment owner;

    ScrollToRunnable(MainFragment owner, int[] position, int offset) {
        this.owner = owner;
        this.position = position;
        this.offset = offset;
    }

    @Override
    public void run() {
        owner.scrollView.scrollTo(position[0], position[1] + offset);
    }
}
