/*
 * A MIDP Sprite that owns a SpriteController built around itself and holds a current SpriteFrame;
 * attachListener passes an EventHandler and its passive flag straight to that controller.
 */
package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class AnimatedSprite extends Sprite implements Positionable {
	
	public final SpriteController controller = new SpriteController(this);

    public AnimatedSprite(Image image, int frameWidth, int frameHeight) {
        super(image, frameWidth, frameHeight);
    }
	public SpriteFrame frame = null;

    public final void attachListener(EventHandler listener, boolean passive) {
        controller.setListener(listener, passive);
    }
}
