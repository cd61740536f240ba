/*
 * Declares an empty type with no fields or methods.
 */
package com.veltenia.cropguard.service.model;

public class TestCertificate {
}
