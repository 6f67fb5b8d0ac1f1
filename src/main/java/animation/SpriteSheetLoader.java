/*
 * Builds a SpriteSheet from either a line-based text list or an XML document. In the text form,
 * each line gives a name, a separator and four integers: x, y, width and height. Each line becomes
 * one frame in file order, and a run of consecutive lines with the same name becomes a sequence of
 * their frame indices. In the XML form, Frame elements under Frames give comma-separated
 * rectangles multiplied by a scale, and Sequence elements under Sequences list frame indices by
 * name. Both paths collect regions and sequences first, then register every sequence on the
 * finished sheet.
 */
package animation;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.regex.Pattern;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

import graphics.Texture;
import graphics.TextureRegion;
import app.util.XmlUtils;

public final class SpriteSheetLoader {

    /**
     * Only the letters and underscores at the start of a line form the name: for "walk_01 = 0 0 32
     * 32" the name is "walk_", and the separator pattern then consumes "01 = ".
     */
    private static Pattern namePattern = Pattern.compile("[a-zA-Z_]+");
    private static Pattern separatorPattern = Pattern.compile("\\d* = ");

    public static SpriteSheet loadText(InputStream input, Texture texture) {
        ArrayList<TextureRegion> textureRegions = new ArrayList<TextureRegion>();
        HashMap<String, int[]> animationSequences = new HashMap<String, int[]>();

        // currentName and lastName track the current run of equal names; sequenceStart is the
        // frame index where that run began.
        String currentName = null;
        String lastName = null;

        // Starts at -1 so that the first line becomes frame 0.
        int index = -1;
        int sequenceStart = 0;

        final Scanner scanner = new Scanner(input);
        while (scanner.hasNextLine()) {
            ++index;

            // Every line must start with a name, because findInLine returns null when nothing
            // matches and the equals call then throws.
            currentName = scanner.findInLine(namePattern);
            // A new name closes the previous run, which covers frames sequenceStart to index - 1.
            if (!currentName.equals(lastName)) {
                if (lastName != null) {
                    // A name that comes back after another run replaces its earlier range: lines
                    // a, a, b, a leave a as [3].
                    putRange(animationSequences, lastName, sequenceStart, index - 1);
                }
                sequenceStart = index;
            } else {
                currentName = lastName;
            }

            scanner.findInLine(separatorPattern);
            final int x = scanner.nextInt();
            final int y = scanner.nextInt();
            final int width = scanner.nextInt();
            final int height = scanner.nextInt();
            textureRegions.add(new TextureRegion(texture, x, y, width, height));
            // Consumes the rest of the line so that the next findInLine starts on the following
            // line.
            scanner.nextLine();
            lastName = currentName;
        }

        // The loop only closes a run when the name changes, so the last run is closed here: for
        // lines walk, walk, jump this records jump as [2].
        putRange(animationSequences, currentName, sequenceStart, index);

        TextureRegion[] frames = new TextureRegion[textureRegions.size()];
        textureRegions.toArray(frames);
        SpriteSheet sheet = new SpriteSheet(texture, frames);
        // Names that differ only in case reach addSequence as separate keys, and the second one
        // throws after lowercasing.
        for (Map.Entry<String, int[]> entry : animationSequences.entrySet()) {
            sheet.addSequence(entry.getKey(), entry.getValue());
        }
        return sheet;
    }

    public static SpriteSheet loadXml(InputStream input, Texture texture, float scale) {
        ArrayList<TextureRegion> textureRegions = new ArrayList<TextureRegion>();
        HashMap<String, int[]> animationSequences = new HashMap<String, int[]>();

        try {
            Element rootElement = XmlUtils.parse(input);
            // Frames are parsed before sequences, but sequence indices are not checked against the
            // frame count.
            parseFrames(texture, textureRegions, rootElement, scale);
            parseSequences(animationSequences, rootElement);

            TextureRegion[] frames = new TextureRegion[textureRegions.size()];
            textureRegions.toArray(frames);
            SpriteSheet sheet = new SpriteSheet(texture, frames);
            for (Map.Entry<String, int[]> entry : animationSequences.entrySet()) {
                sheet.addSequence(entry.getKey(), entry.getValue());
            }
            return sheet;
        } catch (Exception e) {
            throw new RuntimeException("Failed to parse sprite file", e);
        }
    }

    private static void parseFrames(Texture texture, ArrayList<TextureRegion> textureRegions, Node rootElement, float scale) {
        Node frames = XmlUtils.getChild(rootElement, "Frames");
        Iterable<Element> nodes = XmlUtils.getChildElements(frames);
        for (Element element : nodes) {
            String name = element.getNodeName();
            // Any child element other than Frame aborts the load.
            if (!name.equals("Frame")) {
                throw new RuntimeException("Unknown node in sprite file: " + name);
            }

            NamedNodeMap attributes = element.getAttributes();

            String rect = XmlUtils.getString(attributes, "Rectangle");
            // Rectangle is x,y,width,height with no spaces, since Integer.parseInt rejects a
            // padded number such as " 5".
            String[] split = rect.split(",");
            int x = Integer.parseInt(split[0]);
            int y = Integer.parseInt(split[1]);
            int width = Integer.parseInt(split[2]);
            int height = Integer.parseInt(split[3]);

            // All four values are scaled: with scale 0.5, "64,0,32,32" becomes 32, 0, 16, 16.
            textureRegions.add(new TextureRegion(texture, x * scale, y * scale, width * scale, height * scale));
        }
    }

    private static void putRange(HashMap<String, int[]> animationSequences, String name, int start, int end) {
        // The range is inclusive: start 2 and end 4 give [2, 3, 4].
        int[] frameRange = new int[end - start + 1];
        for (int j = start; j <= end; j++) {
            frameRange[j - start] = j;
        }
        animationSequences.put(name, frameRange);
    }

    private static void parseSequences(HashMap<String, int[]> animationSequences, Node rootElement) {
        Node sequences = XmlUtils.getChild(rootElement, "Sequences");
        Iterable<Element> nodes = XmlUtils.getChildElements(sequences);
        for (Element element : nodes) {
            String name = element.getNodeName();
            if (!name.equals("Sequence")) {
                throw new RuntimeException("Unknown node in sprite file: " + name);
            }

            NamedNodeMap attributes = element.getAttributes();

            String seqName = XmlUtils.getString(attributes, "Name");
            String framesAttribute = XmlUtils.getString(attributes, "Frames");
            // Frames is a comma-separated list such as "0,1,2,1"; order and repeats are kept as
            // written.
            String[] split = framesAttribute.split(",");

            int[] frames = new int[split.length];
            for (int i = 0; i < split.length; i++) {
                frames[i] = Integer.parseInt(split[i]);
            }

            // A repeated Name replaces the earlier sequence.
            animationSequences.put(seqName, frames);
        }
    }

}
