/*
 * Form item whose update, while running, advances the SpriteFrame engine to the current time and
 * then applies a pending status change from Main.instance. Display sizes and prepares the engine
 * and sets running. Paint draws the background, then the engine, only while running. finished
 * becomes true once the engine reports done, and Display checks it before letting status 8 leave
 * the game.
 */
package unnamed;

import com.vcbasic.magiccompass.Main;

import java.util.Random;

import javax.microedition.lcdui.Graphics;

public final class GameScreen extends TickingItem {
    public boolean running = false;
    private long lastTime;
    final int screenWidth;
    final int screenHeight;
    private final Random random;
    private int lastStatus;
    public boolean finished;
    SpriteFrame engine;

    public GameScreen(int width, int height) {
        super(null);
        this.finished = false;
        this.screenWidth = width;
        this.screenHeight = height;
        this.random = new Random(System.currentTimeMillis());
    }

    /**
     * Returns true on every path, whether running, finished or idle.
     */
    public final boolean update() {
        super.update();
        if (this.running) {
            this.lastTime = System.currentTimeMillis();
            this.engine.setTime(this.lastTime);
            this.engine.step(this.lastTime);
            this.lastStatus = Main.instance.status;
            // Status 1 sets target to -999 and 4 sets it to 999. Status 2 clears the engine, 3
            // resets it and fires with a random length, 5 sets target 12 and runs, 7 stops the
            // run, and 8 reapplies the current mode. Status 0, 6 and any other value only clear
            // the flag.
            if (Main.instance.changedStatus) {
                if (this.lastStatus != 0) {
                    if (this.lastStatus == 1) {
                        this.engine.target = -999;
                    } else if (this.lastStatus == 2) {
                        this.engine.clear();
                    } else if (this.lastStatus == 3) {
                        this.engine.reset();
                        // nextInt() % 9 lies in -8..8, so the length is 3..11. For example,
                        // nextInt() = -22 gives -4, abs 4, length 7.
                        int i = 3 + Math.abs(this.random.nextInt() % 9);
                        this.engine.setLength(i);
                        this.engine.fire();
                    } else if (this.lastStatus == 4) {
                        this.engine.target = 999;
                    } else if (this.lastStatus == 5) {
                        this.engine.target = 12;
                        this.engine.run();
                    } else if (this.lastStatus != 6) {
                        if (this.lastStatus == 7) {
                            this.engine.stopRun();
                        } else if (this.lastStatus == 8) {
                            this.engine.setMode(this.engine.mode);
                        }
                    }
                }
                // Cleared only after the change is applied, so each change is acted on once.
                Main.instance.changedStatus = false;
            }
            if (this.engine.done) {
                this.finished = true;
                return true;
            }
            return true;
        }
        return true;
    }

    protected final int getWidth() {
        return this.screenWidth;
    }

    protected final int getHeight() {
        return this.screenHeight;
    }

    protected final void paint(Graphics g) {
        if (this.running) {
            this.engine.drawBackground(g);
            this.engine.draw(g);
        }
    }
}
