/*
 * Builds a Swing menu bar from nested Object arrays: each top-level array becomes a PullDownMenu
 * titled by its first element, later String elements become items, and nested arrays become
 * submenus. Each string is decoded by its prefix (item kind, checked or selected state, enabled),
 * an optional trailing "+X" accelerator and "-X" mnemonic, and an optional "/path" icon that
 * setIconImage loads from the classpath. Plain items go to the shared ActionListener, while
 * checkbox and radio items go to the shared ItemListener. Font and foreground color are applied to
 * every menu and item when they are non-null.
 */
package menucreator.swingmenu;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;

/**
 * MenuCreator is used to generate the Menu via Swing.
 * Do not quote the JMenuBar within this code you have to pass
 * an correct defined Object to the constructor.
 *
 */

public class MenuCreator extends JMenuBar {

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
   *    @param il itemListener
   *    @param fnt Textfont
   *    @param color foreground color of the menu text
   */
  public MenuCreator (Object[][] menus, ActionListener al, ItemListener il,  Font fnt, Color color) {

    for (int i = 0; i < menus.length; i++) {
      PullDownMenu pulldown = new PullDownMenu(menus[i], al, il, fnt, color);
      add(pulldown);
    }
  }

  /**
   * Get's an PullDownMenu with given Name.
   *
   * return null if no menu has that name
   */
  public PullDownMenu getMenu(String name) {
    int count = getMenuCount();
    for (int i = 0; i < count; i++)
      if (name.equals( getMenu(i).getText()) )
	return (PullDownMenu) getMenu(i);
    return null;
  }

  /**
   * class to drawing the menu items
   */
  public class PullDownMenu extends JMenu  {
    Object[] label = null;
    ActionListener al = null;
    ItemListener il = null;
    Font fnt = null;
    Color color = null;
    /**
     * Created by the first radio item and shared by all radio items added directly to this menu,
     * so those items are mutually exclusive; each submenu gets its own group.
     */
    ButtonGroup bg = null;

    public PullDownMenu(Object[] label,ActionListener al, ItemListener il, Font fnt, Color color)  {
      super( (String) label[0]);
      // Example: "File/icons/file.gif-F" loses its icon path here and becomes "File-F"; the
      // mnemonic step then sets 'F' and the text "File".
      String text = setIconImage(this, (String) label[0]);
      if (text.length() > 1 && text.charAt(text.length() - 2 ) == '-' ) {
        setMnemonic((int) text.charAt(text.length() - 1));
        text = text.substring(0, text.length() - 2);
        setText(text);
      }
      // For a '~' or '!' prefix, the text is set again without its first character, and '~' also
      // disables the menu.
      if (((String)label[0]).charAt(0) == '~' || ((String)label[0]).charAt(0) == '!')
        setText(text.substring(1));
      if (((String)label[0]).charAt(0) == '~')
        setEnabled(false);
      if (fnt != null )
	setFont (fnt);
      if (color != null )
  	setForeground (color);
      this.fnt = fnt;
      this.color = color;
      this.label = label;
      this.al  =al;
      this.il  =il;
      setMenuItems();
    }

    /**
     * Loads the icon named by the part of the text starting at '/'
     * and returns the text without the icon path.
     */
    private String setIconImage(JMenuItem itm, String text) {
      // Only a '+' or '-' among the last two characters, after the first '/', ends the icon path,
      // so a dash inside a file name stays in it; a '-' is used in preference to a '+'.
      int iconpos = text.indexOf("/", 0);
      int modpluspos = text.indexOf("+", Math.max(iconpos, text.length() - 2));
      int modminuspos = text.indexOf("-", Math.max(iconpos, text.length() - 2));
      if (iconpos < 0) return text;
      if (modpluspos < 0 && modminuspos < 0) {
        // The path keeps its leading '/', so Class.getResource resolves it from the classpath root
        // and not relative to this class's package.
        itm.setIcon(new ImageIcon( getClass().getResource(text.substring(iconpos))));
        return text.substring(0, iconpos);
      }
      if (modminuspos >=0) {
        itm.setIcon(new ImageIcon( getClass().getResource(text.substring(iconpos, modminuspos))));
        // The suffix from '-' onward is kept so the caller can still parse the mnemonic;
        // "Open/o.gif-O" loads "/o.gif" and returns "Open-O".
        return text.substring(0, iconpos) + text.substring(modminuspos);
      }
      itm.setIcon(new ImageIcon( getClass().getResource(text.substring(iconpos, modpluspos))));
      return text.substring(0, iconpos) + text.substring(modpluspos);
    }

    private void setMenuItems () {
      for (int j = 1; j < label.length; j++)
        if (label[j] instanceof String) {
 	  if ("-".equals(label[j])) {
	         add(new  JSeparator());
	    } else {
              String labeltext = (String)label[j];
              // An empty string adds nothing and avoids failing on charAt(0).
              if (labeltext.length() > 0)
                switch (labeltext.charAt(0)) {
                case '+':
                  createCheckBoxMenuItem(labeltext.substring(1), true, true);
                  break;
                case '#':
                  createCheckBoxMenuItem(labeltext.substring(1), true, false);
                  break;
                case '-':
                  createCheckBoxMenuItem(labeltext.substring(1), false, true);
                  break;
                case '=':
                  createCheckBoxMenuItem(labeltext.substring(1), false, false);
                  break;
                case '~':
                  createMenuItem(labeltext.substring(1), false);
                  break;
                case '!':
                  createMenuItem(labeltext.substring(1), true);
                  break;
                // '@', '*', '$' and '^' make radio items that are, in turn, selected and enabled,
                // selected and disabled, unselected and enabled, and unselected and disabled.
                case '@':
                  createRadioMenuItem(labeltext.substring(1), true, true);
                  break;
                case '*':
                  createRadioMenuItem(labeltext.substring(1), true, false);
                  break;
                case '$':
                  createRadioMenuItem(labeltext.substring(1), false, true);
                  break;
                case '^':
                  createRadioMenuItem(labeltext.substring(1), false, false);
                  break;
                default:
                  createMenuItem(labeltext, true);
                  break;
              }
            }
        } else {
          // Nested arrays become submenus that inherit the listeners, font and color.
          PullDownMenu pm = new PullDownMenu((Object[]) label[j],al,il,fnt, color);
          add (pm);
        }
    }
    /**
     * create an checkbox menuitem
     */
    private void createCheckBoxMenuItem(String label, boolean state, boolean enabled) {
      char mnemonic = 0;
      char accelerator = 0;
      // The "+X" accelerator must be the last two characters, and it is stripped before the "-X"
      // mnemonic is looked for. "Bold-B+B" gives the text "Bold", mnemonic 'B' and Ctrl+B, while
      // "Bold+B-B" gives mnemonic 'B' and the text "Bold+B". A check is skipped when fewer than
      // two characters are left.
      if (label.length() > 1 && label.charAt(label.length() - 2 ) == '+' ) {
        accelerator = label.charAt(label.length() - 1);
        label = label.substring(0, label.length() - 2);
      }
      if (label.length() > 1 && label.charAt(label.length() - 2 ) == '-' ) {
        mnemonic = label.charAt(label.length() - 1);
        label = label.substring(0, label.length() - 2);
      }

      JCheckBoxMenuItem itm = new JCheckBoxMenuItem ();
      // The icon path is parsed only after both suffixes are removed, so it must come before them
      // in the string.
      label = setIconImage(itm, label);
      itm.setText(label);

      itm.setState(state);
      itm.setEnabled(enabled);
      if (accelerator != 0 ) {
	// The char widens to int, so getKeyStroke(int keyCode, int modifiers) is chosen and the
	// character code serves as a virtual key code; letters are raised to uppercase so that they,
	// like digits, match their VK_ constants.
	itm.setAccelerator(KeyStroke.getKeyStroke(Character.toUpperCase(accelerator), InputEvent.CTRL_MASK) );
      }
      if (mnemonic != 0 ) {
        itm.setMnemonic((int) mnemonic);
      }
      if (fnt != null)
        itm.setFont(fnt);
      if (color != null)
        itm.setForeground(color);
      itm.addItemListener(il);
      add (itm);
    }
    /**
     * create an menuitem
     */
    private void createMenuItem(String label, boolean enabled)  {
      char mnemonic = 0;
      char accelerator = 0;
      if (label.length() > 1 && label.charAt(label.length() - 2 ) == '+' ) {
        accelerator = label.charAt(label.length() - 1);
        label = label.substring(0, label.length() - 2);
      }
      if (label.length() > 1 && label.charAt(label.length() - 2 ) == '-' ) {
        mnemonic = label.charAt(label.length() - 1);
        label = label.substring(0, label.length() - 2);
      }

      JMenuItem itm = new JMenuItem();
      label = setIconImage(itm, label);
      itm.setText(label);

      itm.setEnabled(enabled);
      itm.addActionListener(al);
      if (mnemonic != 0 ) {
	itm.setMnemonic((int) mnemonic);
      }
      if (accelerator != 0 ) {
	itm.setAccelerator(KeyStroke.getKeyStroke(Character.toUpperCase(accelerator), InputEvent.CTRL_MASK) );
      }
      if (fnt != null)
        itm.setFont(fnt);
      if (color != null)
        itm.setForeground(color);
      add(itm);
    }

    /**
     * create an radio button menuitem, grouped with the other radio items of this menu
     */
    private void createRadioMenuItem(String label, boolean state, boolean enabled)  {
      char mnemonic = 0;
      char accelerator = 0;
      if (label.length() > 1 && label.charAt(label.length() - 2 ) == '+' ) {
        accelerator = label.charAt(label.length() - 1);
        label = label.substring(0, label.length() - 2);
      }
      if (label.length() > 1 && label.charAt(label.length() - 2 ) == '-' ) {
        mnemonic = label.charAt(label.length() - 1);
        label = label.substring(0, label.length() - 2);
      }

      JRadioButtonMenuItem itm = new JRadioButtonMenuItem();
      label = setIconImage(itm, label);
      itm.setText(label);
      itm.setSelected(state);

      itm.setEnabled(enabled);
      if (mnemonic != 0) {
	itm.setMnemonic((int) mnemonic);
      }
      if (accelerator != 0 ) {
	itm.setAccelerator(KeyStroke.getKeyStroke(Character.toUpperCase(accelerator), InputEvent.CTRL_MASK) );
      }
      if (fnt != null)
        itm.setFont(fnt);
      if (color != null)
        itm.setForeground(color);
      itm.addItemListener(il);
      // ButtonGroup keeps the first selected button it receives and deselects any later selected
      // one, so with two '@' entries only the first stays selected.
      if (bg == null) bg = new ButtonGroup();
      bg.add(itm);
      add(itm);
    }
  }
}
