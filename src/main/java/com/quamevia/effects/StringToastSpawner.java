/*
 * Factory that builds StringToast objects for the shared game context, all drawing with one font.
 */
package com.quamevia.effects;

import com.quamevia.level2.AbstractEntityFactory;
import com.quamevia.level2.GameContext;

import graphics.Font;

public final class StringToastSpawner extends AbstractEntityFactory {

    private Font font;

    public StringToastSpawner(final GameContext context, final Font font){
        super(context, StringToast.class, 100);
        this.font = font;
    }

    @Override
    public final Object newObject(){
        // Each call makes a new StringToast that shares this font and context.
        return new StringToast(font, this.context);
    }
}
