/*
 * Holds game-wide values: fixed store and policy link strings, level and match limits, and mutable
 * static flags shared across the game.
 */
package com.ixvirix.gameshoot.bubble.baguss.bubble.shooter;

public class Constants {


    static final String PACKAGE_NAME = "com.ixvirix.gameshoot.bubble.baguss.bubble.shooter";
    public static final String GOOGLE_PLAY_LINK = "https://play.google.com/store/apps/details?id=com.ixvirix.gameshoot.bubble.baguss.bubble.shooter";
    public final static String PRIVACY_LINK = "http://developer.example/privacy-policy/";
    public static final int TOTAL_MAX_POWER_BUBBLE = 5;
    /**
     * These are plain statics rather than final, so other code can change them while the game
     * runs.
     */
    public static int TOTAL_LEVEL = 200;
    public static int MIN_MATCH = 3;
    public static int LAZY_MIN_MATCH = 4;
    public static int VERTICAL_DEPTH;

    public static int DEPTH;
    public static boolean flushFrames;
    public static boolean PAUSE;
    /**
     * Number of bubble colours; PrimeAsset loads this many "bubble (n)" regions.
     */
    public static int OBJECT_COLOR = 7;

    /**
     * Sets only flushFrames; every other field keeps its current value.
     */
    public static void resetGameData() {
        flushFrames = true;
    }
}
