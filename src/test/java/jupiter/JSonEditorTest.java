/*
 * Tests of the editor jobs, run through a real JSonEditor window: each command is started on the
 * event thread as a user would start it, and its dialogs are answered from the test thread.
 */
package jupiter;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import menucreator.swingmenu.MenuCreator;

/**
 * Each test gets a new JSonEditor from start, and stop disposes every window, so a dialog or help
 * window left by one test can never be the one that the next test's answer or helpWindow finds.
 */
class JSonEditorTest {

    /**
     * Three records in one JSON array. In the file, the first Name is written with escaped quotes
     * and an escaped backslash, and it reads back as a plain quote, R, quote and a single
     * backslash. Roll is a bare number, so a save must write it back without quotes.
     */
    static final String RECORDS = "[\n"
            + "{\"Trade\": \"Fitter\", \"Name\": \"Ravi \\\"R\\\" \\\\ K\", \"FatherName\": \"Mohan\", \"Roll\": 12, \"Photo\": \"\"},\n"
            + "{\"Trade\": \"Welder\", \"Name\": \"Sita\", \"FatherName\": \"Ram\", \"Roll\": 13, \"Photo\": \"\"},\n"
            + "{\"Trade\": \"Turner\", \"Name\": \"Anil\", \"FatherName\": \"Om\", \"Roll\": 14, \"Photo\": \"\"}\n"
            + "]\n";

    /**
     * JUnit makes a fresh temporary directory for each test; every file that file() writes and
     * every file a command saves goes under it.
     */
    @TempDir
    Path dir;
    JSonEditor ed;

    @BeforeEach
    void start() throws Exception {
        // Swing components belong on the event thread. invokeAndWait also makes sure the editor
        // window exists before the test body starts poking at its fields.
        SwingUtilities.invokeAndWait(() -> ed = new JSonEditor());
    }

    @AfterEach
    void stop() throws Exception {
        // Runs on the event thread because dispose changes Swing state; it also disposes dialogs
        // left open by a test that failed halfway.
        SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
        });
    }

    /** Starts a command on the event thread; get() on the result waits until it has ended. */
    FutureTask<Object> act(Runnable r) {
        // Wrapping the Runnable in a FutureTask means an exception thrown by the command comes out
        // of get as an ExecutionException and fails the test, instead of being lost on the event
        // thread.
        FutureTask<Object> t = new FutureTask<>(r, null);
        // invokeLater, not invokeAndWait: a command that opens a modal dialog does not return
        // until that dialog is answered, so the test thread must stay free to call answer.
        SwingUtilities.invokeLater(t);
        return t;
    }

    void run(Runnable r) throws Exception {
        // Only for commands that open no dialog; if one did appear, the command would block and
        // the 10 second timeout would fail the test.
        act(r).get(10, TimeUnit.SECONDS);
    }

    /**
     * Waits for the next dialog and answers it: a file chooser gets the File (null cancels), an
     * input dialog the typed String, any other option pane the chosen value (null closes it).
     * Returns the message.
     */
    String answer(Object reply) throws Exception {
        // Polls 200 times, 50 ms apart, which is about 10 seconds, before giving up with "no
        // dialog".
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows()) {
                // isShowing skips dialogs that are already closed but still listed by
                // Window.getWindows.
                if (w instanceof JDialog && w.isShowing()) {
                    // A one-slot array lets the lambda hand the message back to the test thread.
                    String[] msg = new String[1];
                    // Safe to wait on the event thread here: a modal dialog runs its own event
                    // loop, so queued events keep being handled while the command is blocked in
                    // it.
                    SwingUtilities.invokeAndWait(() -> {
                        JFileChooser fc = find((JDialog) w, JFileChooser.class);
                        JOptionPane pane = find((JDialog) w, JOptionPane.class);
                        if (fc != null) {
                            // A file chooser has no message, so its dialog title is returned
                            // instead.
                            msg[0] = ((JDialog) w).getTitle();
                            if (reply == null) {
                                fc.cancelSelection();
                            } else {
                                fc.setSelectedFile((File) reply);
                                fc.approveSelection();
                            }
                        } else {
                            // String.valueOf because the pane's message is an Object.
                            msg[0] = String.valueOf(pane.getMessage());
                            // For an input dialog, setting the value closes it and the input value
                            // is what showInputDialog returns. A null reply therefore comes back
                            // as null, which is how a cancel is given; a chosen option such as
                            // "Before current record" is given the same way.
                            if (pane.getWantsInput()) {
                                pane.setInputValue(reply);
                                pane.setValue(JOptionPane.OK_OPTION);
                            } else if (reply == null) {
                                // Closing the window makes a confirm or message dialog return
                                // CLOSED_OPTION, the same as pressing the close box.
                                w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING));
                            } else {
                                // The reply is one of the JOptionPane option constants, and
                                // showConfirmDialog returns whatever value was set.
                                pane.setValue(reply);
                            }
                        }
                    });
                    // Only one dialog is answered per call; a command that shows several dialogs
                    // needs one answer call for each, in order.
                    return msg[0];
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no dialog");
    }

    /**
     * Depth-first search in component order that returns the first match, or null if none is
     * found.
     */
    static <T> T find(Container c, Class<T> type) {
        for (Component k : c.getComponents()) {
            if (type.isInstance(k)) {
                return type.cast(k);
            }
            T t = k instanceof Container ? find((Container) k, type) : null;
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    File file(String name, String text) throws Exception {
        // Files.writeString returns the path it wrote, so the file exists before any chooser is
        // pointed at it.
        return Files.writeString(dir.resolve(name), text).toFile();
    }

    void open(File f) throws Exception {
        // The file chooser opened by Open is answered with f, and the test then waits until the
        // open has finished.
        FutureTask<Object> t = act(ed.open::doClick);
        answer(f);
        t.get(10, TimeUnit.SECONDS);
    }

    void newRecords(String count) throws Exception {
        FutureTask<Object> t = act(ed.newJson::doClick);
        // count is typed into New's input dialog; null cancels it.
        answer(count);
        t.get(10, TimeUnit.SECONDS);
    }

    String field(int record, String key) {
        // record is the 0-based index into elementList; the value is read from the live text
        // field, so it includes unsaved edits.
        return ed.elementList.get(record).fields.get(key).getText();
    }

    Component shown() {
        // The record panel that is currently shown in the editor's scroll pane, or null when none
        // is.
        return ed.sp.getViewport().getView();
    }

    AbstractButton menuItem(String menu, String text) {
        JMenu m = ((MenuCreator) ed.getJMenuBar()).getMenu(menu);
        for (int i = 0; i < m.getItemCount(); i++) {
            // The null check is needed because JMenu.getItem returns null at a separator's
            // position.
            if (m.getItem(i) != null && m.getItem(i).getText().equals(text)) {
                return m.getItem(i);
            }
        }
        return null;
    }

    @Test
    void startShowsWindowWithButtonsMenusAndIcon() throws Exception {
        assertEquals("JSon Editor", ed.getTitle());
        // isShowing needs the window to be visible, so this also checks that the constructor
        // showed it.
        assertTrue(ed.open.isShowing() && ed.numberBox.isShowing());
        assertNotNull(ed.getIconImage());
        assertNotNull(menuItem("File", "Exit"));
        assertNotNull(menuItem("Help", "License for JSonEditor"));
    }

    @Test
    void openShowsEachRecordInBothBoxes() throws Exception {
        open(file("trainees.json", RECORDS));
        assertEquals(3, ed.numberBox.getItemCount());
        // Record numbers in numberBox start at 1, so the third record's entry is "3".
        assertEquals("3", ed.numberBox.getItemAt(2));
        // The list entry is Trade/Name/FatherName, taken from getListName.
        assertEquals("Welder/Sita/Ram", ed.lst.getItemAt(1));
        assertEquals("Ravi \"R\" \\ K", field(0, "Name"));
        // A bare number is kept as its text, "12".
        assertEquals("12", field(0, "Roll"));
        assertSame(ed.elementList.get(0), shown());
        assertEquals("trainees.json - JSON Editor", ed.getTitle());
        open(file("none.json", "[]"));
        assertEquals(0, ed.numberBox.getItemCount());
        // The chooser is given a path that was never written, and the error message must name that
        // file before the command is allowed to end.
        FutureTask<Object> t = act(ed.open::doClick);
        answer(dir.resolve("gone.json").toFile());
        assertTrue(answer(JOptionPane.OK_OPTION).contains("gone.json"));
        t.get(10, TimeUnit.SECONDS);
    }

    @Test
    void browseMovesBothBoxesAndStopsAtTheEnds() throws Exception {
        open(file("t.json", RECORDS));
        // answerAfter acknowledges the message; the command only ends once that is done.
        assertEquals("Already in the first record", answerAfter(ed.prev::doClick));
        run(ed.next::doClick);
        assertSame(ed.elementList.get(1), shown());
        assertEquals(1, ed.lst.getSelectedIndex());
        // Selecting in either box must move the other box and change the shown record.
        run(() -> ed.lst.setSelectedIndex(2));
        assertSame(ed.elementList.get(2), shown());
        assertEquals(2, ed.numberBox.getSelectedIndex());
        assertEquals("Last Record Reached", answerAfter(ed.next::doClick));
        run(() -> ed.numberBox.setSelectedIndex(0));
        assertEquals(0, ed.lst.getSelectedIndex());
    }

    String answerAfter(Runnable r) throws Exception {
        FutureTask<Object> t = act(r);
        String msg = answer(JOptionPane.OK_OPTION);
        t.get(10, TimeUnit.SECONDS);
        return msg;
    }

    @Test
    void editedValuesAreSavedAndOpenAgain() throws Exception {
        File f = file("t.json", RECORDS);
        open(f);
        // The new Name contains quotes, so saving must escape them.
        run(() -> ed.elementList.get(1).fields.get("Name").setText("Gita \"G\""));
        // A file was opened, so Save writes straight to it without a chooser.
        run(ed.save::doClick);
        String saved = Files.readString(f.toPath());
        // Each JSonDisplay.toString ends with "},\n", so the last record is followed directly by
        // "]\n".
        assertTrue(saved.startsWith("[\n{") && saved.endsWith("},\n]\n"));
        // "13" still matches the number pattern in toString, so Roll stays unquoted.
        assertTrue(saved.contains("\"Roll\": 13"));
        open(f);
        assertEquals(3, ed.elementList.size());
        assertEquals("Gita \"G\"", field(1, "Name"));
        assertEquals("Ravi \"R\" \\ K", field(0, "Name"));
        assertEquals("Welder/Gita \"G\"/Ram", ed.lst.getItemAt(1));
        run(ed.save::doClick);
        // Open then Save with no edits must give exactly the same text, so reading and writing are
        // inverses.
        assertEquals(saved, Files.readString(f.toPath()));
    }

    @Test
    void newMakesTheCountOfBlankRecordsOrFive() throws Exception {
        // Spaces around the count are allowed: " 3 " makes three records.
        newRecords(" 3 ");
        assertEquals(3, ed.elementList.size());
        // A blank record has empty Trade, Name and FatherName, so its list entry is just the two
        // slashes.
        assertEquals("//", ed.lst.getItemAt(0));
        assertEquals("", field(2, "Photo"));
        // "2.5" is not a whole number, so New falls back to five records.
        newRecords("2.5");
        assertEquals(5, ed.numberBox.getItemCount());
        run(() -> ed.elementList.get(0).fields.get("Name").setText("Kept"));
        // Cancelling New must leave the records already loaded, and their edits, untouched.
        newRecords(null);
        assertEquals("Kept", field(0, "Name"));
    }

    @Test
    void saveAsAddsJsonAndAsksBeforeOverwriting() throws Exception {
        newRecords("2");
        File out = dir.resolve("out").toFile();
        File json = dir.resolve("out.json").toFile();
        FutureTask<Object> t = act(menuItem("File", "Save As")::doClick);
        // The chooser is given a name without an extension, and the file appears as out.json.
        answer(out);
        t.get(10, TimeUnit.SECONDS);
        String first = Files.readString(json.toPath());
        run(() -> ed.elementList.get(0).fields.get("Trade").setText("Painter"));
        t = act(menuItem("File", "Save As")::doClick);
        answer(out);
        // This time out.json already exists: the answer is No, the chooser comes back and is
        // cancelled, and the file keeps its first contents.
        assertEquals("File exists.\nDo you want to overwrite?", answer(JOptionPane.NO_OPTION));
        answer(null);
        t.get(10, TimeUnit.SECONDS);
        assertEquals(first, Files.readString(json.toPath()));
        t = act(menuItem("File", "Save As")::doClick);
        // Picking out.json itself adds no second ".json"; Yes overwrites it.
        answer(json);
        answer(JOptionPane.YES_OPTION);
        t.get(10, TimeUnit.SECONDS);
        assertTrue(Files.readString(json.toPath()).contains("\"Trade\": \"Painter\""));
        t = act(menuItem("File", "Save As")::doClick);
        // The directory "no" does not exist, so the write fails and the error message names
        // out.json.
        answer(dir.resolve("no/out").toFile());
        assertTrue(answer(JOptionPane.OK_OPTION).contains("out.json"));
        t.get(10, TimeUnit.SECONDS);
    }

    @Test
    void closeEmptiesTheEditor() throws Exception {
        open(file("t.json", RECORDS));
        run(ed.close::doClick);
        assertEquals(0, ed.numberBox.getItemCount());
        assertEquals(0, ed.lst.getItemCount());
        assertTrue(ed.elementList.isEmpty());
        assertNull(shown());
    }

    @Test
    void addPutsABlankRecordBeforeOrAfterTheCurrentOne() throws Exception {
        open(file("t.json", RECORDS));
        run(() -> ed.numberBox.setSelectedIndex(1));
        FutureTask<Object> t = act(ed.add::doClick);
        // Record 2 is current, so the blank record is inserted at index 1 and the old second
        // record moves to index 2.
        answer("Before current record");
        t.get(10, TimeUnit.SECONDS);
        assertEquals("//", ed.lst.getItemAt(1));
        assertEquals("Welder/Sita/Ram", ed.lst.getItemAt(2));
        // The list is now the first record, the blank one, then the old second and third. With
        // index 2 current, After puts a new blank record at index 3 and moves the last record to
        // index 4, giving five in all.
        run(() -> ed.numberBox.setSelectedIndex(2));
        t = act(ed.add::doClick);
        answer("After current record");
        t.get(10, TimeUnit.SECONDS);
        assertEquals(5, ed.numberBox.getItemCount());
        assertEquals("//", ed.lst.getItemAt(3));
        assertEquals("Turner/Anil/Om", ed.lst.getItemAt(4));
        run(ed.close::doClick);
        // With no records loaded, Add still makes exactly one.
        t = act(ed.add::doClick);
        answer("Before current record");
        t.get(10, TimeUnit.SECONDS);
        assertEquals(1, ed.elementList.size());
    }

    @Test
    void deleteAsksAndRenumbersTheRest() throws Exception {
        open(file("t.json", RECORDS));
        run(() -> ed.numberBox.setSelectedIndex(1));
        FutureTask<Object> t = act(ed.delete::doClick);
        // The confirm message names the record by its 1-based number and its list entry.
        assertTrue(answer(JOptionPane.YES_OPTION).contains("record number 2(Welder/Sita/Ram)"));
        t.get(10, TimeUnit.SECONDS);
        assertEquals(2, ed.numberBox.getItemCount());
        // The records after the deleted one are renumbered, so the numbers stay "1" and "2".
        assertEquals("2", ed.numberBox.getItemAt(1));
        assertEquals("Turner/Anil/Om", ed.lst.getItemAt(1));
        t = act(ed.delete::doClick);
        // Closing the confirm dialog counts as No.
        answer(null);
        t.get(10, TimeUnit.SECONDS);
        assertEquals(2, ed.elementList.size());
        for (int i = 0; i < 2; i++) {
            t = act(ed.delete::doClick);
            answer(JOptionPane.YES_OPTION);
            t.get(10, TimeUnit.SECONDS);
        }
        assertEquals(0, ed.lst.getItemCount());
        // With no records left, Delete must end without showing any dialog; otherwise run would
        // time out.
        run(ed.delete::doClick);
    }

    /** The Name of each record in an exported file, in file order. */
    String names(File f) throws Exception {
        // Captures the quoted Name exactly as written, escapes included, so an escaped quote does
        // not end the match.
        Matcher m = Pattern.compile("\"Name\": \"((\\\\.|[^\"\\\\])*)\"").matcher(Files.readString(f.toPath()));
        StringBuilder names = new StringBuilder();
        while (m.find()) {
            names.append(m.group(1)).append(';');
        }
        return names.toString();
    }

    @Test
    void exportRangeAsksAgainAfterAWrongRangeAndExportsOnce() throws Exception {
        // RECORDS has only one ']', so this appends a fourth record, which has only Trade and
        // Name.
        open(file("t.json", RECORDS.replace("]", ",{\"Trade\": \"Cook\", \"Name\": \"Uma\"}]")));
        File out = dir.resolve("range.json").toFile();
        FutureTask<Object> t = act(ed.exportRange::doClick);
        // The range is asked as a start and then an end. From 4 to 2 is rejected with a message,
        // and both numbers are asked again.
        answer("4");
        answer("2");
        assertEquals("Error in record range 4 > 2", answer(JOptionPane.OK_OPTION));
        answer("2");
        // Records 2 to 3 are the second and third records.
        answer("3");
        answer(out);
        t.get(10, TimeUnit.SECONDS);
        assertEquals("Sita;Anil;", names(out));
        t = act(ed.exportRange::doClick);
        answer("3");
        // An end of 9 is past the last record, so the range from 3 gives records 3 and 4.
        answer("9");
        answer(out);
        answer(JOptionPane.YES_OPTION);
        t.get(10, TimeUnit.SECONDS);
        assertEquals("Anil;Uma;", names(out));
        t = act(ed.exportRange::doClick);
        // Cancelling the first number ends the command without any further dialog.
        answer(null);
        t.get(10, TimeUnit.SECONDS);
    }

    @Test
    void exportRecordsSkipsNumbersOutOfRange() throws Exception {
        open(file("t.json", RECORDS));
        FutureTask<Object> t = act(ed.exportRecords::doClick);
        // Spaces after commas are allowed, the typed order is kept, and 9 is skipped because there
        // are only three records.
        answer("3, 1,9");
        answer(dir.resolve("some").toFile());
        t.get(10, TimeUnit.SECONDS);
        assertEquals("Anil;Ravi \\\"R\\\" \\\\ K;", names(dir.resolve("some.json").toFile()));
        t = act(ed.exportRecords::doClick);
        answer("2");
        answer(dir.resolve("some").toFile());
        // The overwrite question is closed, the chooser that follows is cancelled, and the earlier
        // export stays unchanged.
        assertEquals("File already exists.\nDo your wish to overwrite?", answer(null));
        answer(null);
        t.get(10, TimeUnit.SECONDS);
        assertEquals("Anil;Ravi \\\"R\\\" \\\\ K;", names(dir.resolve("some.json").toFile()));
    }

    @Test
    void photoIsChosenShownSavedAndKeptInTheFile() throws Exception {
        newRecords("1");
        assertEquals("This record has no photo", answerAfter(ed.saveImg::doClick));
        // An 8 by 6 PNG with one red pixel, small enough that the icon width can be checked
        // exactly.
        BufferedImage img = new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB);
        img.setRGB(1, 1, 0xff0000);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        File in = dir.resolve("face.png").toFile();
        Files.write(in.toPath(), png.toByteArray());
        FutureTask<Object> t = act(ed.newImg::doClick);
        answer(in);
        t.get(10, TimeUnit.SECONDS);
        assertEquals(8, ed.elementList.get(0).photo.getIcon().getIconWidth());
        File f = dir.resolve("p.json").toFile();
        // A record made by New has no file yet, so Save asks for one.
        t = act(ed.save::doClick);
        answer(f);
        t.get(10, TimeUnit.SECONDS);
        open(f);
        File out = dir.resolve("copy.png").toFile();
        t = act(ed.saveImg::doClick);
        answer(out);
        t.get(10, TimeUnit.SECONDS);
        // The image saved after reopening must equal the original PNG byte for byte, so the Base64
        // round trip loses nothing.
        assertArrayEquals(png.toByteArray(), Files.readAllBytes(out.toPath()));
        // The Photo field holds the plain Base64 of the file's bytes, without line breaks.
        assertEquals(Base64.getEncoder().encodeToString(png.toByteArray()), field(0, "Photo"));
    }

    @Test
    void printDrawsTheRecordOnItsPage() throws Exception {
        open(file("t.json", RECORDS));
        BufferedImage page = new BufferedImage(600, 850, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = page.createGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, 600, 850);
        g.setColor(Color.black);
        // The default PageFormat puts the imageable area inside the 600 by 850 image, so the drawn
        // text falls on it.
        assertEquals(Printable.PAGE_EXISTS, ed.elementList.get(0).print(g, new PageFormat(), 0));
        boolean drawn = false;
        for (int x = 0; x < 600 && !drawn; x++) {
            for (int y = 0; y < 850 && !drawn; y++) {
                // getRGB returns alpha as well, so white reads as 0xffffffff; any other pixel
                // means something was drawn.
                drawn = page.getRGB(x, y) != 0xffffffff;
            }
        }
        assertTrue(drawn);
    }

    @Test
    void aboutAndLicenseShowTheirText() throws Exception {
        assertTrue(answerAfter(ed.about::doClick).contains("About JSonEditor"));
        run(ed.lic::doClick);
        HelpDialog help = helpWindow("License for JSonEditor - GNU GPL");
        // license.txt is read relative to the working directory, so the test must run from the
        // project root.
        assertEquals(Files.readString(Path.of("license.txt")), find(help.getContentPane(), JTextArea.class).getText());
    }

    HelpDialog helpWindow(String title) {
        for (Frame w : Frame.getFrames()) {
            // HelpDialog is found among Frame.getFrames, so it is a Frame; the title tells one
            // help window from another.
            if (w instanceof HelpDialog && w.isShowing() && w.getTitle().equals(title)) {
                return (HelpDialog) w;
            }
        }
        return null;
    }

    @Test
    void helpDialogMainShowsLicenseAndCloseDisposesIt() throws Exception {
        run(() -> HelpDialog.main(new String[0]));
        HelpDialog help = helpWindow("Testing Help");
        assertTrue(find(help.getContentPane(), JTextArea.class).getText().contains("GNU General Public License"));
        // The close button is taken as the first component of the panel in the content pane's
        // SOUTH position.
        Container south = (Container) ((BorderLayout) help.getContentPane().getLayout()).getLayoutComponent(BorderLayout.SOUTH);
        run(((JButton) south.getComponent(0))::doClick);
        assertTrue(!help.isDisplayable());
    }

    @Test
    void closeBoxOffersToSaveLoadedRecords() throws Exception {
        newRecords("2");
        // Calls the first window listener directly with a closing event instead of clicking the
        // close box.
        FutureTask<Object> t = act(() -> ed.getWindowListeners()[0].windowClosing(new WindowEvent(ed, WindowEvent.WINDOW_CLOSING)));
        assertEquals("Do you wish to save changes?", answer(JOptionPane.YES_OPTION));
        answer(dir.resolve("closing").toFile());
        t.get(10, TimeUnit.SECONDS);
        // Answering Yes leads to a chooser, and "closing" is saved as closing.json in the record
        // format that toString writes.
        assertTrue(Files.readString(dir.resolve("closing.json")).startsWith("[\n{\n    \"Trade\": \"\","));
    }
}
