package unnamed;

import com.vcbasic.magiccompass.Main;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The compass engine of the game screen: a needle on a 12-position dial (12 is north) that
 * steps toward its target, and sparks fired from the centre.
 */
public final class SpriteFrame {
	/** Milliseconds between two steps. */
	private static final int STEP_INTERVAL = 150;
	/** Steps that a spark flies before it vanishes. */
	private static final int SPARK_LIFE = 5;
	/** Pixels that a spark flies in one step. */
	private static final int SPARK_SPEED = 8;
	/**
	 * The number of sparks that prepareEffects makes, and the most that fire can launch.
	 */
	private static final int MAX_SPARKS = 11;
	/**
	 * The feature id that must be enabled for the end of a round to vibrate.
	 */
	private static final int VIBRATION = 25;

	/** Where the needle heads: 1 to 12; -999 turns anticlockwise without end, 999 clockwise. */
	public int target = 12;
	public int mode;
	/** True once the round has ended and all is at rest. */
	public boolean done;
	private int width;
	private int height;
	private Image rose;
	private final Image[] frames = new Image[12];
	private AnimatedSprite needle;
	private int position = 12;
	private final AnimatedSprite[] sparks = new AnimatedSprite[MAX_SPARKS];
	private final int[] sparkAge = new int[MAX_SPARKS];
	private int length;
	private boolean stopped;
	private boolean ending;
	private long time;
	private long lastStep = -1;

	public final void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public final void prepare() {
		rose = ImageLoader.load("/compass.png");
	}

	/**
	 * Cuts the needle sheet: frame k is position k + 1.
	 */
	public final void prepareFrames() {
		SpriteSheet sheet = new SpriteSheet("/needle.png", 4, 3);
		for (int k = 0; k < frames.length; k++) {
			frames[k] = sheet.getFrame(k + 1, true);
		}
	}

	public final void prepareSprites() {
		// Needs prepareFrames first. Position starts at 12, so this is frame 11.
		Image image = frames[position - 1];
		needle = new AnimatedSprite(image, image.getWidth(), image.getHeight());
		needle.frame = this;
		// Centred in the size from setSize, so setSize must come first.
		needle.setPosition((width - image.getWidth()) / 2, (height - image.getHeight()) / 2);
	}

	public final void prepareEffects() {
		Image image = ImageLoader.load("/spark.png");
		for (int i = 0; i < MAX_SPARKS; i++) {
			sparks[i] = new AnimatedSprite(image, image.getWidth(), image.getHeight());
			sparks[i].setVisible(false);
		}
	}

	public final void setTime(long time) {
		this.time = time;
		// The first time seen starts the clock, so the first step comes one interval later.
		if (lastStep < 0) {
			lastStep = time;
		}
	}

	/**
	 * Takes a step when its interval has passed by the given time. Time that passed while the
	 * game was not shown (paused, or a step screen open) is not made up: the needle goes on from
	 * where it stood.
	 */
	public final void step(long time) {
		setTime(time);
		if (this.time - lastStep >= STEP_INTERVAL) {
			// A step that is late by less than one interval keeps the fixed cadence. A longer gap
			// restarts the clock at now, so missed steps are not replayed. E.g. last 0, now 160
			// gives 150; last 0, now 900 gives 900.
			lastStep = this.time - lastStep < 2 * STEP_INTERVAL ? lastStep + STEP_INTERVAL : this.time;
			stepOnce();
		}
	}

	private void stepOnce() {
		// A target of 999 or -999 never equals a position, so the needle turns until stopRun.
		if (!stopped && position != target) {
			moveNeedle(direction());
		}
		for (int i = 0; i < MAX_SPARKS; i++) {
			if (sparks[i].isVisible()) {
				// A spark is placed at ages 1 to SPARK_LIFE and hidden at age 6, so it flies at
				// most 5 * 8 = 40 pixels out.
				if (++sparkAge[i] > SPARK_LIFE) {
					sparks[i].setVisible(false);
				} else {
					placeSpark(i);
				}
			}
		}
		// The round ends only after setMode, with the needle at rest and no spark visible. done is
		// set once, so the vibration comes once.
		if (ending && !done && (stopped || position == target) && !sparkLeft()) {
			done = true;
			if (FeatureGate.isFeatureEnabled(VIBRATION)) {
				Main.instance.host.vibrate(500);
			}
		}
	}

	/**
	 * 1 clockwise, -1 anticlockwise: the shorter way to a position on the dial.
	 */
	private int direction() {
		if (target == 999) {
			return 1;
		} else if (target == -999) {
			return -1;
		}
		// The number of clockwise steps to the target, 0 to 11. E.g. position 12, target 10: (10 -
		// 12 + 12) % 12 = 10, which is more than 6, so the needle turns anticlockwise. A tie at 6
		// goes clockwise.
		int ahead = (target - position + 12) % 12;
		return ahead <= 6 ? 1 : -1;
	}

	private void moveNeedle(int direction) {
		// Keeps the position in 1 to 12: 12 + 1 gives 1, and 1 - 1 gives 12.
		position = (position + direction + 11) % 12 + 1;
		showPosition();
	}

	private void showPosition() {
		Image image = frames[position - 1];
		needle.setImage(image, image.getWidth(), image.getHeight());
	}

	private boolean sparkLeft() {
		for (int i = 0; i < MAX_SPARKS; i++) {
			if (sparks[i].isVisible()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Puts spark i on its ray from the centre, as far out as its age.
	 */
	private void placeSpark(int i) {
		// Spreads the length sparks evenly round the circle. Angle 0 points up, since sin gives x
		// and minus cos gives y.
		double angle = 2 * Math.PI * i / length;
		int distance = sparkAge[i] * SPARK_SPEED;
		AnimatedSprite spark = sparks[i];
		spark.setPosition(width / 2 + (int) (Math.sin(angle) * distance) - spark.getWidth() / 2,
				height / 2 - (int) (Math.cos(angle) * distance) - spark.getHeight() / 2);
	}

	public final void stopRun() {
		stopped = true;
	}

	public final void run() {
		stopped = false;
	}

	public final void setLength(int length) {
		// Capped so that fire and placeSpark only index the MAX_SPARKS sparks that exist.
		this.length = Math.min(length, MAX_SPARKS);
	}

	/**
	 * Launches as many sparks as the length from the centre.
	 */
	public final void fire() {
		for (int i = 0; i < length; i++) {
			sparkAge[i] = 0;
			placeSpark(i);
			sparks[i].setVisible(true);
		}
	}

	public final void clear() {
		for (int i = 0; i < MAX_SPARKS; i++) {
			sparks[i].setVisible(false);
		}
	}

	public final void reset() {
		clear();
		target = 12;
		position = 12;
		showPosition();
	}

	/**
	 * Ends the round in the given mode: done once the needle rests and no spark is left.
	 */
	public final void setMode(int mode) {
		this.mode = mode;
		ending = true;
	}

	public final void drawBackground(Graphics g) {
		g.setColor(0x000000);
		g.fillRect(0, 0, width, height);
		if (rose != null) {
			g.drawImage(rose, width / 2, height / 2, Graphics.HCENTER | Graphics.VCENTER);
		}
	}

	public final void draw(Graphics g) {
		for (int i = 0; i < MAX_SPARKS; i++) {
			sparks[i].paint(g);
		}
		needle.paint(g);
	}
}
