/*
 * Holds the environments image path as a mutable shared string.
 */
package com.quamevia;

public final class UiImagePaths {
	public static String environmentsImage = "ui/Environments.png";
}
