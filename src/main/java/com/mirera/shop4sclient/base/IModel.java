/*
 * Declares a model contract with the single teardown method destory.
 */
package com.mirera.shop4sclient.base;

public interface IModel {
    void destory();
}
