/*
 * Abstracts display access: color lookup, showing a canvas or form, and vibration.
 */
package unnamed;

public interface DisplayHost {

  int getColor(int specifier);

  void setCanvas(MainCanvas canvas);
  void setForm(SizeListener displayable);

  boolean vibrate(int duration);
}
