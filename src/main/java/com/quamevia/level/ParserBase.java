/*
 * Base for level parsers that resolve object references against a shared name-to-object map.
 */
package com.quamevia.level;

import java.util.HashMap;

public abstract class ParserBase 
{
	
	private final HashMap objects;

	public ParserBase(HashMap objects)
	{
		super();
		this.objects = objects;
	}

	protected final Object resolveObject(String token)
	{
		Object object;
		// Only tokens of the exact form {object name}, with a name of word characters, are looked
		// up; "{object path1}" yields the path1 entry, and any other token or unknown name yields
		// null.
		if(!token.matches("\\{object \\w+\\}"))
			object = null;
		else 
		{
			// strip the "{object " prefix and the closing brace
			String objectName = token.substring(8, token.length() - 1); 
			object = this.objects.get(objectName);
		}
		return object;
	}

}
