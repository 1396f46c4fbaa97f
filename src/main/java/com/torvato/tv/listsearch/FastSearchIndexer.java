/*
 * Declares a public class that holds no fields, constructors or methods.
 */
package com.torvato.tv.listsearch;

public class FastSearchIndexer {
}
