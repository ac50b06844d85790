package com.dormelin.weeye.play;

import android.content.Context;

/**
 * Base of the player of one tile of the multi view (PlayVideoControl): it reports to its {@link PlayOwner}.
 */
public abstract class PlayVideo extends AbstractPlayer {
    private final PlayOwner owner;

    public PlayVideo(PlayOwner owner, Context context) {
        super(context);
        this.owner = owner;
    }

    public PlayOwner getViewCallback() {
        return owner;
    }
}
