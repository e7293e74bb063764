/*
 * A confirmation screen whose title is chosen by its type and which offers OK and Cancel both as
 * screen commands and as text items. Confirming sets Main.instance.changedStatus and a new status
 * for the type. It then either returns to returnScreen or, for types 1 and 9, opens a further
 * screen of type 9 or 10, so a type 1 screen leads through types 9 and 10 before returning with
 * status 2. Cancelling returns without touching the status. Both onCommand overloads carry the
 * same type-to-status table and must stay in step.
 */
package unnamed;

import com.vcbasic.magiccompass.Main;

public final class MenuScreen extends BaseScreen implements CommandHandler, AppCommandListener {
	 private TextItem okItem;
	 private TextItem cancelItem;
	 private final AppCommand okCommand;
	 private final AppCommand cancelCommand;
	 /**
	  * Picks the title and the status set on confirm; types other than 0 to 7, 9 and 10 get no
	  * title and only changedStatus on confirm.
	  */
	 private final int type;
	 private String title;
	 /**
	  * The screen shown again after Cancel or after the last confirm; chained screens pass it on
	  * unchanged.
	  */
	 private final Display returnScreen;

	 public MenuScreen(int type, Display returnScreen) {
	  super("", Styles.screenStyle); 
	  
	  this.okCommand = new AppCommand(StringTable.getString(20), AppCommand.OK, 1);
	  this.cancelCommand = new AppCommand(StringTable.getString(50), AppCommand.CANCEL, 2);
	  
	  this.type = type;
	  this.returnScreen = returnScreen;
	  // Types 0 to 7 map to strings 23, 24 and 27 to 32, and types 9 and 10 map to 25 and 26; any
	  // other type leaves the title null.
	  if (this.type == 0)
	   this.title = StringTable.getString(23);
	  else if (this.type == 1)
	   this.title = StringTable.getString(24);
	  else if (this.type == 9)
	   this.title = StringTable.getString(25);
	  else if (this.type == 10)
	   this.title = StringTable.getString(26);
	  else if (this.type == 2)
	   this.title = StringTable.getString(27);
	  else if (this.type == 3)
	   this.title = StringTable.getString(28);
	  else if (this.type == 4)
	   this.title = StringTable.getString(29);
	  else if (this.type == 5)
	   this.title = StringTable.getString(30);
	  else if (this.type == 6)
	   this.title = StringTable.getString(31);
	  else if (this.type == 7)
	   this.title = StringTable.getString(32);
	  appendText(this.title, Styles.textStyle);
	  addCommand(this.okCommand);
	  addCommand(this.cancelCommand);
	  setCommandListener(this);
	  this.okItem = new TextItem("", StringTable.getString(20), Styles.itemStyle); 
	  this.okItem.addCommand(this.okCommand);
	  this.okItem.setCommandListener(this);
	  this.cancelItem = new TextItem("", StringTable.getString(50), Styles.itemStyle);
	  this.cancelItem.addCommand(this.cancelCommand);
	  this.cancelItem.setCommandListener(this); 
	 }

	 /**
	  * Handles activation of the OK or Cancel item; the source item, not the command, decides the
	  * branch.
	  */
	 public final void onCommand(AppCommand command, BaseItem from) {
	  if(from == this.okItem) {
	   Main.instance.changedStatus = true;
	   // Example: type 3 sets status 4 and goes back. Types 0 and 2 to 7 each set status type + 1,
	   // while types 1, 9 and 10 set 9, 10 and 2.
	   if (this.type == 0) {
	    Main.instance.status = 1;
		Main.instance.setScreen(this.returnScreen);
	   } else if (this.type == 1) {
		Main.instance.status = 9;
	    Main.instance.setScreen(new MenuScreen(9, this.returnScreen));
	   } else if (this.type == 9) {
		Main.instance.status = 10;
	    Main.instance.setScreen(new MenuScreen(10, this.returnScreen));
	   } else if (this.type == 10) { 
		Main.instance.status = 2;
		Main.instance.setScreen(this.returnScreen);
	   } else if (this.type == 2) {
		Main.instance.status = 3;
		Main.instance.setScreen(this.returnScreen);
	   } else if (this.type == 3) {
		Main.instance.status = 4;
		Main.instance.setScreen(this.returnScreen);
	   } else if (this.type == 4) {
		Main.instance.status = 5;
		Main.instance.setScreen(this.returnScreen);
	   } else if (this.type == 5) {
		Main.instance.status = 6;
		Main.instance.setScreen(this.returnScreen);
	   } else if (this.type == 6) {
		Main.instance.status = 7;
		Main.instance.setScreen(this.returnScreen);
	   } else if (this.type == 7) {
		Main.instance.status = 8;
		Main.instance.setScreen(this.returnScreen);
	   }
	  } else if(from == this.cancelItem)
	   Main.instance.setScreen(this.returnScreen);
	 }

	 /**
	  * Handles the screen-level commands, matching on the command object itself, with the same
	  * table as the item handler.
	  */
	 public final void onCommand(AppCommand appCommand, SizeListener sizeListener) {
	  if(appCommand == this.okCommand) {
	   Main.instance.changedStatus = true;
	   if (this.type == 0) {
		Main.instance.status = 1;
		Main.instance.setScreen(this.returnScreen);
	   } else if (this.type == 1) {
		Main.instance.status = 9;
	    Main.instance.setScreen(new MenuScreen(9, this.returnScreen));
	   } else if (this.type == 9) {
		Main.instance.status = 10;
	    Main.instance.setScreen(new MenuScreen(10, this.returnScreen));
	   } else if (this.type == 10) { 
		Main.instance.status = 2;
		Main.instance.setScreen(this.returnScreen);
	   } else if (this.type == 2) {
		Main.instance.status = 3;
		Main.instance.setScreen(this.returnScreen);
	   } else if (this.type == 3) {
		Main.instance.status = 4;
		Main.instance.setScreen(this.returnScreen);
	   } else if (this.type == 4) {
		Main.instance.status = 5;
		Main.instance.setScreen(this.returnScreen);
	   } else if (this.type == 5) {
		Main.instance.status = 6;
		Main.instance.setScreen(this.returnScreen);
	   } else if (this.type == 6) {
		Main.instance.status = 7;
		Main.instance.setScreen(this.returnScreen);
	   } else if (this.type == 7) {
		Main.instance.status = 8;
		Main.instance.setScreen(this.returnScreen);
	   }
	  } else if(appCommand == this.cancelCommand)
	   Main.instance.setScreen(this.returnScreen);
	 }
}
