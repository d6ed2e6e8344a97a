/*
 * Example for both menu builders: an AWT Frame with a menu bar from menucreator.MenuCreator and a
 * JFrame with one from menucreator.swingmenu.MenuCreator. Between them the arrays use every item
 * kind; the listeners print each action command and each checkbox or radio item's label and state.
 * Closing either window ends the example.
 */
package menucreator;

import java.awt.CheckboxMenuItem;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractButton;
import javax.swing.JFrame;

public class MenuCreatorExample {

  public static void main(String[] args) {
    ActionListener al = e -> System.out.println("action: " + e.getActionCommand());
    ItemListener il = e -> {
      Object src = e.getSource();
      if (src instanceof CheckboxMenuItem)
        System.out.println("item: " + ((CheckboxMenuItem) src).getLabel() + " " + ((CheckboxMenuItem) src).getState());
      else
        System.out.println("item: " + ((AbstractButton) src).getText() + " " + ((AbstractButton) src).isSelected());
    };
    WindowAdapter closer = new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        System.exit(0);
      }
    };
    Font fnt = new Font("Dialog", Font.PLAIN, 14);

    // AWT: plain, disabled, escaped, the four checkbox kinds, separators, "-X" shortcuts, a
    // submenu and a disabled menu.
    Object[][] awtMenus = {
      {"File", "Open-O", "~Print", "!+Escaped", "-", "Quit-Q"},
      {"View", "+Toolbar-T", "#Status bar", "-Grid-G", "=Rulers", "-", new Object[] {"Zoom", "In", "Out"}},
      {"~Disabled", "Nothing"}
    };
    Frame frame = new Frame("AWT MenuCreator");
    frame.setMenuBar(new MenuCreator(awtMenus, al, il, fnt));
    frame.addWindowListener(closer);
    frame.setBounds(50, 50, 400, 200);
    frame.setVisible(true);

    // Swing: the same kinds plus radio items, "-X" mnemonics and "+X" Ctrl accelerators.
    Object[][] swingMenus = {
      {"File-F", "Open-O+O", "~Print-P", "!@Escaped", "-", "Quit-Q+Q"},
      {"View-V", "+Toolbar-T+T", "#Status bar", "-Grid", "=Rulers", "-",
        "@Small", "*Medium", "$Large", "^Huge", "-", new Object[] {"Zoom-Z", "In+I", "Out"}},
      {"~Disabled", "Nothing"}
    };
    JFrame jframe = new JFrame("Swing MenuCreator");
    jframe.setJMenuBar(new menucreator.swingmenu.MenuCreator(swingMenus, al, il, fnt, Color.blue));
    jframe.addWindowListener(closer);
    jframe.setBounds(500, 50, 400, 200);
    jframe.setVisible(true);
  }
}
