/*
 * Draws a vertical column of random A, C, G and T letters that appears at a random x, drifts
 * sideways away from the horizontal centre, grows over time and flickers as letters change. spawn
 * sizes the column and sets its motion. update mutates letters and scale. render draws only the
 * letters that fall inside the screen, reusing one label object that it moves and re-images for
 * each letter.
 */
package com.quamevia.effects;

import android.util.FloatMath;

import animation.SpriteSheet;

import com.quamevia.GameConstants;

import game.PhysicsObject;

import graphics.Painter;

import app.util.RandomUtil;
import app.util.Vector2;

final class CharacterTrail extends PhysicsObject {

    private final float startX;
    private final float changeChance;

    /**
     * Holds room for 20 letters, of which only the first charCount are used.
     */
    private char[] letters;
    private final char[] alphabet;

    private int charCount;

    final SparkStream parent;

    private PhysicsObject label;

    public CharacterTrail(final SparkStream stream, final SpriteSheet assets) {
        super(Vector2.newZero(), assets, 0);
        this.parent = stream;
        this.startX = 0.0f;
        this.letters = new char[20];
        this.alphabet = new char[4];
        this.alphabet[0] = 'A';
        this.alphabet[1] = 'C';
        this.alphabet[2] = 'G';
        this.alphabet[3] = 'T';
        this.changeChance = 0.01f;

        // This one label draws every letter in turn, and its pivot y is taken as the height of one
        // character.
        this.label = new PhysicsObject(new Vector2(50.0f), assets, 0);
        this.label.setOpacity(0.4f);
    }

    public final void spawn(final float speed, final float scale, final boolean burst) {
        this.charCount = RandomUtil.nextIntInRange(5, 15);

        final float charHeight = this.label.getPivot().y;
        final float streamHeight = charHeight * this.charCount;
        // The pivot height covers the whole column, e.g. 10 letters of height 32 give 320.
        this.pivot.set(charHeight, streamHeight);

        for (int j = 0; j < this.charCount; ++j) {
            this.letters[j] = this.alphabet[RandomUtil.nextIntInRange(0, 3)];
        }

        if (burst) {
            // the first fill starts at mid height
            this.position.set(RandomUtil.nextFloatInRange(0.0f, 1024.0f), 300);
        } else {
            float startX = RandomUtil.randomSignedFloat() * 512.0f + 512.0f;
            position.set(startX, 600 + pivot.y / 2 * scale - 20.0f);
        }

        // horizontal drift away from the screen centre, strongest near the centre
        final float diff = (position.x - 512.0f) / 1024.0f / 2.0f;
        // Example: x = 768 gives diff 0.125 and driftX 17.5 times scale; x = 512 gives diff 0,
        // takes the negative branch and drifts at -20 times scale.
        final float driftX = (diff > 0.0f ? 1 - diff : -1 - diff) * 20 * scale;
        // The vertical speed is -speed plus a random 0 to 70, so the random part offsets up to 70
        // of it.
        this.velocity.set(driftX, -speed + RandomUtil.nextFloatInRange(0.0f, 70));
        this.scale.setUniform(scale);
        this.label.getScale().setFrom(this.scale);
        this.label.getPosition().setFrom(position);
    }

    @Override
    public final void render(final Painter painter) {
        final Vector2 screenSize = GameConstants.getScreenSize();
        final float charHeight = this.label.getPivot().y;
        final float streamHeight = pivot.y / 2.0f * scale.y;
        final float charSpacing = scale.y * charHeight;

        final float yStart = position.y + streamHeight;
        final float yStop = position.y - streamHeight;

        int firstVisibleChar;
        if (yStart <= screenSize.y) {
            firstVisibleChar = 0;
        } else {
            // Example: half height 160, spacing 32, y 500, screen height 600 give yStart 660 and
            // floor(60 / 32) = 1, so letter 0 is skipped.
            final int offscreenChars = (int) FloatMath.floor((yStart - screenSize.y)
                    / charSpacing);
            firstVisibleChar = offscreenChars;
        }

        int lastVisibleChar;
        if (yStop >= 0) {
            lastVisibleChar = charCount - 1;
        } else {
            final int offscreenChars = (int) FloatMath.floor((-yStop) / charSpacing);
            lastVisibleChar = charCount - 1 - offscreenChars;
        }

        // include the partly visible character at the bottom
        if (lastVisibleChar < this.charCount - 1) {
            ++lastVisibleChar;
        }

        label.getPosition().x = position.x;

        // When the column lies wholly off screen, firstVisibleChar can exceed lastVisibleChar and
        // nothing is drawn.
        for (int i = firstVisibleChar; i <= lastVisibleChar; ++i) {
            label.setImage(Character.valueOf(letters[i]).toString());
            // Letter i sits i spacings below the column's top edge.
            label.getPosition().y = yStart - charSpacing * i;
            label.render(painter);
        }
    }

    @Override
    public final void update(final float delta) {
        for (int i = 0; i < this.charCount; ++i) {
            if (RandomUtil.nextFloat() < this.changeChance) {
                letters[i] = alphabet[RandomUtil.nextIntInRange(0, 3)];
            }
        }

        // Keeping the ratio grows both axes in proportion: scale (2, 1) with delta 1 becomes (2.3,
        // 1.15).
        final float ratio = scale.x / scale.y;

        this.scale.y = (float) (this.scale.y + delta * 0.15);
        this.scale.x = (float) (this.scale.x + delta * 0.15 * ratio);

        // The label copies the new scale so that letter size and spacing in render match the
        // column.
        this.label.getScale().setFrom(scale);

        super.update(delta);
    }
}
