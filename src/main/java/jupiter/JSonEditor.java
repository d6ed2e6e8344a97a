/*
 * A Swing window edits an ordered list of JSON records, each shown and edited by one JSonDisplay
 * panel kept in elementList. Two combo boxes stay index-aligned with that list: numberBox shows
 * record numbers 1..n and lst shows each record's list name. Picking an entry in either box, or
 * pressing the << and >> buttons, puts the matching panel into the scroll pane and moves both
 * boxes to the same index. Every method that rebuilds or re-selects the boxes detaches this editor
 * as item listener first and reattaches it afterwards, so those changes do not re-enter
 * itemStateChanged. Files are read by splitting their text on '{', and records are written back by
 * joining their toString output between "[\n" and "]\n".
 */
package jupiter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.filechooser.FileFilter;

import menucreator.swingmenu.MenuCreator;

/**
 * The frame is both the action listener for buttons and menu items and the item listener for the
 * two combo boxes, so all user commands pass through this object.
 */
public class JSonEditor
        extends JFrame
        implements ActionListener, ItemListener {

    JButton newJson = new JButton("New");
    JButton open = new JButton("Open");
    JButton save = new JButton("Save");
    JButton close = new JButton("Close");
    JButton printAll = new JButton("Print All");
    JButton exportRange = new JButton("Export Range");
    JButton delete = new JButton("Delete");
    JButton add = new JButton("Add");
    JButton exportRecords = new JButton("Export Records");
    JButton about = new JButton("About");
    JButton lic = new JButton("License");
    JButton newImg = new JButton("Choose New Photo");
    JButton saveImg = new JButton("Save Photo");
    JButton next = new JButton(">>");
    JButton prev = new JButton("<<");
    /**
     * Its selected index is the current record index used by navigation, add, delete and the photo
     * buttons.
     */
    JComboBox numberBox = new JComboBox();
    /**
     * Holds getListName of the record at the same index as numberBox, so both boxes always have
     * the same item count.
     */
    JComboBox lst = new JComboBox();
    /**
     * List order is record order: it sets the numbering, the page order when printing and the
     * order of records in saved files.
     */
    ArrayList<JSonDisplay> elementList = new ArrayList<>();
    JScrollPane sp = new JScrollPane();
    JFileChooser fc = new JFileChooser();
    /**
     * Nothing in this class assigns it, so the export dialogs get a null parent rather than this
     * frame.
     */
    JFrame parent = null;
    /**
     * Set by openFile and cleared by closeFile and saveFileAs; while it is set, Save writes to it
     * without asking.
     */
    File fl = null;

    public JSonEditor() {
        super("JSon Editor");
        // A failure here is only printed, and the window keeps the default look and feel.
        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The icon path is relative to the working directory; if the file can't be read the
            // trace is printed and the frame keeps its default icon.
            setIconImage(ImageIO.read(new File("json.jpg")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        JPanel panel = new JPanel(new GridLayout(2, 1, 0, 0));
        JPanel panel1 = new JPanel(new FlowLayout());
        JPanel panel2 = new JPanel(new FlowLayout());
        panel1.add(newJson);
        panel1.add(open);
        panel1.add(save);
        panel1.add(close);
        panel1.add(add);
        panel1.add(delete);
        panel1.add(exportRange);
        panel1.add(exportRecords);
        panel1.add(printAll);
        panel1.add(about);
        panel1.add(lic);
        panel2.add(numberBox);
        lst.setBorder(BorderFactory.createTitledBorder("Choose Trade/Name/Father Name"));
        panel2.add(lst);
        panel2.add(newImg);
        panel2.add(saveImg);
        panel.add(panel1);
        panel.add(panel2);
        newJson.addActionListener(this);
        open.addActionListener(this);
        save.addActionListener(this);
        close.addActionListener(this);
        add.addActionListener(this);
        delete.addActionListener(this);
        printAll.addActionListener(this);
        about.addActionListener(this);
        lic.addActionListener(this);
        exportRange.addActionListener(this);
        exportRecords.addActionListener(this);
        newImg.addActionListener(this);
        saveImg.addActionListener(this);
        prev.addActionListener(this);
        next.addActionListener(this);
        // Each mnemonic lets the button be pressed with Alt and the given key.
        newJson.setMnemonic('N');
        open.setMnemonic('O');
        close.setMnemonic('C');
        add.setMnemonic('A');
        delete.setMnemonic('D');
        save.setMnemonic('S');
        printAll.setMnemonic('P');
        about.setMnemonic('B');
        lic.setMnemonic('L');
        exportRange.setMnemonic('E');
        exportRecords.setMnemonic('R');
        prev.setMnemonic('<');
        next.setMnemonic('>');
        newImg.setMnemonic('N');
        saveImg.setMnemonic('S');
        numberBox.setBorder(BorderFactory.createTitledBorder("Record No."));
        numberBox.addItemListener(this);
        lst.addItemListener(this);
        JPanel panel3 = new JPanel(new GridLayout(1, 1));
        JPanel panel4 = new JPanel(new GridLayout(1, 1));
        panel3.add(prev);
        panel4.add(next);
        add(panel, BorderLayout.NORTH);
        add(sp, BorderLayout.CENTER);
        add(panel3, BorderLayout.WEST);
        add(panel4, BorderLayout.EAST);
        // Each inner array describes one menu, with its title first and "-" entries as separators;
        // actionPerformed compares menu commands with these labels, and "Save As" and "Exit" are
        // reachable only this way because no button carries those commands.
        Object[][] o = {{"File-F", "New-N+N", "Open-O+O", "Close-C",
            "Save-S+S", "Save As-A", "-", "Add Record-A+A", "Delete Record-D+D",
            "-", "Export Range-E+E", "Export Records-R", "-", "Print All Records-P+P",
            "-", "Exit-X+Q"}, {"Help-H", "About JSonEditor-A", "-", "License for JSonEditor-L"}
        };
        // This frame is passed as the listener, so menu selections arrive in actionPerformed like
        // button presses.
        setJMenuBar(new MenuCreator(o, this, this, new Font("Arial", Font.BOLD, 12), Color.black));
        // The one shared chooser serves open, save and export, so this filter (directories plus
        // names ending in .json in any letter case) applies to all of them, with no "All files"
        // choice.
        fc.setAcceptAllFileFilterUsed(false);
        fc.addChoosableFileFilter(new FileFilter() {
            @Override
            public boolean accept(File f) {
                String fileName = f.getName().toLowerCase();
                return f.isDirectory() || fileName.endsWith(".json");
            }

            @Override
            public String getDescription() {
                return "JSON data file (*.json)";
            }
        });
        // Sizes the frame to the usable screen area, which leaves out space taken by taskbars.
        setBounds(GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds());
        // Window listeners run before the default close operation, so the save prompt appears
        // before EXIT_ON_CLOSE ends the program.
        addWindowListener(new SafeCloser());
        setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        // These buttons read elementList at the selected index, so they stay hidden until newFile
        // or loadFile fills the list.
        newImg.setVisible(false);
        saveImg.setVisible(false);
        prev.setVisible(false);
        next.setVisible(false);
        setVisible(true);
    }

    /**
     * Offers to save on window close whenever records are loaded; answering No closes without
     * writing anything.
     */
    class SafeCloser
            extends WindowAdapter {

        @Override
        public void windowClosing(WindowEvent win) {
            // A non-empty lst means records are loaded; when no file is set yet, saveFile asks for
            // a name.
            if (lst.getItemCount() > 0) {
                if (JOptionPane.showConfirmDialog(null, "Do you wish to save changes?", "Save changes", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                    saveFile();
                }
            }
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Both the source and the command are tested so a button and its menu entry take the same
        // branch, e.g. the Save button matches by source and the "Save" menu item by its command
        // text.
        Object obj = e.getSource();
        String cmd = e.getActionCommand();
        if (obj == newJson || cmd.equals("New")) {
            newFile();
        } else if (obj == open || cmd.equals("Open")) {
            openFile();
        } else if (obj == close || cmd.equals("Close")) {
            closeFile();
        } else if (obj == add || cmd.equals("Add Record")) {
            addRecord();
        } else if (obj == delete || cmd.equals("Delete Record")) {
            deleteCurrentRecord();
        } else if (obj == save || cmd.equals("Save")) {
            saveFile();
        } else if (cmd.equals("Save As")) {
            saveFileAs();
        } else if (obj == printAll || cmd.equals("Print All Records")) {
            printYourself();
        } else if (obj == about || cmd.equals("About JSonEditor")) {
            aboutMessage();
        } else if (obj == lic || cmd.equals("License for JSonEditor")) {
            new HelpDialog("License for JSonEditor - GNU GPL", new File("license.txt")).setVisible(true);
        } else if (obj == exportRange || cmd.equals("Export Range")) {
            exportRange();
        } else if (obj == exportRecords || cmd.equals("Export Records")) {
            exportSpecificRecords();
        } else if (cmd.equals("Exit")) {
            if (lst.getItemCount() > 0) {
                if (JOptionPane.showConfirmDialog(this, "Do you wish to save changes?", "Save changes", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                    saveFile();
                }
            }
            // The program exits whatever the answer to the save prompt.
            System.exit(0);
        } else if (obj == newImg) {
            // The selected number box index picks the record whose photo is replaced.
            elementList.get(numberBox.getSelectedIndex()).chooseNewImage();
        } else if (obj == saveImg) {
            elementList.get(numberBox.getSelectedIndex()).saveImageToFile();
        } else if (obj == prev) {
            previousRecord();
        } else if (obj == next) {
            nextRecord();
        }
        // Runs after every branch; when no file is set the title stays as it was.
        if (fl != null) {
            setTitle(fl.getName() + " - JSON Editor");
        }
    }

    /**
     * Writes the current contents to the open file first, then clears fl and asks for a new name;
     * a missing ".json" is added before the exists check, e.g. "report" becomes "report.json". If
     * the user refuses to overwrite, the method calls itself to ask again, and cancelling the
     * chooser ends it without a second write.
     */
    public void saveFileAs() {
        if (fl != null) {
            saveContentsToFile(fl);
        }
        fl = null;
        if (fc.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
            File f = fc.getSelectedFile();
            if (!f.getName().endsWith(".json")) {
                f = new File(f.getAbsolutePath() + ".json");
            }
            if (f.exists()) {
                if (JOptionPane.showConfirmDialog(this, "File exists.\nDo you want to overwrite?", "File exists", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
                    saveFileAs();
                } else {
                    saveContentsToFile(f);
                }
            } else {
                saveContentsToFile(f);
            }
        }
    }

    /**
     * Either box can fire this, so the index comes from the event source; that index selects the
     * panel shown and is then copied to the other box.
     */
    @Override
    public void itemStateChanged(ItemEvent e) {
        int ix = ((JComboBox) e.getSource()).getSelectedIndex();
        sp.getViewport().removeAll();
        sp.getViewport().add(elementList.get(ix));
        // Both listeners are removed while the boxes are re-selected, otherwise setSelectedIndex
        // would fire this method again from inside itself.
        numberBox.removeItemListener(this);
        lst.removeItemListener(this);
        numberBox.setSelectedIndex(ix);
        lst.setSelectedIndex(ix);
        numberBox.addItemListener(this);
        lst.addItemListener(this);
    }

    /**
     * Shows the record after the selected one; with 5 records the indices run 0..4, so at index 4
     * only the "Last Record Reached" message appears.
     */
    private void nextRecord() {
        int ix = numberBox.getSelectedIndex();
        if (ix == (numberBox.getItemCount() - 1)) {
            JOptionPane.showMessageDialog(next, "Last Record Reached", "Last record", JOptionPane.INFORMATION_MESSAGE);
            return;
        }

        // Listeners are detached because this method sets both boxes and the viewport itself.
        numberBox.removeItemListener(this);
        lst.removeItemListener(this);
        ix++;
        sp.getViewport().removeAll();
        sp.getViewport().add(elementList.get(ix));
        numberBox.setSelectedIndex(ix);
        lst.setSelectedIndex(ix);
        numberBox.addItemListener(this);
        lst.addItemListener(this);
    }

    /**
     * Mirrors nextRecord: at index 0 it only reports the first record, otherwise it shows index
     * minus one and syncs both boxes.
     */
    private void previousRecord() {
        int ix = numberBox.getSelectedIndex();
        if (ix == 0) {
            JOptionPane.showMessageDialog(prev, "Already in the first record", "First record", JOptionPane.INFORMATION_MESSAGE);
            return;
        }

        numberBox.removeItemListener(this);
        lst.removeItemListener(this);
        ix--;
        sp.getViewport().removeAll();
        sp.getViewport().add(elementList.get(ix));
        numberBox.setSelectedIndex(ix);
        lst.setSelectedIndex(ix);
        numberBox.addItemListener(this);
        lst.addItemListener(this);
    }

    /**
     * With a current file the data is written straight away; otherwise the user picks a name,
     * which gets ".json" added when it lacks that ending.
     */
    private void saveFile() {
        if (fl != null) {
            saveContentsToFile(fl);
        } else {
            if (fc.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
                File f = fc.getSelectedFile();
                if (!f.getName().endsWith(".json")) {
                    f = new File(f.getAbsolutePath() + ".json");
                }
                saveContentsToFile(f);
            }
        }
    }

    /**
     * The false flag truncates any existing file instead of appending; bytes use the platform
     * default charset, and a write error is printed and shown to the user.
     */
    private void saveContentsToFile(File f) {
        String dat = getJSonData();
        try {
            FileOutputStream stream = new FileOutputStream(f, false);
            stream.write(dat.getBytes());
            stream.close();
        } catch (Exception e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(this, "Could not save " + f + "\n" + e, "Save failed", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Record texts are joined with nothing in between, so any separator between records must come
     * from each record's toString; two records give "[\n" + r1 + r2 + "]\n".
     */
    private String getJSonData() {
        StringBuilder dat = new StringBuilder();
        dat.append("[\n");
        int sz = elementList.size();
        for (int i = 0; i < sz; i++) {
            dat.append(elementList.get(i).toString());
        }
        dat.append("]\n");
        return dat.toString();
    }

    /**
     * Builds a book with one page per record, in list order, each record acting as the Printable
     * for its own page.
     */
    private void printYourself() {
        try {
            Book bk = new Book();
            PageFormat pf = new PageFormat();
            Paper pr = new Paper();
            // The paper is 595 by 842 points (A4 size); the printable area begins 40 from the left
            // and 20 from the top, and its 535 by 802 size leaves 20 on the right (595 - 575) and
            // 20 at the bottom (842 - 822).
            pr.setSize(595, 842);
            pr.setImageableArea(40, 20, 535, 802);
            pf.setPaper(pr);
            int sz = elementList.size();
            for (int i = 0; i < sz; i++) {
                bk.append(elementList.get(i), pf);
            }
            PrinterJob job = PrinterJob.getPrinterJob();
            job.setPageable(bk);
            // Printing starts only if the user confirms the print dialog; any error is printed to
            // standard output.
            if (job.printDialog()) {
                job.print();
            }
        } catch (Exception e) {
            System.out.println(e);
        }
    }

    /**
     * Start and end are 1-based and inclusive: entering 2 and 4 makes the loop run over indices 1,
     * 2 and 3, so records 2 to 4 are exported; numbers outside 1..size are cut to it, and
     * cancelling either prompt exports nothing.
     */
    private void exportRange() {
        StringBuilder dat = new StringBuilder();
        String s = JOptionPane.showInputDialog(this, "Enter start record for export", "Start number");
        if (s == null) {
            return;
        }
        int sn = Integer.parseInt(s);
        s = JOptionPane.showInputDialog(this, "Enter end record for export", "End number");
        if (s == null) {
            return;
        }
        int no = Integer.parseInt(s);
        if (sn > no) {
            JOptionPane.showMessageDialog(this, "Error in record range " + sn + " > " + no, "Wrong range", JOptionPane.ERROR_MESSAGE);
            exportRange();
            return;
        }
        for (int i = Math.max(sn, 1) - 1; i < Math.min(no, elementList.size()); i++) {
            dat.append(elementList.get(i).toString());
        }
        String str = "[\n" + dat.toString() + "]\n";
        exportToFile(str);
    }

    /**
     * Each comma-separated entry is trimmed and parsed on its own; numbers outside 1..size are
     * skipped, and order and repeats are kept, so "3, 1,3" with five records exports records 3, 1
     * and 3.
     */
    private void exportSpecificRecords() {
        String s = JOptionPane.showInputDialog(this, "Enter comma separated record numbers", "Enter range");
        if (s == null) {
            return;
        }
        s.replace(" ", "");
        String[] entries = s.split(",");
        int no;
        StringBuilder dat = new StringBuilder();
        for (int i = 0; i < entries.length; i++) {
            s = entries[i].trim();
            no = Integer.parseInt(s);
            if (no > 0 && no <= elementList.size()) {
                dat.append(elementList.get(no - 1).toString());
            }
        }
        String str = "[\n" + dat.toString() + "]\n";
        exportToFile(str);
    }

    /**
     * The local fl hides the field, so exporting never changes which file Save writes to.
     * Declining or closing the overwrite question reopens the chooser through a recursive call,
     * and cancelling the chooser exports nothing.
     */
    private void exportToFile(String str) {
        File fl = null;
        if (fc.showOpenDialog(parent) == JFileChooser.APPROVE_OPTION) {
            fl = fc.getSelectedFile();
        }
        if (fl == null) {
            return;
        }
        // Adds ".json" when the chosen name doesn't end with it in any letter case, e.g. "part"
        // becomes "part.json".
        if (!fl.getName().toLowerCase().endsWith(".json")) {
            fl = new File(fl.getAbsolutePath() + ".json");
        }
        if (fl.exists()) {
            if (JOptionPane.showConfirmDialog(parent, "File already exists.\nDo your wish to overwrite?", "File exists", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
                exportToFile(str);
                return;
            }
        }
        writeToFile(fl, str);
    }

    /**
     * Same truncating write as saveContentsToFile, and errors are shown the same way.
     */
    private void writeToFile(File fl, String s) {
        try {
            FileOutputStream foss = new FileOutputStream(fl, false);
            foss.write(s.getBytes());
            foss.close();
        } catch (Exception e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(parent, "Could not save " + fl + "\n" + e, "Save failed", JOptionPane.ERROR_MESSAGE);
        }
    }

    private void openFile() {
        if (fc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            // The file is remembered before loading so later Save and the window title refer to
            // it.
            fl = fc.getSelectedFile();
            loadFile(fl);
        }
    }

    /**
     * Listeners are removed before the boxes are emptied so clearing them can't call
     * itemStateChanged on the emptied list; they stay detached until newFile or loadFile adds them
     * back.
     */
    private void closeFile() {
        numberBox.removeItemListener(this);
        lst.removeItemListener(this);
        elementList.clear();
        numberBox.removeAllItems();
        lst.removeAllItems();
        sp.getViewport().removeAll();
        newImg.setVisible(false);
        saveImg.setVisible(false);
        prev.setVisible(false);
        next.setVisible(false);
        fl = null;
    }

    /**
     * Replaces all records with blank ones; the count prompt is pre-filled with 24, cancelling it
     * keeps the records, and a reply that isn't a whole number falls back to 5 records. Typing 10
     * creates records numbered 1 to 10, and the first one is shown.
     */
    private void newFile() {
        String str = JOptionPane.showInputDialog(this, "Enter number of records", "24");
        if (str == null) {
            return;
        }
        numberBox.removeItemListener(this);
        lst.removeItemListener(this);
        elementList.clear();
        numberBox.removeAllItems();
        lst.removeAllItems();
        int noRecords = 5;
        if (isItNumber(str.trim())) {
            try {
                noRecords = Integer.parseInt(str.trim());
            } catch (NumberFormatException e) {
                // "", "2.5" or "1x" pass isItNumber but aren't whole numbers; 5 stays.
            }
        }
        for (int i = 1; i <= noRecords; i++) {
            elementList.add(new JSonDisplay(this));
            numberBox.addItem("" + i);
            lst.addItem(elementList.get(i - 1).getListName());
        }
        numberBox.addItemListener(this);
        lst.addItemListener(this);
        sp.getViewport().removeAll();
        sp.getViewport().add(elementList.get(0));
        newImg.setVisible(true);
        saveImg.setVisible(true);
        prev.setVisible(true);
        next.setVisible(true);
    }

    /**
     * Accepts only digits and the characters '.', 'x', 'X', '-' and '+'; the first other character
     * returns false, and an empty string has nothing to reject, so it returns true.
     */
    private boolean isItNumber(String s) {
        int sz = s.length();
        char ch;
        for (int i = 0; i < sz; i++) {
            ch = s.charAt(i);
            if (ch >= '0' && ch <= '9') {
                continue;
            }
            if (ch == '.' || ch == 'x' || ch == 'X' || ch == '-' || ch == '+') {
                continue;
            }
            return false;
        }
        return true;
    }

    /**
     * Splitting on '{' leaves the text before the first brace at index 0, so records are numbered
     * from 1: "[{a},{b}]" splits into three pieces and yields two records. Each JSonDisplay
     * receives the whole text along with its own record number.
     */
    private void loadFile(File fl) {
        String jsData = readFile(fl).trim();
        String[] szData = jsData.split("\\{");
        int noRecords = szData.length;
        numberBox.removeItemListener(this);
        lst.removeItemListener(this);
        elementList.clear();
        numberBox.removeAllItems();
        lst.removeAllItems();
        for (int i = 1; i < noRecords; i++) {
            elementList.add(new JSonDisplay(jsData, i));
            numberBox.addItem("" + i);
            lst.addItem(elementList.get(i - 1).getListName());
        }
        numberBox.addItemListener(this);
        lst.addItemListener(this);
        sp.getViewport().removeAll();
        if (!elementList.isEmpty()) {
            sp.getViewport().add(elementList.get(0));
        }
        newImg.setVisible(true);
        saveImg.setVisible(true);
        prev.setVisible(true);
        next.setVisible(true);
    }

    /**
     * After a confirmed delete, both boxes are rebuilt so numbers stay consecutive; deleting
     * record 2 of 4 renumbers the old records 3 and 4 to 2 and 3, and the view goes back to the
     * first record, or to an empty view once the last one is gone. With no record nothing is
     * asked.
     */
    private void deleteCurrentRecord() {
        if (numberBox.getSelectedIndex() < 0) {
            return;
        }
        if (JOptionPane.showConfirmDialog(this, "<html><body><h2 style='color:red'>Do you wish to delete record number " + numberBox.getSelectedItem() + "(" + lst.getSelectedItem() + ")?", "Do you wish to delete?", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
            return;
        }
        numberBox.removeItemListener(this);
        lst.removeItemListener(this);
        int ix = numberBox.getSelectedIndex();
        elementList.remove(ix);
        numberBox.removeAllItems();
        lst.removeAllItems();
        int sz = elementList.size();
        for (int i = 1; i <= sz; i++) {
            numberBox.addItem("" + i);
            lst.addItem(elementList.get(i - 1).getListName());
        }
        numberBox.addItemListener(this);
        lst.addItemListener(this);
        sp.getViewport().removeAll();
        if (!elementList.isEmpty()) {
            sp.getViewport().add(elementList.get(0));
        }
    }

    /**
     * The dialog returns the index of the chosen option, so "Before" (index 0) equals YES_OPTION
     * and "After" (index 1) equals NO_OPTION; closing the dialog gives neither and adds nothing.
     */
    private void addRecord() {
        String[] optionValues = {"Before current record", "After current record"};
        int ch = JOptionPane.showOptionDialog(this, "Add record",
                "Choose to add new record before or after", JOptionPane.YES_NO_OPTION,
                JOptionPane.WARNING_MESSAGE, null, optionValues, optionValues[0]);
        if (ch == JOptionPane.YES_OPTION) {
            addBeforeCurrentRecord();
        } else if (ch == JOptionPane.NO_OPTION) {
            addAfterCurrentRecord();
        }
    }

    /**
     * Inserting at the current index pushes the current record down: with record 3 selected (index
     * 2) the blank record becomes 3 and the old one 4; with no record selected it goes first. Both
     * boxes are then rebuilt and the first record is shown.
     */
    private void addBeforeCurrentRecord() {
        numberBox.removeItemListener(this);
        lst.removeItemListener(this);
        int ix = numberBox.getSelectedIndex();
        numberBox.removeAllItems();
        lst.removeAllItems();
        elementList.add(Math.max(ix, 0), new JSonDisplay(this));
        int sz = elementList.size();
        for (int i = 1; i <= sz; i++) {
            numberBox.addItem("" + i);
            lst.addItem(elementList.get(i - 1).getListName());
        }
        numberBox.addItemListener(this);
        lst.addItemListener(this);
        sp.getViewport().removeAll();
        sp.getViewport().add(elementList.get(0));
    }

    /**
     * Inserting at index plus one puts the blank record right after the current one: with record 3
     * selected it becomes record 4, and later records move up by one.
     */
    private void addAfterCurrentRecord() {
        numberBox.removeItemListener(this);
        lst.removeItemListener(this);
        int ix = numberBox.getSelectedIndex();
        numberBox.removeAllItems();
        lst.removeAllItems();
        elementList.add(ix + 1, new JSonDisplay(this));
        int sz = elementList.size();
        for (int i = 1; i <= sz; i++) {
            numberBox.addItem("" + i);
            lst.addItem(elementList.get(i - 1).getListName());
        }
        numberBox.addItemListener(this);
        lst.addItemListener(this);
        sp.getViewport().removeAll();
        sp.getViewport().add(elementList.get(0));
    }

    /**
     * Reads the bytes the stream reports as available, decodes them with the default charset and
     * trims them; if reading fails the trace is printed, the user is told and an empty string is
     * returned.
     */
    private String readFile(File fl) {
        String data = "";
        try {
            FileInputStream stream = new FileInputStream(fl);
            byte[] bytes = new byte[stream.available()];
            stream.read(bytes);
            stream.close();
            data = new String(bytes).trim();
        } catch (Exception e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(this, "Could not read " + fl + "\n" + e, "Open failed", JOptionPane.ERROR_MESSAGE);
        }
        return data;
    }

    private void aboutMessage() {
        // An HTML string turns the plain message dialog into a formatted about box.
        JOptionPane.showMessageDialog(this, "<html><body><div align=\"center\"><font size=\"+4\" color=\"#FF0000\">About JSonEditor</font><br><font size=\"+2\" color=\"#0000FF\">Edit JSon file meant for uploading to<br />NCVT MIS Portal of DGT</font></div><div align=\"right\"><font size=\"+1\" color=\"#FF0000\">version 2.1</font></div><font size=\"+2\" color=\"#0000FF\"><u>Author:</u></font><br><font size=\"+1\" color=\"#FF0000\">A. Sample,<br> 1, Example street,<br> Sampletown,<br> Exampleville - 000 000<br> Phone: (000) 0000000000 <br>Email: author@example.com </font></body></html>");
    }

    /**
     * The constructor makes the window visible, so creating the editor is enough to start it.
     */
    public static void main(String[] args) {
        new JSonEditor();
    }
}
