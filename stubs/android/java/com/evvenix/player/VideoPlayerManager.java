package com.evvenix.player;

/**
 * Stand-in for the player's manager: the list row the last player was set up in.
 */
public class VideoPlayerManager {
    private static final VideoPlayerManager INSTANCE = new VideoPlayerManager();
    private int currentPosition = -1;

    public static VideoPlayerManager getInstance() {
        return INSTANCE;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    void setCurrentPosition(int position) {
        currentPosition = position;
    }
}
