/*
 * Loads and hands out the game's textures, fonts and audio through libGDX AssetManagers owned by a
 * lazily created singleton. getAssets builds the instance with a main manager and a sound manager,
 * and load queues atlases, sounds and fonts on them. Once the main manager has finished loading,
 * create copies the atlases and fonts into public fields and builds the shuffled bubble list. The
 * getters then look up named regions in those atlases, some choosing a region from preferences or
 * game state and some switching the backing texture to linear filtering. dispose releases both
 * managers and the splash atlas and clears the singleton.
 */
package com.ixvirix.gameshoot.bubble.baguss.bubble.shooter;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.BitmapFontLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.TextureAtlasLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.BubbleType;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.LevelData;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.Type;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.widget.PrimeEntity;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.view.dialog.ResultDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class Assets implements Disposable {
    public static final String TAG = "Assets";
    /**
     * Region names in the help atlas; getHintTex maps particular hint indices onto these seven
     * entries.
     */
    private static final String[] HELP = {"simple", "bomb", "seal", "critters", "hidden", "shark", "row"};
    /**
     * Indexed by the ordinal of a level's target type in getTargetImage, so its order must follow
     * that enum's constant order.
     */
    public static final String[] TARGET_NAME = {"target_hinge", "target-fox", "target_seal", "target_shark", "target-dog", "target-bone"};
    /**
     * Set by loadSplashData; its atlas is loaded directly, not through a manager.
     */
    public static SplashAsset splashAsset;
    public static Assets assets;
    private static MusicAsset musicAsset;
    private static SoundAsset soundAsset;
    private static AnimationAsset animationAsset;
    private static ImageAsset imageAsset;
    /**
     * Null until create runs after loading finishes.
     */
    public TextureAtlas homeAtlas, levelAtlas, gameAtlas, helpAtlas, imageAtlas, primeAtlas;
    public BitmapFont blackFont;
    public PrimeAsset primeAsset;
    public BitmapFont uiFont, numberFont;
    /**
     * manager holds atlases and fonts and soundManager holds audio; both are created in getAssets,
     * while splashManager is created only on demand.
     */
    private AssetManager manager, soundManager, splashManager;
    private String[] packName;

    /**
     * The first call creates the instance and both managers; later calls return the same object
     * until dispose sets it back to null.
     */
    public static Assets getAssets() {
        if (assets == null) {
            assets = new Assets();
            assets.manager = new AssetManager();
            assets.soundManager = new AssetManager();
        }
        return assets;
    }

    /**
     * Reads the static instance directly, so getAssets must have been called first, and not
     * followed by dispose, or this throws NullPointerException.
     */
    public static AssetManager getManager() {
        return assets.manager;
    }

    public static AssetManager getSoundManager() {
        return assets.soundManager;
    }

    public AssetManager getSplashManager() {
        if (splashManager == null) {
            splashManager = new AssetManager();
        }
        return splashManager;
    }

    /**
     * Builds the atlas synchronously, which makes the splash logo available before the queued
     * assets start loading.
     */
    public static void loadSplashData() {
        TextureAtlas atlas = new TextureAtlas(Resource.SplashResource.LOADING_PACK.value);
        splashAsset = new SplashAsset(atlas);
    }

    /**
     * Only queues assets; nothing is usable until the managers are updated or finish loading, and
     * create must not run before that.
     */
    public void load() {
        packName = new String[4];
        packName[0] = "pack/common.pack";
        packName[1] = "pack/levelscreen.pack";
        packName[2] = "pack/gamescreen.pack";
        packName[3] = "pack/mainobject.pack";

        InternalFileHandleResolver resolver = new InternalFileHandleResolver();
        // Registers an atlas loader that uses the internal-file resolver, then queues the five
        // screen atlases.
        loadAssets(manager, resolver);
        loadMusic();
        loadBitmapFonts(manager, resolver);
    }

    private static void loadAssets(AssetManager manager, FileHandleResolver resolver) {
        // If one load call throws, the calls after it in this block are skipped and the error is
        // only printed.
        try {
            manager.setLoader(TextureAtlas.class, new TextureAtlasLoader(resolver));
            manager.load("pack/mainobject.pack", TextureAtlas.class);
            manager.load("pack/homescreen.pack", TextureAtlas.class);
            manager.load("pack/levelscreen.pack", TextureAtlas.class);
            manager.load("pack/gamescreen.pack", TextureAtlas.class);
            manager.load("pack/help.pack", TextureAtlas.class);
        } catch (Exception e) {
            System.out.println("Exception in  loadAssets");
        }
    }


    public TextureRegion getWinTex() {
        return gameAtlas.findRegion("win");
    }

    public TextureRegion getTargetCaptionTex() {
        return levelAtlas.findRegion("target");
    }

    public TextureRegion getLooseCaptionTex() {
        return gameAtlas.findRegion("lost");
    }

    /**
     * Queues one streamed Music and twelve Sounds on the separate sound manager, so audio loads
     * and is disposed apart from the graphics.
     */
    private void loadMusic() {
        soundManager.load("sound/bgmusic.ogg", Music.class);
        soundManager.load("sound/bubbleswap.ogg", Sound.class);
        soundManager.load("sound/bubbleshoot.ogg", Sound.class);
        soundManager.load("sound/critterrelease.ogg", Sound.class);
        soundManager.load("sound/bomb.ogg", Sound.class);
        soundManager.load("sound/bubbleblast.ogg", Sound.class);
        soundManager.load("sound/row.ogg", Sound.class);
        soundManager.load("sound/win.ogg", Sound.class);
        soundManager.load("sound/loose.ogg", Sound.class);
        soundManager.load("sound/iceexplode.ogg", Sound.class);
        soundManager.load("sound/bubblefall.ogg", Sound.class);
        soundManager.load("sound/petsound.ogg", Sound.class);
        soundManager.load("sound/rocket.ogg", Sound.class);

    }

    private static void loadBitmapFonts(AssetManager manager, final FileHandleResolver resolver) {
        manager.setLoader(BitmapFont.class, new BitmapFontLoader(resolver));
        manager.load("ui-fnt/font-doosra-export.fnt", BitmapFont.class);
        manager.load("ui-fnt/0123-export.fnt", BitmapFont.class);
        manager.load("ui-fnt/FNT2-export.fnt", BitmapFont.class);
    }

    /**
     * AssetManager.get throws if an asset is not loaded, so this requires the main manager to have
     * finished. The atlas lookups take their type from the field they are assigned to.
     */
    public void create() {
        primeAtlas = manager.get("pack/mainobject.pack");
        primeAsset = new PrimeAsset(primeAtlas);
        homeAtlas = manager.get("pack/homescreen.pack");
        levelAtlas = manager.get("pack/levelscreen.pack");
        gameAtlas = manager.get("pack/gamescreen.pack");
        helpAtlas = manager.get("pack/help.pack");
        uiFont = manager.get("ui-fnt/font-doosra-export.fnt", BitmapFont.class);
        numberFont = manager.get("ui-fnt/0123-export.fnt", BitmapFont.class);
        // The filter is set on the whole font texture, so every glyph on that page scales
        // smoothly; uiFont keeps its default filter.
        numberFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        blackFont = manager.get("ui-fnt/FNT2-export.fnt", BitmapFont.class);
        blackFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    }

    /**
     * Null until create has built the prime asset.
     */
    public static PrimeAsset getPrime() {
        return assets.primeAsset;
    }

    @Override
    public void dispose() {
        Gdx.app.log(TAG, "Dispose of Assets");
        // Disposing the managers frees every atlas and font they loaded, including those held in
        // the public fields, so those fields must not be used afterwards.
        manager.dispose();
        soundManager.dispose();
        if (splashAsset != null)
            splashAsset.atlas.dispose();
        // Clearing the singleton makes the next getAssets call build a fresh instance with new
        // managers.
        assets = null;
        manager = null;
        soundManager = null;
    }

    public static class SplashAsset {
        final Image logo;
        final TextureAtlas atlas;

        SplashAsset(TextureAtlas atlas) {
            this.atlas = atlas;
            // The logo is wrapped in a scene2d Image so it can be added to a stage directly.
            this.logo = new Image(atlas.findRegion(Resource.SplashResource.LOGO.value));
        }
    }

    private static class MusicAsset {
        public MusicAsset(AssetManager manager) {
            ;
        }
    }

    private static class SoundAsset {
        public SoundAsset(AssetManager manager) {
            ;
        }
    }

    private static class ParticleAsset {
        public ParticleAsset(AssetManager manager) {
            ;
        }
    }

    private static class ImageAsset {
        ImageAsset(TextureAtlas atlast) {
            ;
        }
    }

    public TextureRegion getHomeBGTex() {
        TextureAtlas.AtlasRegion region = homeAtlas.findRegion("background");
        // Returns a new region over the same texture area, so the caller can change its bounds or
        // flip it without altering the atlas entry.
        return new TextureRegion(region);
    }

    public TextureRegion getMusicTex() {
        // The icon is chosen from the preference on every call, so calling again after a toggle
        // returns the other region.
        return Prefs.hasMusic() ? homeAtlas.findRegion("music") : homeAtlas.findRegion("music-mute");
    }

    public TextureRegion getSoundTex() {
        return Prefs.hasSound() ? homeAtlas.findRegion("volume") : homeAtlas.findRegion("volume-mute");
    }

    public TextureRegion getYesTex() {
        return homeAtlas.findRegion("yesbutton");
    }

    public TextureRegion getNoTex() {
        return homeAtlas.findRegion("nobutton");
    }

    public TextureRegion getExitPanel() {
        return homeAtlas.findRegion("exit_panel");
    }

    public TextureRegion getSettingDialogTex() {
        return homeAtlas.findRegion("dialog");
    }

    public TextureRegion getCloseButtonTex() {
        return homeAtlas.findRegion("no");
    }

    public TextureRegion getSettingTex() {
        return homeAtlas.findRegion("setting");
    }

    public TextureRegion getPlayTex() {
        return homeAtlas.findRegion("playbutton");
    }

    public TextureRegion getRateTex() {
        return homeAtlas.findRegion("like");
    }

    public TextureRegion getPrivacyTex() {
        return homeAtlas.findRegion("privacy");
    }

    public TextureRegion getMoreGamesTex() {
        return homeAtlas.findRegion("share");
    }

    public TextureRegion getTitleTex() {
        return homeAtlas.findRegion("title");
    }

    public TextureRegion getBubbleTex(String name) {
        return gameAtlas.findRegion(name);
    }

    public TextureRegion getMorphCoverTex() {
        return gameAtlas.findRegion("morph");
    }

    public TextureRegion getGenericBubbleTex(BubbleType type) {
        // Normal bubbles come from the prime atlas, named by PrimeEntity.objectId_common at the
        // bubble type's value.
        if (type.type == Type.NORMAL) {
            return primeAtlas.findRegion(PrimeEntity.objectId_common[type.value]);
        }

        // Shrink and plain wood use frame 0 of their resource name; cracked wood uses 1 and
        // extreme cracked uses 2, so all three wood states share one name.
        if (type == BubbleType.SHRINK) {
            return getBubbleTex(type.resourceName, 0);
        } else if (type == BubbleType.WOOD) {
            return getBubbleTex(type.resourceName, 0);
        } else if (type == BubbleType.WOOD_CRACKED) {
            return getBubbleTex(type.resourceName, 1);
        } else if (type == BubbleType.WOOD_EXTREME_CRACKED) {
            return getBubbleTex(type.resourceName, 2);
        } else {
            // A lookup by name alone returns the first region with that name, whatever its index.
            return getBubbleTex(type.resourceName);

        }
    }

    public TextureRegion getRocketTex() {
        return gameAtlas.findRegion("rocket");
    }

    public TextureRegion getBubbleDogTex() {
        return gameAtlas.findRegion("dog");
    }

    public TextureRegion getCollectTex() {
        return gameAtlas.findRegion("bone");
    }

    /**
     * Matches both name and index, and returns null when no region matches.
     */
    public TextureRegion getBubbleTex(String name, int idx) {
        return gameAtlas.findRegion(name, idx);
    }

    public TextureRegion getFacebookTex() {
        return homeAtlas.findRegion("fbbutton");
    }

    public TextureRegion getLevelPad(int level) {
        // A pad is unlocked only when the stored level is greater than this one; with a stored
        // level of 5, levels 0 to 4 are unlocked and level 5 is locked.
        return (Prefs.getLevel() > level) ? levelAtlas.findRegion("unlocked") : levelAtlas.findRegion("locked");
    }

    public TextureRegion getShortPanel() {
        return levelAtlas.findRegion("shortpanel");
    }

    public TextureRegion getLevelButtonTex() {
        return levelAtlas.findRegion("playbutton");
    }

    public TextureRegion getLevelPagePointerTex(boolean isSelected) {
        // Both pointer regions are looked up and filtered on each call, even though only one is
        // returned.
        TextureRegion white = filterTexture(levelAtlas, "icpoint2");
        TextureRegion grey = filterTexture(levelAtlas, "icpoint1");
        return isSelected ? white : grey;
    }

    public TextureRegion getLeftTex() {
        return filterTexture(levelAtlas, "left");
    }

    public TextureRegion getRightTex() {
        return filterTexture(levelAtlas, "right");
    }

    public TextureRegion getTopTexture() {
        return filterTexture(levelAtlas, "leveltop");
    }

    public TextureRegion getLevelBG() {
        return filterTexture(levelAtlas, "levelbg");
    }

    public TextureRegion getGameBGTex() {
        Random random = new Random();
        // nextInt(2) yields 0 or 1, so each call picks bg1 or bg2 with equal odds.
        int randNumb = random.nextInt(2);
        System.out.println("random " + randNumb);
        if (randNumb == 0) {
            return filterTexture(gameAtlas, "bg1");
        } else {
            return filterTexture(gameAtlas, "bg2");
        }
    }

    public TextureRegion getStarDullTexture() {
        return filterTexture(levelAtlas, "level_star_off");
    }

    public TextureRegion getStarTexture() {
        return filterTexture(levelAtlas, "level_star_on");
    }


    public TextureRegion getBunnyDialogTex() {
        return levelAtlas.findRegion("targetpanel");
    }

    public TextureRegion getWinDialogTex() {
        return gameAtlas.findRegion("winpanel");
    }

    public TextureRegion getlostDialogTex() {
        return gameAtlas.findRegion("failedpanel");
    }

    public TextureRegion getHomeButtonTex() {
        return gameAtlas.findRegion("home");
    }

    public TextureRegion getStarTex(boolean win) {
        // Frame 0 of "star" is used for a win and frame 1 otherwise.
        return win ? gameAtlas.findRegion("star", 0) : gameAtlas.findRegion("star", 1);
    }

    public TextureRegion getForwardButtonTex(ResultDialog.ResultType type) {
        return type == ResultDialog.ResultType.WIN ? gameAtlas.findRegion("next") : gameAtlas.findRegion("retry");
    }

    public TextureRegion getSealHead() {
        return gameAtlas.findRegion("sealhead");
    }

    public TextureRegion getHingeStar() {
        return gameAtlas.findRegion("hingestar");
    }

    public TextureRegion getCloudRotator() {
        return gameAtlas.findRegion("bubbleCloudRotator");
    }

    public TextureRegion getLabelBackTex() {
        return filterTexture(gameAtlas, "powerNumberPanel");
    }

    public TextureRegion getBlackHoleTex(int idx) {
        return gameAtlas.findRegion("blackhole", idx);
    }

    public TextureRegion getLazyExplodeTex() {
        return gameAtlas.findRegion("lazyexplode");
    }

    public TextureRegion getCritterBubble() {
        return gameAtlas.findRegion("fishbase");
    }

    public TextureRegion getSingleCritter() {
        return gameAtlas.findRegion("fish");
    }

    public TextureRegion getSingleCritterCap() {
        return gameAtlas.findRegion("fishcap");
    }

    public TextureRegion getTriangularCritterBase() {
        return gameAtlas.findRegion("anglerfishbase");
    }

    public TextureRegion getTriangularCritter() {
        return gameAtlas.findRegion("anglerfish");
    }

    public TextureRegion getTriangularCritterCap() {
        return gameAtlas.findRegion("anglerfishcap");
    }

    public TextureRegion getPentagonCritter() {
        return gameAtlas.findRegion("wolf");
    }

    public TextureRegion getSharkBase() {
        return gameAtlas.findRegion("sharkbase");
    }

    public TextureRegion getSharkSpiral() {
        return gameAtlas.findRegion("sharkspiral");
    }

    public TextureRegion getSharkCap() {
        return gameAtlas.findRegion("sharkcap");
    }

    public TextureRegion getLauncherTex() {
        return filterTexture(gameAtlas, "launcherstand");
    }

    public TextureRegion getLauncherTexCap() {
        return filterTexture(gameAtlas, "launcher");
    }

    public TextureRegion getTargetImage(LevelData levelData) {
        // A target type whose ordinal is 6 or higher would fall outside the six names and throw
        // ArrayIndexOutOfBoundsException.
        return gameAtlas.findRegion(TARGET_NAME[levelData.target_type.ordinal()]);
    }

    public TextureRegion getTopPortrait() {
        return filterTexture(gameAtlas, "top-portrait");
    }

    public TextureRegion getSwapeTex() {
        return gameAtlas.findRegion("swapper");
    }

    public TextureRegion getBottomPortrait() {
        return filterTexture(gameAtlas, "bottom-portrait");
    }


    // Splits a sprite sheet into frames and flattens them row by row.
    public TextureRegion[] getArray(TextureRegion reg, int columns, int rows) {
        // Frame width is the region width divided by "columns" and frame height is the height divided
        // by "rows". For 5 and 4 that is 4 rows of 5, so 20 frames.
        TextureRegion[][] two_D = reg.split(reg.getRegionWidth() / columns, reg.getRegionHeight() / rows);
        // split returns rows of equal length, so the first row's length times the row count gives
        // the frame total.
        TextureRegion one_D[] = new TextureRegion[two_D[0].length * two_D.length];
        for (int i = 0; i < two_D.length; i++) {
            for (int k = 0; k < two_D[i].length; k++) {
                // Row-major position: row i, column k lands at i times the row length plus k; with
                // 5 columns, row 1 column 2 goes to slot 7.
                one_D[two_D[i].length * i + k] = two_D[i][k];
            }
        }
        return one_D;
    }

    public TextureRegion[] getWoodenPiece() {
        // findRegions returns every region with this name, in index order; the loop copies them
        // into a plain array, which is empty when none exist.
        Array<TextureAtlas.AtlasRegion> regions = gameAtlas.findRegions("woodenpiece");
        TextureRegion[] txt = new TextureRegion[regions.size];
        for (int i = 0; i < txt.length; i++) {
            txt[i] = regions.get(i);
        }
        return txt;
    }

    public TextureRegion[] getIcePiece() {
        Array<TextureAtlas.AtlasRegion> regions = gameAtlas.findRegions("icepiece");
        TextureRegion[] txt = new TextureRegion[regions.size];
        for (int i = 0; i < txt.length; i++) {
            txt[i] = regions.get(i);
        }
        return txt;
    }

    public TextureRegion getStarDustTex() {
        return gameAtlas.findRegion("particle-star");
    }

    public TextureRegion getOutOfMovesTex() {
        return gameAtlas.findRegion("outofmoves");
    }

    public TextureRegion[] getBubbleBlast() {
        // One row of 8 frames.
        return getArray(gameAtlas.findRegion("normalbubblesprite"), 8, 1);
    }

    public TextureRegion[] getWaterRipple() {
        // One row of 7 frames.
        return getArray(gameAtlas.findRegion("falldownsprite"), 7, 1);
    }

    public TextureRegion[] getBubbleSave() {
        return getArray(gameAtlas.findRegion("bombblast"), 5, 4);
    }

    public TextureRegion[] getSagaSave() {
        // A 4 by 4 grid, giving 16 frames.
        return getArray(gameAtlas.findRegion("saveModeExplosion"), 4, 4);
    }

    public TextureRegion[] getLineBlast() {
        // Three columns by two rows, giving 6 frames.
        return getArray(gameAtlas.findRegion("rowblast"), 3, 2);
    }

    // Help image shown for the given index; other indices get an empty region.
    public TextureRegion getHintTex(int idx) {
        // Only hint indices 0, 5, 7, 10, 12, 20 and 25 have images; for example 7 maps to HELP[2],
        // "seal". Any other index gets a region with no texture.
        switch (idx) {
            case 0:
                return helpAtlas.findRegion(HELP[idx]);
            case 5:
                return helpAtlas.findRegion(HELP[1]);
            case 7:
                return helpAtlas.findRegion(HELP[2]);
            case 10:
                return helpAtlas.findRegion(HELP[3]);
            case 12:
                return helpAtlas.findRegion(HELP[4]);
            case 20:
                return helpAtlas.findRegion(HELP[5]);
            case 25:
                return helpAtlas.findRegion(HELP[6]);
            default:
                return new TextureRegion();
        }
    }

    private TextureRegion filterTexture(TextureAtlas atlas, String imageName) {
        // The name must exist in the atlas, because the texture is read from the result. The
        // filter applies to the whole atlas page, so every region sharing that texture changes
        // too.
        TextureRegion texReg = atlas.findRegion(imageName);
        texReg.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        return texReg;
    }

    private static class AnimationAsset {
        public AnimationAsset(TextureAtlas atlas) {
            ;
        }
    }

    /**
     * An inner class, so it needs an Assets instance. It loads OBJECT_COLOR regions named "bubble
     * (1)" upward, each tagged with its zero-based position before shuffling; for example i = 0
     * reads "bubble (1)" with index 0.
     */
    public class PrimeAsset {
        public ArrayList<TextReg> primeObjects;

        public PrimeAsset(TextureAtlas atlas) {
            primeObjects = new ArrayList<TextReg>();
            for (int i = 0; i < Constants.OBJECT_COLOR; i++) {
                primeObjects.add(new TextReg(atlas.findRegion("bubble (" + (i + 1) + ")"), i));
            }
            for (TextReg textReg : primeObjects) {
                textReg.textureRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            }
            // Shuffling changes only the list order; each entry's index still records its original
            // colour position.
            shuffleObject();
        }

        // Fisher-Yates shuffle seeded with the list size.
        public void shuffleObject() {
            // The seed is the list size, so with seven entries every fresh Random produces the
            // same sequence, and each call applies the same permutation to the current order.
            Random random = new Random(primeObjects.size());
            for (int i = 0; i < primeObjects.size(); i++) {
                // The offset from nextInt ranges from 0 to size minus i minus 1, so slot i swaps
                // with itself or with a later slot and earlier slots stay fixed.
                Collections.swap(primeObjects, i, i + random.nextInt(primeObjects.size() - i));
            }
        }
    }

    /**
     * Keeps a region paired with its original bubble position so that the index survives
     * shuffling.
     */
    public class TextReg {
        public TextureRegion textureRegion;
        public int index;

        TextReg(TextureRegion textureRegion, int index) {
            this.textureRegion = textureRegion;
            this.index = index;
        }
    }
}
