/*
 * One JSON record shown as a panel: each "key": value pair becomes a label and an editable text
 * field, in file order, and the Photo value (the image file's bytes as Base64) is shown as an
 * image. toString writes the record back as it is edited, and print draws it on one page.
 */
package jupiter;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.filechooser.FileNameExtensionFilter;

public class JSonDisplay
        extends JPanel
        implements Printable {

    /**
     * The record's fields by key, in file order; Photo's field holds the Base64 text and is not
     * shown.
     */
    LinkedHashMap<String, JTextField> fields = new LinkedHashMap<>();
    /**
     * Keys whose value was a bare number, true, false or null in the file.
     */
    HashSet<String> bare = new HashSet<>();
    JPanel form = new JPanel(new GridLayout(0, 2, 5, 5));
    JLabel photo = new JLabel();
    /**
     * The parent of this record's dialogs.
     */
    Component parent = null;
    private int pos;

    /**
     * A blank record, as New and Add make it.
     */
    public JSonDisplay(JSonEditor editor) {
        this();
        parent = editor;
        for (String key : new String[]{"Trade", "Name", "FatherName", "Photo"}) {
            addField(key, "");
        }
    }

    /**
     * Reads record number recordNo of the file text: the piece after its opening brace, up to the
     * closing brace.
     */
    public JSonDisplay(String jsData, int recordNo) {
        this();
        String rec = jsData.split("\\{")[recordNo];
        pos = 0;
        while (skipSpace(rec) == '"') {
            String key = readString(rec);
            skipSpace(rec);
            pos++;
            if (skipSpace(rec) == '"') {
                addField(key, readString(rec));
            } else {
                int end = pos;
                while (end < rec.length() && rec.charAt(end) != ',' && rec.charAt(end) != '}') {
                    end++;
                }
                addField(key, rec.substring(pos, end).trim());
                bare.add(key);
                pos = end;
            }
            if (skipSpace(rec) == ',') {
                pos++;
            }
        }
    }

    private JSonDisplay() {
        super(new BorderLayout());
        add(form, BorderLayout.NORTH);
        add(photo, BorderLayout.CENTER);
    }

    private char skipSpace(String rec) {
        while (pos < rec.length() && Character.isWhitespace(rec.charAt(pos))) {
            pos++;
        }
        return pos < rec.length() ? rec.charAt(pos) : 0;
    }

    /**
     * Reads the quoted string at pos and undoes its escapes.
     */
    private String readString(String rec) {
        StringBuilder sb = new StringBuilder();
        pos++;
        for (char ch = rec.charAt(pos++); ch != '"'; ch = rec.charAt(pos++)) {
            if (ch == '\\') {
                ch = rec.charAt(pos++);
                int ix = "bfnrt".indexOf(ch);
                if (ix >= 0) {
                    ch = "\b\f\n\r\t".charAt(ix);
                } else if (ch == 'u') {
                    ch = (char) Integer.parseInt(rec.substring(pos, pos + 4), 16);
                    pos += 4;
                }
            }
            sb.append(ch);
        }
        return sb.toString();
    }

    private void addField(String key, String value) {
        JTextField tf = new JTextField(value);
        fields.put(key, tf);
        if (key.equals("Photo")) {
            showPhoto();
        } else {
            form.add(new JLabel(key));
            form.add(tf);
        }
    }

    private String value(String key) {
        JTextField tf = fields.get(key);
        return tf == null ? "" : tf.getText();
    }

    private void showPhoto() {
        byte[] b = Base64.getMimeDecoder().decode(value("Photo"));
        photo.setIcon(b.length == 0 ? null : new ImageIcon(b));
    }

    public String getListName() {
        return value("Trade") + "/" + value("Name") + "/" + value("FatherName");
    }

    /**
     * The chosen image file becomes this record's photo; cancelling changes nothing.
     */
    public void chooseNewImage() {
        JFileChooser ch = new JFileChooser();
        ch.setFileFilter(new FileNameExtensionFilter("Image files", "jpg", "jpeg", "png", "gif"));
        if (ch.showOpenDialog(parent) == JFileChooser.APPROVE_OPTION) {
            try {
                byte[] b = Files.readAllBytes(ch.getSelectedFile().toPath());
                fields.computeIfAbsent("Photo", k -> new JTextField()).setText(Base64.getEncoder().encodeToString(b));
                showPhoto();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void saveImageToFile() {
        byte[] b = Base64.getMimeDecoder().decode(value("Photo"));
        if (b.length == 0) {
            JOptionPane.showMessageDialog(parent, "This record has no photo", "No photo", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        JFileChooser ch = new JFileChooser();
        if (ch.showSaveDialog(parent) == JFileChooser.APPROVE_OPTION) {
            try {
                Files.write(ch.getSelectedFile().toPath(), b);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The record as a JSON object followed by the separator between records; a bare value stays
     * bare while it is still a number, true, false or null.
     */
    @Override
    public String toString() {
        StringBuilder dat = new StringBuilder("{\n");
        String sep = "";
        for (Map.Entry<String, JTextField> en : fields.entrySet()) {
            String val = en.getValue().getText();
            if (!bare.contains(en.getKey()) || !val.matches("-?\\d+(\\.\\d+)?([eE][-+]?\\d+)?|true|false|null")) {
                val = "\"" + val.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
            }
            dat.append(sep).append("    \"").append(en.getKey()).append("\": ").append(val);
            sep = ",\n";
        }
        return dat.append("\n},\n").toString();
    }

    /**
     * Draws each key and value as a line of text inside the imageable area, and the photo as its
     * image scaled to fit what is left of the page.
     */
    @Override
    public int print(Graphics g, PageFormat pf, int pageIndex) {
        int x = (int) pf.getImageableX();
        int y = (int) pf.getImageableY();
        int lineHeight = g.getFontMetrics().getHeight();
        for (String key : fields.keySet()) {
            ImageIcon icon = (ImageIcon) photo.getIcon();
            if (!key.equals("Photo")) {
                y += lineHeight;
                g.drawString(key + ": " + value(key), x, y);
            } else if (icon != null) {
                Image img = icon.getImage();
                double scale = Math.min(1, Math.min(pf.getImageableWidth() / icon.getIconWidth(),
                        (pf.getImageableY() + pf.getImageableHeight() - y - lineHeight) / icon.getIconHeight()));
                y += lineHeight;
                g.drawImage(img, x, y, (int) (icon.getIconWidth() * scale), (int) (icon.getIconHeight() * scale), null);
                y += (int) (icon.getIconHeight() * scale);
            }
        }
        return PAGE_EXISTS;
    }
}
