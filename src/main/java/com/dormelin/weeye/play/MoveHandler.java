package com.dormelin.weeye.play;

import java.util.concurrent.LinkedBlockingDeque;

/**
 * Sends the PTZ commands of a sliding finger one after another on its own thread, so the device gets each "move"
 * before its "stop". Only the latest of several waiting commands of the same kind is sent.
 */
public class MoveHandler {

    /** A PTZ command: a move ({@link #isMove()} true) or a stop. */
    public interface MoveRunnable extends Runnable {
        boolean isMove();
    }

    private final LinkedBlockingDeque<MoveRunnable> queue = new LinkedBlockingDeque<>();

    private MoveHandler() {
        Thread worker = new Thread(() -> {
            while (true) {
                try {
                    queue.take().run();
                } catch (InterruptedException e) {
                    return;
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }, "ptz-move");
        worker.setDaemon(true);
        worker.start();
    }

    public static MoveHandler newMoveHandler() {
        return new MoveHandler();
    }

    public synchronized void addRunnable(MoveRunnable runnable) {
        MoveRunnable last = queue.peekLast();
        if (last != null && last.isMove() == runnable.isMove()) {
            queue.pollLast();
        }
        queue.offer(runnable);
    }
}
