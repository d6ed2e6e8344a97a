/*
 * Builds an AWT menu bar from nested Object arrays. The constructor turns each top-level array
 * into a PullDownMenu, whose first element is the menu title. The remaining elements are item
 * strings, or nested arrays that become submenus recursively. Prefix and suffix characters in each
 * string pick the item kind, its checked and enabled state, and its shortcut. Plain items report
 * to the shared ActionListener and checkbox items to the shared ItemListener, and the same font is
 * passed down to every level.
 */
package menucreator;

import java.awt.CheckboxMenuItem;
import java.awt.Font;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.MenuShortcut;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;

/**
 * MenuCreator is used to generate the Menu via AWT.
 * Do not quote the MenuBar within this code you have to pass
 * an correct defined Object to the constructor.
 */

public class MenuCreator extends MenuBar {

  /**
   * A menu object to creating
   * a menubar corresponding to
   * an given array.
   * Pass an valid Object[][] within
   * the constructor and the menu will
   * be created.
   * you have to pass 2 valid listener as parameter.
   *
   *    @param menus menu definitions, one array per pulldown menu
   *    @param al action listener for the menu items
   *    @param il item listener for the checkbox menu items
   *    @param fnt Textfont
   */
  public MenuCreator (Object[][] menus, ActionListener al, ItemListener il,  Font fnt) {

    // Menus are added left to right in array order; an empty outer array gives an empty bar.
    for (int i = 0; i < menus.length; i++) {
      PullDownMenu pulldown = new PullDownMenu(this, menus[i], al, il, fnt);
      super.add(pulldown);
    }
  }

  /**
   * Get's an PullDownMenu with given Name.
   *
   * return null if no menu has that name
   */
  public PullDownMenu getMenu(String name) {
    int count = getMenuCount();
    for (int i = 0; i < count; i++) {
      // Linear scan that returns the first menu whose label equals the name exactly; a null name
      // throws NullPointerException. Labels are compared after prefix stripping, so "~Edit" is
      // found as "Edit".
      if (name.equals(getMenu(i).getLabel()) ) return (PullDownMenu)getMenu(i);
    }
    return null;
  }

  /**
   * class to drawing the menu items
   */
 public static class PullDownMenu extends Menu  {
    Object[] label = null;
    ActionListener al = null;
    ItemListener il = null;
    Font fnt = null;
    private final MenuCreator menuBar;

    public PullDownMenu(MenuCreator menuBar, Object[] label,ActionListener al, ItemListener il, Font fnt)  {
      super( (String) label[0]);
      this.menuBar = menuBar;
      // A leading '~' or '!' is dropped from the title, and '~' also disables the menu; an empty
      // title throws StringIndexOutOfBoundsException here. Example: "~Edit" gives a disabled menu
      // titled "Edit".
      if (((String)label[0]).charAt(0) == '~' || ((String)label[0]).charAt(0) == '!')
        setLabel(((String)label[0]).substring(1));
      if (((String)label[0]).charAt(0) == '~')
        setEnabled(false);
      this.label = label;
      if (fnt != null ) setFont (fnt);
      this.fnt = fnt;
      this.al  =al;
      this.il  =il;
      setMenuItems();
    }

    private void setMenuItems () {
      // Index 0 is the title, so items start at 1. Only the exact string "-" is a separator;
      // "-Name" reaches the switch and becomes an unchecked checkbox. '!' only strips itself,
      // which lets a label start with a special character: "!+Zoom" gives a plain item "+Zoom".
      for (int j = 1; j < label.length; j++)
        if (label[j] instanceof String) {
 	  if ("-".equals(label[j])) {
	      addSeparator();
	    } else {
              switch (((String)label[j]).charAt(0)) {
              case '+':
                createCheckBoxMenuItem(((String)label[j]).substring(1), true, true);
                break;
              case '#':
                createCheckBoxMenuItem(((String)label[j]).substring(1), true, false);
                break;
              case '-':
                createCheckBoxMenuItem(((String)label[j]).substring(1), false, true);
                break;
              case '=':
                createCheckBoxMenuItem(((String)label[j]).substring(1), false, false);
                break;
              case '~':
                createMenuItem(((String)label[j]).substring(1), false);
                break;
              case '!':
                createMenuItem(((String)label[j]).substring(1), true);
                break;
              default:
                createMenuItem((String)label[j], true);
                break;
              }
            }
        } else {
          // Any element that is not a String must be an Object[]; it becomes a submenu built with
          // the same listeners and font.
          PullDownMenu pm = new PullDownMenu(menuBar,(Object[]) label[j],al,il,fnt);
          add (pm);
        }
    }
    /**
     * create an checkbox menuitem
     */
    private void createCheckBoxMenuItem(String label, boolean state, boolean enabled) {
      char mnemonic = 0;
      // A trailing "-X" becomes a shortcut and is cut from the text; a label shorter than two
      // characters is kept as it is. Example: "Bold-B" gives the text "Bold" and a shortcut whose
      // key code is the code of 'B'.
      if (label.length() > 1 && label.charAt(label.length() - 2 ) == '-' ) {
        mnemonic = label.charAt(label.length() - 1);
        label = label.substring(0, label.length() - 2);
      }
      CheckboxMenuItem itm = new CheckboxMenuItem (label);
      itm.setState(state);
      itm.setEnabled(enabled);
      if (mnemonic != 0 ) {
	itm.setShortcut(new MenuShortcut(mnemonic));
      }
      if (fnt != null)
        itm.setFont(fnt);
      itm.addItemListener(il);
      add (itm);
    }
    /**
     * create an menuitem
     */
    private void createMenuItem(String label, boolean enabled)  {
      char mnemonic = 0;
      if (label.length() > 1 && label.charAt(label.length() - 2 ) == '-' ) {
        mnemonic = label.charAt(label.length() - 1);
        label = label.substring(0, label.length() - 2);
      }
      MenuItem itm = new MenuItem (label);
      itm.setEnabled(enabled);
      if (fnt != null)
        itm.setFont(fnt);
      itm.addActionListener(al);
      if (mnemonic != 0 ) {
	itm.setShortcut(new MenuShortcut(mnemonic));
      }
      add(itm);
    }
  }
}
