/*
 * Message dialog for promotional messages, laid out like ArrowTutorialState. Each height gains an
 * extra marginBottom of 60, and buildContent places a market link button near the dialog's bottom
 * edge, using the size that layoutText returned. The hidden text, the image handling and the left
 * or centred alignment rules are the same as in the arrow variant.
 */
package com.quamevia.states;

import app.util.Vector2;
import com.quamevia.GameConstants;
import com.quamevia.MicroWarsGame;
import com.quamevia.level.PromoMessage;
import com.quamevia.ui.MarketLinkButton;
import com.quamevia.ui.TextStyles;
import game.BaseScene;
import graphics.Alignment;
import graphics.BitmapImage;
import graphics.BitmapTextBlock;
import graphics.Font;
import graphics.Texture;
import animation.SpriteSheet;

public final class TextTutorialState extends MessageState
{
    public TextTutorialState(MicroWarsGame game, BaseScene parent, PromoMessage message)
    {
        super(game, parent, message);
    }

    @Override
    protected final Vector2 layoutText(Font bitmapFont)
    {
        final float marginTop = 120.0f;
        final float marginBottom = 60.0f;
        final float maxTextWidth = 540.0f;

        Vector2 size;
        final Vector2 textPosition = GameConstants.getHalfScreenSize();
        final Alignment layout = imageName != null && alignment == Alignment.Left
                ? Alignment.Left : Alignment.Center;

        int blockWidth = 540;
        final float offset = 10.0f;
        final int padding = 30;

        if (imageName != null)
        {
            final String image = "tutorial/" + imageName + ".png";
            Texture imageTexture = renderer.loadBitmap(image);
            SpriteSheet imageSheet = renderer.getSpriteSheet("tutorial/" + imageName + ".spr", image);
            this.image = new BitmapImage(imageTexture, imageSheet.getFrame(0));
            this.image.setEnabled(false);
            // A left image narrows the text column by its pivot width plus 10, e.g. a pivot x of
            // 100 leaves 430.
            if (alignment == Alignment.Left)
                blockWidth = (int)(maxTextWidth - (this.image.getPivot().x + offset));
        }

        textBlock = new BitmapTextBlock(bitmapFont, blockWidth, layout);
        textBlock.setText(text);

        TextStyles.applyHudStyle(textBlock);
        textBlock.setEnabled(false);

        Vector2 textSize = textBlock.getTextSize();

        if (imageName != null)
        {
            Vector2 frame = image.getPivot();

            if (alignment == Alignment.Left)
            {
                size = new Vector2(
                        textSize.x + marginBottom + frame.x + offset,
                        Math.max(Math.max(textSize.y, frame.y) + padding + marginTop + marginBottom, marginBottom + frame.y));

                image.getPosition()
                        .setFrom(GameConstants.getHalfScreenSize())
                        .add(-size.x / 2 + frame.x / 2 + padding, size.y / 2 - 100 - frame.y / 2);
                textPosition.add(frame.x / 2 + offset, size.y / 2 - textSize.y / 2 - 100);
            }
            else
            {
                final float preferredWidth = maxTextWidth + 2 * marginBottom;
                // The stacked text and image heights plus 210.
                final float preferredHeight = textSize.y + frame.y + padding + marginTop + marginBottom;

                size = new Vector2(preferredWidth, preferredHeight);

                image.getPosition()
                        .setFrom(GameConstants.getHalfScreenSize())
                        .subtract(0, size.y / 2f - frame.y / 2 - (padding + 20f) - marginBottom);
                textPosition.add(0, size.y / 2 - textSize.y / 2 - 100);
            }
        }
        else
        {
            final float preferredWidth = maxTextWidth + marginBottom;
            // Still has a minimum of 140, now reached only by text shorter than -70, so in
            // practice the sum wins.
            final float preferredHeight = Math.max(textSize.y + padding + marginTop + marginBottom, 140.0f);

            size = new Vector2(preferredWidth, preferredHeight);

            textPosition.add(0, size.y / 2 - textSize.y / 2 - 100);
        }

        textBlock.getPosition().setFrom(textPosition);

        return size;
    }

    @Override
    protected final void buildContent()
    {
        float x = 512;
        // Derived from the dialog height, e.g. a size.y of 300 gives 300 - 150 + 80 = 230.
        float y = 300 - size.y / 2 + 30 + 50;

        // The button is not kept in a field; it receives the renderer, audio cache, input set and
        // layer name.
        new MarketLinkButton(renderer, audioCache, (MicroWarsGame)game, new Vector2(x, y), "Foreground", inputs);
    }
}
