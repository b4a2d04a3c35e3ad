/*
 * Runs one round of a bubble-shooter game inside a scene2d Group. The board is a staggered Tile
 * grid held in Level, the player aims a shooter bubble by dragging, and a clock pushes a fresh row
 * down every timecount seconds. act drives each frame: update advances the GameStates machine
 * (ready, shootbubble, removecluster, gameover), then the board, gun, aim stars, tiles and bubbles
 * are drawn with the group's own SpriteBatch under the stage camera. Child actors such as the
 * pause button, labels and effect images are drawn by super.draw. A snapped bubble either pops a
 * matching cluster, dropping groups no longer tied to row 0, or ends the round when the last row
 * is occupied. Row stagger depends on the parity of rowoffset, which getTileCoordinate,
 * getGridPosition and getNeighbors all read, so any row shift must flip it.
 */
package com.gartatra.bantrung.groups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.gartatra.bantrung.IImage;
import com.gartatra.bantrung.Point;
import com.gartatra.bantrung.objects.Bomb;
import com.gartatra.bantrung.objects.BrokeBubble;
import com.gartatra.bantrung.objects.DropEgg;
import com.gartatra.bantrung.objects.Gun;
import com.gartatra.bantrung.objects.Level;
import com.gartatra.bantrung.objects.MoreBubble;
import com.gartatra.bantrung.objects.Player;
import com.gartatra.bantrung.objects.Tile;
import com.gartatra.bantrung.screen.BaseScreen;
import com.gartatra.bantrung.screen.PlayGameScreen;
import com.gartatra.bantrung.screen.ScreenManager;
import com.gartatra.manager.AssetCacher;
import com.gartatra.manager.MySound;
import com.gartatra.utils.MyPrefs;

import java.util.ArrayList;
import java.util.Random;

public class PlayGameGroup2 extends Group {

	private SpriteBatch batch;

	private Level level;
	private Player player;
	private Gun gun;
	private Animation<TextureRegion> animation;
	private float bubblestateTime;
	private IImage bar_score;
	private Label lblscore;

	private Animation<TextureRegion> mine;
	private float mineStateTime;

	private float statetime_color;
	/**
	 * Points for the round: 100 per popped cluster tile and 100 per dropped tile; newGame resets
	 * it.
	 */
	public int score;

	private TextureRegion birdFrame;
	private Animation<TextureRegion> bird;
	private float birdstateTime;

	private TextureRegion mineFrame;
	public int animationtime;
	private TextureRegion currentFrame;
	/**
	 * Phase of stateRemoveCluster: 0 marks and scores the cluster, 1 animates the removal.
	 * setGameState resets it to 0 on each state change.
	 */
	private int animationstate;
	private float countstateTime;
	private float downstateTime;
	/**
	 * Unpaused seconds since the last row push. The clock label shows timecount minus its whole
	 * part, e.g. 6 - (int) 2.7 = 4.
	 */
	private float timer;
	/**
	 * Side margin in pixels: moveArrow clamps the pulled bubble to it, and the side background
	 * strips are sized from it.
	 */
	private float padd;
	/**
	 * Row stagger parity, 0 or 1: a row is shifted right by half a tile when (rowoffset + row) is
	 * even. addBubbles and atrBubbles flip it after moving rows by one.
	 */
	private int rowoffset;
	/**
	 * Counts snaps done by snapBubble; newGame resets it.
	 */
	private int turncounter;
	/**
	 * Column and row deltas for the six hex neighbours: index 0 is for rows with even (row +
	 * rowoffset), which are shifted right, and index 1 is for odd rows.
	 */
	private ArrayList<int[][]> neighborsoffsets = new ArrayList<int[][]>();
	/**
	 * Exclusive upper bound of random tile types: getExistingColor draws 1..bubblecolors-1, so 5
	 * gives types 1 to 4. It grows by one when an extra bubble slips below the board.
	 */
	private int bubblecolors = 5;
    /**
     * True while the grid slides in from above at the start; act clears it once level.y reaches
     * its rest height.
     */
    private boolean moveAllDown;
    /**
     * Shots fired since the last extra bubble appeared; at 10, act spawns one.
     */
    private int countshooter;
    /**
     * Type of the current extra bubble. act raises it when one spawns and a hit on the extra
     * bubble lowers it again; spawning stops once it reaches 8.
     */
    private int countcolors = bubblecolors;
	private GameStates gamestate = GameStates.init;
	private float statetime;
	/**
	 * While false, act overlays the last matched cluster and the floating groups through
	 * renderCluster.
	 */
	private boolean showcluster = true;
	private Array<Tile> cluster = new Array<Tile>();
	private Array<Array<Tile>> floatingclusters = new Array<Array<Tile>>();
	/**
	 * Scroll offset of the strip drawn at y 300, wrapped back to 59, the strip's tile width.
	 */
	private float sizeline = 59;
    /**
     * Extra bubble that drifts in from above the viewport. Shooting it lowers countcolors; if it
     * is below y 0 when a later shot touches a tile, bubblecolors rises by one.
     */
    private MoreBubble moreball = new MoreBubble();
	public GameStates gamestates;
	/**
	 * Nine sprites indexed by tile type; type 0 is the special bubble that takes the colour of the
	 * tile it hits.
	 */
	private Sprite[] images;
	private boolean running;
	/**
	 * Seconds between row pushes.
	 */
	private int timecount = 6;
	/**
	 * Stops only the clocks in act (statetime, statetime_color, timer); update and drawing carry
	 * on.
	 */
	public boolean ispause;
	private IImage pause;
	private Label timeClock;

	private Container<Label> timeContainer;
	private ShapeRenderer shapeRenderer;

	/**
	 * Set when a touch starts on the shooter bubble (slingshot pull); arrowdrag is set when a
	 * touch is in the aim band (direct aim). Either flag lets touchUp fire.
	 */
	private boolean drag;
	private boolean arrowdrag;
	private IImage combo;

	/**
	 * Order matters: newdata builds the level, gun and player that init uses, and addMenu must
	 * create lblscore before init calls newGame, which writes the score label.
	 */
	public PlayGameGroup2() {
		setSize(BaseScreen.VIEWPORT_WIDTH, BaseScreen.VIEWPORT_HEIGHT);
		newdata();
		addBackground();
		addMenu(getWidth(), getHeight());
		init();


		running = true;
		if (MyPrefs.getMusic()) {
			MySound.gameplay.setVolume(0.4f);
			MySound.gameplay.play();
		}
	}

	/**
	 * Creates the model objects, renderers and animations; each animation runs at 0.2 s per frame.
	 */
	private void newdata() {
		shapeRenderer = new ShapeRenderer();
		// Offsets are {dx, dy}. In a right-shifted row the neighbours above and below sit in
		// columns x and x+1, e.g. tile (3,2) touches (3,1), (4,1), (3,3) and (4,3).
		int[][] evenRowOffsets = new int[][] { { 1, 0 }, { 1, 1 }, { 0, 1 },
				{ -1, 0 }, { 0, -1 }, { 1, -1 } };

		// Rows without the shift use columns x-1 and x above and below instead.
		int[][] oddRowOffsets = new int[][] { { 1, 0 }, { 0, 1 }, { -1, 1 },
				{ -1, 0 }, { -1, -1 }, { 0, -1 } };

		neighborsoffsets.add(evenRowOffsets);
		neighborsoffsets.add(oddRowOffsets);

		padd = 18;
		ispause = false;
		moveAllDown = true;
		gun = new Gun();
		level = new Level();
		player = new Player();
		batch = new SpriteBatch();
		animation = new Animation<TextureRegion>(0.2f,
				AssetCacher.getInstance().gameAsset.bubbleArrayAtlas);
		bubblestateTime = 0f;

		mine = new Animation<TextureRegion>(0.2f,
				AssetCacher.getInstance().gameAsset.pushLevel);
		mineStateTime = 0f;

		bird = new Animation<TextureRegion>(0.2f,
				AssetCacher.getInstance().gameAsset.birdArrayAtlas);
		birdstateTime = 0f;
		
	}

	/**
	 * Builds the sprites and the empty grid, fixes the level size and shooter geometry, then
	 * starts a game.
	 */
	private void init() {
		// Create bubble images
		images = new Sprite[9];
		for (int i = 0; i < images.length; i++) {
			images[i] = new Sprite(AssetCacher.getInstance().gameAsset.eggArray
					.get(i));

        }
        this.addListener(touch);

		// Tiles are indexed [column][row], and rows count downward from level.y.
		level.tiles = new Tile[level.columns][level.rows];

		for (int i = 0; i < level.columns; i++) {
			for (int j = 0; j < level.rows; j++) {
				level.tiles[i][j] = new Tile(i, j, 0, 0);
			}
		}

		// Width adds half a tile so right-shifted rows fit; height is rows-1 row steps plus one
		// full tile height.
		level.width = level.columns * level.tilewidth + level.tilewidth / 2;
		level.height = (level.rows - 1) * level.rowheight + level.tileheight;

		gun.w = 159.75f;
		gun.h = 195f;
		gun.x = getWidth() / 2f - (gun.w / 2);
		gun.y = 65;

		// The shooter bubble sits centred on the level. shootx and shooty, at the top centre of
		// the gun, form the pivot that moveArrow measures the pull against.
		player.x = level.x + level.width / 2 - level.tilewidth / 2;
		player.y = 142f;
		player.shootx = getWidth() / 2f;
		player.shooty = gun.y + gun.h - level.tileheight / 2;
		// 90 degrees aims straight up.
		player.angle = 90;
		player.tiletype = 0;
		// The next bubble waits two tiles to the left; renderPlayer draws it a further 10 px left
		// and 55 px down.
		player.nextbubble.x = player.x - (level.tilewidth * 2);
		player.nextbubble.y = player.y;
        newGame();

    }

	private void addBackground() {

	}

	/**
	 * Adds the pause button, the score bar with its centred label, the combo image and the
	 * spinning countdown clock as child actors.
	 */
	private void addMenu(float w, float h) {
		pause = new IImage(AssetCacher.getInstance().gameAsset.btn_pause);
		pause.setPosition(w - pause.getWidth() - 80f, h - pause.getHeight()
				- 10f);
		pause.addListener(buttonClick);
		addActor(pause);

		bar_score = new IImage(
				AssetCacher.getInstance().gameAsset.bar_score);
		bar_score.setPosition(w / 2f - bar_score.getWidth() / 2f,
				h - bar_score.getHeight() - 20f);
		addActor(bar_score);

		Label.LabelStyle style = new Label.LabelStyle();
		style.font = AssetCacher.getInstance().gameAsset.font;

		lblscore = new Label("", style);
		lblscore.setAlignment(Align.center);
		lblscore.setPosition(
				bar_score.getX() + bar_score.getWidth() / 2f,
				bar_score.getY() + bar_score.getHeight() / 2f);
		addActor(lblscore);
		lblscore.setText(Integer.toString(score));

		combo = new IImage(AssetCacher.getInstance().gameAsset.ball);
		combo.setSize(80f, 80f);
		combo.setPosition(80f, h / 2f + BaseScreen.hs / 2f - combo.getHeight()
				- 10f);
		addActor(combo);
		
		timeClock = new Label("", style);
		timeClock.setColor(Color.RED);
		timeClock.setFontScale(.9f);
		timeClock.setAlignment(Align.center);
		timeClock.setText(Integer.toString((timecount - (int) timer)));

		timeContainer = new Container<Label>(timeClock);
		// Transform lets the rotate and scale actions apply to the label: the loop spins once in
		// 0.3 s, jumps to 1.5x, then eases back.
		timeContainer.setTransform(true);
		timeContainer.setPosition(120f, h / 2f + BaseScreen.hs / 2f - 50);
		timeContainer.addAction(Actions.forever(Actions.sequence(
				Actions.rotateBy(-360f, 0.3f), Actions.scaleTo(1.5f, 1.5f),
				Actions.delay(0.3f), Actions.scaleTo(1f, 1f, 0.2f),
				Actions.delay(0.2f))));
		addActor(timeContainer);
		
	}

	/**
	 * Only shootbubble and removecluster need per-frame work here; the other states wait for input
	 * or do nothing.
	 */
	private void update(float dt) {

		// update bubble position
		if (gamestate != GameStates.ready) {
			if (gamestate == GameStates.shootbubble) {
				stateShootBubble(dt);
			} else if (gamestate == GameStates.removecluster) {
				stateRemoveCluster(dt);
			}
		}
		

	}

	/**
	 * Each change clears the animation phase, so stateRemoveCluster starts at phase 0.
	 * stateShootBubble assigns gamestate directly when it returns a bubble to the shooter, leaving
	 * these fields as they were.
	 */
	private void setGameState(GameStates newgamestate) {
		gamestate = newgamestate;
		animationstate = 0;
		animationtime = 0;
	}

	@Override
	public void act(float delta) {
		super.act(delta);

		// Game logic runs before drawing, so a bubble snapped this frame is drawn in its grid cell
		// at once.
		update(delta);
		// The bird animates even while paused.
		birdstateTime += delta;
		if (!ispause) {
			statetime_color += delta;
			statetime += delta;

			timer += delta;
			timeClock.setText(Integer.toString((timecount - (int) timer)));
		}

        // Slide-in: level.y falls at 150 px/s until it passes the rest height
        // rowheight*(rows-1)+300, then is clamped to it. At that height getTileCoordinate puts the
        // last row at y 300, the strip line.
        if (moveAllDown) {
            if (level.y < level.rowheight * (level.rows - 1) + 300) {
                level.y = level.rowheight * (level.rows - 1) + 300;
            } else {
                level.y -= 150 * delta;
            }
        }
        // The exact comparison works because the clamp above assigns the same expression.
        if (level.y == level.rowheight * (level.rows - 1) + 300) {
            moveAllDown = false;
        }

        batch.begin();
        // Board drawing uses the stage camera so it lines up with the child actors.
        batch.setProjectionMatrix(this.getStage().getCamera().combined);


		batch.draw(AssetCacher.getInstance().gameAsset.gameBg, -20f, getHeight() / 2f - BaseScreen.hs / 2f, getWidth() + 40f, BaseScreen.hs);
		// Each of the 22 draws steps sizeline by 0.1, so the strip shifts 2.2 px per frame and
		// wraps after 59 px.
		for (int i = -2; i < 20; i++) {
			sizeline -= 0.1f;
			if (sizeline < 0) {
				sizeline = 59;
			}
			batch.draw(AssetCacher.getInstance().gameAsset.lineAtlas, i * 59 - sizeline, 300);
		}

        // background render
		if (BaseScreen.hs / BaseScreen.ws < 1.5f) {

			batch.draw(AssetCacher.getInstance().menuAsset.bkg, getWidth()
					- BaseScreen.ws, getHeight() / 2f - BaseScreen.hs / 2f,
					padd + 10 - (getWidth() - BaseScreen.ws), BaseScreen.hs);
			batch.draw(AssetCacher.getInstance().menuAsset.bkg, getWidth()
					- padd, getHeight() / 2f - BaseScreen.hs / 2f, padd + 10
					- (getWidth() - BaseScreen.ws), BaseScreen.hs);

		} else {
			batch.draw(AssetCacher.getInstance().menuAsset.bkg,
					-getWidth() / 2f + BaseScreen.ws / 2f
							- AssetCacher.getInstance().menuAsset.bkg
									.getRegionWidth(), getHeight() / 2f
							- BaseScreen.hs / 2f, padd
							+ 10
							+ AssetCacher.getInstance().menuAsset.bkg
									.getRegionWidth(), BaseScreen.hs);
			batch.draw(AssetCacher.getInstance().menuAsset.bkg, getWidth()
					- padd - 10, getHeight() / 2f - BaseScreen.hs / 2f, padd
					+ 10
					+ AssetCacher.getInstance().menuAsset.bkg.getRegionWidth(),
					BaseScreen.hs);
		}

		batch.setColor(Color.WHITE);
		batch.draw(AssetCacher.getInstance().menuAsset.under_land, getWidth()
				/ 2f - BaseScreen.ws / 2f, getHeight() / 2f - BaseScreen.hs / 2f, BaseScreen.ws, 408f);

		batch.draw(AssetCacher.getInstance().gameAsset.gunAtlas, gun.x, gun.y,
				gun.w, gun.h);

		// bird render
		if ((int) (birdstateTime) % 4 == 0 || (int) (birdstateTime) % 4 == 1) {
			batch.draw(AssetCacher.getInstance().gameAsset.birdArrayAtlas[0],
					50f, 30f, 60f * 3, 57.55656F * 3);
		} else {
			batch.draw(bird.getKeyFrame(birdstateTime, true), 50f, 30f,
					60f * 3, 57.55656F * 3);

		}

		renderArrows(batch, AssetCacher.getInstance().gameAsset.star);

		batch.end();
		shapeRenderer.setProjectionMatrix(this.getStage().getCamera().combined);
		shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);

		shapeRenderer.end();

		// Second batch pass: tiles, extra bubble, overlays, top bar and shooter bubbles, drawn
		// after the gun and stars so they sit above them.
		batch.begin();
		renderTiles(batch, delta);

		// Every 10 shots bring in an extra bubble of a new color

        if (countcolors < 8 && countshooter == 10) {
            countshooter = 0;
            countcolors++;
            // Spawning raises countcolors, e.g. from 5 to 6, so the extra bubble gets type 6 and
            // draws images[5].
            moreball.tiletype = countcolors;
            moreball.moved = true;
            // Starts 100 px above the viewport; stateMoveMoreBall moves it each frame from here.
            moreball.y = BaseScreen.VIEWPORT_HEIGHT + 100;
            System.out.println("addmore");

        }
        if (moreball.moved && moreball!=null) {
			System.out.println("shootmore");
            stateMoveMoreBall(delta);
            batch.draw(AssetCacher.getInstance().gameAsset.a,
                    moreball.x + level.tilewidth / 2 - 60, moreball.y + level.tileheight / 2, 120f, 131f);
            batch.draw(images[countcolors - 1], moreball.x, moreball.y, level.tilewidth, level.tileheight);
        }

		if (!showcluster) {
			renderCluster(cluster, 255, 128, 128, batch);

			for (int i = 0; i < floatingclusters.size; i++) {
				// Shade grows with the group index through integer division, e.g. three groups
				// give 100, 133 and 166.
				int col = (int) Math
						.floor((100 * i / floatingclusters.size + 100));
				renderCluster(floatingclusters.get(i), col, col, col, batch);
			}
		}

        // Top bar, 154 px tall; landupclick uses its lower edge as the top of the aim band.
        batch.draw(AssetCacher.getInstance().gameAsset.barAtlas,
                getWidth() / 2f - BaseScreen.ws / 2f,
                getHeight() / 2f + BaseScreen.hs / 2f - 154f, BaseScreen.ws,
                154f);

		// render player and next bubble
		renderPlayer(batch);

        // The cover sits on the shooter bubble while it is at or below rest height, and stays at
        // the rest spot once the bubble flies above.
        if (player.bubble.y <= player.y) {
            batch.draw(AssetCacher.getInstance().gameAsset.coverAtlas,
                    player.bubble.x + level.tilewidth * 0.1f, player.bubble.y,
                    level.tilewidth * 0.8f, level.tileheight / 4f);
        } else {
            batch.draw(AssetCacher.getInstance().gameAsset.coverAtlas,
                    player.x + level.tilewidth * 0.1f, player.y, level.tilewidth * 0.8f, level.tileheight / 4f);
        }

		// When the countdown passes timecount the clock restarts. A row is pushed only if the
		// board is ready, so a push due during a flight or a pop is dropped, not delayed; e.g. at
		// timer 6.02 mid-flight the timer resets and no row comes.
		if (timer > timecount) {
			timeContainer.clearActions();
			timeContainer.setRotation(0);
			timer = 0;
            if (gamestate == GameStates.ready) {
                MySound.movetiledown.play();
                timer = 0;
                timeContainer.addAction(Actions.forever(Actions.sequence(
                        Actions.rotateBy(-360f, 0.3f), Actions.scaleTo(1.5f,
                                1.5f), Actions.delay(0.3f),
                        Actions.scaleTo(1f, 1f, 0.2f), Actions.delay(0.2f))));
                // Pushing a row can fill the last row, so game over is checked right after.
                addBubbles();
                if (running || !ispause) {
                    checkGameOver();
                    System.out.println("x-3");
                }
            }
        }
        batch.end();


    }

	/**
	 * Draws only the child actors; the board graphics come from act.
	 */
	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);

	}

	/**
	 * Releases the batch and shape renderer that newdata made; the play screen calls it when it
	 * is hidden, and its next show builds a new group.
	 */
	public void dispose() {
		batch.dispose();
		shapeRenderer.dispose();
	}

	/**
	 * While aiming, three stars mark the path at one, two and three tile steps along angle. Two
	 * bands of stars run from the gun's top corners to the bubble at 0, 1/4, 1/2, 3/4 and all of
	 * the way, with small pixel nudges; e.g. (3A + B)/4 lies a quarter of the way from A to B.
	 */
	private void renderArrows(SpriteBatch batch, TextureRegion star) {
		// Centre of the shooter bubble at rest, the origin of the aim stars.
		float centerx = player.x + level.tilewidth / 2;
		float centery = player.y + level.tileheight / 2;
		// One-tile step along angle, e.g. angle 90 gives zx = 0 and zy = tileheight, so the stars
		// stack straight up.
		float zx = level.tilewidth
				* (float) Math.cos(degToRad(player.angle)) ;
		float zy = level.tileheight
				* (float) Math.sin(degToRad(player.angle)) ;
		float size = 58f;
		if (drag || arrowdrag) {
			for (int i = 1; i < 4; ++i) {
			batch.draw(star, i * zx + centerx - size / 2,
					i * zy + centery - size / 2, size, size);
			}
		}
		// The bands follow the pulled bubble while it is at or below rest height; otherwise they
		// stay anchored at the rest position.
		if (player.bubble.y <= player.y) {
            batch.draw(star, player.bubble.x + 10
                            - size / 2,
                    player.bubble.y + 20
                            - size / 2, size, size);
            batch.draw(star, (3 * gun.x + 20) / 4 + (player.bubble.x + 10) / 4
                            + 3 - size / 2,
                    (3 * (gun.y + gun.h - 20)) / 4
                            + (player.bubble.y + 20) / 4
                            - size / 2, size, size);
            batch.draw(star, (gun.x + 20) / 2 + (player.bubble.x + 10) / 2 - 10
                            - size / 2,
                    (gun.y + gun.h - 20) / 2
                            + (player.bubble.y + 20) / 2
                            - size / 2, size, size);
            batch.draw(star, (gun.x + 20) / 4 + (3 * (player.bubble.x + 10)) / 4 - 10
                            - size / 2,
                    (gun.y + gun.h - 20) / 4
                            + (3 * (player.bubble.y + 20)) / 4
                            - size / 2, size, size);
            batch.draw(star, gun.x + 20 - size / 2,
                    gun.y + gun.h - 20 - size / 2, size, size);


            batch.draw(star, player.bubble.x
                            + level.tilewidth - 10 - size / 2,
                    player.bubble.y + 20
                            - size / 2, size, size);
            batch.draw(star, (3 * (gun.x + gun.w - 20)) / 4
                            + (player.bubble.x + level.tilewidth - 10) / 4 + 8
                            - size / 2, 3 * (gun.y + gun.h - 20) / 4
                            + (player.bubble.y + 20) / 4
                            - size / 2, size, size);
            batch.draw(star, (gun.x + gun.w - 20) / 2
                            + (player.bubble.x + level.tilewidth - 10) / 2 + 10
                            - size / 2,
                    (gun.y + gun.h - 20) / 2
                            + (player.bubble.y + 20) / 2
                            - size / 2, size, size);
            batch.draw(star, (gun.x + gun.w - 20) / 4
                            + (3 * (player.bubble.x + level.tilewidth - 10))
                            / 4 + 10 - size / 2,
                    (gun.y + gun.h - 20) / 4
                            + (3 * (player.bubble.y + 20)) / 4
                            - size / 2, size, size);
            batch.draw(star, gun.x + gun.w - 20
                            - size / 2,
                    gun.y + gun.h - 20
                            - size / 2, size, size);
		}
		else {
            batch.draw(star, player.x + 10
                            - size / 2,
                    player.y + 20
                            - size / 2, size, size);
            batch.draw(star, (3 * gun.x + 20) / 4 + (player.x + 10) / 4
                            + 3 - size / 2,
                    (3 * (gun.y + gun.h - 20)) / 4
                            + (player.y + 20) / 4
                            - size / 2, size, size);
            batch.draw(star, (gun.x + 20) / 2 + (player.x + 10) / 2 - 10
                            - size / 2,
                    (gun.y + gun.h - 20) / 2
                            + (player.y + 20) / 2
                            - size / 2, size, size);
            batch.draw(star, (gun.x + 20) / 4 + (3 * (player.x + 10)) / 4 - 10
                            - size / 2,
                    (gun.y + gun.h - 20) / 4
                            + (3 * (player.y + 20)) / 4
                            - size / 2, size, size);
            batch.draw(star, gun.x + 20 - size / 2,
                    gun.y + gun.h - 20 - size / 2, size, size);


            batch.draw(star, player.x
                            + level.tilewidth - 10 - size / 2,
                    player.y + 20
                            - size / 2, size, size);
            batch.draw(star, (3 * (gun.x + gun.w - 20)) / 4
                            + (player.x + level.tilewidth - 10) / 4 + 8
                            - size / 2, 3 * (gun.y + gun.h - 20) / 4
                            + (player.y + 20) / 4
                            - size / 2, size, size);
            batch.draw(star, (gun.x + gun.w - 20) / 2
                            + (player.x + level.tilewidth - 10) / 2 + 10
                            - size / 2,
                    (gun.y + gun.h - 20) / 2
                            + (player.y + 20) / 2
                            - size / 2, size, size);
            batch.draw(star, (gun.x + gun.w - 20) / 4
                            + (3 * (player.x + level.tilewidth - 10))
                            / 4 + 10 - size / 2,
                    (gun.y + gun.h - 20) / 4
                            + (3 * (player.y + 20)) / 4
                            - size / 2, size, size);
            batch.draw(star, gun.x + gun.w - 20
                            - size / 2,
                    gun.y + gun.h - 20
                            - size / 2, size, size);
        }

		int turnsbeforeceiling = 3 - turncounter;
		for (int i = 0; i < turnsbeforeceiling; ++i) {

		}
    }



	/**
	 * The next bubble is drawn on each call; the shooter bubble only while visible, which snapping
	 * clears and nextBubble sets again. drawBubble still skips out-of-range types.
	 */
	private void renderPlayer(SpriteBatch batch) {
		drawBubble(player.nextbubble.x - 10, player.nextbubble.y -55,
				player.nextbubble.tiletype, batch);
		if (player.bubble.visible) {
			drawBubble(player.bubble.x, player.bubble.y, player.bubble.tiletype,
					batch);

		}
	}

	/**
	 * Bottom-left pixel of a cell: rows go down from level.y by rowheight, and rows with even
	 * (rowoffset + row) shift right by half a tile. E.g. with rowoffset 0, row 1 column 2 is at
	 * (level.x + 2*tilewidth, level.y - rowheight).
	 */
	private Vector2 getTileCoordinate(int column, int row) {
		float tilex = level.x + column * level.tilewidth;
		if ((rowoffset + row) % 2 == 0) {
			tilex += (level.tilewidth / 2);
		}
		float tiley = level.y - (row * level.rowheight);
		return new Vector2(tilex, tiley);
	}

	/**
	 * Inverse of getTileCoordinate, but it returns rows as zero or negative for points below
	 * level.y, so callers negate y. E.g. a centre 30 px below level.y with rowheight 50 gives
	 * floor(-0.6) = -1, row 1. The parity test still matches, since -1 % 2 is -1 and -2 % 2 is 0.
	 */
	private Point getGridPosition(float x, float y) {
		int gridy = (int) Math.floor((y - level.y) / level.rowheight);
		float xoffset = 0;
		if ((rowoffset + gridy) % 2 == 0) {
			xoffset = level.tilewidth / 2;
		}
		int gridx = (int) Math.floor((x - xoffset - level.x) / level.tilewidth);
		return new Point(gridx, gridy);
	}

	/**
	 * Types outside 0..bubblecolors, such as empty -1, draw nothing.
	 */
	private void drawBubble(float x, float y, int index, SpriteBatch batch) {
		if (index >= 0 && index < bubblecolors + 1) {
			batch.draw(images[index], x, y, level.tilewidth, level.tileheight);
		}
	}

	/**
	 * Resets the round state and refills the grid. Both nextBubble calls are needed: the first
	 * moves whatever was queued into the shooter and queues a random colour, and the second loads
	 * that colour and queues another.
	 */
	public void newGame() {
		ScreenManager.getInstance().game.control.pushScreen("InGame");
		score = 0;
		lblscore.setText(Integer.toString(score));
		turncounter = 0;
		rowoffset = 0;
		timer = 0;
		bubblecolors = 5;
		timecount = 6;
		// countcolors restarts at the base count, so the extra bubble's colours begin again from
		// 5.
		countcolors = bubblecolors;
		ispause = false;
		countshooter = 0;
		moreball.moved = false;
        setGameState(GameStates.ready);
		createLevel();
		nextBubble();
		nextBubble();
	}

	/**
	 * Fills each row in pairs of colour: every third column starts a new random colour that
	 * differs from the one before, e.g. A A B B C C. Rows rows-9 through rows-1 stay empty (-1).
	 */
	private void createLevel() {
		for (int j = 0; j < level.rows; j++) {
			int randomtile = getExistingColor();

			int count = 0;
			for (int i = 0; i < level.columns; i++) {
				if (count >= 2) {
					int newtile = getExistingColor();
					if (newtile == randomtile) {
						// Pick a different non-zero color
						do {
							// Steps to the next type modulo bubblecolors, skipping 0, e.g. with 5
							// colours 4 becomes 1.
							newtile = (newtile + 1) % bubblecolors;
						} while (newtile == 0);
					}
					randomtile = newtile;
					count = 0;
				}

				count++;
				if (j > level.rows - 10) {
					level.tiles[i][j].type = -1;
				} else {
					level.tiles[i][j].type = randomtile;
				}

			}
		}
	}

	/**
	 * Moves the queued colour into the shooter, resets it to the rest spot and makes it visible,
	 * then queues a new one. After more than 20 unpaused seconds since the last special, the
	 * queued one is type 0 and that clock restarts.
	 */
	private void nextBubble() {
		player.tiletype = player.nextbubble.tiletype;

		player.bubble.tiletype = player.nextbubble.tiletype;
		player.bubble.x = player.x;
		player.bubble.y = player.y;
		player.bubble.visible = true;
		int nextcolor;
		if (statetime > 20) {
			nextcolor = 0;
			statetime = 0f;
		}else {
			nextcolor = getExistingColor();

		}
	
		player.nextbubble.tiletype = nextcolor;
	}

	/**
	 * Marks each tile of a group with a half-size tinted square at its cell centre. The colour
	 * returns to white after each draw so later batch draws are not tinted.
	 */
	private void renderCluster(Array<Tile> cluster, int r, int g, int b,
			Batch batch) {
		for (int i = 0; i < cluster.size; i++) {
			Vector2 coord = getTileCoordinate(cluster.get(i).x,
					cluster.get(i).y);
			batch.setColor(new Color(r / 255f, g / 255f, b / 255f, 1));
			batch.draw(AssetCacher.getInstance().gameAsset.bg, coord.x
					+ level.tilewidth / 4, coord.y + level.tileheight / 4,
					level.tilewidth / 2, level.tileheight / 2);
			batch.setColor(Color.WHITE);
		}
	}

	/**
	 * Returns a random type from 1 to bubblecolors-1 by rejecting 0; it needs bubblecolors of at
	 * least 2, since nextInt(1) only yields 0.
	 */
	private int getExistingColor() {
		Random rand = new Random();
		int bubbletype = rand.nextInt(bubblecolors);
		while (bubbletype == 0)
			bubbletype = rand.nextInt(bubblecolors);
		return bubbletype;
	}

	/**
	 * Launches from the bubble's current spot, which a slingshot pull may have moved, along the
	 * aimed angle.
	 */
	private void shootBubble() {
		player.bubble.angle = player.angle;
		player.bubble.tiletype = player.tiletype;
		setGameState(GameStates.shootbubble);

	}

	/**
	 * True when the centres are strictly closer than r1 + r2, e.g. two radius-30 bubbles 59 px
	 * apart touch and 60 px apart do not.
	 */
	private boolean circleIntersection(float x1, float y1, float r1, float x2,
			float y2, float r2) {
		float dx = x1 - x2;
		float dy = y1 - y2;
		double distance = Math.sqrt((dx * dx) + (dy * dy));

		if (distance < r1 + r2) {
			return true;
		}
		return false;
	}
    private double radToDeg(double angle) {
        return angle * (180.0d / Math.PI);
    }

    private double degToRad(double angle) {
        return angle * (Math.PI / 180.0d);
    }

	/**
	 * Draws every non-empty cell at its grid coordinate, offset vertically by tile.shift.
	 */
	private void renderTiles(SpriteBatch batch, float dt) {
		// Render the tiles
		for (int j = 0; j < level.rows; j++) {
			for (int i = 0; i < level.columns; i++) {
				// Draw the tile if there is one
				Tile tile = level.tiles[i][j];
				Vector2 coord = getTileCoordinate(i, j);
				if (tile.type >= 0) {
					drawBubble(coord.x, coord.y + tile.shift, tile.type, batch);
				}
			}

		}

	}
    /**
     * Moves the extra bubble along its angle. Speed is divided by rowheight, so it travels far
     * slower than a shot; walls reflect it the same way as a shot.
     */
    private void stateMoveMoreBall(float dt) {

        moreball.x += moreball.speed * dt * Math.cos(degToRad(moreball.angle)) / level.rowheight;
        moreball.y += moreball.speed * dt * Math.sin(degToRad(moreball.angle)) / level.rowheight;
        if (moreball.x <= level.x) {
            moreball.angle = 180 - moreball.angle;
            moreball.x = level.x;
        } else if (moreball.x + level.tilewidth >= level.x + level.width) {
            moreball.angle = 180 - moreball.angle;
            moreball.x = level.x + level.width - level.tilewidth;
        }

    }
	/**
	 * Per-frame flight: move, handle the bottom, bounce off the side walls, then test the top, the
	 * extra bubble and the tiles in that order, stopping at the first event.
	 */
	private void stateShootBubble(float dt) {
		// Move the bubble in the direction of the mouse
		player.bubble.x += player.bubble.speed * dt * Math
				.cos(degToRad(player.bubble.angle));
		player.bubble.y += player.bubble.speed * dt * Math
				.sin(degToRad(player.bubble.angle));

		if (player.bubble.y < 0) {
			// Bubble left the bottom, put it back on the shooter
            player.bubble.x = player.x;
            player.bubble.y = player.y;
			// Set directly, not through setGameState; the bubble is back on the shooter with the
			// same colour, so no turn passes.
			gamestate = GameStates.ready;

		}
		// Handle left and right collisions with the level
		if (player.bubble.x <= level.x) {
			// Bubble touches the left side
			player.bubble.angle = 180 - player.bubble.angle;
			// 180 - angle mirrors the horizontal direction, e.g. 60 becomes 120. Clamping to the
			// wall keeps the bubble from bouncing again next frame.
			player.bubble.x = level.x;
		} else if (player.bubble.x + level.tilewidth >= level.x + level.width) {
			// Bubble touches the right side
			player.bubble.angle = 180 - player.bubble.angle;
			player.bubble.x = level.x + level.width - level.tilewidth;
		}

		// Check for snapping at the top
		if (player.bubble.y >= level.y) {
			// Reaching level.y snaps at once without needing a tile to hit; snapBubble works out
			// the cell from the bubble centre. Type 0 takes its colour from the tile it hits, so
			// with none hit it goes back on the shooter, as at the bottom.
			if (player.bubble.tiletype == 0) {
				player.bubble.x = player.x;
				player.bubble.y = player.y;
				gamestate = GameStates.ready;
				return;
			}
			player.bubble.y = level.y;
			snapBubble();
			return;
		} else {

            // Check for hitting the extra bubble
            if (bubblecolors < 9 && moreball.moved && moreball != null) {
                // Both radii are level.radius, so a hit means centres closer than two radii.
                float bubbleCenterx = player.bubble.x + level.tilewidth / 2;
                float bubbleCentery = player.bubble.y + level.tileheight / 2;
                float radius = level.radius;
                float tileCenterx = moreball.x + level.tilewidth / 2;
                float tileCentery = moreball.y + level.tileheight / 2;
                // Check for intersections
                if (circleIntersection(bubbleCenterx, bubbleCentery, radius,
                        tileCenterx, tileCentery, radius)) {
                    IImage bomb = new IImage(
                            AssetCacher.getInstance().gameAsset.pushLevel[0]);
                    bomb.setPosition(moreball.x + level.tilewidth / 2
                                    - bomb.getWidth() / 2,
                            moreball.y - level.tileheight / 2);
                    addActor(bomb);
                    bomb.addAction(new Bomb(bomb,
                            AssetCacher.getInstance().gameAsset.pushLevel));
                    MySound.bomblarge.play();
                    // Undoes the colour raise made at spawn.
                    countcolors--;
                    moreball.moved = false;
                    moreball.visible = false;
                    moreball.x = 0;
                    moreball.y = BaseScreen.VIEWPORT_HEIGHT + 100;
                    // The shot is spent: the next bubble loads and no tile is placed.
                    nextBubble();
                    setGameState(GameStates.ready);
                    return;
                }
            }



            // Check for snapping to a tile
            for (int i = 0; i < level.columns; ++i) {
				for (int j = 0; j < level.rows; ++j) {
					Tile tile = level.tiles[i][j];
					if (tile.type >= 0) {
						Vector2 coord = getTileCoordinate(i, j);

						float bubbleCenterx = player.bubble.x + level.tilewidth
								/ 2;
						float bubbleCentery = player.bubble.y
								+ level.tileheight / 2;
						float radius = level.radius;

						float tileCenterx = coord.x + level.tilewidth / 2;
						float tileCentery = coord.y + level.tileheight / 2;

						// Check for intersections
						if (circleIntersection(bubbleCenterx, bubbleCentery,
								radius, tileCenterx, tileCentery, radius)) {
                            // An extra bubble that has fallen below y 0 without being shot adds
                            // one colour to the random pool; this is checked only when a shot hits
                            // a tile.
                            if (moreball.y < 0) {
                                System.out.println("????");
                                countshooter = 0;
                                bubblecolors++;
                                moreball.moved = false;
                                moreball.x = 0;
                                moreball.y = BaseScreen.VIEWPORT_HEIGHT + 100;
                            }

                            // Type 0 takes the hit tile's colour and needs only two matching tiles
                            // to pop.
                            if (player.bubble.tiletype == 0) {
                                snapBubbleSpecial(tile);
                                return;
                            }
							snapBubble();
							return;
						}
					}
				}

			}
		}

	}

	/**
	 * Puts the shot into the grid cell under its centre. An occupied cell sends it to the first
	 * empty row below in the same column; if the column has none, nothing is placed. A cluster of
	 * 3 or more same-type tiles moves to removecluster, which loads the next bubble itself;
	 * otherwise a game-over check runs and the turn ends.
	 */
	private void snapBubble() {
		float centerx = player.bubble.x + level.tilewidth / 2;
		float centery = player.bubble.y + level.tileheight / 2;
		// Get the grid position
		Point gridpos = getGridPosition(centerx, centery);
		// getGridPosition returns rows below level.y as negatives.
		gridpos.y = -gridpos.y;
		boolean addtile = false;

		// Clamp to the grid
		if (gridpos.x < 0)
			gridpos.x = 0;
		if (gridpos.x >= level.columns)
			gridpos.x = level.columns - 1;
		if (gridpos.y < 0)
			gridpos.y = 0;
		if (gridpos.y >= level.rows)
			gridpos.y = level.rows - 1;

		// Avoid snapping to occupied position
		if (level.tiles[gridpos.x][gridpos.y].type != -1) {
			for (int newrow = gridpos.y + 1; newrow < level.rows; ++newrow) {
				if (level.tiles[gridpos.x][newrow].type == -1) {
					gridpos.y = newrow;
					addtile = true;
					break;
				}
			}
		} else {
			addtile = true;
		}

		if (addtile) {
			// Hide the shooting bubble
			player.bubble.visible = false;

			// Set the grid tile
			level.tiles[gridpos.x][gridpos.y].type = player.bubble.tiletype;

			// Find cluster connected to the new tile
			cluster = findCluster(gridpos.x, gridpos.y, true, true, false);
			if (cluster.size >= 3) {
				// Remove cluster and find floating clusters
				MySound.bomb.play();
				setGameState(GameStates.removecluster);
				return;
			} else {
				MySound.collision.play();
				// Check for game over
				if (checkGameOver()) {
					return;
				}
			}
		}

		// Also reached when the column was full and no tile was placed; the shot is then dropped.
		turncounter++;

		nextBubble();
		setGameState(GameStates.ready);
	}
    /**
     * Same placement as snapBubble, but the cell takes tile's colour, two tiles are enough to pop,
     * and turncounter does not advance.
     */
    private void snapBubbleSpecial(Tile tile) {
        float centerx = player.bubble.x + level.tilewidth / 2;
        float centery = player.bubble.y + level.tileheight / 2;
        // Get the grid position
        Point gridpos = getGridPosition(centerx, centery);
        gridpos.y = -gridpos.y;
        boolean addtile = false;

        // Clamp to the grid
        if (gridpos.x < 0)
            gridpos.x = 0;
        if (gridpos.x >= level.columns)
            gridpos.x = level.columns - 1;
        if (gridpos.y < 0)
            gridpos.y = 0;
        if (gridpos.y >= level.rows)
            gridpos.y = level.rows - 1;

        // Avoid snapping to occupied position
        if (level.tiles[gridpos.x][gridpos.y].type != -1) {
            for (int newrow = gridpos.y + 1; newrow < level.rows; ++newrow) {
                if (level.tiles[gridpos.x][newrow].type == -1) {
                    gridpos.y = newrow;
                    addtile = true;
                    break;
                }
            }
        } else {
            addtile = true;
        }

        if (addtile) {
            // Hide the shooting bubble
            player.bubble.visible = false;

            // Set the grid tile to the color of the hit tile
            level.tiles[gridpos.x][gridpos.y].type = tile.type;

            // Find cluster connected to the new tile
            cluster = findCluster(gridpos.x, gridpos.y, true, true, false);
            if (cluster.size >= 2) {
                // Remove cluster and find floating clusters
                MySound.bomb.play();
                setGameState(GameStates.removecluster);
                return;
            } else {
                MySound.collision.play();
                // Check for game over
                if (checkGameOver()) {
                    System.out.println("x-4");
                    return;
                }
            }
        }


        nextBubble();
        setGameState(GameStates.ready);
    }
	/**
	 * Two phases keyed by animationstate. Phase 0 runs once: it marks the cluster removed so the
	 * floating search treats it as gone, scores 100 per tile, and clears every floating tile at
	 * once with a falling-egg effect and 100 points each. Phase 1 runs until no cluster tile is
	 * left, then loads the next bubble and picks ready or, on an empty board, gameover.
	 */
	private void stateRemoveCluster(float dt) {
		if (animationstate == 0) {
			resetRemoved();
			for (int i = 0; i < cluster.size; ++i) {
				cluster.get(i).removed = true;
			}

			// E.g. a 4-tile cluster adds 400.
			score += cluster.size * 100;
			lblscore.setText(Integer.toString(score));
			MyPrefs.setHighScore(score);
			// With skipremoved, groups held to row 0 only through the cluster count as floating.
			floatingclusters = findFloatingClusters();
			if (floatingclusters.size > 0) {
				for (int i = 0; i < floatingclusters.size; ++i) {
					for (int j = 0; j < floatingclusters.get(i).size; ++j) {
						Tile tile = floatingclusters.get(i).get(j);
						tile.type = -1;
						tile.shift = 1;
						tile.velocity = player.bubble.dropspeed;
						score += 100;
						lblscore.setText(Integer.toString(score));
						MyPrefs.setHighScore(score);
						IImage bomb = new IImage(
								AssetCacher.getInstance().gameAsset.eggDrop[0]);
						Vector2 pos = getTileCoordinate(tile.x, tile.y);
						bomb.setPosition(pos.x + level.tilewidth / 2
								- bomb.getWidth() / 2, 50f);
						addActor(bomb);
						bomb.addAction(new DropEgg(bomb,
								AssetCacher.getInstance().gameAsset.eggDrop));

					}
				}

			}

			animationstate = 1;
			bubblestateTime = 0;

		}

		if (animationstate == 1) {
			// Maintain tile pop
			boolean tileleft = false;

			for (int i = 0; i < cluster.size; ++i) {
				Tile tile = cluster.get(i);
				if (tile.type >= 0) {
					tileleft = true;
					// A special shot pops one tile per frame with a bomb effect, returning right
					// away; a normal shot pops every remaining tile in this frame.
					if (player.bubble.tiletype == 0) {
						Vector2 pos = getTileCoordinate(tile.x, tile.y);
						IImage bomb = new IImage(
								AssetCacher.getInstance().gameAsset.pushLevel[0]);
						bomb.setPosition(pos.x + level.tilewidth / 2
								- bomb.getWidth() / 2, pos.y
								- level.tileheight / 2);
						addActor(bomb);
						bomb.addAction(new Bomb(bomb,
								AssetCacher.getInstance().gameAsset.pushLevel));
						tile.type = -1;
						tile.alpha = 1f;
						MySound.bomblarge.play();
						return;
					} else {
						IImage bomb = new IImage(
								AssetCacher.getInstance().gameAsset.bubbleArrayAtlas[0]);
						bomb.setSize(level.tilewidth, level.tileheight);
						Vector2 pos = getTileCoordinate(tile.x, tile.y);

						bomb.setPosition(pos.x, pos.y);
						addActor(bomb);
						bomb.addAction(new BrokeBubble(bomb,
								AssetCacher.getInstance().gameAsset.bubbleArrayAtlas));
						tile.type = -1;
						tile.alpha = 1f;

					}

				}
			}
			// Maintain floating tiles
			for (int i = 0; i < floatingclusters.size; ++i) {
				for (int j = 0; j < floatingclusters.get(i).size; ++j) {
					Tile tile = floatingclusters.get(i).get(j);
					if (tile.type >= 0) {
						tileleft = true;
						tile.velocity += 700 * dt;
						tile.shift += tile.velocity * dt;
						tile.alpha -= 8 * dt;
						if (tile.alpha < 0) {
							tile.alpha = 0;
						}
						if (tile.alpha == 0
								|| tile.y * level.rowheight + tile.shift > (level.rows - 1)
										* level.rowheight + level.tileheight) {
							tile.type = -1;
							tile.shift = 0;
							tile.alpha = 1;
						}

					}
				}
			}

			// No tiles left, goto ready state
			if (!tileleft) {
				// The next bubble loads here because snapBubble returned early on a pop.
				nextBubble();
				// Check for game over
				boolean tilefound = false;
				// break leaves only the inner loop; the outer loop goes on, but the result is
				// already true.
				for (int i = 0; i < level.columns; ++i) {
					for (int j = 0; j < level.rows; ++j) {
						if (level.tiles[i][j].type != -1) {
							tilefound = true;
							break;
						}
					}
				}
				if (tilefound) {
					setGameState(GameStates.ready);
				} else {
					System.out.println("x-1");
					setGameState(GameStates.gameover);
					PlayGameScreen.gameoverGroup.moveIn(score);
					running = false;
					ispause = true;
				}
			}

		}

	}

	/**
	 * Ends the round if any tile occupies the last row, the one sitting on the y 300 line once the
	 * slide-in ends. It shows the game-over group with the score and freezes the clocks through
	 * ispause.
	 */
	private boolean checkGameOver() {
		boolean res = false;
		// Check for game over
		for (int i = 0; i < level.columns; ++i) {
			if (level.tiles[i][level.rows - 1].type != -1) {
				res = true;

				setGameState(GameStates.gameover);
				PlayGameScreen.gameoverGroup.moveIn(score);
				running = false;
				ispause = true;
				break;

			}
		}

		return res;
	}

	/**
	 * Copies each row down one, bottom-up so every source is read before it is overwritten; the
	 * old last row is lost, and row 0 gets new random types.
	 */
	private void addBubbles() {
		// Move the tiles downwards
		for (int i = 0; i < level.columns; ++i) {
			for (int j = 0; j < level.rows - 1; ++j) {
				level.tiles[i][level.rows - 1 - j].type = level.tiles[i][level.rows
						- 1 - j - 1].type;
			}
		}

		// Add new line of tiles at the top
		for (int i = 0; i < level.columns; ++i) {
			level.tiles[i][0].type = getExistingColor();
		}

		// Shifting rows by one changes their parity, so flipping rowoffset keeps each bubble's
		// half-tile shift: a shifted bubble at row 2 with rowoffset 0 moves to row 3 with
		// rowoffset 1, and (1 + 3) % 2 is still 0.
		rowoffset = (rowoffset + 1) % 2;
	}

	/**
	 * Copies each row up one, dropping row 0; the last row keeps its types, so it ends up equal to
	 * the row above it.
	 */
	private void atrBubbles() {
		// Move the tiles upwards
		for (int i = 0; i < level.columns; ++i) {
			for (int j = 1; j < level.rows; ++j) {
				level.tiles[i][j - 1].type = level.tiles[i][j].type;
			}
		}

		rowoffset = (rowoffset + 1) % 2;
	}

	/**
	 * Lists each tile type present on the board once, in column-then-row scan order, using
	 * colortable indexed by type.
	 */
	private Array<Integer> findColors() {
		Array<Integer> foundcolors = new Array<Integer>();
		Array<Boolean> colortable = new Array<Boolean>();
		for (int i = 0; i < bubblecolors; ++i) {
			colortable.add(false);
		}

		for (int i = 0; i < level.columns; ++i) {
			for (int j = 0; j < level.rows; ++j) {
				Tile tile = level.tiles[i][j];

				if (tile.type >= 0) {
					if (!colortable.get(tile.type)) {
						colortable.set(tile.type, true);
						foundcolors.add(tile.type);
					}
				}
			}
		}

		return foundcolors;
	}

	/**
	 * Flood fill from (tx, ty) over hex neighbours, using a stack so it goes depth-first.
	 * processed marks a tile as queued so none is visited twice; empty tiles and, with
	 * skipremoved, removed ones are skipped. With matchtype only tiles of the start type join and
	 * spread; without it any non-empty tile does. An empty start tile gives an empty result.
	 */
	private Array<Tile> findCluster(int tx, int ty, boolean matchtype,
			boolean reset, boolean skipremoved) {
		if (reset) {
			// findFloatingClusters passes false so the flags persist across its calls and each
			// tile joins at most one group.
			resetProcessed();
		}

		Tile targettile = level.tiles[tx][ty];

		Array<Tile> toprocess = new Array<Tile>();

		toprocess.add(targettile);
		targettile.processed = true;

		Array<Tile> foundcluster = new Array<Tile>();

		while (toprocess.size > 0) {
			Tile currenttile = toprocess.pop();

			if (currenttile.type == -1) {
				continue;
			}

			if (skipremoved && currenttile.removed) {
				continue;
			}

			if (!matchtype || (currenttile.type == targettile.type)) {
				foundcluster.add(currenttile);

				Array<Tile> neighbors = getNeighbors(currenttile);

				for (int i = 0; i < neighbors.size; ++i) {
					if (!neighbors.get(i).processed) {
						toprocess.add(neighbors.get(i));
						neighbors.get(i).processed = true;
					}
				}

			}
		}

		return foundcluster;
	}

	/**
	 * Groups every non-empty, non-removed tile into connected components ignoring colour; a group
	 * with no tile in row 0 is floating. Tiles already reached by an earlier fill are skipped.
	 */
	private Array<Array<Tile>> findFloatingClusters() {
		resetProcessed();
		Array<Array<Tile>> foundclusters = new Array<Array<Tile>>();
		for (int i = 0; i < level.columns; ++i) {
			for (int j = 0; j < level.rows; ++j) {
				Tile tile = level.tiles[i][j];
				if (!tile.processed) {
					Array<Tile> foundcluster = findCluster(i, j, false, false,
							true);
					if (foundcluster.size > 0) {
						// A cluster is found, check if its floating
						boolean floating = true;
						for (int k = 0; k < foundcluster.size; ++k) {
							if (foundcluster.get(k).y == 0) {
								floating = false;
								break;
							}
						}
						if (floating)
							foundclusters.add(foundcluster);
					}
				}
			}
		}

		return foundclusters;
	}

	private void resetProcessed() {
		for (int i = 0; i < level.columns; ++i) {
			for (int j = 0; j < level.rows; ++j) {
				level.tiles[i][j].processed = false;
			}
		}
	}

	private void resetRemoved() {
		for (int i = 0; i < level.columns; ++i) {
			for (int j = 0; j < level.rows; ++j) {
				level.tiles[i][j].removed = false;
			}
		}
	}

	/**
	 * Picks the offset table by the tile's row parity with rowoffset and keeps only in-grid cells,
	 * so edge tiles return fewer than six.
	 */
	private Array<Tile> getNeighbors(Tile tile) {
		int tilerow = (tile.y + rowoffset) % 2;
		Array<Tile> neighbors = new Array<Tile>();
		int[][] n = neighborsoffsets.get(tilerow);

		for (int i = 0; i < n.length; ++i) {
			int nx = tile.x + n[i][0];
			int ny = tile.y + n[i][1];

			if (nx >= 0 && nx < level.columns && ny >= 0 && ny < level.rows) {
				neighbors.add(level.tiles[nx][ny]);
			}
		}

		return neighbors;
	}

	/**
	 * Slingshot drag: centres the shooter bubble on the touch, clamped between y 0 and rest height
	 * and inside the side margins.
	 */
	private void moveArrow(float x, float y) {
		player.bubble.x = x - level.tilewidth / 2;
		player.bubble.y = y - level.tileheight / 2;	if (player.bubble.y < 0) {
			player.bubble.y = 0;
		}
        if (player.bubble.y > player.y) {
			player.bubble.y = player.y;
		}
		if (player.bubble.x < padd) {
			player.bubble.x = padd;
		}
		if (player.bubble.x > getWidth() - padd - level.tilewidth) {
			player.bubble.x = getWidth() - padd - level.tilewidth;
		}

		// Slingshot aim: the angle from the gun reference to the pulled bubble is mirrored.
		// Pulling straight down gives atan2(+dy, 0) = 90, so angle 90, straight up. Pulling down
		// and left gives e.g. 135, so angle 45, up and to the right.
		float mouseangle = (float) radToDeg(Math.atan2(player.shooty
                - (player.bubble.y + level.tileheight / 2), player.bubble.x
				+ level.tilewidth / 2 - player.shootx));
		player.angle = (-mouseangle + 180);
	}

	/**
	 * Direct aim: the angle from the shooter centre to the touch, normalised to 0..360 and clamped
	 * to 8..172 degrees so the shot goes upward. E.g. 200 (below left) becomes 172 and 300 (below
	 * right) becomes 8.
	 */
	private void moveArrows(float x, float y) {
		float mouseangle = (float) radToDeg(Math.atan2(y
				- (player.y + level.tileheight / 2), x
				- (player.x + level.tilewidth / 2)));
		if (mouseangle < 0) {
			mouseangle += 360;
		}
		float rbound = 8f;
		float lbound = 172f;
		if (mouseangle > 90 && mouseangle < 270) {
			if (mouseangle > lbound) {

				mouseangle = lbound;
			}
		} else {
			if (mouseangle < rbound || mouseangle >= 270) {

				mouseangle = rbound;
			}
		}
		player.angle = mouseangle;
	}

    /**
     * True inside the shooter bubble's rest rectangle.
     */
    private boolean landClick(float x, float y) {
        return x >= player.x && x <= player.x + level.tilewidth
                && y >= player.y && y <= player.y + level.tileheight;
    }

	/**
	 * Aim band between the strip line at y 300 and the bottom of the 154 px top bar.
	 */
	private boolean landupclick(float x, float y) {
		return y > 300 && y < BaseScreen.hs / 2f + getHeight() / 2f - 154f;
	}

	/**
	 * A press on the shooter bubble starts a slingshot pull and a press in the aim band aims
	 * directly; release fires if either was active and the board is ready.
	 */
	ClickListener touch = new ClickListener() {
		@Override
		public boolean touchDown(InputEvent event, float x, float y,
				int pointer, int button) {
			// Reposition shooter
			if (landClick(x,y))
            {
				drag = true;
            }
			if (landupclick(x, y)) {
                moveArrows(x, y);
				arrowdrag = true;
            }
			return super.touchDown(event, x, y, pointer, button);
		}

		@Override
		public void touchDragged(InputEvent event, float x, float y,
				int pointer) {
			super.touchDragged(event, x, y, pointer);
			if (drag) {
				moveArrow(x, y);
			}
			// Entering the band mid-drag also switches on direct aim.
			if (landupclick(x,y))
            {
				moveArrows(x, y);
				arrowdrag = true;
            }
		}

		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer,
				int button) {
			super.touchUp(event, x, y, pointer, button);
			if (drag || arrowdrag) {

				// Shoot the bubble in the direction of the mouse
				if (gamestate == GameStates.ready) {
					shootBubble();
					// Counts toward the 10 shots that spawn an extra bubble.
					countshooter++;
					System.out.println("countshooter: " + countshooter);
					System.out.println("bubblle:" + bubblecolors);
					System.out.println("bubblle.visible:" + player.bubble.visible);

				}

			}
			// Both flags clear on every release, even when the shot was refused because the board
			// was busy.
			drag = false;
			arrowdrag = false;
		}

	};

    /**
     * Pause button: shows the pressed texture while held; release restores it, sets ispause and
     * shows the pause group.
     */
    ClickListener buttonClick = new ClickListener() {

        @Override
        public boolean touchDown(InputEvent event, float x, float y,
                                 int pointer, int button) {
            if (event.getTarget() == pause) {
                System.out.println("pause");
                pause.setTextureRegion(AssetCacher.getInstance().gameAsset.btn_pause_selected);

            }

            return super.touchDown(event, x, y, pointer, button);
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer,
                            int button) {
            if (event.getTarget() == pause) {
                pause.setTextureRegion(AssetCacher.getInstance().gameAsset.btn_pause);
                ispause = true;
                PlayGameScreen.pause.moveIn(0);
            }
            super.touchUp(event, x, y, pointer, button);
        }
    };
}
