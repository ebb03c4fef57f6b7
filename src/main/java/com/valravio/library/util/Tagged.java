package com.valravio.library.util;

/**
 * Something that names itself in the log.
 */
public interface Tagged {

	/**
	 * The name this is logged under.
	 */
	String getPageName();
}
