/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.zenritia.fooddatabase;

class FoodDatabaseStub
{
}
