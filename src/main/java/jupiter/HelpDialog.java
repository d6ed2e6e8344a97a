/*
 * Shows the text of a file in a fixed-size, screen-centred window with a title banner, a
 * scrollable text area and a Close button. The constructor builds the whole layout, then reads the
 * file once to fill the text area. Both the Close button and the window's close box only dispose
 * this frame, so the application keeps running.
 */
package jupiter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

class HelpDialog extends JFrame
{
  /**
   * Holds this frame itself, and is handed to both handlers so they can dispose it.
   */
  JFrame dial = null;
  File fl = null;
  
  public HelpDialog(String title, File resnam)
  {
    super(title);
    
    this.dial = this;
    this.fl = resnam;
    
    JButton ok = new JButton("Close");
    ok.setMnemonic('c');
    
    this.dial.addWindowListener(new DialogHandler(this.dial));
    this.dial.setSize(525, 400);
    Dimension screenSize = getToolkit().getScreenSize();
    // Centres the 525x400 window; on a 1920x1080 screen the position is (697, 340).
    this.dial.setLocation((screenSize.width - 525) / 2, (screenSize.height - 400) / 2);
    
    JScrollPane scjp = new JScrollPane();
    JTextArea msg = new JTextArea();
    msg.setAutoscrolls(true);
    msg.setForeground(Color.green);
    msg.setBackground(new Color(0.4F, 0.0F, 0.4F));
    msg.setFont(new Font("Times New Roman", Font.BOLD, 16));
    msg.setMargin(new Insets(30, 30, 10, 10));
    scjp.getViewport().add(msg);
    
    JPanel panel1 = new JPanel();
    setPanelProperties(panel1, Color.red, new Color(0.9F, 0.9F, 0.9F), new Font("Times New Roman", Font.PLAIN, 18), new FlowLayout());
    JLabel titlelbl = new JLabel(title);
    titlelbl.setFont(new Font("Arial", Font.BOLD, 20));
    titlelbl.setForeground(Color.red);
    panel1.add(titlelbl);
    this.dial.getContentPane().add(panel1, BorderLayout.NORTH);
    
    String text = readHelpMessage();
    msg.setText(text);
    // Moves the caret back to the start so the view opens at the first line and not at the end of
    // the inserted text.
    msg.setCaretPosition(0);
    this.dial.getContentPane().add(scjp, BorderLayout.CENTER);
    
    JPanel panel2 = new JPanel();
    setPanelProperties(panel2, Color.green, new Color(0.9F, 0.9F, 0.9F), new Font("Times New Roman", Font.PLAIN, 15), new FlowLayout());
    
    panel2.add(ok);
    ok.addActionListener(new ButtonHandler(this.dial));
    this.dial.getContentPane().add(panel2, BorderLayout.SOUTH);
    
    ok.requestFocus();
    this.dial.setResizable(false);
    this.dial.validate();
    this.dial.repaint();
  }
  
  /**
   * Returns the file's contents decoded with the platform default charset, or an empty string if
   * the file does not exist or any exception occurs while reading.
   */
  private String readHelpMessage()
  {
    String rv = "";
    
    FileInputStream fi = null;
    if (!this.fl.exists()) {
      return rv;
    }
    try
    {
      fi = new FileInputStream(this.fl);
      // The buffer is sized from available() and filled by a single read call.
      byte[] b = new byte[fi.available()];
      fi.read(b);
      fi.close();
      rv = new String(b);
    }
    catch (Exception e) {}
    return rv;
  }
  
  class ButtonHandler
    implements ActionListener
  {
    JFrame d = null;
    
    public ButtonHandler(JFrame d)
    {
      this.d = d;
    }
    
    public void actionPerformed(ActionEvent e)
    {
      this.d.dispose();
    }
  }
  
  private void setPanelProperties(JPanel panel, Color foreGroundClr, Color backGroundClr, Font font, LayoutManager lm)
  {
    panel.setForeground(foreGroundClr);
    panel.setBackground(backGroundClr);
    panel.setFont(font);
    panel.setLayout(lm);
  }
  
  class DialogHandler
    extends WindowAdapter
  {
    private JFrame dg = null;
    
    public DialogHandler(JFrame dg)
    {
      this.dg = dg;
    }
    
    /**
     * Disposes instead of exiting, so closing the help window leaves the rest of the application
     * open.
     */
    public void windowClosing(WindowEvent e)
    {
      this.dg.dispose();
    }
  }
  
  /**
   * Opens the dialog on license.txt, resolved against the current working directory.
   */
  public static void main(String[] args)
  {
    HelpDialog hd = new HelpDialog("Testing Help", new File("license.txt"));
    hd.setVisible(true);
  }
}
