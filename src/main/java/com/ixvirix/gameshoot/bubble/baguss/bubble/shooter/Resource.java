/*
 * Gathers the asset names the game uses as string constants: pack and font paths, image names for
 * backgrounds, bubbles and numbers, and sound file names. Small enums pair each constant with a
 * path or name in a value field. Nothing here loads or checks a file, so each value must match an
 * asset name exactly, including spaces and case.
 */
package com.ixvirix.gameshoot.bubble.baguss.bubble.shooter;

/**
 * File is used to store all resource information
 *
 */
public class Resource {

	public static final String PRIME_PACK = "pack/mainobject.pack";
	public static final String IMAGE_PACK = "pack/game.pack";
	public static final String LOADING_PACK = "pack/loading.pack";
	public static final String FONT = "font/cs.TTF";
	public static final String LOGO = "tg-logo";
	public static final String LOADING_FRAME = "loading-frame";
	public static final String LOADING_BAR_HIDDEN = "loading-bar-hidden";
	public static final String SCREEN_BG = "screen-bg";
	public static final String LOADING_FRAME_BG = "loading-frame-bg";
	public static final String LOADING_BAR_ANIM = "loading-bar-anim";
	public static final String LOADING_BAR = "loading-bar1";
	
	public static final String GAME_PLAY_BG1 = "gameplay1";
	public static final String GAME_PLAY_BG2 = "gameplay2";
	public static final String GAME_PLAY_BG3 = "gameplay3";
	public static final String GAME_PLAY_BG4 = "gameplay4";
	/**
	 * Holds the four background names in order, so index 0 is GAME_PLAY_BG1 and index 3 is
	 * GAME_PLAY_BG4.
	 */
	public static final String[] GAME_PLAY_BG = {GAME_PLAY_BG1,GAME_PLAY_BG2,GAME_PLAY_BG3,GAME_PLAY_BG4};


	/**
	 * These names contain a space and parentheses, for example "bubble (1)", and must be written
	 * exactly so.
	 */
	public static final String object0 = "bubble (1)";
	public static final String object1 = "bubble (2)";
	public static final String object2 = "bubble (3)";
	public static final String object3 = "bubble (4)";
	public static final String object4 = "bubble (5)";
	public static final String object5 = "bubble (6)";
	public static final String object6 = "bubble (7)";
	public static final String object7 = "bubble (8)";


	public static final String boomnum1 = "boomnum1";
	public static final String boomnum2 = "boomnum2";
	public static final String boomnum3 = "boomnum3";
	public static final String boomnum4 = "boomnum4";
	public static final String boomnum5 = "boomnum5";
	public static final String boomnum6 = "boomnum6";


	public static final String NUMBER_FONT = "numberfont";


	/**
	 * These are bare file names with no directory, while Sounds.HIT includes its "audio/" folder.
	 */
	public static final String BAT_SOUND = "bat.ogg";
	public static final String BG_MUSIC = "bgmusic.ogg";
	public static final String BOMB_BLAST_SOUND = "bomb.ogg";
	public static final String BOOM_COMMON_SOUND = "bubbleblast.ogg";
	public static final String BUBBLE_FALL = "bubblefall.ogg";
	public static final String BUBBLE_HIT = "bubbleshoot.ogg";
	public static final String BUBBLE_SINK = "bubblesink.ogg";
	public static final String CRITTER_RELEASE = "critterrelease.ogg";
	public static final String FLASK_HIT = "flaskhit.ogg";
	public static final String ICE_SOUND = "iceexplode.ogg";
	public static final String LAZY_BUBBLE = "lazybubble.ogg";
	public static final String LOST_SOUND = "loose.ogg";
	public static final String PET_SOUND = "petsound.ogg";
	public static final String ROCKET = "rocket.ogg";
	public static final String ROW_SOUND = "row.ogg";
	public static final String SWAP_SOUND = "bubbleswap.ogg";
	public static final String WIN_SOUND = "win.ogg";
	public static final String WOOD_SOUND = "woodexplode.ogg";

	/**
	 * Same path as IMAGE_PACK, but as a separate literal, so renaming that file means updating
	 * both constants.
	 */
	public static final String GAME_PACK = "pack/game.pack";

	public enum Sounds {
		HIT("audio/combo5.ogg");
		/**
		 * Package-private, so only code in this package can read the path.
		 */
		String value;

		Sounds(String val) {
			this.value = val;
		}
	}

	public enum Particles {
		COMPLETE("circlewhite.txt"), FAILED("loose.p");
		public String value;

		Particles(String val) {
			this.value = val;
		}
	}

	/**
	 * Repeats several top-level constants such as LOADING_PACK and FONT as independent literals
	 * and adds SPLASH_BG; an edit to one copy does not reach the other.
	 */
	public enum SplashResource {
		SPLASH_BG("pack/splash.jpg"),
		LOADING_PACK("pack/loading.pack"),
		FONT("font/cs.TTF"),
		LOGO("tg-logo"),
		LOADING_FRAME("loading-frame"),
		LOADING_BAR_HIDDEN("loading-bar-hidden"),
		SCREEN_BG("screen-bg"),
		LOADING_FRAME_BG("loading-frame-bg"),
		LOADING_BAR_ANIM("loading-bar-anim");

		String value;

		SplashResource(String val) {
			this.value = val;
		}
	}


}
