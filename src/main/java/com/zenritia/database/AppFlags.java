/*
 * Holds one private boolean flag, active, which starts as true.
 */
package com.zenritia.database;

public class AppFlags  {
    private boolean active =true;
}
