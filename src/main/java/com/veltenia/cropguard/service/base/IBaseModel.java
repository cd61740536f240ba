/*
 * Empty marker interface that each model interface in the contracts extends.
 */
package com.veltenia.cropguard.service.base;

public interface IBaseModel {

}
