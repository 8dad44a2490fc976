/*
 * Empty public class in this package; it declares no members.
 */
package com.data.yjh;

public class DataBindingTriggerClass {
}
