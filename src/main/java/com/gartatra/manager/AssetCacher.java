/*
 * Loads the game's textures and two texture atlases through one AssetManager, blocks until they
 * are ready, then builds two inner holders whose constructors pull regions out of those assets for
 * menu and gameplay drawing. Both holders are non-static inner classes, so their field
 * initializers and constructors read the enclosing cacher's assetManager and path constants. Sound
 * and music are only queued at the end of init, so they can be fetched only after the manager
 * finishes another load pass. Disposing releases the manager's assets and the separately built
 * font.
 */
package com.gartatra.manager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;

/**
 * Holds one AssetManager and the region lookups built from it. Call init once before reading
 * menuAsset or gameAsset.
 */
public class AssetCacher implements Disposable {
	/**
	 * Set by init and null until then; every asset lookup in this class and in MySound goes
	 * through it.
	 */
	public AssetManager assetManager;
	public MenuAsset menuAsset;
	public GameAsset gameAsset;

	/**
	 * The manager finds assets by path, so load and get must be given the same string.
	 */
	private final String MENU_BG = "data/gfx/menubg.png";
	private final String GAME_BG = "data/gfx/under_bkg.png";
	private final String WALL_LEFT = "data/cccc.png";
	private final String WALL_RIGHT = "data/wallright.png";
	private final String BORDER = "data/border.png";
	private final String BKG = "data/bkgg.png";
	private final String MENU_PACK = "data/gfx/MenuAtlas.atlas";
	private final String GAME_PACK = "data/gfx/FileMoTa.atlas";

	/**
	 * Created eagerly when the class loads, so getInstance normally returns this object without
	 * building another.
	 */
	public static AssetCacher instance = new AssetCacher();

	public void init(AssetManager asset) {
		this.assetManager = asset;
		// load textures
		asset.load(MENU_BG, Texture.class);
		asset.load(GAME_BG, Texture.class);
		asset.load(BORDER, Texture.class);
		asset.load(BKG, Texture.class);
		asset.load(WALL_LEFT, Texture.class);
		asset.load(WALL_RIGHT, Texture.class);
		// load atlas textures
		asset.load(MENU_PACK, TextureAtlas.class);
		asset.load(GAME_PACK, TextureAtlas.class);

		// Blocks until every queued texture and atlas is loaded; the get calls in the MenuAsset
		// and GameAsset constructors need the assets to be loaded, not just queued.
		assetManager.finishLoading();

		menuAsset = new MenuAsset();
		gameAsset = new GameAsset();

		// Queues the audio without waiting for it, so the manager must call update or
		// finishLoading again before MySound.setSoundandMusic can get it.
		loadMusic();
	}

	public static AssetCacher getInstance() {
		// instance is public and non-final, so outside code can set it to null; this check then
		// builds a fresh cacher that still needs init.
		if (instance == null) {
			instance = new AssetCacher();
		}
		return instance;
	}

	public class MenuAsset {

		public TextureRegion logoGameAtlas;
		public TextureRegion logoCompanyAtlas;
		public TextureRegion btnPlayAtlas;
		public TextureRegion btnSettingAtlas;
		public TextureRegion btnInfoAtlas;
		public TextureRegion birdAtlas;
		/**
		 * Field initializers run before the constructor body, so menuBg is already fetched when
		 * the constructor sets its filter.
		 */
		public Texture menuBg = assetManager.get(MENU_BG);
		public TextureRegion cloudyAtlas1;
		public TextureRegion cloudyAtlas2;
		public TextureRegion shareBtnAtlas;
		public TextureRegion moreBtnAtlas;
		public TextureRegion exitBtnAtlas;
		public TextureRegion under_land;
		public TextureRegion bkg;
		public TextureRegion gameOver;

		public TextureRegion btn_share;
		public MenuAsset() {
			menuBg.setFilter(Texture.TextureFilter.Linear,
					Texture.TextureFilter.Linear);

			TextureAtlas menuAtlas = assetManager.get(MENU_PACK,
					TextureAtlas.class);

			// findRegion returns null for a name the atlas lacks, so a missing region shows up
			// later as a null field, not as an error here.
			gameOver = menuAtlas.findRegion("gameover");
			btn_share = menuAtlas.findRegion("btn_share");
			btnInfoAtlas = menuAtlas.findRegion("btn_info");
			btnPlayAtlas = menuAtlas.findRegion("btn_play");
			btnSettingAtlas = menuAtlas.findRegion("btn_setting");
			logoGameAtlas = menuAtlas.findRegion("logobird");
			logoCompanyAtlas = menuAtlas.findRegion("logo");
			birdAtlas = menuAtlas.findRegion("chim");
			cloudyAtlas1 = menuAtlas.findRegion("may1");
			cloudyAtlas2 = menuAtlas.findRegion("may2");
			shareBtnAtlas = menuAtlas.findRegion("share");
			moreBtnAtlas = menuAtlas.findRegion("moregame");
			exitBtnAtlas = menuAtlas.findRegion("btn_exit");
			under_land = menuAtlas.findRegion("under_land");
			bkg = menuAtlas.findRegion("bkg");

		}

	}

	/**
	 * Whole-texture regions for the background, walls and border, a font read from its own files,
	 * and single regions plus numbered frame arrays taken from the game atlas.
	 */
	public class GameAsset {

		public Texture _gameBg;
		public TextureRegion border;
		public TextureRegion gameBg;

		public Texture _wallleft;
		public Texture _wallright;
		public Texture _border;
		public TextureRegion wallleft;
		public TextureRegion wallright;

		public TextureRegion bkg;
		public TextureRegion arrow;
		public Texture _arrow;
		public BitmapFont font;

		// gan textureregion
		public TextureRegion barAtlas;
		public TextureRegion a;
		public TextureRegion bubbleAtlas;
		public TextureRegion gunAtlas;
		public TextureRegion lineAtlas;
		public TextureRegion coverAtlas;
		public TextureRegion dotWhiteAtlas;
		/**
		 * The constructor fills this with ten regions: indices 0 to 8 are item1 to item9, and
		 * index 9 is ball1.
		 */
		public Array<TextureRegion> eggArray = new Array<TextureRegion>();

		public TextureRegion star;

		public TextureRegion bg;
		public TextureRegion ball;
		/**
		 * These array lengths set how many numbered regions the constructor loops fetch: nv1 to
		 * nv5, ball2 to ball7, frame1 to frame8 and egg1 to egg3.
		 */
		public TextureRegion[] birdArrayAtlas = new TextureRegion[5];
		public TextureRegion[] bubbleArrayAtlas = new TextureRegion[6];
		public TextureRegion[] pushLevel = new TextureRegion[8];
		public TextureRegion[] eggDrop = new TextureRegion[3];
		public Array<TextureRegion> bombAtlas = new Array<TextureRegion>();
		public TextureRegion btn_pause;
		public TextureRegion btn_pause_selected;
		public TextureRegion btn_menu;
		public TextureRegion 	btn_menu_selected;
		public TextureRegion bar_score;
		public TextureRegion btn_resum;
		public TextureRegion btn_resum_selected;
		public TextureRegion btn_play;
		public TextureRegion combo;
		public TextureRegion btn_restart;
		public TextureRegion btn_restart_selected;

		public GameAsset() {
			font = new BitmapFont(Gdx.files
					.internal("data/font/fontgame.fnt"), Gdx.files
					.internal("data/font/fontgame.png"), false);
			// Linear filtering on the font's page texture smooths the glyphs when the font is
			// drawn scaled.
			font.getRegion().getTexture()
					.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			_gameBg = assetManager.get(GAME_BG);
			_wallleft = assetManager.get(WALL_LEFT);
			_wallright = assetManager.get(WALL_RIGHT);
			_border = assetManager.get(BORDER);
			border = new TextureRegion(_border);
			wallleft = new TextureRegion(_wallleft);
			// right wall is the border texture mirrored horizontally
			wallright = new TextureRegion(_border);
			// wallright is its own region object, so flipping it leaves border unflipped even
			// though both regions share one texture.
			wallright.flip(true, false);

			Texture _bkg = assetManager.get(BKG);
			bkg = new TextureRegion(_bkg);

			gameBg = new TextureRegion(_gameBg);
			TextureAtlas gameAtlas = assetManager.get(GAME_PACK, TextureAtlas.class);
			barAtlas = gameAtlas.findRegion("bar");
			int i = 0;
			for (i = 0; i < 9; i++) {
				// The i + 1 makes the names one-based: i = 0 looks up item1 and i = 8 looks up
				// item9.
				eggArray.add(gameAtlas.findRegion("item" + (i + 1)));
			}
			eggArray.add(gameAtlas.findRegion("ball1"));
			for (i = 0; i < birdArrayAtlas.length; i++) {
				birdArrayAtlas[i] = gameAtlas.findRegion("nv" + (i + 1));
			}
			for (i = 0; i < bubbleArrayAtlas.length; i++) {
				// The offset of 2 starts at ball2 because ball1 is already used by bubbleAtlas and
				// the last eggArray entry; i = 5 gives ball7.
				bubbleArrayAtlas[i] = gameAtlas.findRegion("ball" + (i + 2));
			}
			for (i = 0; i < pushLevel.length; i++) {
				pushLevel[i] = gameAtlas.findRegion("frame" + (i + 1));

			}

			for (i = 0; i < eggDrop.length; i++) {
				eggDrop[i] = gameAtlas.findRegion("egg" + (i + 1));
			}

			a = gameAtlas.findRegion("a");
			bubbleAtlas = gameAtlas.findRegion("ball1");
			gunAtlas = gameAtlas.findRegion("slingshot");
			lineAtlas = gameAtlas.findRegion("line");
			coverAtlas = gameAtlas.findRegion("ww");
			dotWhiteAtlas = gameAtlas.findRegion("dot_white");
			star = gameAtlas.findRegion("star");
			bg=gameAtlas.findRegion("bg");
			ball=gameAtlas.findRegion("ball");
			btn_pause=gameAtlas.findRegion("btn_pause");
			btn_pause_selected=gameAtlas.findRegion("btn_pause_unselect");
			btn_menu=gameAtlas.findRegion("btn_menu");
			bar_score=gameAtlas.findRegion("bar_score");
			btn_play=gameAtlas.findRegion("btn_play");
			combo=gameAtlas.findRegion("combo");
			btn_restart=gameAtlas.findRegion("btn_repplay");
		}

	}

	/**
	 * The files are read only on the manager's next update or finishLoading call.
	 */
	public void loadMusic() {
		assetManager.load("data/sounds/collision.mp3", Sound.class);
		assetManager.load("data/sounds/bomb.mp3", Sound.class);
		assetManager.load("data/sounds/gameover.wav", Sound.class);
		assetManager.load("data/sounds/movetiledown.mp3", Sound.class);
		assetManager.load("data/sounds/destroy_group.mp3", Sound.class);
		assetManager.load("data/sounds/music_background.mp3", Music.class);
	}

	/**
	 * Disposing the manager unloads every asset it loaded, so all regions taken from those assets
	 * become unusable. The font is not the manager's, so it is disposed here too.
	 */
	@Override
	public void dispose() {
		assetManager.dispose();
		gameAsset.font.dispose();
	}

}
