/*
 * Tests of both menu builders: the kind, state, shortcut, mnemonic, accelerator and icon that each
 * prefix and suffix gives, submenus, disabled menus, getMenu and the radio group of a menu.
 */
package menucreator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.CheckboxMenuItem;
import java.awt.Color;
import java.awt.Font;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.ItemListener;

import javax.swing.DefaultButtonModel;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;

import org.junit.jupiter.api.Test;

/**
 * Both builders read the same rows: the first string names the menu, the other strings are items,
 * and an Object[] is a submenu built from the same form. Prefixes choose the item kind and
 * suffixes add shortcuts.
 */
class MenuCreatorTest {

  /**
   * The listeners do nothing; the tests only check that these same objects are attached to the
   * items.
   */
  ActionListener al = e -> { };
  ItemListener il = e -> { };
  Font fnt = new Font("Dialog", Font.BOLD, 12);

  @Test
  void awtBuilderGivesEachPrefixItsKind() {
    Object[][] menus = {
      {"File", "Open-O", "~Print", "!+Plus", "-", "Quit"},
      {"View", "+Bold-B", "#Italic", "-Under", "=Strike", new Object[] {"Zoom", "In"}},
      {"~Off", "Nothing"},
      {"One", "Y", "+C"}
    };
    MenuCreator mb = new MenuCreator(menus, al, il, fnt);
    // Each row of the array becomes one menu, so four rows give four menus.
    assertEquals(4, mb.getMenuCount());
    assertEquals("Y", mb.getMenu("One").getItem(0).getLabel());
    // Items of one letter are handled too: "Y" stays as it is, and "+C" loses only its prefix.
    assertEquals("C", mb.getMenu("One").getItem(1).getLabel());
    Menu file = mb.getMenu("File");
    assertEquals("Open", file.getItem(0).getLabel());
    // In AWT, the "-O" suffix becomes a MenuShortcut on O.
    assertEquals('O', file.getItem(0).getShortcut().getKey());
    assertSame(al, file.getItem(0).getActionListeners()[0]);
    assertFalse(file.getItem(1).isEnabled());
    // '!' is dropped and makes the next character literal, so "+Plus" is a plain item, not a
    // checkbox.
    assertEquals("+Plus", file.getItem(2).getLabel());
    assertFalse(file.getItem(2) instanceof CheckboxMenuItem);
    // AWT adds a separator as a MenuItem whose label is "-".
    assertEquals("-", file.getItem(3).getLabel());
    assertSame(fnt, file.getItem(4).getFont());

    Menu view = mb.getMenu("View");
    // Checkbox prefixes in order: '+' is checked and enabled, '#' checked and disabled, '-'
    // unchecked and enabled, '=' unchecked and disabled.
    boolean[][] stateAndEnabled = {{true, true}, {true, false}, {false, true}, {false, false}};
    for (int i = 0; i < 4; i++) {
      CheckboxMenuItem itm = (CheckboxMenuItem) view.getItem(i);
      assertEquals(stateAndEnabled[i][0], itm.getState());
      assertEquals(stateAndEnabled[i][1], itm.isEnabled());
      assertSame(il, itm.getItemListeners()[0]);
    }
    assertEquals("Bold", view.getItem(0).getLabel());
    assertEquals('B', view.getItem(0).getShortcut().getKey());
    // A leading '-' is the checkbox prefix, not a shortcut, so the label stays "Under".
    assertEquals("Under", view.getItem(2).getLabel());
    MenuItem zoom = view.getItem(4);
    assertTrue(zoom instanceof MenuCreator.PullDownMenu);
    assertEquals("In", ((Menu) zoom).getItem(0).getLabel());
    assertFalse(mb.getMenu("Off").isEnabled());
    // getMenu returns null for a label that no menu has.
    assertNull(mb.getMenu("Nope"));
  }

  @Test
  void swingBuilderGivesEachPrefixItsKind() {
    Object[][] menus = {
      {"File-F", "Open-O+O", "~Print-P", "!@At", "-", "Pic/menu-icon.png", "Quit+Q"},
      {"View", "+Bold-B+B", "#Italic", "-Under", "=Strike", new Object[] {"Zoom-Z", "In"}},
      {"Size", "@Small-S", "*Medium", "$Large", "^Huge"},
      {"~Off", "Nothing"},
      {"X", "Y", "Z+Z", "+C", "@R"}
    };
    menucreator.swingmenu.MenuCreator mb = new menucreator.swingmenu.MenuCreator(menus, al, il, fnt, Color.blue);
    JMenu file = mb.getMenu("File");
    assertEquals('F', file.getMnemonic());
    JMenuItem open = file.getItem(0);
    assertEquals("Open", open.getText());
    assertEquals('O', open.getMnemonic());
    // In Swing, "-O" gives the mnemonic and "+O" gives a Ctrl+O accelerator; both are stripped
    // from the text.
    assertEquals(KeyStroke.getKeyStroke('O', InputEvent.CTRL_DOWN_MASK), open.getAccelerator());
    assertSame(al, open.getActionListeners()[0]);
    assertFalse(file.getItem(1).isEnabled());
    assertEquals("@At", file.getItem(2).getText());
    assertFalse(file.getItem(2) instanceof JRadioButtonMenuItem);
    // Separators are JSeparators, which getItem does not return, so getMenuComponent is used.
    assertTrue(file.getMenuComponent(3) instanceof JSeparator);
    // The text before '/' becomes the label, and the rest is read as the icon image, which is 8
    // pixels wide.
    assertEquals("Pic", file.getItem(4).getText());
    assertEquals(8, file.getItem(4).getIcon().getIconWidth());
    // The Color passed to the constructor becomes the items' foreground.
    assertEquals(Color.blue, file.getItem(5).getForeground());

    JMenu view = mb.getMenu("View");
    boolean[][] stateAndEnabled = {{true, true}, {true, false}, {false, true}, {false, false}};
    for (int i = 0; i < 4; i++) {
      JCheckBoxMenuItem itm = (JCheckBoxMenuItem) view.getItem(i);
      assertEquals(stateAndEnabled[i][0], itm.getState());
      assertEquals(stateAndEnabled[i][1], itm.isEnabled());
      assertSame(il, itm.getItemListeners()[0]);
    }
    assertEquals("Bold", view.getItem(0).getText());
    assertEquals('B', view.getItem(0).getMnemonic());
    assertNotNull(view.getItem(0).getAccelerator());
    JMenu zoom = (JMenu) view.getItem(4);
    assertEquals("Zoom", zoom.getText());
    assertEquals("In", zoom.getItem(0).getText());

    JMenu size = mb.getMenu("Size");
    // The radio items of one menu share a ButtonGroup, reached through each item's
    // DefaultButtonModel.
    Object group = ((DefaultButtonModel) size.getItem(0).getModel()).getGroup();
    assertNotNull(group);
    for (int i = 0; i < 4; i++) {
      assertSame(group, ((DefaultButtonModel) size.getItem(i).getModel()).getGroup());
      // '@' and '$' give enabled items, while '*' and '^' give disabled ones.
      assertEquals(i % 2 == 0, size.getItem(i).isEnabled());
    }
    assertTrue(size.getItem(0).isSelected());
    assertFalse(size.getItem(1).isSelected());
    assertEquals('S', size.getItem(0).getMnemonic());
    assertFalse(mb.getMenu("Off").isEnabled());
    assertNull(mb.getMenu("Nope"));
    JMenu one = mb.getMenu("X");
    assertEquals("Y", one.getItem(0).getText());
    assertEquals("Z", one.getItem(1).getText());
    // "Z+Z" is short but still gets its Ctrl+Z accelerator, and "@R" becomes a radio item labelled
    // "R".
    assertEquals(KeyStroke.getKeyStroke('Z', InputEvent.CTRL_DOWN_MASK), one.getItem(1).getAccelerator());
    assertEquals("C", one.getItem(2).getText());
    assertEquals("R", one.getItem(3).getText());
  }
}
