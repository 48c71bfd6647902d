/*
 * Declares an empty type with no fields, accessors or behaviour.
 */
package com.zenvotor.smartphone.bean;

public class StatusBean {
}
