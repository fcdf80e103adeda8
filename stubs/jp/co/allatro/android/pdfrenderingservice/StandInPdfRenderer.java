package jp.co.allatro.android.pdfrenderingservice;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for another app, the PDF rendering service app (package jp.co.allatro.android.pdfrenderingservice) that the viewer
 * binds over AIDL (IPDFRenderingService); not part of this app. It takes the document, counts its pages
 * (the page objects of the PDF), asks for the password of an encrypted one, and draws every page as a plain white A4-shaped
 * image. It records what it was given so a test can check what the app handed over.
 */
public class StandInPdfRenderer extends IPDFRenderingService.Stub {
    /** The password an encrypted document (one with an /Encrypt entry) opens with. */
    public static final String PASSWORD = "secret";

    private final ByteArrayOutputStream posted = new ByteArrayOutputStream();
    /** The document last opened, or null. */
    public volatile byte[] opened;
    /** The pages drawn, in order. */
    public final List<Integer> drawn = new ArrayList<>();
    private volatile int pages = -1;
    private volatile boolean locked;

    @Override
    public synchronized int open(byte[] pdfData) {
        opened = pdfData;
        String text = pdfData == null ? "" : new String(pdfData, StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF-")) {
            pages = -1;
            return -1;
        }
        Matcher m = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])").matcher(text);
        int count = 0;
        while (m.find()) {
            count++;
        }
        pages = count;
        locked = text.contains("/Encrypt");
        return locked ? -2 : count;
    }

    @Override
    public synchronized void close() {
        opened = null;
        pages = -1;
    }

    @Override
    public int countPages() {
        return locked ? -2 : pages;
    }

    @Override
    public float[] getPageSize(int pageIndex) {
        return pageIndex >= 0 && pageIndex < pages && !locked ? new float[] {595f, 842f} : null;
    }

    @Override
    public byte[] drawPage(int pageIndex, int dpi, int screenSizeX, int screenSizeY, int offsetX, int offsetY, int paddingY) {
        if (pageIndex < 0 || pageIndex >= pages || locked) {
            return null;
        }
        synchronized (drawn) {
            drawn.add(pageIndex);
        }
        Bitmap page = Bitmap.createBitmap(Math.max(1, Math.min(screenSizeX, 60)), Math.max(1, Math.min(screenSizeY, 85)),
                Bitmap.Config.ARGB_8888);
        page.eraseColor(Color.WHITE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(1);
        page.compress(Bitmap.CompressFormat.PNG, 100, png);
        return png.toByteArray();
    }

    @Override
    public byte[] getBitmapData(int dataIndex) {
        return null;
    }

    @Override
    public boolean authenticatePassword(String password) {
        if (locked && PASSWORD.equals(password)) {
            locked = false;
        }
        return !locked;
    }

    @Override
    public synchronized int openPostedData() {
        byte[] data = posted.toByteArray();
        posted.reset();
        return open(data);
    }

    @Override
    public synchronized void postPdfData(byte[] pdfData) {
        posted.write(pdfData, 0, pdfData.length);
    }

    /** A small PDF document of this many empty pages. */
    public static byte[] samplePdf(int pageCount) {
        StringBuilder kids = new StringBuilder();
        StringBuilder objects = new StringBuilder();
        for (int i = 0; i < pageCount; i++) {
            kids.append(3 + i).append(" 0 R ");
            objects.append(3 + i).append(" 0 obj << /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] >> endobj\n");
        }
        String pdf = "%PDF-1.4\n1 0 obj << /Type /Catalog /Pages 2 0 R >> endobj\n"
                + "2 0 obj << /Type /Pages /Kids [" + kids + "] /Count " + pageCount + " >> endobj\n"
                + objects + "trailer << /Root 1 0 R >>\n%%EOF\n";
        return pdf.getBytes(StandardCharsets.ISO_8859_1);
    }
}
