package stubserver;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Part of the stand-in server: the attachments of mails as the attachment actions see them — the
 * files a fileNo names (an attachment by its position, or an entry of a ZIP attachment as
 * index * 10000 + fileNo of the ZIP, index counted from 1 as the client's ZipAttachItem builds it)
 * and their conversion into SVG-Tiny pages. Text files convert; a conversion is kept per mail and
 * file number. Guard every access with synchronized (this), after the MailData lock when both are
 * held.
 */
public final class AttachData {

    /** File numbers from this value up name an entry of a ZIP attachment. */
    public static final int ZIP_ENTRY_BASE = 10000;

    /** Status values of an attachment (the client's AttachStatus). */
    public static final String NONE = "none";
    public static final String SUCCESS = "success";
    public static final String FAILURE = "failure";

    /** Lines on one page and characters on one line of a converted text. */
    static final int LINES_PER_PAGE = 36;
    static final int LINE_LENGTH = 64;

    /** A file named by a fileNo: an attachment or a file inside a ZIP attachment. */
    public static final class File {
        public final int fileNo;
        public final String name;
        public final byte[] data;
        public final long time;

        File(int fileNo, String name, byte[] data, long time) {
            this.fileNo = fileNo;
            this.name = name;
            this.data = data;
            this.time = time;
        }
    }

    /** One entry of a ZIP attachment, as getZipAttachList lists it. */
    public static final class Entry {
        public final int index;
        public final String name;
        public final boolean dir;
        public final byte[] data;
        public final long time;

        Entry(int index, String name, boolean dir, byte[] data, long time) {
            this.index = index;
            this.name = name;
            this.dir = dir;
            this.data = data;
            this.time = time;
        }
    }

    /** The result of converting one file: its status and its SVG pages. */
    public static final class Conversion {
        public final String status;
        public final List<byte[]> pages;

        Conversion(String status, List<byte[]> pages) {
            this.status = status;
            this.pages = pages;
        }
    }

    private final Map<MailData.Mail, Map<Integer, Conversion>> conversions =
            new IdentityHashMap<MailData.Mail, Map<Integer, Conversion>>();

    /** The conversion of a file of the mail, or null when it was not converted yet. */
    public synchronized Conversion conversion(MailData.Mail mail, int fileNo) {
        Map<Integer, Conversion> map = conversions.get(mail);
        return map == null ? null : map.get(fileNo);
    }

    /** Converts a file of the mail (once; later calls return the kept result). */
    public synchronized Conversion convert(MailData.Mail mail, File file) {
        Conversion c = conversion(mail, file.fileNo);
        if (c == null) {
            List<byte[]> pages = isConvertible(file.name) ? render(file) : new ArrayList<byte[]>();
            c = new Conversion(pages.isEmpty() ? FAILURE : SUCCESS, pages);
            Map<Integer, Conversion> map = conversions.get(mail);
            if (map == null) {
                map = new HashMap<Integer, Conversion>();
                conversions.put(mail, map);
            }
            map.put(file.fileNo, c);
        }
        return c;
    }

    // ---- files

    /** The file the number names in the mail, or null (no such attachment or entry, or a folder entry). */
    public static File file(MailData.Mail mail, int fileNo) {
        if (fileNo < 0) {
            return null;
        }
        if (fileNo < ZIP_ENTRY_BASE) {
            if (fileNo >= mail.attachments.size()) {
                return null;
            }
            MailData.Attachment a = mail.attachments.get(fileNo);
            return new File(fileNo, a.name, a.data, 0L);
        }
        int parent = fileNo % ZIP_ENTRY_BASE;
        int index = fileNo / ZIP_ENTRY_BASE;
        if (parent >= mail.attachments.size() || !isZip(mail.attachments.get(parent).name)) {
            return null;
        }
        for (Entry e : entries(mail.attachments.get(parent).data)) {
            if (e.index == index) {
                return e.dir ? null : new File(fileNo, e.name, e.data, e.time);
            }
        }
        return null;
    }

    /** The entries of a ZIP file in their order, numbered from 1; an unreadable file has none. */
    public static List<Entry> entries(byte[] zip) {
        List<Entry> list = new ArrayList<Entry>();
        try {
            ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip), StandardCharsets.UTF_8);
            ZipEntry e;
            int index = 1;
            while ((e = in.getNextEntry()) != null) {
                ByteArrayOutputStream data = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) >= 0) {
                    data.write(buf, 0, n);
                }
                list.add(new Entry(index++, e.getName(), e.isDirectory(), data.toByteArray(), e.getTime()));
            }
            in.close();
        } catch (IOException | IllegalArgumentException e) {
            // what was read so far
        }
        return list;
    }

    public static boolean isZip(String name) {
        return "zip".equals(extension(name));
    }

    /** Files converted into pages: text files. */
    public static boolean isConvertible(String name) {
        String ext = extension(name);
        return ext.equals("txt") || ext.equals("csv") || ext.equals("log") || ext.equals("xml")
                || ext.equals("htm") || ext.equals("html") || ext.equals("json") || ext.equals("md");
    }

    static String extension(String name) {
        int dot = name == null ? -1 : name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    /** The MIME type a download is sent with. */
    static String contentType(String name) {
        String ext = extension(name);
        if (ext.equals("zip")) {
            return "application/zip";
        } else if (ext.equals("pdf")) {
            return "application/pdf";
        } else if (isConvertible(name)) {
            return "text/plain; charset=UTF-8";
        }
        return "application/octet-stream";
    }

    // ---- SVG-Tiny pages

    /**
     * The text of the file as SVG-Tiny pages (A4 portrait, one text element per line), in the
     * elements the client's SVG parser draws: svg (viewBox), rect and text.
     */
    static List<byte[]> render(File file) {
        List<String> lines = new ArrayList<String>();
        for (String line : new String(file.data, StandardCharsets.UTF_8).replace("\r\n", "\n").replace('\r', '\n')
                .replace("\t", "    ").split("\n", -1)) {
            do {
                lines.add(line.length() > LINE_LENGTH ? line.substring(0, LINE_LENGTH) : line);
                line = line.length() > LINE_LENGTH ? line.substring(LINE_LENGTH) : "";
            } while (!line.isEmpty());
        }
        while (lines.size() > 1 && lines.get(lines.size() - 1).isEmpty()) {
            lines.remove(lines.size() - 1);
        }
        List<byte[]> pages = new ArrayList<byte[]>();
        for (int from = 0; from < lines.size(); from += LINES_PER_PAGE) {
            XmlNode svg = new XmlNode("svg")
                    .attr("width", 595)
                    .attr("height", 842)
                    .attr("viewBox", "0 0 595 842")
                    .attr("xml:space", "preserve");
            svg.add("rect").attr("x", 20).attr("y", 20).attr("width", 555).attr("height", 802)
                    .attr("fill", "none").attr("stroke", "#CCCCCC").attr("stroke-width", 1);
            for (int i = from; i < lines.size() && i < from + LINES_PER_PAGE; i++) {
                if (!lines.get(i).trim().isEmpty()) {
                    svg.add("text").attr("x", 40).attr("y", 56 + (i - from) * 21)
                            .attr("font-size", 14).attr("fill", "#000000").text(lines.get(i));
                }
            }
            pages.add(svg.toDocument().getBytes(StandardCharsets.UTF_8));
        }
        return pages;
    }

    // ---- sample data

    /**
     * Seeds a ZIP attachment (a folder with a two-page schedule and a member list) and a ZIP
     * protected by the password "budget1" (a cost list) on the "Project plan" mail of every
     * seeded mailbox.
     */
    public void seed(Store store) {
        byte[] zip = sampleZip();
        byte[] budget = zip("budget/costs.txt", "Costs\nDesign 120\nDevelopment 480\nTesting 90\n");
        MailData data = store.mail;
        synchronized (data) {
            for (User u : store.users()) {
                for (MailData.Mail m : data.box(u).mails) {
                    if ("Project plan".equals(m.subject) && m.attachments.isEmpty()) {
                        m.attachments.add(new MailData.Attachment("plan.zip", zip));
                        m.attachments.add(new MailData.Attachment("budget.zip", budget, "budget1"));
                    }
                }
            }
        }
    }

    /** A ZIP of one text file. */
    private static byte[] zip(String name, String text) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ZipOutputStream zip = new ZipOutputStream(out, StandardCharsets.UTF_8);
            zip.putNextEntry(new ZipEntry(name));
            zip.write(text.getBytes(StandardCharsets.UTF_8));
            zip.close();
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] sampleZip() {
        StringBuilder schedule = new StringBuilder("Project schedule\n\n");
        for (int week = 1; week <= 40; week++) {
            schedule.append("Week ").append(week).append(": ")
                    .append(week <= 10 ? "design" : week <= 30 ? "development" : "testing and release").append('\n');
        }
        String members = "name,role\nUser One,lead\nUser Two,developer\nPartner Inc.,reviewer\n";
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ZipOutputStream zip = new ZipOutputStream(out, StandardCharsets.UTF_8);
            zip.putNextEntry(new ZipEntry("plan/"));
            zip.closeEntry();
            zip.putNextEntry(new ZipEntry("plan/schedule.txt"));
            zip.write(schedule.toString().getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            zip.putNextEntry(new ZipEntry("plan/members.csv"));
            zip.write(members.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            zip.close();
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
