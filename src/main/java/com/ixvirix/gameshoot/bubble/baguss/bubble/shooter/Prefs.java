/*
 * Keeps game settings and player progress in one libGDX Preferences store, behind a shared
 * instance that is created on first use and caches each value in a field. getPrefs builds the
 * instance and runs initValue. initValue reads each setting once, using the enum defaults for
 * missing keys. The static getters then return the cached fields. Each setter updates its field
 * and writes the key through a put helper that flushes at once, so changes persist right away.
 * Per-level stars are stored as one JSON array string.
 */
package com.ixvirix.gameshoot.bubble.baguss.bubble.shooter;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Json;

import java.util.Arrays;
import java.util.HashMap;

public class Prefs {
	public Json json;
	private Preferences pref;
	/**
	 * Shared instance that the static getters and setters read directly, so getPrefs must have run
	 * before any of them is called.
	 */
	public static Prefs prefs;
	private boolean hasSound;
	private boolean hasMusic;
	private float musicVolume;
	private float fxVolume;
	private int rainbow;
	private int fire;
	private int stone;
	private int heart;
	private int lineExtender;
	private int level;
	private int[] levelStar;
	private long renewalTime; 
	/**
	 * Loaded from PORTRAIT_PIXEL, so it is "400x640" until another value is stored under that key.
	 */
	static String resolution;
	private int diamond;
	/**
	 * Each constant's name is the stored key, and its defaultValue is what the matching get helper
	 * returns when that key is absent.
	 */
	private enum BooleanValue {
		FB_LOGGED(false),
		MUSIC_ENABLED(true),
		SOUND_ENABLED(true),
		PORTRAIT(true),
		GRAPHICS_FULLSCREEN(false);
		
		private boolean defaultValue;
		
		BooleanValue(boolean v){
			this.defaultValue = v;
		}
	}
	
	private enum StringValue {
		USER_NAME("user"),
		LEVELSTAR(null),
		LANDSCAPE_PIXEL("800x480"),
		PORTRAIT_PIXEL("400x640"),
		FB(null),
		LEVEL_STAR(null);

		private String defaultValue;
		StringValue(String v){
			this.defaultValue = v;
		}
	}
	
	private enum IntegerValue {
		SCORE(0),
		TIMELINE(0),
		STAGE(0),
		DIAMOND(21),	// default value
		LINE_EXTENDER(3),	// default value
		STONE_BUBBLE(3),	// default value
		FIRE_BUBBLE(3),	// default value
		RAINBOW_BUBBLE(3),	// default value
		HEART(5),	// default value
		LEVEL(1),
		DEATH(0)
		;
		
		public int defaultValue;
		private IntegerValue(int v){
			this.defaultValue = v;
		}
	}	
	
	private enum FloatValue {
		MUSIC_VOLUME(1f),
		/**
		 * The int literal 1 widens to 1f, the same default as MUSIC_VOLUME.
		 */
		SOUND_VOLUME(1);

		public float defaultValue;
		FloatValue(float v){
			this.defaultValue = v;
		}
	}
	
	private enum LongValue {
		RENEWAL_TIME(2*60),
		;
		
		public long defaultValue;
		private LongValue(long l){
			this.defaultValue = l;
		}
	}
	
	/**
	 * pref.put pushes this map into the store, and each push rewrites every entry it holds; in
	 * this class only LEVEL_STAR is ever added.
	 */
	static  HashMap<String, String> hashTable = new HashMap<String, String>();
	public Prefs() {
		pref = Gdx.app
				.getPreferences("com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.prefs");
	}

	public static Prefs getPrefs() {
		if (prefs == null) {
			prefs = new Prefs();
			// prefs is assigned before this call because initValue reads settings through the
			// static prefs field, which would otherwise still be null.
			prefs.initValue();
		}
		return prefs;
	}

	public void initValue() {
		
		// Zero-filled and TOTAL_LEVEL long; it is kept on first run and replaced by the saved
		// array otherwise.
		levelStar = new int[Constants.TOTAL_LEVEL];
		json = new Json();
		
		String value = getString(StringValue.LEVEL_STAR);
		// LEVEL_STAR's default is null, so null here means the key was never saved; the zero array
		// is then written and flushed.
		if(value==null){
			hashTable.put(StringValue.LEVEL_STAR.toString(), json.toJson(levelStar));
			pref.put(hashTable);
			pref.flush();
		} else {
			// A saved array shorter than TOTAL_LEVEL, from a version with fewer levels, is padded
			// with zeros.
			int[] saved = json.fromJson(int[].class, value);
			// A longer saved array keeps its full length: 60 saved entries with TOTAL_LEVEL 50
			// stay 60 long.
			levelStar = Arrays.copyOf(saved, Math.max(saved.length, levelStar.length));
		}
		
		hasSound = prefs.getBoolean(BooleanValue.SOUND_ENABLED);
		hasMusic = prefs.getBoolean(BooleanValue.MUSIC_ENABLED);
		musicVolume = prefs.getFloat(FloatValue.MUSIC_VOLUME);
		fxVolume = prefs.getFloat(FloatValue.SOUND_VOLUME);
		level = prefs.getInteger(IntegerValue.LEVEL);
		stone = prefs.getInteger(IntegerValue.STONE_BUBBLE);
		rainbow = prefs.getInteger(IntegerValue.RAINBOW_BUBBLE);
		fire = prefs.getInteger(IntegerValue.FIRE_BUBBLE);
		lineExtender = prefs.getInteger(IntegerValue.LINE_EXTENDER);
		heart = prefs.getInteger(IntegerValue.HEART);
		diamond = prefs.getInteger(IntegerValue.DIAMOND);
		renewalTime = prefs.getLong(LongValue.RENEWAL_TIME);
		resolution = prefs.getString(StringValue.PORTRAIT_PIXEL);
	}

	public static int getTotalFireBubbles(){
		return prefs.fire;
	}
	
	public static int getTotalLineExtender(){
		return prefs.lineExtender;
	}
	
	public static int getTotalStoneBubbles(){
		return prefs.stone;
	}
	
	public static int getTotalRainbowBubbles(){
		return prefs.rainbow;
	}
	
	public static void setFireBubble(int total) {
		// The cached field is updated first so the static getters see the new value without
		// rereading the store.
		prefs.fire = total;
		getPrefs().putInteger(IntegerValue.FIRE_BUBBLE, total);
	}
	
	public static void setStoneBubble(int total) {
		prefs.stone = total;
		getPrefs().putInteger(IntegerValue.STONE_BUBBLE, total);
	}

	public static void setRainbowBubble(int total) {
		prefs.rainbow = total;
		getPrefs().putInteger(IntegerValue.RAINBOW_BUBBLE, total);
	}

	public static void setLineExtender(int total) {
		prefs.lineExtender = total;
		getPrefs().putInteger(IntegerValue.LINE_EXTENDER, total);
	}
	
	public void setLevelStar(int level, int star){
		// level is a zero-based index, and an index at or past levelStar's length throws
		// ArrayIndexOutOfBoundsException. On each call the whole array is serialized again and
		// flushed.
		levelStar[level] = star;
		hashTable.put(StringValue.LEVEL_STAR.toString(), json.toJson(levelStar));
		pref.put(hashTable);
		pref.flush();
	}
	
	public int getLevelStar(int level){
		return levelStar[level];
	}
	public static void setMusic(boolean onOff) {
		prefs.hasMusic = onOff;
		getPrefs().putBoolean(BooleanValue.MUSIC_ENABLED, onOff);
	}

	public static void setSound(boolean onOff) {
		prefs.hasSound = onOff;
		getPrefs().putBoolean(BooleanValue.SOUND_ENABLED, onOff);
	}

	public static boolean hasSound() {
		return prefs.hasSound;
	}

	public static boolean hasMusic() {
		return prefs.hasMusic;
	}

	public static void setFxVolume(float volume) {
		prefs.fxVolume = volume;
		getPrefs().putFloat(FloatValue.SOUND_VOLUME, volume);
	}
	
	static float getFxVolume(){
		return prefs.fxVolume;
	}
		
	public void setMusicVolume(float volume) {
		prefs.musicVolume = volume;
		getPrefs().putFloat(FloatValue.MUSIC_VOLUME, volume);
	}

	static float getMusicVolume(){
		return prefs.musicVolume;
	}

	public static void setLevel(int levelNumber) {
		prefs.level = levelNumber;
		getPrefs().putInteger(IntegerValue.LEVEL, levelNumber);
	}

	public static int getLevel() {
		return prefs.level;
	}
	
	static long getRenewalTime(){
		return prefs.renewalTime;
	}
	
	//================ Basic Object Get and put =========================
	private void putFloat (FloatValue key, float value) {
		// Each put helper flushes right after writing, so each setter call is a separate write to
		// storage.
		pref.putFloat(key.toString(), value);
		pref.flush();
	}
	
	private float getFloat (FloatValue key) {
		// A missing key falls back to the enum constant's defaultValue, and the other get helpers
		// follow the same rule.
		return pref.getFloat(key.toString(), key.defaultValue);
	}
	
	private void putInteger(IntegerValue key, int number) {
		pref.putInteger(key.toString(), number);
		pref.flush();
	}
	
	private Integer getInteger(IntegerValue key) {
		// The boxed Integer is unboxed when initValue stores it in the int fields.
		return pref.getInteger(key.toString(), key.defaultValue);
	}
	
	private void putLong(LongValue key, long number) {
		pref.putLong(key.toString(), number);
		pref.flush();
	}

	private Long getLong(LongValue key) {
		return pref.getLong(key.toString(), key.defaultValue);
	}

	private void putString(StringValue key, String value) {
		pref.putString(key.toString(), value);
		pref.flush();
	}
	
	private String getString(StringValue key) {
		return pref.getString(key.toString(), key.defaultValue);
	}

	private void putBoolean(BooleanValue key,boolean value) {
		pref.putBoolean(key.toString(),value);
		pref.flush();
	}
	
	private boolean getBoolean(BooleanValue key) {
		return pref.getBoolean(key.toString(),key.defaultValue);
	}
}
