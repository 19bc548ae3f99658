/*
 * Stand-in for the PDFWriter of the Android PDF Writer library (crl.android.pdfwriter), which no
 * registry here serves. It builds a real one-page A4 PDF document from the calls that Report makes:
 * Type1 standard fonts, text, lines, a rectangle and raw content operators. Coordinates are PDF
 * points measured from the bottom left corner of the page.
 */
package crl.android.pdfwriter;

import java.util.ArrayList;
import java.util.List;

public class PDFWriter {
    private static final int PAGE_WIDTH = 595;
    private static final int PAGE_HEIGHT = 842;

    /** Font dictionaries, one per distinct setFont call; font n is resource /F(n+1). */
    private final List<String> mFonts = new ArrayList<String>();
    private final StringBuilder mContent = new StringBuilder();
    private String mCurrentFont;

    /** Selects the font for the following texts, e.g. ("Type1", "Helvetica", "WinAnsiEncoding"). */
    public void setFont(String subType, String baseFont, String encoding) {
        String font = "<< /Type /Font /Subtype /" + subType + " /BaseFont /" + baseFont
                + " /Encoding /" + encoding + " >>";
        int index = mFonts.indexOf(font);
        if (index < 0) {
            mFonts.add(font);
            index = mFonts.size() - 1;
        }
        mCurrentFont = "/F" + (index + 1);
    }

    public void addText(int leftPosition, int topPositionFromBottom, int fontSize, String text) {
        mContent.append("BT ").append(mCurrentFont).append(' ').append(fontSize).append(" Tf ")
                .append(leftPosition).append(' ').append(topPositionFromBottom).append(" Td ")
                .append(literal(text)).append(" Tj ET\n");
    }

    /** transformation holds the first four numbers of the text matrix, e.g. "0 1 -1 0" turns the text upwards. */
    public void addText(int leftPosition, int topPositionFromBottom, int fontSize, String text, String transformation) {
        mContent.append("BT ").append(mCurrentFont).append(' ').append(fontSize).append(" Tf ")
                .append(transformation).append(' ').append(leftPosition).append(' ')
                .append(topPositionFromBottom).append(" Tm ").append(literal(text)).append(" Tj ET\n");
    }

    public void addLine(int fromLeft, int fromBottom, int toLeft, int toBottom) {
        mContent.append(fromLeft).append(' ').append(fromBottom).append(" m ")
                .append(toLeft).append(' ').append(toBottom).append(" l S\n");
    }

    public void addRectangle(int fromLeft, int fromBottom, int width, int height) {
        mContent.append(fromLeft).append(' ').append(fromBottom).append(' ')
                .append(width).append(' ').append(height).append(" re S\n");
    }

    /** Puts PDF content operators into the page as they are. */
    public void addRawContent(String rawContent) {
        mContent.append(rawContent);
    }

    /**
     * The whole document. Offsets and the stream length count characters, which are the bytes of
     * the file when it is written one byte per character, as ISO-8859-1 does.
     */
    public String asString() {
        List<String> objects = new ArrayList<String>();
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        objects.add("<< /Type /Pages /Kids [3 0 R] /Count 1 >>");
        StringBuilder fonts = new StringBuilder();
        for (int i = 0; i < mFonts.size(); i++) {
            fonts.append(" /F").append(i + 1).append(' ').append(i + 5).append(" 0 R");
        }
        objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + PAGE_WIDTH + " " + PAGE_HEIGHT
                + "] /Resources << /Font <<" + fonts + " >> >> /Contents 4 0 R >>");
        objects.add("<< /Length " + mContent.length() + " >>\nstream\n" + mContent + "\nendstream");
        objects.addAll(mFonts);

        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.size() + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.size(); i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        int xrefOffset = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size ").append(objects.size() + 1)
                .append(" /Root 1 0 R >>\nstartxref\n").append(xrefOffset).append("\n%%EOF\n");
        return pdf.toString();
    }

    private static String literal(String text) {
        return "(" + text.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)") + ")";
    }
}
