/*
 * Declares an empty type with no fields or methods of its own.
 */
package com.veltenia.cropguard.service.entity;

public class SelfDisease {
}
