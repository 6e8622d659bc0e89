/*
 * Declares an empty class with no fields, annotations or methods.
 */
package com.dranovia.bean.entity;

public class TestEntity {

}
