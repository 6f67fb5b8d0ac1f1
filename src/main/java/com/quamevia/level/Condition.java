/*
 * Test evaluated against the game context, such as a wave's victory check.
 */
package com.quamevia.level;

import com.quamevia.level2.GameContext;

public interface Condition
{
	boolean isMet(GameContext context);
}
