/*
 * Maps numeric sound ids to audio files under the sound/ folder and plays them at the volumes kept
 * in Prefs. getSound and getMusic first ask the asset manager from Assets for a file it has
 * already loaded, and otherwise open the file directly through Gdx.audio. playSound and playMusic
 * call them only once the matching Prefs switch is on. Background music is fetched once, when the
 * class is first initialised, and every playMusic call reuses it.
 */
package com.ixvirix.gameshoot.bubble.baguss.bubble.shooter;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

/**
 *   Class controlling sound in the game
 */
public class SoundManager {
    /**
     * Sound ids must stay distinct from one another, since each is a case label in playSound;
     * BG_MUSIC is matched only in playMusic, so gaps between the values have no effect.
     */
    public static final int BG_MUSIC = 0;
    public static final int SWAP_MATCH_SOUND = 2;
    public static final int BUBBLE_HIT = 4;
    public static final int BUBBLE_SINK = 6;
    public static final int CRITTER_RELEASE = 7;
    public static final int BOMB_BLAST_SOUND = 10;
    public static final int BOOM_COMMON_SOUND = 11;
    public static final int FLASK_HIT = 12;
    public static final int LAZY_BUBBLE = 13;
    public static final int WIN_SOUND = 16;
    public static final int LOST_SOUND = 17;
    public static final int ROW_SOUND = 19;
    public static final int BAT_SOUND = 22;
    public static final int ICE_EXPLODE = 30;
    public static final int WOOD_EXPLODE = 31;

    public static final int BUBBLE_FALL = 101;
    public static final int PET_SOUND = 102;
    public static final int ROCKET_SOUND = 103;

    public static boolean isMusic;
    public static boolean isSound = true;
    /**
     * This is built during class initialisation, so Assets.getSoundManager() must already return a
     * manager the first time any SoundManager member is used.
     */
    public static Music bgMusic = getMusic("bgmusic.ogg");

    /**
     * Returns the manager's copy when the path is loaded as a Sound, or null if that lookup
     * throws, after printing the stack trace. Otherwise each call opens a new Sound from the
     * internal file and logs an error line naming the file.
     */
    public static Sound getSound(String name) {
        if (Assets.getSoundManager().isLoaded("sound/" + name, Sound.class)) {
            try {
                return Assets.getSoundManager().get("sound/" + name, Sound.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        Sound sound = Gdx.audio.newSound(Gdx.files.internal("sound/" + name));

        Gdx.app.error("LoadSound", "file fail:" + name);
        return sound;


    }

    /**
     * This uses the same lookup as getSound but for streamed Music: it returns the loaded copy,
     * null after an exception, or a fresh Music opened from the internal file.
     */
    public static Music getMusic(String name) {
        if (Assets.getSoundManager().isLoaded("sound/" + name, Music.class)) {
            try {
                return Assets.getSoundManager().get("sound/" + name, Music.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        Music music = Gdx.audio.newMusic(Gdx.files.internal("sound/" + name));

        Gdx.app.error("LoadMusic", "file fail:" + name);
        return music;
    }

    /**
     * Play sound with id
     *
     * @param id id Sound
     *
     */
    public static void playSound(int id) {
        // Nothing plays while sound is off in Prefs, and an id with no case, such as BG_MUSIC, is
        // ignored.
        if (Prefs.hasSound()) {
            switch (id) {
                case SoundManager.BUBBLE_HIT: {
                    getSound("bubbleshoot.ogg").play(Prefs.getFxVolume());
                    break;
                }
                case SoundManager.SWAP_MATCH_SOUND: {
                    getSound("bubbleswap.ogg").play(Prefs.getFxVolume());
                    break;
                }

                case SoundManager.BUBBLE_SINK: {
                    getSound("bubblesink.ogg").play(Prefs.getFxVolume());
                    break;
                }
                case SoundManager.CRITTER_RELEASE: {
                    getSound("critterrelease.ogg").play(Prefs.getFxVolume());
                    break;
                }
                // Louder effects are scaled down from the effects volume: with an effects volume
                // of 0.8 the bomb plays at 0.8 * 0.4 = 0.32.
                case SoundManager.BOMB_BLAST_SOUND: {
                    getSound("bomb.ogg").play(Prefs.getFxVolume() * 0.4f);
                    break;
                }
                case SoundManager.BOOM_COMMON_SOUND: {
                    getSound("bubbleblast.ogg").play(Prefs.getFxVolume() * 0.25f);
                    break;
                }
                case SoundManager.LAZY_BUBBLE: {
                    getSound("lazybubble.ogg").play(Prefs.getFxVolume() * 0.5f);
                    break;
                }
                case SoundManager.FLASK_HIT: {
                    getSound("flaskhit.ogg").play(Prefs.getFxVolume() * 0.25f);
                    break;
                }
                case SoundManager.LOST_SOUND: {
                    getSound("loose.ogg").play(Prefs.getFxVolume());
                    break;
                }
                case SoundManager.WIN_SOUND: {
                    getSound("win.ogg").play(Prefs.getFxVolume());
                    break;
                }
                case SoundManager.ROW_SOUND: {
                    getSound("row.ogg").play(Prefs.getFxVolume() * 0.5f);
                    break;
                }
                case SoundManager.BAT_SOUND: {
                    getSound("bat.ogg").play(Prefs.getFxVolume());
                    break;
                }

                case SoundManager.ICE_EXPLODE: {
                    getSound("iceexplode.ogg").play(Prefs.getFxVolume());
                    break;
                }
                case SoundManager.WOOD_EXPLODE: {
                    getSound("woodexplode.ogg").play(Prefs.getFxVolume());
                    break;
                }

                case SoundManager.BUBBLE_FALL: {
                    getSound("bubblefall.ogg").play(Prefs.getFxVolume());
                    break;
                }

                case SoundManager.PET_SOUND: {
                    getSound("petsound.ogg").play(Prefs.getFxVolume());
                    break;
                }

                case SoundManager.ROCKET_SOUND: {
                    getSound("rocket.ogg").play(Prefs.getFxVolume());
                    break;
                }
            }
        }
    }

    /**
     * Play music with id
     *
     * @param id id music
     *
     */
    public static void playMusic(int id) {
        // Only BG_MUSIC is handled: the shared bgMusic object is started, set to loop and given
        // the music volume from Prefs, so repeated calls act on the same Music object.
        if (Prefs.hasMusic()) {
            switch (id) {
                case SoundManager.BG_MUSIC: {
                    bgMusic.play();
                    bgMusic.setLooping(true);
                    bgMusic.setVolume(Prefs.getMusicVolume());
                    break;
                }
            }
        }
    }
}
