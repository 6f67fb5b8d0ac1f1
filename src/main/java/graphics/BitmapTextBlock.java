/*
 * Word-wraps text into lines no wider than maxWidth at the current font size. The lines are drawn
 * top to bottom, each fontSize plus a fixed 5 units below the previous one. The block's pivot
 * comes from the widest line and the total height.
 */
package graphics;

import app.util.Vector2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BitmapTextBlock extends BitmapString {
    private List lines;
    private final int maxWidth;
    private final int lineSpacing;
    private final Alignment alignment;

    public BitmapTextBlock(Font font, int maxWidth, Alignment alignment) {
        super(font);
        this.lines = new ArrayList();
        this.maxWidth = maxWidth;
        this.lineSpacing = 5;
        this.alignment = alignment;
    }

    @Override
    final public Vector2 getTextSize() {
        Font font = (Font) this.sprite;

        // Measure the width
        float width = 0;
        Iterator it = this.lines.iterator();
        while (it.hasNext()) {
            String line = (String) it.next();
            Vector2 size = BitmapString.measure(line, fontSize, font);
            width = size.x > width ? size.x : width;
        }

        // Multiply height by line number
        int heightNoSpacing = this.fontSize * this.lines.size();
        // Three lines at size 16 give 48 + 2×5 = 58.
        float height = heightNoSpacing + (this.lines.size() - 1) * lineSpacing;

        return new Vector2(width, height);
    }

    @Override
    final public void setFontSize(int size) {
        this.fontSize = size;
        pivot.setFrom(getTextSize());
    }

    @Override
    final public void render(Painter painter) {
        if (!enabled) {
            return;
        }
        final int len = lines.size();
        for (int i = 0; i < len; i++) {
            // Line i sits i*(fontSize+5) below the first line; at size 16 the third line gets a dY
            // of -42.
            drawText(painter, (String) this.lines.get(i),
                    /*dY*/ -1 * i * (fontSize + lineSpacing),
                    alignment);
        }
    }

    @Override
    final public void setText(String text) {
        this.lines.clear();

        Font font = (Font) this.sprite;

        // Split text into lines that don't exceed the max width at the drawn size
        int size = this.fontSize;
        StringBuilder line = new StringBuilder();

        String[] words = text.split(" ");

        float lineWidth = 0;

        final int len = words.length;
        for (int i = 0; i < len; i++) {
            String word = words[i];

            // Example: with maxWidth 100 and words measuring 40, 50 and 30, the lines hold 90 and
            // 30, trailing spaces included.
            Vector2 measure = BitmapString.measure(word + ' ', size, font);

            // The trailing space counts toward the width. A word wider than maxWidth is never
            // split, and starts no empty line.
            if (lineWidth > 0 && measure.x + lineWidth > maxWidth) {
                lines.add(line.toString());
                line.setLength(0);
                lineWidth = 0;
            }
            lineWidth += measure.x;
            line.append(word).append(' ');
        }
        lines.add(line.toString());
        // This runs last because the base setText re-measures through the overridden getTextSize,
        // which reads lines.
        super.setText(text);
    }
}
