/*
 * Reads and writes GameParameters through reflection, using field names as keys. getAll snapshots
 * every public field into GameParameter objects, set writes one value back by name, and
 * loadParametersFile feeds each child element of GameParameters.xml through set.
 */
package com.quamevia;

import app.util.Logger;
import app.util.XmlUtils;

import storage.Storage;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public final class GameParameterLoader {
	public static List getAll() {
		try {
			List list = new ArrayList();
			
			Field[] fields = GameParameters.class.getDeclaredFields();
			
			for(Field f : fields) {
				if(Modifier.isPublic(f.getModifiers())) {
					// f.get(null) works only on static fields and the cast only on int fields, so
					// any other kind of public field would make getAll throw.
					int value = (Integer) f.get(null);
					list.add(new GameParameter(f.getName(), value));
				}
			}
			
			return list;
			
		} catch (IllegalAccessException e) {			
			throw new RuntimeException("Parameter cannot be read");			
		}
	}
	
	public static void set(GameParameter p) {
		try {
			
			// The lookup matches the exact, case-sensitive field name.
			Field f = GameParameters.class.getDeclaredField(p.name);
		
			f.set(null, p.value);
			
		} catch (IllegalAccessException e) {
			throw new RuntimeException(String.format("Parameter '%s' cannot be set", p.name));
			
		} catch (NoSuchFieldException e) {
			throw new RuntimeException(String.format("Parameter '%s' does not exist", p.name));
			
		}
	}
	
	public static void loadParametersFile(Storage storage) {
		try (InputStream inputStream = storage.openInput("GameParameters.xml")) {
			Element doc = XmlUtils.parse(inputStream);
			for(Element e : XmlUtils.getChildElements(doc)) {
				String n = e.getAttribute("Name");
				String v = e.getAttribute("Value");
				GameParameter p = new GameParameter(n, Integer.parseInt(v));
				set(p);
			}
		} catch(Exception e) {
			// Any failure, such as a missing file, a non-numeric Value or an unknown Name, ends
			// the loop; entries applied before it keep their new values, and the rest stay at
			// their initializers.
			Logger.logFormat("Failed to load game parameters file. using fallback", e);
			e.printStackTrace();
		}
	}
}
