/*
 * Declares an empty public class with no fields or methods.
 */
package com.veltenia.slimlibrary;

public class Zhou {
}
