package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Field available for user input of String values.
 */
public final class TextInput extends TextItem implements CommandHandler, AppCommandListener {
	private boolean caretVisible; 
	private TextBoxScreen editor;
	private CommandHandler commandListener;
  private static AppCommand clearCommand = new AppCommand( StringTable.getString(51), AppCommand.ITEM, 8);
  private static AppCommand backspaceCommand = new AppCommand( StringTable.getString(52), AppCommand.CANCEL, 1);
	private FormBase returnPage;

	/**
	 * Creates a field that handles its own item commands. The text comes in as a change from
	 * empty, so that a field made with text offers its Delete command.
	 */
	public TextInput(String label, String text, StyleSet style) {
		super(label, null, 3, style);
		super.setCommandListener(this);
		updateCommands(text);
		setText(text);
	}

	/**
	 * Fire, on release, opens the editor as the number key 5 does.
	 */
	protected boolean onKeyInput(int key, int gameAction) {
		if (MainCanvas.isAction(key, gameAction)) {
			return onKeyPress(Canvas.KEY_NUM5, gameAction);
		}
		return super.onKeyInput(key, gameAction);
	}
  
	/**
	 * Sets the text contents of this field and of an open editor.
	 * @param text the new text contents.
	 */
	private void updateText(String text) {
		if (editor != null) {
			editor.setString(text);
		}
		if (hasFocus) {
			// Commands are only updated while focused since they belong to the focused element.
			updateCommands(text);
		}
		// The stored text is replaced last, so updateCommands can still compare against the old
		// value.
		setText(text);
	}

	/**
	 * Offers the backspace command while there is text, removes it otherwise.
	 */
  private void updateCommands(String text) {
    // Bring out the backspace command
    if (text != null && text.length() != 0) {
      // The backspace command is added only on the change from empty to non-empty, so it is not
      // added twice.
      if (this.text == null || this.text.length() == 0) {
        addCommand(backspaceCommand);
      }
    } else {
      removeCommand(backspaceCommand);
    }
  }

	public void paint(int leftX, int topY, int width, int height, Graphics g) {
		if (!hasFocus) {
			super.paint(leftX, topY, width, height, g);
			return;
		}
		// With focus the caret is drawn after the text, at a position derived from the content
		// width.
		int extended = height - width;
		super.paint(leftX, topY, width, height, g);
		if (!caretVisible || !hasFocus) {
			return;
		}

		g.setColor(color);
		int x;
		if (alignCenter) {
			// Two pixels right of the centered text's end; the half-difference of height and width
			// is the centering shift.
			x = (width + (extended>>1)) + (contentWidth>>1) + 2;
		} else if (alignRight) {
			x = height;
		} else {
			x = leftX + contentWidth + 2;
		} 
		
		g.drawLine(x, topY, x, (topY + getFontHeight()));
	}
	
	protected void measure(int width, int height, int flags) {
		// Remembers the page so the editor can return to it after closing.
		returnPage = owner;
		super.measure(width, height, flags);
    if (font == null) {
      font = Font.getDefaultFont();
    }
    
    // Sizers give a minimum size; the content never shrinks below them.
    if(widthSizer != null && contentWidth < widthSizer.apply(width)) {
      contentWidth = widthSizer.apply(width);
    } 
    
    if (heightSizer != null && contentHeight < heightSizer.apply(height)) {
      contentHeight = heightSizer.apply(height);
    } else if (contentHeight < getFontHeight()) {
      contentHeight = getFontHeight();
    }
	}
	
  protected String getTypeName() {
    return "textfield";
  }
  
  public void attachTo(StyleSet c) {
		super.attachTo(c);
    if (font == null) {
      font = Font.getDefaultFont();
    }
	}
  
	public void attachAnimated(StyleSet c, boolean animated) {
		super.attachAnimated(c, animated);
	}

  public void tick(long currentTime, UpdateRegion uiUpdateRegion) {
    super.tick(currentTime, uiUpdateRegion);
  }

  public boolean isAnimating() {
    if (!hasFocus) {
		  return false;
	  }
    return false;
  }
  
  /**
	 * Opens the text editor for keys that may enter text.
	 */
	protected boolean onKeyPress(int key, int gameAction) {
		// Printable characters always open the editor
		if (key >= 32 && key <= 126) {
		}
		// Navigation actions only pass when they come from the number keys 2, 8, 4, 6 and 5
		else if ((gameAction == 1 && key != 50) || 
				 (gameAction == 6 && key != 56) || 
				 (gameAction == 2 && key != 52) || 
				 (gameAction == 5 && key != 54) || 
				 (gameAction == 8 && key != 53) ) {
		    return false;
		}
    else if ( MainCanvas.isLeftSoftKey(key, gameAction) ||
              MainCanvas.isRightSoftKey(key, gameAction) ||
              ((gameAction == 2 || gameAction == 5 || gameAction == 1 || gameAction == 6) ? false : (key == -5 ? true : false )) ) 
    {
      return false;
    }
    // Other control keys except -8 and command keys are left to the page.
    if (key < 32 && key != -8 && !FormBase.isCommandKey(key, gameAction)) {
			return false;
		}
    
    
		// The editor is built once and reused; OK and Cancel both come back through commandAction.
		if (this.editor == null) {
			this.editor = new TextBoxScreen(null, text, 256, 0);
			this.editor.addCommand(Styles.okCommand);
			this.editor.addCommand(Styles.cancelCommand);
			this.editor.attachCommandListener(this);
		}
    // The active page is preferred so the user returns to where they were.
    if (Styles.activePage != null) { 
      returnPage = Styles.activePage;
    } else if (returnPage == null) {
      returnPage = owner;
    }
		Styles.display.setCurrent(editor);
		return true;
	}
	
	public void onCommand(AppCommand command, SizeListener dismissed) {
		if (command == Styles.cancelCommand) {
			// Cancel puts the field's own text back into the editor, discarding the edits.
			editor.setString(text);
		} else {
			updateText(editor.getString());
		}
		Styles.display.setCurrent(returnPage);
	}
  
  public void setCommandListener(CommandHandler commandListener) {
    this.commandListener = commandListener;
  }
  
  public void onCommand(AppCommand command, BaseItem item) {
    if (command == backspaceCommand) {
      if (text != null && text.length() > 0) {
        // Removes the last character; an empty field keeps no backspace command.
        updateText(text.substring(0, text.length()-1));
      }
    } else if (command == clearCommand) {
      updateText((String)null);
		} else {
		  // Other commands go to the element's listener, or to the page's listener when none is
		  // set.
		  if (commandListener != null) {
        commandListener.onCommand(command, item);
      } else {
	      if (owner != null && owner.commandListener != null) {
	        owner.commandListener.onCommand(command, owner);
	      }
      }
    }
  }
  
  protected StyleSet attachWithIndex(StyleSet parent, int pos) {
    StyleSet ret = super.attachWithIndex(parent, pos);
    // Commands are refreshed on attach so backspace matches the current text.
    updateCommands(text);
    return ret;
  }
  
  protected void refresh() {
    updateCommands(text);
    super.refresh();
  }
}
